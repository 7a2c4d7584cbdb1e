/*
 * Rerolls the 9-by-7 board when its callback a runs. Every cell whose kind is neither -1 nor 0
 * gets a new random kind and a new sprite from activity.obtainJewel. It then resets the scan
 * fields, clears boardActive, sets state to 1 and passes the handler it received to scene.b.
 */
package com.game.candystarsaga;

import org.anddev.andengine.c.b.b.a;

class BoardRefillListener implements a {
    final JewelBoardScene game;

    BoardRefillListener(final JewelBoardScene game) {
        this.game = game;
    }

    @Override
    public void a(org.anddev.andengine.c.b.b.b handler) {
        for(int row = 0; row < 9; row++) {
            for(int col = 0; col < 7; col++) {
                // Cells holding -1 or 0 keep their value and get no new sprite; only the other
                // cells are rerolled.
                if(game.jewelTypes[row][col] != -1 && game.jewelTypes[row][col] != 0) {
                    // nextInt(n) + 1 yields 1..n, so kinds are 1..6 in arcadeMode and 1..7
                    // otherwise, never 0.
                    game.jewelTypes[row][col] = game.rand.nextInt(MainActivity.arcadeMode ? 6 : 7) + 1;

                    game.jewels[row][col] = game.activity.obtainJewel(game.jewelTypes[row][col]);
                    game.jewels[row][col].a_(game.jewelPositions[row][col].x, 0 - game.jewels[row][col].z());
                    // This sets the selected flag, which JewelResetTask later clears.
                    game.jewels[row][col].setSelected(true);
                    game.jewels[row][col].setPosition(row, col);

                    game.scene.c(1).b(game.jewels[row][col]);
                }
            }
        }

        // Row 8 and column 0 are the last row and the first column of the 9-by-7 grid looped
        // above.
        game.scanRow = 8;
        game.scanCol = 0;
        game.scanTimer = game.scanDelay;
        game.boardActive = false;

        game.state = 1;
        game.scene.b(handler);
    }
}
