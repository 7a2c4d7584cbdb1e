/*
 * When callback a fires, it is routed to onEventFinished. If exactly one star is counted, that
 * method calls b(true) on the back, reset and next buttons. It calls f() on starSounds[0] when
 * effects are on, and always shakes the camera.
 */
package com.game.candystarsaga;

import org.anddev.andengine.d.c_2;

@SuppressWarnings("unused")
class FirstStarListener implements org.anddev.andengine.d.a.g {
    final JewelBoardScene game;

    FirstStarListener(final JewelBoardScene game) {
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
        // stars-1 == 0 holds only when stars is 1; the second and third star listeners make the
        // same check for 2 and 3.
        if(game.stars-1 == 0) {
            game.activity.backButton.b(true);
            game.activity.resetButton.b(true);
            game.activity.nextButton.b(true);
        }

        if(JewelMatch2.effectEnabled) game.activity.starSounds[0].f();

        // The arguments 0.4f, 4.0f differ from the 0.5f, 4.0f used by the second and third star
        // listeners.
        game.activity.camera.shake(0.4f, 4.0f);
    }
}
