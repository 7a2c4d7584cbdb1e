/*
 * When its callback runs, sets game.state to 12 and passes the received handler to game.scene.b.
 */
package com.game.candystarsaga;

import org.anddev.andengine.c.b.b.a;

class PhaseTwelveListener implements a {
    final JewelBoardScene game;

    PhaseTwelveListener(final JewelBoardScene game) {
        this.game = game;
    }

    public void a(org.anddev.andengine.c.b.b.b handler) {
        game.state = 12;
        game.scene.b(handler);
    }
}
