/*
 * Routes callback a to onEventFinished, which passes the one jewel given at construction to
 * JewelBoardScene.scheduleJewel. Callback b goes to onEventStarted, which is empty.
 */
package com.game.candystarsaga;

import com.game.candystarsaga.sprite.JewelSprite;
import org.anddev.andengine.d.c_2;

@SuppressWarnings("unused")
class JewelRemovalListener implements org.anddev.andengine.d.a.g {
    final JewelBoardScene game;

    /**
     * This field is final, so one listener always schedules the same jewel; each jewel needs its
     * own instance.
     */
    private final JewelSprite jewel;

    JewelRemovalListener(
            final JewelBoardScene game,
            final JewelSprite jewel
    ) {
        this.game = game;
        this.jewel = jewel;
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
        game.scheduleJewel(jewel);
    }
}
