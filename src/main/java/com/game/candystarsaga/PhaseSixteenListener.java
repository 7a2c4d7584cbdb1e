/*
 * When its callback runs, sets game.state to 16 and passes the received handler to game.scene.b.
 */
package com.game.candystarsaga;

import org.anddev.andengine.c.b.b.a;

class PhaseSixteenListener implements a {
    final JewelBoardScene game;

    PhaseSixteenListener(final JewelBoardScene game) {
        this.game = game;
    }

    public void a(org.anddev.andengine.c.b.b.b handler) {
        game.state = 16;
        game.scene.b(handler);
    }
}
