package com.game.candystarsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.StringJoiner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.candystarsaga.sprite.CountdownSprite;
import com.game.candystarsaga.sprite.JewelSprite;

/**
 * The board rules the game rests on, played through the running game: a level is launched,
 * the board is laid out as the game itself keeps it (jewelTypes, each jewel sprite's type, cell
 * hits, blockers and their sprites), then jewels are swapped by touching the render surface and
 * the engine runs. The base layout, colour (3 * row + col) % 7 + 1, has no run and no move.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {

	@Test
	public void longAndCrossingRunsLeaveTheSpecialRemoveRunPicks() throws Exception {
		// The cells are {row, col, type}. Base (4, 1) is already 7, so moving (5, 2)'s 7 up makes
		// 7s on (4, 0) to (4, 3).
		JewelMatch2 game = ready(new int[] {4, 0, 7}, new int[] {4, 3, 7}, new int[] {5, 2, 7});
		JewelBoardScene s = game.gameLogic;
		// The special roll of removeRun is held at 50; every other draw comes from a fixed seed.
		s.rand = new Random(5) {
			@Override
			public int nextInt(int bound) {
				return bound == 100 ? 50 : super.nextInt(bound);
			}
		};
		// Run of 4: a bomb (+7) where the run was made; a special also blasts a random target
		// cell, here the only one, (8, 0).
		swap(game, 4, 2, 5, 2);
		// State 6 is reached with the cleared cells still empty, so emptied() sees exactly what
		// the match removed.
		await(s, 6);
		// Columns 0, 1 and 3 of row 4 are cleared. (4, 2) keeps the new special. 80 is the blasted
		// target cell.
		assertEquals("40 41 43 80", emptied(s));
		// jewelTypes keeps the colour while the sprite holds colour + 7 per tier: 7 + 7 = 14.
		assertEquals(7, s.jewelTypes[4][2]);
		assertEquals(14, s.jewels[4][2].getType());
		await(s, 3);
		Play.run(1.1); // the combo lapses

		// Run of 5, roll 50 (30..69): a colour bomb (+21).
		board(game, new int[] {4, 0, 7}, new int[] {4, 3, 7}, new int[] {4, 4, 7},
				new int[] {5, 2, 7});
		swap(game, 4, 2, 5, 2);
		await(s, 6);
		assertEquals("40 41 43 44 80", emptied(s));
		assertEquals(28, s.jewels[4][2].getType());
		await(s, 3);
		Play.run(1.1);

		// A row and a column of 3 crossing, level 1, roll 50 (not below 1/2 nor 1): an arrow (+14).
		board(game, new int[] {4, 0, 7}, new int[] {3, 2, 7}, new int[] {5, 2, 7});
		// The 7 moves into (4, 2). Row 4 then has 7s in columns 0 to 2, and base (6, 2) is 7, so
		// column 2 has 7s in rows 4 to 6. The runs cross at (4, 2), where the arrow stays.
		swap(game, 3, 2, 4, 2);
		await(s, 6);
		assertEquals("40 41 52 62 80", emptied(s));
		assertEquals(21, s.jewels[4][2].getType());
	}

	@Test
	public void specialsCaughtInARunSetOffTheirBlasts() throws Exception {
		JewelMatch2 game = ready(new int[] {4, 2, 7}, new int[] {5, 3, 7}); // one move: stays in play
		JewelBoardScene s = game.gameLogic;
		String[] blasts = {
				"30 31 32 40 41 42 43 50 51 52", // bomb: the 3 x 3 around it
				"01 11 21 31 40 41 42 43 44 45 46 51 61 71 81", // arrow: its row and column
				"06 13 20 34 41 42 43 55 62 76 83"}; // colour bomb: every jewel of its colour
		for (int tier = 1; tier <= 3; tier++) {
			// (4, 1) holds a colour-7 special of this tier: 14, 21, then 28. The swap brings a 7
			// to (4, 3) to finish the run through it.
			board(game, new int[] {4, 1, 7 + 7 * tier}, new int[] {4, 2, 7}, new int[] {5, 3, 7});
			swap(game, 4, 3, 5, 3);
			await(s, 6);
			assertEquals(blasts[tier - 1], emptied(s));
			await(s, 3);
			Play.run(1.1);
		}
	}

	@Test
	public void blockersHoldTheirJewelAndLoseAHitPerMatchTargetCellsCountDown() throws Exception {
		// Row 4: 7 7 (double chocolate, double ice) and row 5: 4 4 (chocolate, ice); swapping
		// (4, 3) and (5, 3) makes 7 7 7 in row 4 and 4 4 4 in row 5, next to chocolate on (4, 4).
		JewelMatch2 game = ready(new int[] {4, 1, 7, 2}, new int[] {4, 2, 7, 4},
				new int[] {5, 1, 4, 1}, new int[] {5, 2, 4, 3}, new int[] {4, 3, 4},
				new int[] {5, 3, 7}, new int[] {4, 4, 3, 1});
		JewelBoardScene s = game.gameLogic;
		int[][] cells = get(s, "cellGrid");
		// Target hits on (4, 1), (4, 3) and (5, 3). The match removes one from each open cell, and
		// none from the cell under a blocker.
		cells[4][1] = 1;
		cells[4][3] = 2;
		cells[5][3] = 1;
		int[][] blocks = get(s, "blockGrid");
		CountdownSprite[][] marks = get(s, "markSprites");
		org.anddev.andengine.d.a_2 markLayer = (org.anddev.andengine.d.a_2) s.scene.c(2);
		// One mark per blocker: four in rows 4 and 5 and one on (4, 4).
		assertEquals(5, markLayer.getChildCount());
		JewelSprite[] held = {s.jewels[4][1], s.jewels[4][2], s.jewels[5][1], s.jewels[5][2]};
		int score = get(s, "score");

		tap(game, 4, 1); // a blocked jewel can't be picked
		assertNull(s.selectedJewel);
		tap(game, 3, 1);
		tap(game, 4, 1); // nor swapped with
		assertSame(s.jewels[3][1], s.selectedJewel);
		// The refused tap starts no swap, so the board is still waiting for input.
		assertEquals(3, s.state);

		tap(game, 4, 3); // not next to (3, 1): picked instead
		tap(game, 5, 3);
		await(s, 6);
		assertEquals("43 53", emptied(s));
		// Going by the codes in the comment above, a hit turns a double blocker into its single (2
		// to 1, 4 to 3) and a single into 0.
		assertEquals(1, blocks[4][1]);
		assertEquals(3, blocks[4][2]);
		assertEquals(0, blocks[5][1]);
		assertEquals(0, blocks[5][2]);
		assertEquals(1, marks[4][1].getRemaining());
		assertEquals(3, marks[4][2].getRemaining());
		assertNull(marks[5][1]);
		assertNull(marks[5][2]);
		// The marks of the two blockers that reached 0 are taken off the layer, leaving 3.
		assertEquals(3, markLayer.getChildCount());
		assertEquals("no hit next to a match", 1, blocks[4][4]);
		assertSame(held[0], s.jewels[4][1]);
		assertSame(held[1], s.jewels[4][2]);
		assertSame(held[2], s.jewels[5][1]);
		assertSame(held[3], s.jewels[5][2]);
		assertEquals(4, s.jewelTypes[5][2]);
		assertEquals("4 blocker hits at 35, 2 jewels at 20", score + 180, (int) get(s, "score"));
		assertEquals(1, cells[4][3]);
		assertEquals(0, cells[5][3]);
		assertEquals("no hit through a blocker", 1, cells[4][1]);
	}

	@Test
	public void clearedCellsFillFromAboveAcrossHolesButNotPastIce() throws Exception {
		JewelMatch2 game = ready(new int[] {4, 1, 7}, new int[] {4, 2, 7}, new int[] {5, 3, 7},
				new int[] {2, 2, 2, 3}); // ice on (2, 2)
		JewelBoardScene s = game.gameLogic;
		int[][] cells = get(s, "cellGrid");
		// A hole is -1 in both grids and has no sprite. This differs from an emptied cell, which
		// is 0.
		cells[3][1] = s.jewelTypes[3][1] = -1; // a hole, as resetBoard leaves one
		s.jewels[3][1].k();
		s.jewels[3][1].setSelected(false);
		s.jewels[3][1] = null;
		// Only row arrays are cloned, so the copies keep the same sprite references to compare
		// with assertSame.
		JewelSprite[][] before = new JewelSprite[9][];
		for (int row = 0; row < 9; row++) {
			before[row] = s.jewels[row].clone();
		}

		swap(game, 4, 3, 5, 3); // clears (4, 1), (4, 2), (4, 3)
		// State 5 is caught mid-fall: sprites are already in their new cells but not yet on their
		// positions.
		await(s, 5);
		// Column 1 falls past the hole, which stays a hole
		assertSame(before[2][1], s.jewels[4][1]);
		assertSame(before[1][1], s.jewels[2][1]);
		assertSame(before[0][1], s.jewels[1][1]);
		assertNull(s.jewels[3][1]);
		assertEquals(-1, s.jewelTypes[3][1]);
		// Column 2: the jewel under the ice falls; the iced one and those above it stay; the cell
		// under the ice stays empty, no new jewel
		assertSame(before[3][2], s.jewels[4][2]);
		assertSame(before[2][2], s.jewels[2][2]);
		assertSame(before[1][2], s.jewels[1][2]);
		assertSame(before[0][2], s.jewels[0][2]);
		assertNull(s.jewels[3][2]);
		// The cell under the ice stays 0, empty rather than a hole, and gets no jewel.
		assertEquals(0, s.jewelTypes[3][2]);
		// Column 3 moves down one
		for (int row = 0; row < 4; row++) {
			assertSame(before[row][3], s.jewels[row + 1][3]);
		}
		// New jewels enter the top of columns 1 and 3 from above the board
		for (int col : new int[] {1, 3}) {
			assertTrue(s.jewelTypes[0][col] > 0);
			assertTrue(s.jewels[0][col].c_() < s.jewelPositions[0][col].y);
		}
		await(s, 3);
		assertSettled(s);
		assertNull(s.jewels[3][2]);
		assertNull(s.jewels[3][1]);
	}

	@Test
	public void aBoardWithoutMovesIsBanneredAndRefilledOneWithAMoveIsPlayed() throws Exception {
		JewelMatch2 game = Play.game(1, false);
		JewelBoardScene s = game.gameLogic;
		assertEquals(1, s.state); // laid out while the jewels drop in
		// 7 7 pairs in rows 1 and 4; the 7 that would complete each is blocked, (0, 4) by ice as the
		// first cell of the swap canSwapMatch tries, (5, 3) by chocolate as the second: no move
		int[][] pairs = {{1, 2, 7}, {1, 3, 7}, {4, 1, 7}, {4, 2, 7}};
		board(game, pairs[0], pairs[1], pairs[2], pairs[3], new int[] {0, 4, 7, 3},
				new int[] {5, 3, 7, 1});
		// State 10 is reached with the no-move banner up.
		await(s, 10);
		assertTrue(s.bannerSprite.a_());
		await(s, 1); // refilled and dropping in again; the blocker stays
		for (int row = 0; row < 9; row++) {
			for (int col = 0; col < 7; col++) {
				assertNotNull(s.jewels[row][col]);
			}
		}
		assertEquals(1, ((int[][]) get(s, "blockGrid"))[5][3]);

		board(game, pairs[0], pairs[1], pairs[2], pairs[3], new int[] {0, 4, 7},
				new int[] {5, 3, 7}); // the same, unblocked
		await(s, 9); // the check runs in the next frame
		Play.run(0.016);
		assertEquals(3, s.state);
		assertFalse(s.bannerSprite.a_());
	}

	/** Launches level 1, lays out its board while the jewels drop in, waits for input. */
	private static JewelMatch2 ready(int[]... cells) throws Exception {
		JewelMatch2 game = Play.game(1, false);
		// State 1 means the board is still dropping in, so the layout is in place before any match
		// check.
		assertEquals(1, game.gameLogic.state);
		board(game, cells);
		// Seeded after the layout, so the refill colours are the same on every run.
		game.gameLogic.rand = new Random(1); // new jewels' colours
		await(game.gameLogic, 3);
		return game;
	}

	/**
	 * Lays out the base board plus cells {row, col, type[, blocker]}, as resetBoard and
	 * obtainJewel do: jewelTypes holds the colour, the sprite the type (colour + 7 per special
	 * tier). No cell needs hits except (8, 0), so the level can't end. Returns the cell hits.
	 */
	private static int[][] board(JewelMatch2 game, int[]... cells) throws Exception {
		JewelBoardScene s = game.gameLogic;
		int[][] hits = get(s, "cellGrid"), blocks = get(s, "blockGrid");
		CountdownSprite[][] marks = get(s, "markSprites");
		int[][] types = new int[9][7];
		for (int row = 0; row < 9; row++) {
			for (int col = 0; col < 7; col++) {
				// Base colour example: row 0 reads 1 to 7 and row 1 starts at 4. Neighbours differ
				// by 1 along a row and by 3 down a column, mod 7.
				types[row][col] = (3 * row + col) % 7 + 1;
				hits[row][col] = blocks[row][col] = 0;
				if (marks[row][col] != null) {
					marks[row][col].k();
					marks[row][col].setActive(false);
					marks[row][col] = null;
				}
			}
		}
		hits[8][0] = 5;
		for (int[] cell : cells) {
			types[cell[0]][cell[1]] = cell[2];
			if (cell.length > 3) {
				CountdownSprite mark = game.obtainMarkEffect();
				mark.setActive(true);
				mark.setRemaining(blocks[cell[0]][cell[1]] = cell[3]);
				// The mark sits 2 pixels up and left of its jewel.
				mark.a_(s.jewelPositions[cell[0]][cell[1]].x - 2,
						s.jewelPositions[cell[0]][cell[1]].y - 2);
				s.scene.c(2).b(mark);
				marks[cell[0]][cell[1]] = mark;
			}
		}
		for (int row = 0; row < 9; row++) {
			for (int col = 0; col < 7; col++) {
				// Colour from sprite type, e.g. 14, 21 and 28 all give 7, and 9 gives 2.
				s.jewelTypes[row][col] = (types[row][col] - 1) % 7 + 1;
				s.jewels[row][col].setType(types[row][col]);
			}
		}
		return hits;
	}

	/** Every jewel rests on its cell and shows the colour jewelTypes holds. */
	private static void assertSettled(JewelBoardScene s) {
		for (int row = 0; row < 9; row++) {
			for (int col = 0; col < 7; col++) {
				JewelSprite jewel = s.jewels[row][col];
				if (jewel != null) {
					assertEquals(s.jewelPositions[row][col].x, (int) jewel.b_());
					assertEquals(s.jewelPositions[row][col].y, (int) jewel.c_());
					assertEquals(row * 7 + col, jewel.getRow() * 7 + jewel.getColumn());
					assertEquals(s.jewelTypes[row][col], (jewel.getType() - 1) % 7 + 1);
				}
			}
		}
	}

	/** The cells the last clear emptied, as "rowcol" keys. */
	private static String emptied(JewelBoardScene s) {
		StringJoiner keys = new StringJoiner(" ");
		for (int row = 0; row < 9; row++) {
			for (int col = 0; col < 7; col++) {
				// Only 0 counts as emptied. Holes are -1 and are left out.
				if (s.jewelTypes[row][col] == 0) {
					assertNull(s.jewels[row][col]);
					keys.add(row + "" + col);
				}
			}
		}
		return keys.toString();
	}

	/** Lets the engine run until the board reaches that state (each lasts a frame or more). */
	private static void await(JewelBoardScene s, int state) {
		// Capped at 2500 steps of 4 ms, 10 seconds of engine time, before the state is asserted.
		for (int i = 0; i < 2500 && s.state != state; i++) {
			Play.run(0.004);
		}
		assertEquals(state, s.state);
	}

	private static void swap(JewelMatch2 game, int r1, int c1, int r2, int c2) {
		tap(game, r1, c1);
		tap(game, r2, c2);
	}

	private static void tap(JewelMatch2 game, int row, int col) {
		// Cell centre: the board starts at (16, 82) with 64-pixel cells, so (4, 2) is tapped at
		// (176, 370).
		Play.tap(game, R.id.andengine_surface, 16 + col * 64 + 32, 82 + row * 64 + 32);
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(Object owner, String name) throws Exception {
		// Only fields declared on the scene's own runtime class are found, not inherited ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
}
