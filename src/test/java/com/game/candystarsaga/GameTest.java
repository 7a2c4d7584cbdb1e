package com.game.candystarsaga;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** The game, played through the render surface as the player would. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private static final int SURFACE = R.id.andengine_surface;
	/** Row 8 reads 2 2 6 with a 2 above the 6. */
	private static final int[] ONE_MOVE = {8, 0, 2, 8, 1, 2, 7, 2, 2};

	@Test
	public void levelWithHolesLoadsAndDropsInByTheScan() {
		// Level 100: a data level whose row 0 has holes in columns 2 to 4.
		JewelMatch2 game = Play.game(100, false);
		JewelBoardScene b = game.gameLogic;
		assertEquals(View.GONE, game.findViewById(R.id.loadingImage).getVisibility());
		Play.run(1);
		// After a second the bottom row has landed while row 1 is still above the screen, so the
		// drop goes row by row from the bottom.
		assertEquals(b.jewelPositions[8][0].y, b.jewels[8][0].c_(), 0.01f);
		assertTrue(b.jewels[1][0].c_() < 0);
		until(() -> b.state == 3);
		for (int r = 0; r < 9; r++) {
			for (int c = 0; c < 7; c++) {
				if (r == 0 && c >= 2 && c <= 4) {
					assertEquals(-1, b.jewelTypes[r][c]);
					assertNull(b.jewels[r][c]);
				} else {
					assertTrue(b.jewelTypes[r][c] >= 1 && b.jewelTypes[r][c] <= 7);
					assertEquals(b.jewelPositions[r][c].y, b.jewels[r][c].c_(), 0.01f);
				}
			}
		}
	}

	@Test
	public void tapSwapWithoutMatchSwapsBackAndSwipeMatchClearsScoresRefills() {
		JewelMatch2 game = Play.game(1, false);
		JewelBoardScene b = deal(game, 14, ONE_MOVE);
		until(() -> b.state == 3);
		// The first neighbour swap that lines up nothing. It must be played and then swapped back.
		int[] s = swap(b.jewelTypes, false, -1);
		int a = b.jewelTypes[s[0]][s[1]], z = b.jewelTypes[s[2]][s[3]];
		tapCell(game, s[0], s[1]);
		tapCell(game, s[2], s[3]);
		// State 8 is the swap back, with the pair still exchanged.
		until(() -> b.state == 8);
		assertEquals(z, b.jewelTypes[s[0]][s[1]]);
		until(() -> b.state == 3);
		assertEquals(a, b.jewelTypes[s[0]][s[1]]);
		assertEquals(z, b.jewelTypes[s[2]][s[3]]);

		int[] m = swap(b.jewelTypes, true, -1);
		// Cell centre in surface pixels: 48 = 16 + 32 and 114 = 82 + 32.
		float x = 48 + m[1] * 64, y = 114 + m[0] * 64;
		// Actions 0, 2 and 1 are down, move and up. A 40-pixel drag toward the neighbour, less
		// than a cell, counts as the swipe.
		Play.touch(game, SURFACE, 0, x, y);
		Play.touch(game, SURFACE, 2, x + (m[3] - m[1]) * 40, y + (m[2] - m[0]) * 40);
		Play.touch(game, SURFACE, 1, x + (m[3] - m[1]) * 40, y + (m[2] - m[0]) * 40);
		until(() -> b.state == 6);
		assertTrue(b.jewelTypes[m[0]][m[1]] == 0 || b.jewelTypes[m[2]][m[3]] == 0);
		assertEquals("first clear: 20 a jewel", 60, (int) ReflectionHelpers.getField(b, "score"));
		until(() -> b.state == 3);
		for (int[] row : b.jewelTypes) {
			for (int t : row) {
				assertTrue(t > 0);
			}
		}
	}

	@Test
	public void fourInARowMakesABombThatBlastsItsNeighbours() {
		JewelMatch2 game = Play.game(1, false);
		// Row 8 reads 2 2 6 2 with a 2 above the 6: that swap lines up four. After the drop, the
		// bomb can move up into 2 2 on row 7.
		JewelBoardScene b = deal(game, 15, 8, 0, 2, 8, 1, 2, 8, 3, 2, 7, 2, 2, 6, 3, 2, 7, 4, 2);
		until(() -> b.state == 3);
		tapCell(game, 7, 2);
		tapCell(game, 8, 2);
		until(() -> b.state == 6);
		// All three other 2s of the run are cleared, so the sum is 0.
		assertEquals(0, b.jewelTypes[8][0] + b.jewelTypes[8][1] + b.jewelTypes[8][3]);
		assertEquals(2 + 7, b.jewels[8][2].getType());
		// Making the special also blasts one of the level's two target cells.
		assertTrue(b.jewelTypes[1][4] == 0 || b.jewelTypes[5][2] == 0);

		until(() -> b.state == 3);
		assertEquals(9, b.jewels[8][2].getType());
		// A matching swap that includes (8, 2), cell index 8 * 7 + 2.
		int[] s = swap(b.jewelTypes, true, 8 * 7 + 2);
		// Adding both cells and subtracting (8, 2) leaves the bomb's partner.
		int r = s[0] + s[2] - 8, c = s[1] + s[3] - 2;
		tapCell(game, 8, 2);
		tapCell(game, r, c);
		until(() -> b.state == 6);
		// The 3 x 3 around the blast point, clipped at the board's edges.
		for (int i = Math.max(0, r - 1); i <= Math.min(8, r + 1); i++) {
			for (int j = Math.max(0, c - 1); j <= Math.min(6, c + 1); j++) {
				assertEquals("cell " + i + "," + j, 0, b.jewelTypes[i][j]);
			}
		}
	}

	@Test
	public void arcadeRoundsCarryTheScoreAndTheBestIsSavedOnQuit() {
		MainActivity menu = Play.menu();
		Play.tap(menu, R.id.menu_surface, MenuTest.CX, MenuTest.ARCADE);
		Play.run(0.3);
		JewelMatch2 game = Robolectric.buildActivity(JewelMatch2.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		Play.run(0.1);
		assertTrue(game.level >= 1 && game.level <= 120);
		// Levels 81-120 have holes only in row 0 and the outer columns: the move is dealt between.
		JewelBoardScene b = deal(game, 5, 8, 2, 3, 8, 3, 3, 7, 4, 3);
		assertEquals(500f, (float) ReflectionHelpers.getField(b, "progressMax"), 0f);
		until(() -> b.state == 3);
		// Every target of the round's level counted as cleared: the next match wins the round.
		for (int[] row : (int[][]) ReflectionHelpers.getField(b, "cellGrid")) {
			// min keeps holes at -1 and sets every target to 0.
			for (int c = 0; c < 7; c++) row[c] = Math.min(row[c], 0);
		}
		int[] m = swap(b.jewelTypes, true, -1);
		tapCell(game, m[0], m[1]);
		tapCell(game, m[2], m[3]);
		until(() -> game.nextButton.a_());
		int score = ReflectionHelpers.getField(b, "score");
		assertTrue(score > 0);
		tapNext(game);
		Play.run(0.3);
		assertFalse(b.scene.b());
		assertEquals(1, b.state);
		assertEquals(score, (int) ReflectionHelpers.getField(b, "score"));
		android.content.SharedPreferences data = game.getSharedPreferences("data", 0);
		data.edit().remove("arcadebest").commit(); // the win saved it: now only the quit can
		// The pause button.
		Play.tap(game, SURFACE, 443, 16); // pause
		Play.run(0.3);
		Play.tap(game, SURFACE, 240, 480); // Menu
		Play.run(0.3);
		assertTrue(game.isFinishing());
		assertEquals(score, data.getInt("arcadebest", 0));
	}

	@Test
	public void clearingEveryTargetWinsSavesAndNextOpensTheNextLevel() {
		JewelMatch2 game = Play.game(1, false);
		// Level 1's targets are (1,4) and (5,2): the board is dealt with a run through each.
		JewelBoardScene b = deal(game, 16, 1, 3, 1, 1, 5, 1, 5, 1, 4, 5, 3, 4);
		until(() -> b.scene.b());
		assertFalse(game.nextButton.a_());
		tapNext(game);
		Play.run(0.3);
		assertEquals(1, game.level);
		until(() -> game.nextButton.a_());
		android.content.SharedPreferences data = game.getSharedPreferences("data", 0);
		assertEquals(2, data.getInt("toplevel", 1));
		assertEquals(game.timerCounter.getValue(), data.getInt("best1", 0));
		assertTrue(game.timerCounter.getValue() > 20000);
		assertTrue(b.stars >= 1 && game.starIconLeft.a_());
		assertEquals(b.stars == 3, game.starIconRight.a_());
		tapNext(game);
		Play.run(0.3);
		assertEquals(2, game.level);
		assertFalse(b.scene.b());
		assertEquals(1, b.state);
	}

	@Test
	public void noMovesShowsTheBannerAndRefillsTheBoard() {
		JewelMatch2 game = Play.game(1, false);
		JewelBoardScene b = deal(game, 17);
		until(() -> b.bannerSprite.a_());
		until(() -> b.state == 3);
		assertFalse(b.bannerSprite.a_());
		assertFalse(b.boardActive);
		int same = 0;
		for (int r = 0; r < 9; r++) {
			for (int c = 0; c < 7; c++) {
				assertEquals(b.jewelPositions[r][c].y, b.jewels[r][c].c_(), 0.01f);
				// Counts cells still in the base colour. Fewer than all 63 shows the refill dealt
				// new colours.
				same += b.jewelTypes[r][c] == (3 * r + c) % 7 + 1 ? 1 : 0;
			}
		}
		assertTrue(same < 63);
	}

	@Test
	public void timeUpShowsTheLoseSceneAndResetReplays() {
		// Music off: Robolectric 4.18.1's ShadowMediaPlayer doubles a looping player's pending
		// events at each loop (2 s here), which stalls a run of 260 s.
		RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putBoolean("music", false).commit();
		JewelMatch2 game = Play.game(1, false);
		JewelBoardScene b = deal(game, 18, ONE_MOVE);
		until(() -> b.state == 3);
		// One second past the 260-second limit.
		Play.run(261);
		until(() -> b.scene.b());
		// progress stops at the limit rather than running past it.
		assertEquals(260f, b.progress, 0f);
		Play.tap(game, SURFACE, 136, 510); // the lose scene's Reset
		Play.run(0.3);
		assertFalse(b.scene.b());
		assertEquals(0f, b.progress, 0f);
		until(() -> b.state == 3);
	}

	@Test
	public void pauseButtonAndBackPauseResumeContinuesMenuQuits() {
		JewelMatch2 game = Play.game(1, false);
		JewelBoardScene b = deal(game, 19, ONE_MOVE);
		until(() -> b.state == 3);
		// Music plays in the level, stops while paused, and is playing again after quitting to the
		// menu.
		assertTrue(MainActivity.musicPlayer.e());
		Play.tap(game, SURFACE, 443, 16); // the pause button
		Play.run(0.3);
		assertTrue(b.scene.b());
		assertFalse(MainActivity.musicPlayer.e());
		float used = b.progress;
		Play.run(2);
		assertEquals(used, b.progress, 0f);
		Play.tap(game, SURFACE, 240, 350); // Resume
		Play.run(0.3);
		assertFalse(b.scene.b());
		Play.run(1);
		assertTrue(b.progress > used);

		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(b.scene.b());
		Play.tap(game, SURFACE, 240, 480); // Menu
		Play.run(0.3);
		assertTrue(game.isFinishing());
		assertTrue(MainActivity.musicPlayer.e());
	}

	@Test
	public void swapBackAndClickSoundOnlyWhileEffectsAreOn() {
		for (boolean on : new boolean[] {true, false}) {
			RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putBoolean("effect", on).commit();
			JewelMatch2 game = Play.game(1, false);
			JewelBoardScene b = deal(game, 20, ONE_MOVE);
			until(() -> b.state == 3);
			// Two pools: the game's own sounds and the pool of the menu's click sound.
			ShadowSoundPool sounds = Play.pool(game.p()), menu = Play.pool(ReflectionHelpers.callInstanceMethod(MainActivity.clickSound, "e"));
			sounds.clearPlayed();
			menu.clearPlayed();
			int[] s = swap(b.jewelTypes, false, -1);
			tapCell(game, s[0], s[1]);
			tapCell(game, s[2], s[3]);
			until(() -> b.state == 3);
			assertEquals(on ? 1 : 0, Play.played(sounds)); // the swap-back sound
			Play.tap(game, SURFACE, 443, 16);
			Play.run(0.3);
			assertEquals(on ? 1 : 0, Play.played(menu)); // the click sound, from the menu's pool
		}
	}

	// --- helpers ---

	private static void until(BooleanSupplier condition) {
		// Capped at 2000 frames of 16 ms, 32 seconds of engine time.
		for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
			Play.run(0.016);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void tapCell(JewelMatch2 game, int row, int col) {
		Play.tap(game, SURFACE, 48 + col * 64, 114 + row * 64);
	}

	private static void tapNext(JewelMatch2 game) {
		Play.tap(game, SURFACE, game.nextButton.b_() + 60, game.nextButton.c_() + 30);
	}

	/**
	 * While the level drops in: seeds its random (refills, specials) and deals a board with no run
	 * and no move around its holes, then the given (row, col, kind) cells. A random board may
	 * clear the level's targets on its own and win before the first move.
	 */
	private static JewelBoardScene deal(JewelMatch2 game, long seed, int... cells) {
		JewelBoardScene b = game.gameLogic;
		b.rand = new Random(seed);
		// The first 63 steps cover the board row by row. Each step after that applies one triple.
		for (int i = 0; i < 63 + cells.length / 3; i++) {
			int r = i < 63 ? i / 7 : cells[(i - 63) * 3], c = i < 63 ? i % 7 : cells[(i - 63) * 3 + 1];
			// Holes have no sprite and are skipped, including a triple that names one.
			if (b.jewels[r][c] == null) continue; // a hole
			b.jewelTypes[r][c] = i < 63 ? (3 * r + c) % 7 + 1 : cells[(i - 63) * 3 + 2];
			b.jewels[r][c].setType(b.jewelTypes[r][c]);
		}
		return b;
	}

	/** The first swap of neighbours that does (or does not) line up three, touching cell {@code at} if given. */
	private static int[] swap(int[][] t, boolean match, int at) {
		for (int i = 0; i < 126; i++) {
			// Every cell is visited twice. Even i pairs a cell with its right neighbour and odd i
			// with the cell below, e.g. i = 15 pairs (1, 0) with (2, 0).
			int r = i / 14, c = i / 2 % 7, r2 = r + i % 2, c2 = c + 1 - i % 2;
			// Skips pairs off the board, holes and empty cells, and pairs missing cell at when one
			// is given.
			if (r2 > 8 || c2 > 6 || t[r][c] < 1 || t[r2][c2] < 1 || at >= 0 && at != r * 7 + c && at != r2 * 7 + c2) {
				continue;
			}
			int[][] u = new int[9][];
			for (int k = 0; k < 9; k++) {
				u[k] = t[k].clone();
			}
			u[r][c] = t[r2][c2];
			u[r2][c2] = t[r][c];
			// Only the two moved cells can start a new line.
			if ((lines(u, r, c) || lines(u, r2, c2)) == match) {
				return new int[] {r, c, r2, c2};
			}
		}
		throw new AssertionError("no such swap");
	}

	private static boolean lines(int[][] u, int r, int c) {
		int h = 1, v = 1;
		for (int x = c - 1; x >= 0 && u[r][x] == u[r][c]; x--) h++;
		for (int x = c + 1; x < 7 && u[r][x] == u[r][c]; x++) h++;
		for (int y = r - 1; y >= 0 && u[y][c] == u[r][c]; y--) v++;
		for (int y = r + 1; y < 9 && u[y][c] == u[r][c]; y++) v++;
		// Three or more alike in either direction through (r, c).
		return h >= 3 || v >= 3;
	}
}
