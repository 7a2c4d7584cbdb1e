/*
 * Sprite holding an active flag and a remaining count. setRemaining stores the count and passes
 * the count minus one to d.
 */
package com.game.candystarsaga.sprite;

public class CountdownSprite extends org.anddev.andengine.d.e.a {
    private boolean active;

    private int remaining;

    public CountdownSprite(
            float x, float y,
            float w, float h,
            org.anddev.andengine.opengl.c.c.d region) {
        super(x, y, w, h, region);
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
        // Example: setRemaining(3) passes 2 to d, so a count of 1 maps to 0. JewelSprite.setType
        // uses the same offset.
        d(this.remaining-1);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public int getRemaining() {
        return remaining;
    }
}
