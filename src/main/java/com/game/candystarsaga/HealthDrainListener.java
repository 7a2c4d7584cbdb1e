/*
 * When callback a fires, it is routed to onEventFinished. That method lowers game.progress by 50
 * in arcade mode or by 30 otherwise, and clamps it at zero. It calls f() on the time bonus sound
 * when effects are on, then hands its button to scheduleStar.
 */
package com.game.candystarsaga;

import com.game.candystarsaga.sprite.ButtonSprite;
import org.anddev.andengine.d.c_2;

@SuppressWarnings("unused")
class HealthDrainListener implements org.anddev.andengine.d.a.g {
    final JewelBoardScene game;

    private final ButtonSprite button;

    HealthDrainListener(
            final JewelBoardScene game,
            final ButtonSprite button
    ) {
        this.game = game;
        this.button = button;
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
        if(game.activity.arcadeMode) game.progress -= 50.0f;
        else game.progress -= 30.0f;

        // Example: progress 40 in arcade mode drops to -10 and is clamped to 0; in normal mode it
        // drops to 10 and stays there.
        if(game.progress <= 0.0f) game.progress = 0.0f;

        if(JewelMatch2.effectEnabled) game.activity.timeBonusSound.f();

        game.scheduleStar(button);
    }
}
