/*
 * When callback a fires, passes activity.pauseScene to game.scene.a, reaching both through the
 * owning button's game field.
 */
package com.game.candystarsaga;

import org.anddev.andengine.d.e.a;

class VibrationDoneListener implements org.anddev.andengine.d.e.b {
    final VibratingButton owner;

    VibrationDoneListener(final VibratingButton owner) {
        this.owner = owner;
    }

    @Override
    public void a(a sprite) {
        owner.game.scene.a(owner.game.activity.pauseScene);
    }
}
