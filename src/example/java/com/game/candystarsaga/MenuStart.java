/*
 * Launches MainActivity under Robolectric and prints its engine scene tree, the value of
 * musicPlayer.e(), and its Android view tree. The launch comes first, then three seconds of
 * main-looper time, so the printed state is whatever the activity reached by then. The two print
 * overloads recurse independently, each adding two spaces of indent per level.
 */
package com.game.candystarsaga;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.anddev.andengine.d.a_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: Robolectric hosts the app. It launches the menu, lets the engine run and prints what
 * the menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuStart {
	@Test
	public void start() {
		// The host knows its media files: every one plays for an hour.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		// setup() drives the activity through create, start and resume before get() returns it.
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the main-looper tasks due within the next three seconds; without this, posted work
		// would not have run before printing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		System.out.println("Menu scene:");
		print(menu.getEngine().getScene(), "  ");
		System.out.println("Music playing: " + MainActivity.musicPlayer.e());
		System.out.println("Views:");
		print(menu.getWindow().getDecorView(), "  ");
	}

	/**
	 * Each child is listed with its class name and its b_() and c_() values in the "at (x, y)"
	 * form.
	 */
	private static void print(a_2 entity, String indent) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			a_2 child = (a_2) entity.c(i);
			// A child failing a_() is skipped along with its whole subtree.
			if (child.a_()) {
				System.out.println(indent + child.getClass().getSimpleName() + " at (" + child.b_()
						+ ", " + child.c_() + ")");
				print(child, indent + "  ");
			}
		}
	}

	private static void print(View view, String indent) {
		// Ids of zero or below (View.NO_ID is -1) have no resource entry and would make
		// getResourceEntryName throw, so they print as an empty name.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + id
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
