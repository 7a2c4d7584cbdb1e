package com.game.candystarsaga;

import com.game.candystarsaga.sprite.CounterSprite;
import org.anddev.andengine.d.e.a;

/**
 * Forwards the end of a counter animation to JewelBoardScene.scheduleCounter for this counter.
 */
class CounterAnimationListener implements org.anddev.andengine.d.e.b {
    final JewelBoardScene game;

    private final CounterSprite counter;

    CounterAnimationListener(
            final JewelBoardScene game,
            final CounterSprite counter
    ) {
        this.game = game;
        this.counter = counter;
    }

    @Override
    public void a(a sprite) {
        game.scheduleCounter(counter);
    }
}
