/*
 * Adds one enabled flag to the sprite. The two constructors differ only in whether a width and
 * height are passed to the superclass.
 */
package com.game.candystarsaga.sprite;

/**
 * Sprite with an on/off flag; recycleToggle and ToggleResetTask use it.
 */
public class ToggleSprite extends org.anddev.andengine.d.e.a {
    /**
     * Starts as false, by Java field initialization, until setEnabled is called; ToggleResetTask
     * sets it back to false.
     */
    private boolean enabled;

    public ToggleSprite(
            float x, float y,
            float w, float h,
            org.anddev.andengine.opengl.c.c.d region) {
        super(x, y, w, h, region);
    }

    public ToggleSprite(
            float x, float y,
            org.anddev.andengine.opengl.c.c.d region) {
        super(x, y, region);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
