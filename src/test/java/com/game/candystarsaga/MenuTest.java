/*
 * Drives the menu activity the way a player would, through Play: each test writes saved
 * preferences, launches MainActivity, taps its render surface at camera coordinates and lets the
 * main looper run, then checks the scene's buttons, the level grid views, started intents, toasts,
 * preferences and counted SoundPool playbacks. The field m holds the menu that the latest
 * Play.menu call returned, and every helper reads it. Preferences only affect startup when they
 * are written before Play.menu, or before the lifecycle restart that unlockedCellOpensLevel uses.
 */
package com.game.candystarsaga;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.*;
import android.widget.*;

import java.lang.reflect.*;

import org.anddev.andengine.d.a_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.android.manager.AdManager;
import com.inmobi.androidsdk.IMAdView;
import com.ralvator.util.MyGameActivity;
import com.unlock.Storage;

/** The menu, run by touching the menu's render surface. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	// Centres of the controls in camera coordinates.
	static final float CX = 240, START = 240, ARCADE = 340, LOCKED = 440, MENU = 540, TOGGLE = 632;
	/**
	 * These are x centres of the two toggles, which both sit at y TOGGLE. The music toggle is
	 * placed at x 40 and y 600, so its centre of 72 and 632 implies a 64-pixel square. The buttons
	 * at x 120 and y 200 centre on 240 and 240.
	 */
	static final float MUSIC = 72, EFFECT = 408;
	/**
	 * Indexed by the star count that cell() expects, from 0 to 3.
	 */
	static final int[] STARS = { R.drawable.star0, R.drawable.star1, R.drawable.star2, R.drawable.star3 };

	/**
	 * Replaced on every Play.menu call, so a test that relaunches must assign it again.
	 */
	MainActivity m;

	/**
	 * Keys and values alternate. A Boolean value goes in with putBoolean, and any other value is
	 * cast to Integer, so a Long or String value throws ClassCastException. commit writes
	 * synchronously, so the next launch reads the values.
	 */
	void prefs(Object... kv) {
		android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
				.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof Boolean) e.putBoolean((String) kv[i], (Boolean) kv[i + 1]);
			else e.putInt((String) kv[i], (Integer) kv[i + 1]);
		}
		e.commit();
	}

	void tap(float x, float y) {
		// The 0.3 seconds let the button flash and any posted work finish before the caller
		// asserts.
		Play.tap(m, R.id.menu_surface, x, y);
		Play.run(0.3);
	}

	/** Presses a menu button (scene child) and sees it flash: tile 1, then back to 0. */
	void press(int child, float y) {
		// Scene child 0 is not a button; the six buttons are children 1 to 6, in the order START,
		// ARCADE, LOCKED, MENU, then the two toggles.
		org.anddev.andengine.d.e.a b = (org.anddev.andengine.d.e.a) m.getEngine().getScene().c(child);
		Play.tap(m, R.id.menu_surface, CX, y);
		// 0.08 seconds falls inside the flash, so tile 1 is still showing.
		Play.run(0.08);
		assertEquals(1, b.getCurrentTileIndex());
		Play.run(0.3);
		assertFalse(b.isAnimationRunning());
		assertEquals(0, b.getCurrentTileIndex());
	}

	/** The SoundPool playbacks so far (the stand-in loads by file descriptor, so ids are not mapped). */
	int plays() {
		// Counts every playback on the pool returned by m.p(), whatever sound it was.
		return Play.played(Play.pool(m.p()));
	}

	/** The image the toggle's atlas holds now. */
	static Object icon(Object atlas) throws Exception {
		// The private "sources" list prints as, for example, "[gfx/musicoff.png]", and the tests
		// compare that text.
		Field f = atlas.getClass().getDeclaredField("sources");
		f.setAccessible(true);
		return f.get(atlas).toString();
	}

	static int res(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	void grid(boolean visible, int count) {
		// The loading view and the grid swap visibility, and viewState is 2 while the grid shows
		// and 1 otherwise. The count is checked only when the grid is visible.
		assertEquals(visible ? View.GONE : View.VISIBLE, m.loadingView.getVisibility());
		assertEquals(visible ? View.VISIBLE : View.GONE, m.levelList.getVisibility());
		assertEquals(visible ? 2 : 1, m.viewState);
		if (visible) assertEquals(count, m.levelList.getAdapter().getCount());
	}

	/** A cell of the grid as the adapter shows it; stars < 0 means locked. */
	void cell(int pos, int stars) {
		// A null convertView makes the adapter build a fresh row each call. For an open cell the
		// number shown is pos + 1, so position 4 shows "5".
		View v = m.levelList.getAdapter().getView(pos, null, m.levelList);
		TextView text = v.findViewById(R.id.level);
		assertEquals(stars < 0 ? R.drawable.lock : R.drawable.unlock, res(v.findViewById(R.id.levelimage)));
		assertEquals(stars < 0 ? View.GONE : View.VISIBLE, text.getVisibility());
		if (stars >= 0) {
			assertEquals(String.valueOf(pos + 1), text.getText().toString());
			assertEquals(STARS[stars], res(v.findViewById(R.id.starimage)));
		}
	}

	@Test
	public void startShowsMenuAndMusic() throws Exception {
		m = Play.menu();
		a_2 scene = m.getEngine().getScene();
		Class<?>[] kinds = { StartGameButton.class, ArcadeButton.class, LockedLevelButton.class,
				MenuButton.class, MusicToggleButton.class, EffectToggleButton.class };
		float[][] at = { { 120, 200 }, { 120, 300 }, { 120, 400 }, { 120, 500 }, { 40, 600 }, { 376, 600 } };
		// One leading child plus the six buttons checked below.
		assertEquals(7, scene.getChildCount());
		for (int i = 0; i < 6; i++) {
			a_2 c = (a_2) scene.c(i + 1);
			assertEquals(kinds[i], c.getClass());
			assertTrue(c.a_());
			assertEquals(at[i][0], c.b_(), 0);
			assertEquals(at[i][1], c.c_(), 0);
		}
		// e() is true here with default preferences and false once "music" is saved as false.
		assertTrue(MainActivity.musicPlayer.e());
		grid(false, 0);
		// With music saved off, the menu starts silent and shows the off icon.
		prefs("music", false);
		m = Play.menu();
		assertFalse(MainActivity.musicPlayer.e());
		assertEquals("[gfx/musicoff.png]", icon(m.musicTexture));
	}

	@Test
	public void startShowsNormalGridWithStars() throws Exception {
		// The key bestN feeds cell N-1: 30000 gives cell 0 three stars and 20000 gives cell 4 two.
		// toplevel 6 opens cells 0 to 5, so cells 1 and 5 show 0 stars and cell 6 is locked.
		prefs("best5", 20000, "best1", 30000, "toplevel", 6);
		m = Play.menu();
		press(1, START);
		// The Start press is the only click played.
		assertEquals(1, plays());
		grid(true, 120);
		cell(0, 3);
		cell(1, 0);
		cell(4, 2);
		cell(5, 0);
		cell(6, -1);
		cell(119, -1);
	}

	@Test
	public void unlockedCellOpensLevel() throws Exception {
		// toplevel 3 opens positions 0 to 2; position 3 stays locked.
		prefs("toplevel", 3);
		m = Play.menu();
		tap(CX, START);
		GridView g = m.levelList;
		g.performItemClick(g.getAdapter().getView(3, null, g), 3, 3); // locked
		assertNull(shadowOf(m).getNextStartedActivity());
		assertEquals(1, plays()); // Start's click only
		g.performItemClick(g.getAdapter().getView(2, null, g), 2, 2);
		assertEquals(2, plays());
		Intent i = shadowOf(m).getNextStartedActivity();
		assertEquals(JewelMatch2.class.getName(), i.getComponent().getClassName());
		// The level extra is the position plus one.
		assertEquals(3, i.getIntExtra("level", 0));
		assertFalse(i.getBooleanExtra("arcade", true));
		// Level 3 won: the grid shows the new unlock when the finished game hands back the menu.
		prefs("toplevel", 4);
		// Cycling the same controller from pause through resume makes the menu re-read toplevel,
		// now 4, so position 3 opens.
		Play.menuHost.pause().stop().restart().start().resume();
		Play.run(0.1);
		grid(true, 120);
		cell(3, 0);
		g.performItemClick(g.getAdapter().getView(3, null, g), 3, 3);
		assertEquals(4, shadowOf(m).getNextStartedActivity().getIntExtra("level", 0));
	}

	@Test
	public void backAndLevelsButton() {
		m = Play.menu();
		tap(CX, START);
		grid(true, 120);
		// Back is consumed while the grid shows: the menu returns without finishing.
		assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Play.run(0.1);
		grid(false, 0);
		assertFalse(m.isFinishing());
		assertTrue(m.findViewById(R.id.levels_button).performClick());
		Play.run(0.1);
		grid(true, 120);
	}

	@Test
	public void arcadeStartsTimedGame() {
		m = Play.menu();
		tap(CX, ARCADE);
		Intent i = shadowOf(m).getNextStartedActivity();
		assertEquals(JewelMatch2.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra("arcade", false));
		// An arcade game carries no level, and the menu's arcadeMode stays false.
		assertFalse(i.hasExtra("level"));
		assertFalse(MainActivity.arcadeMode);
		grid(false, 0);
	}

	@Test
	public void secondSetLockedThenUnlocked() throws Exception {
		// The second set uses its own keys. topAdvanLevel 4 opens cells 0 to 3, and advanbest2
		// 19000 gives cell 1 two stars.
		prefs("topAdvanLevel", 4, "advanbest2", 19000);
		m = Play.menu();
		tap(CX, LOCKED);
		// Play.menu leaves Storage locked, so the tap shows the tips toast, plays nothing and
		// starts nothing.
		assertEquals(m.getString(R.string.tips), ShadowToast.getTextOfLatestToast());
		assertEquals(0, plays());
		assertNull(shadowOf(m).getNextStartedActivity());
		grid(false, 0);
		Storage.setUnlocked(true);
		// Resetting the toasts lets the zero count prove that the unlocked tap shows none.
		ShadowToast.reset();
		tap(CX, LOCKED);
		assertEquals(0, ShadowToast.shownToastCount());
		// Opening the second set sets arcadeMode, and the grid then holds 175 cells.
		assertTrue(MainActivity.arcadeMode);
		grid(true, 175);
		cell(1, 2);
		cell(3, 0);
		cell(4, -1);
		cell(174, -1);
	}

	@Test
	public void menuButtonOnlyClicksAndFlashes() throws Exception {
		m = Play.menu();
		press(4, MENU);
		assertEquals(1, plays());
		assertNull(shadowOf(m).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
		grid(false, 0);
	}

	@Test
	public void musicToggle() throws Exception {
		m = Play.menu();
		android.content.SharedPreferences data = m.getSharedPreferences("data", Context.MODE_PRIVATE);
		// The first tap turns music off in the static flag, the saved preference, the icon and the
		// player; the second tap turns all four back on.
		tap(MUSIC, TOGGLE);
		assertFalse(MainActivity.musicEnabled);
		assertFalse(data.getBoolean("music", true));
		assertEquals("[gfx/musicoff.png]", icon(m.musicTexture));
		assertFalse(MainActivity.musicPlayer.e());
		tap(MUSIC, TOGGLE);
		assertTrue(MainActivity.musicEnabled);
		assertTrue(data.getBoolean("music", false));
		assertEquals("[gfx/musicon.png]", icon(m.musicTexture));
		assertTrue(MainActivity.musicPlayer.e());
		// Each toggle tap plays one click.
		assertEquals(2, plays());
	}

	@Test
	public void effectToggleSilencesSounds() throws Exception {
		m = Play.menu();
		android.content.SharedPreferences data = m.getSharedPreferences("data", Context.MODE_PRIVATE);
		tap(EFFECT, TOGGLE);
		assertFalse(MainActivity.effectEnabled);
		assertFalse(data.getBoolean("effect", true));
		assertEquals("[gfx/effectoff.png]", icon(m.effectTexture));
		assertEquals(1, plays()); // the last click
		tap(CX, MENU);
		tap(MUSIC, TOGGLE);
		tap(EFFECT, TOGGLE);
		// With effects off, the menu tap, the music taps and the tap that turns effects back on
		// all play nothing, so the count stays 1.
		assertEquals(1, plays());
		assertTrue(MainActivity.effectEnabled);
		assertTrue(data.getBoolean("effect", false));
		assertEquals("[gfx/effecton.png]", icon(m.effectTexture));
	}

	@Test
	public void notInstalledOpensMoreGames() {
		m = Play.menu();
		Storage.setUnlocked(true);
		// With the app's own package gone, each of the three start buttons opens MyGameActivity.
		// Unlocking first keeps the LOCKED tap from stopping at the toast.
		shadowOf(m.getPackageManager()).removePackage("com.game.candystarsaga");
		for (float y : new float[] { START, ARCADE, LOCKED }) {
			tap(CX, y);
			assertEquals(MyGameActivity.class.getName(),
					shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		}
		grid(false, 0);
	}

	@Test
	public void moreGamesList() {
		MyGameActivity a = Robolectric.buildActivity(MyGameActivity.class).setup().get();
		ListView list = a.findViewById(R.id.list);
		// Only the first two rows' colours are checked: light grey at row 0 and grey at row 1.
		assertEquals(19, list.getAdapter().getCount());
		View row0 = list.getAdapter().getView(0, null, list), row1 = list.getAdapter().getView(1, null, list);
		assertEquals("Jewel Quest3", ((TextView) row0.findViewById(R.id.myappname)).getText().toString());
		assertEquals("Brain & Puzzle", ((TextView) row0.findViewById(R.id.myappinfo)).getText().toString());
		assertEquals(R.drawable.jewelquest3,
				shadowOf(((ImageView) row0.findViewById(R.id.iconid)).getDrawable()).getCreatedFromResId());
		assertEquals(Color.LTGRAY, ((ColorDrawable) row0.getBackground()).getColor());
		assertEquals(Color.GRAY, ((ColorDrawable) row1.getBackground()).getColor());
		// The click is made at position 12, and the started intent views a market details link.
		list.performItemClick(row1, 12, 12);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=com.ralvator.bubble2", i.getDataString());
	}

	@Test
	public void ads() throws Exception {
		Field airpush = AdManager.class.getDeclaredField("airpush");
		airpush.setAccessible(true);
		// Clearing the static field lets the next assertion prove that launching the menu creates
		// it.
		airpush.set(null, null);
		m = Play.menu();
		assertNotNull(airpush.get(null));
		AdManager.loadinmobi2(m);
		ViewGroup content = m.findViewById(android.R.id.content);
		// 49 is TOP | CENTER_HORIZONTAL (48 + 1) and 81 is BOTTOM | CENTER_HORIZONTAL (80 + 1),
		// expected in the content's child order.
		int[] gravities = { 49, 81 };
		int n = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof IMAdView) {
				assertEquals(gravities[n++], ((FrameLayout.LayoutParams) content.getChildAt(i).getLayoutParams()).gravity);
			}
		}
		// Exactly two ad views must be found.
		assertEquals(2, n);
	}
}
