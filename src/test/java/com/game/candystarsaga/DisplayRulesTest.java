package com.game.candystarsaga;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import java.util.Random;
import org.anddev.andengine.d.a_2;
import org.anddev.andengine.d.c.b_2;
import org.anddev.andengine.d.e.a;
import org.anddev.andengine.opengl.c.c.d;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ralvator.util.NumberDisplay;

/** Scoring and stars at the end of a level, and the digit display. */
@RunWith(RobolectricTestRunner.class)
public class DisplayRulesTest {

	private static void tick() {
		Play.run(0.016);
	}

	private static void tapCell(JewelMatch2 game, int row, int col) {
		Play.tap(game, R.id.andengine_surface, 16 + col * 64 + 32, 82 + row * 64 + 32);
	}

	@Test
	public void aChainScoresByItsStepAndTheWinCountsTheTimeBonusThenRatesAndSaves() {
		SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("data", 0);
		// One point short of the two-star bound, so the win must beat it to be saved.
		data.edit().putInt("best1", 17999).commit();
		JewelMatch2 game = Play.game(1, false);
		JewelBoardScene board = game.gameLogic;
		assertEquals(1, board.state); // still dropping the first board in: nothing matched yet
		// The replay (Reset's restartGame) deals a board with no match, (r + 2c) % 3 + 1, and 7 at
		// (6,0), (7,0), (8,1): swapping (8,1) with (8,0) makes a column of three. Its refill falls as
		// three 7s (a chain), then 4, 5, 6. Other draws (removeRun's nextInt(100)) get 0.
		board.rand = new Random() {
			int dealt;

			@Override
			public int nextInt(int bound) {
				if (bound != 7) return 0;
				// The colour is nextInt(7) + 1, so 6 deals a 7. dealt counts the draws: 63 for the
				// board, then the refill.
				int i = dealt++, r = i / 7, c = i % 7;
				if (i >= 63) return i < 66 ? 6 : 3 + i % 3;
				return c == 0 && (r == 6 || r == 7) || i == 57 ? 6 : (r + 2 * c) % 3;
			}
		};
		board.restartGame();
		// Capped at 10 seconds of 0.1 s steps while the replayed board drops in.
		for (int i = 0; i < 100 && board.state != 3; i++) Play.run(0.1);
		assertEquals(3, board.state);
		int[][] cells = game.getGrid(1); // the board's own grid: every target counted as cleared
		// With every target at 0, the first match completes the level.
		for (int[] row : cells) java.util.Arrays.fill(row, 0);

		tapCell(game, 8, 1);
		tapCell(game, 8, 0);
		for (int i = 0; i < 500 && board.state != 11; i++) tick();
		assertEquals(11, board.state);
		assertEquals(2, data.getInt("toplevel", 1));
		board.progress = 81.5f; // time left: 260 - 81.5 = 178.5
		for (int i = 0; i < 200 && !board.scene.b(); i++) tick();
		assertTrue(board.scene.b());
		assertEquals(3 * 20 + 3 * 30, game.timerCounter.getValue()); // chain 1 then 2: (chain + 1) * 10 each
		assertEquals(17999, game.scoreCounter.getValue());
		tick();
		assertEquals(150 + 200, game.timerCounter.getValue()); // 2 time units a frame, 100 points each

		Play.run(2);
		// The 178.5 time units give 89 frames of 2 and one of 0.5: 150 + 17800 + 50 = 18000,
		// exactly the two-star bound.
		assertEquals(150 + 89 * 200 + 50, game.timerCounter.getValue()); // 89 steps of 2, then 0.5
		assertEquals(18000, data.getInt("best1", 0));
		assertTrue(game.starIconLeft.a_() && game.starIconMiddle.a_()); // >= 18000: two stars
		assertFalse(game.starIconRight.a_());
		Play.run(1.5); // the second star's listener brings the buttons back once it lands
		assertTrue(game.nextButton.a_());
	}

	@Test
	public void numberDisplayClampsToItsDigitsAndCentresWhatItShows() {
		b_2 scene = new b_2();
		scene.b(new a_2());
		d font = new d(250, 30, 10, 1);
		NumberDisplay centred = new NumberDisplay(4, 120, 30, true, font, scene);
		NumberDisplay left = new NumberDisplay(4, 120, 30, false, font, scene);
		centred.attachToLayer(0);
		left.attachToLayer(0);
		a_2 layer = (a_2) scene.c(0);
		// Each display puts its four digit sprites on the layer: 8 in all.
		assertEquals(8, layer.getChildCount());
		centred.setPosition(100, 50);
		left.setPosition(100, 90);

		centred.setValue(12345);
		// Four digits clamp at 9999, and negatives clamp to 0.
		assertEquals(9999, centred.getValue());
		assertDigits(layer, 0, "9999", 100, 50);
		centred.setValue(-7);
		assertEquals(0, centred.getValue());
		assertDigits(layer, 0, "___0", 145, 50); // 3 empty digits of 30: start moves by 45
		centred.setValue(42);
		// Two empty digits shift the start by 30: 100 + 30 = 130.
		assertDigits(layer, 0, "__42", 130, 50);
		left.setValue(42);
		// A left-aligned display starts at x whatever the digit count.
		assertDigits(layer, 4, "__42", 100, 90);
	}

	/** The four digits from that child on: shown ones with their tile, laid 30 apart from x. */
	private static void assertDigits(a_2 layer, int first, String shown, float x, float y) {
		for (int i = 0, at = 0; i < 4; i++) {
			a digit = (a) layer.c(first + i);
			assertEquals(shown.charAt(i) != '_', digit.a_());
			if (digit.a_()) {
				assertEquals(shown.charAt(i) - '0', digit.getCurrentTileIndex());
				assertEquals(x + 30 * at++, digit.b_(), 0);
				assertEquals(y, digit.c_(), 0);
			}
		}
	}
}
