/*
 * Runnable that calls k() on its one jewel sprite and then clears the selected flag that
 * BoardRefillListener set.
 */
package com.game.candystarsaga;

import com.game.candystarsaga.sprite.JewelSprite;

class JewelResetTask implements Runnable {
    final JewelBoardScene game;

    private final JewelSprite jewel;

    JewelResetTask(final JewelBoardScene game, final JewelSprite jewel) {
        this.game = game;
        this.jewel = jewel;
    }

    @Override
    public void run() {
        jewel.k();
        jewel.setSelected(false);
    }
}
