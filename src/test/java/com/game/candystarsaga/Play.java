package com.game.candystarsaga;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.unlock.Storage;

/**
 * Runs the program as its host would: launches its activities, lets the engine's loop run on the
 * main looper and touches the render surface view at camera coordinates.
 */
final class Play {
	private Play() {
	}

	/** Lets the engine run for this many seconds of main-looper time. */
	static void run(double seconds) {
		// The engine posts a tick every 16 ms on the main looper, so 0.1 s runs about six of them.
		// The time is truncated to whole milliseconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The host's controller of the last menu launched. */
	static ActivityController<MainActivity> menuHost;

	/** Launches the menu with the app's statics as a fresh start leaves them. */
	static MainActivity menu() {
		// Every data source gets media info that is one hour long and prepares with no delay, so
		// music loaded from asset descriptors can prepare.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		// These statics outlive a launch. Resetting them keeps an earlier set or unlock out of
		// this one.
		MainActivity.arcadeMode = false;
		Storage.setUnlocked(false);
		menuHost = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity menu = menuHost.get();
		// Half a second lets the menu's start-up ticks run before a test touches it.
		run(0.5);
		return menu;
	}

	/** Launches a level from the menu, as the level grid and the arcade button do. */
	static JewelMatch2 game(int level, boolean arcade) {
		menu();
		Intent intent = new Intent().putExtra("level", level).putExtra("arcade", arcade);
		JewelMatch2 game = Robolectric.buildActivity(JewelMatch2.class, intent).setup().get();
		run(0.1);
		return game;
	}

	/** Presses and releases at a point of the camera through the activity's render surface view. */
	static void tap(org.anddev.andengine.g.a.a activity, int viewId, float x, float y) {
		touch(activity, viewId, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, viewId, MotionEvent.ACTION_UP, x, y);
	}

	static void touch(org.anddev.andengine.g.a.a activity, int viewId, int action, float x, float y) {
		View view = activity.findViewById(viewId);
		org.anddev.andengine.c.a.a_2 camera = activity.getEngine().getCamera();
		long now = SystemClock.uptimeMillis();
		// Scales camera units to view pixels. With a view twice the camera's width, x 240 becomes
		// 480.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
				x * view.getWidth() / camera.getWidth(), y * view.getHeight() / camera.getHeight(), 0));
	}

	/** The SoundPool of a sound manager: its sounds come from asset file descriptors, all with id 0. */
	static ShadowSoundPool pool(Object manager) {
		// "c" is called by reflection, so renaming that method breaks this.
		return shadowOf((SoundPool) ReflectionHelpers.callInstanceMethod(manager, "c"));
	}

	/** Playbacks so far: ShadowSoundPool has no public list, and ids 0 match no path or resource. */
	static int played(ShadowSoundPool pool) {
		return ((List<?>) ReflectionHelpers.getField(pool, "playedSounds")).size();
	}
}
