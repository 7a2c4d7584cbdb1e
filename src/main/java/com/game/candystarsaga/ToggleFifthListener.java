/*
 * Holds one ToggleSprite. The callback ignores its sprite argument, so the toggle handed to
 * recycleToggle is always the one given at construction.
 */
package com.game.candystarsaga;

import com.game.candystarsaga.sprite.ToggleSprite;
import org.anddev.andengine.d.e.a;

/**
 * Forwards the end of a toggle animation to JewelBoardScene.recycleToggle.
 */
class ToggleFifthListener implements org.anddev.andengine.d.e.b {
    final JewelBoardScene game;

    private final ToggleSprite toggle;

    ToggleFifthListener(
            final JewelBoardScene game,
            final ToggleSprite toggle
    ) {
        this.game = game;
        this.toggle = toggle;
    }

    @Override
    public void a(a sprite) {
        game.recycleToggle(toggle);
    }
}
