/*
 * Pressable sprite whose press handler runs only while game.scene.b() is false. It calls f() on
 * the click sound when effects are on and sets game.paused. When music is on and a player exists,
 * it calls h() on the player. It then calls a with a VibrationDoneListener, which later hands the
 * pause scene to game.scene.a.
 */
package com.game.candystarsaga;

import com.ralvator.util.PressableSprite;

@SuppressWarnings( "deprecation" )
class VibratingButton extends PressableSprite {
    final JewelBoardScene game;

    VibratingButton(
            final JewelBoardScene game,
            final float x,
            final float y,
            final org.anddev.andengine.opengl.c.c.d region
    ) {
        super(x, y, region);

        this.game = game;
    }

    @Override public void onPressed() {
        // While game.scene.b() is true, a press does nothing: no sound, no pause flag and no
        // listener.
        if (!game.scene.b()) {
            if (JewelMatch2.effectEnabled)
                MainActivity.clickSound.f();

            game.paused = true;

            // The null check lets the press go on when no music player exists.
            if (MainActivity.musicEnabled && MainActivity.musicPlayer != null)
                MainActivity.musicPlayer.h();

            // The long and int arrays both have three entries that line up by index; the int array
            // ends back at 0.
            a(
                new long[] {
                    50,
                    50,
                    50
                },
                new int[] {
                    0,
                    1,
                    0
                },
                0,
                new VibrationDoneListener(this)
            );
        }
    }
}
