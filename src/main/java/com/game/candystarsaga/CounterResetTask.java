/*
 * Runnable that, for the one counter sprite it holds, calls k() and then clears the flag that
 * isActive returns.
 */
package com.game.candystarsaga;

import com.game.candystarsaga.sprite.CounterSprite;

class CounterResetTask implements Runnable {
    final JewelBoardScene game;

    private final CounterSprite counter;

    CounterResetTask(
            final JewelBoardScene game,
            final CounterSprite counter
    ) {
        this.game = game;
        this.counter = counter;
    }

    @Override
    public void run() {
        counter.k();
        counter.setActive(false);
    }
}
