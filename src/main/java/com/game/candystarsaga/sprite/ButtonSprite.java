package com.game.candystarsaga.sprite;

/**
 * Sprite with a pressed flag.
 */
public class ButtonSprite extends org.anddev.andengine.d.e.a {
    /**
     * Starts false.
     */
    private boolean pressed;

    public ButtonSprite(
            float x, float y,
            org.anddev.andengine.opengl.c.c.d region) {
        super(x, y, region);
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isPressed() {
        return pressed;
    }

    /**
     * Starts the looping animation over every tile, each shown for ms.
     */
    public void setDelay(long ms) {
        a(ms, true, null);
    }
}
