package com.game.candystarsaga;

import static org.junit.Assert.*;

import android.content.Intent;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.anddev.andengine.d.a_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.helpers.AttributesImpl;

import com.game.candystarsaga.sprite.CountdownSprite;
import com.game.candystarsaga.sprite.LockableSprite;

/** The three level formats, as JewelMatch2 and LevelXmlHandler read them, and the board built on them. */
@RunWith(RobolectricTestRunner.class)
public class LevelFormatTest {

	/** A level of the first or second set, opened as the level grid opens it. */
	private static JewelMatch2 open(int level, boolean secondSet) {
		// Play.menu() sets arcadeMode back to false, so the set is chosen after it, not before.
		Play.menu();
		MainActivity.arcadeMode = secondSet;
		JewelMatch2 game = Robolectric.buildActivity(JewelMatch2.class, new Intent().putExtra("level", level)).setup().get();
		// The engine ticks every 16 ms on the main looper, so a tenth of a second runs a few
		// frames before the asserts read the board.
		Play.run(0.1);
		return game;
	}

	private static String asset(String file) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("level/" + file)) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** The 63 numbers of an attribute as a 9 x 7 grid, 0 turned into hole when asked. */
	private static int[][] cells(String xml, String name, boolean zeroIsHole) {
		// Only the first attribute of that name counts, and a file without it fails the test.
		Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(xml);
		assertTrue(m.find());
		// The numbers must be split by single spaces. The first 63 fill the grid row by row, so
		// number 10 lands on row 1, column 3.
		String[] n = m.group(1).trim().split(" ");
		int[][] grid = new int[9][7];
		for (int i = 0; i < 63; i++)
			grid[i / 7][i % 7] = Integer.parseInt(n[i]) == 0 && zeroIsHole ? -1 : Integer.parseInt(n[i]);
		return grid;
	}

	/** The sprite of that kind the board placed on the cell in that scene layer, or null. */
	private static a_2 on(JewelMatch2 game, int layer, Class<?> kind, int row, int col) {
		a_2 l = (a_2) game.gameLogic.scene.c(layer);
		for (int i = 0; i < l.getChildCount(); i++) {
			a_2 e = (a_2) l.c(i);
			// Sprites sit on a 64-pixel grid starting at (16, 82), so row 2, column 3 is at x 208,
			// y 210. The first match wins.
			if (kind.isInstance(e) && e.b_() == 16 + col * 64 && e.c_() == 82 + row * 64) return e;
		}
		return null;
	}

	/** Cells with hits show them, holes have neither jewel nor cell sprite. */
	private static void assertBoard(JewelMatch2 game, int[][] grid) {
		for (int r = 0; r < 9; r++)
			for (int c = 0; c < 7; c++) {
				LockableSprite cell = (LockableSprite) on(game, 0, LockableSprite.class, r, c);
				if (grid[r][c] == -1) {
					assertNull(game.gameLogic.jewels[r][c]);
					assertNull(cell);
				} else {
					assertNotNull(game.gameLogic.jewels[r][c]);
					// The tile index of a cell that is not a hole is its hit count.
					assertEquals(grid[r][c], cell.getCurrentTileIndex());
				}
			}
	}

	private static AttributesImpl label(int x, int y, int tile) {
		AttributesImpl a = new AttributesImpl();
		// Skill and Value stay fixed, and only position and tile vary.
		String[][] v = {{"X", "" + x}, {"Y", "" + y}, {"Tile", "" + tile}, {"Skill", "0"}, {"Value", "1"}};
		for (String[] p : v) a.addAttribute("", "", p[0], "CDATA", p[1]);
		return a;
	}

	@Test
	public void levelsUpTo80ApplyTheirCellChangesInOrderOnTheGrid() throws Exception {
		JewelMatch2 game = open(80, false);
		int[][] expected = new int[9][7];
		// The attributes must appear in exactly this order and spacing, and only Tile 101 labels
		// set hits. Y is the row and X the column. A later label on the same cell overwrites an
		// earlier one.
		Matcher m = Pattern.compile("X=\"(\\d+)\" Y=\"(\\d+)\" Tile=\"101\" Value=\"(\\d+)\"").matcher(asset("level80.db"));
		while (m.find()) expected[Integer.parseInt(m.group(2))][Integer.parseInt(m.group(1))] = Integer.parseInt(m.group(3));
		assertArrayEquals(expected, game.getGrid(80));
		assertBoard(game, expected);

		// The file's cell (X 2, Y 0) holds 2 and (X 4, Y 5) holds 1: later changes clear and hole them.
		game.level = 80;
		game.loadLevel(80);
		LevelXmlHandler handler = new LevelXmlHandler(game);
		// Tile 0 clears the cell to 0 hits, and Tile 100 makes it a hole (-1).
		handler.a("Label", label(2, 0, 0));
		handler.a("Label", label(4, 5, 100));
		expected[0][2] = 0;
		expected[5][4] = -1;
		assertArrayEquals(expected, game.getGrid(80));
	}

	@Test
	public void secondSetReadsDataAndMarks() throws Exception {
		JewelMatch2 game = open(100, true);
		String xml = asset("advanlevel100.db");
		// In the second set a 0 in data is a hole, while a 0 in mark only means no blocker.
		int[][] grid = cells(xml, "data", true), marks = cells(xml, "mark", false);
		assertArrayEquals(grid, game.getGrid(100));
		assertArrayEquals(marks, game.getBlockGrid(100));
		assertBoard(game, grid);
		int blockers = 0;
		for (int r = 0; r < 9; r++)
			for (int c = 0; c < 7; c++) {
				CountdownSprite mark = (CountdownSprite) on(game, 2, CountdownSprite.class, r, c);
				assertEquals(marks[r][c] != 0, mark != null);
				if (mark != null) {
					// The countdown shows the mark minus one, so a mark of 3 is tile 2.
					assertEquals(marks[r][c] - 1, mark.getCurrentTileIndex());
					blockers++;
				}
			}
		// Without this the test would also pass on a file with no blocker at all.
		assertTrue(blockers > 0);
	}
}
