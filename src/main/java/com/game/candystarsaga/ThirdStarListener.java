/*
 * When callback a fires, it is routed to onEventFinished. If exactly three stars are counted, that
 * method calls b(true) on the back, reset and next buttons. It calls f() on starSounds[2] when
 * effects are on, and always shakes the camera.
 */
package com.game.candystarsaga;

import org.anddev.andengine.d.c_2;

@SuppressWarnings("unused")
class ThirdStarListener implements org.anddev.andengine.d.a.g {
    final JewelBoardScene game;

    ThirdStarListener(final JewelBoardScene game) {
        this.game = game;
    }

    // Listener callbacks forwarding to the typed handlers below.
    @Override public void a(org.anddev.andengine.h.a.e event, c_2 item) {
        onEventFinished(event, item);
    }
    @Override public void b(org.anddev.andengine.h.a.e event, c_2 item) {
        onEventStarted(event, item);
    }

    public void onEventStarted(org.anddev.andengine.h.a.e event, c_2 item) {}
    public void onEventFinished(org.anddev.andengine.h.a.e event, c_2 item) {
        // stars-3 == 0 holds only when stars is 3, so fewer stars leave the buttons untouched
        // here.
        if(game.stars-3 == 0) {
            game.activity.backButton.b(true);
            game.activity.resetButton.b(true);
            game.activity.nextButton.b(true);
        }

        if(JewelMatch2.effectEnabled) game.activity.starSounds[2].f();

        // The shake arguments match those of SecondStarListener.
        game.activity.camera.shake(0.5f, 4.0f);
    }
}
