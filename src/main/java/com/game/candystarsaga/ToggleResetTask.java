/*
 * Runnable that calls k() on its one toggle sprite and then clears the enabled flag, so isEnabled
 * returns false afterwards.
 */
package com.game.candystarsaga;

import com.game.candystarsaga.sprite.ToggleSprite;

class ToggleResetTask implements Runnable {
    final JewelBoardScene game;

    private final ToggleSprite toggle;

    ToggleResetTask(
            final JewelBoardScene game,
            final ToggleSprite toggle
    ) {
        this.game = game;
        this.toggle = toggle;
    }

    @Override
    public void run() {
        toggle.k();
        toggle.setEnabled(false);
    }
}
