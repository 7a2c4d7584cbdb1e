/*
 * Sprite with an active flag and an integer count, both plain fields. Unlike CountdownSprite,
 * setting the count does not call d.
 */
package com.game.candystarsaga.sprite;

public class CounterSprite extends org.anddev.andengine.d.e.a {
    private boolean active;

    private int count;

    public CounterSprite(
            float x, float y,
            org.anddev.andengine.opengl.c.c.d region) {
        super(x, y, region);
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * CounterResetTask clears this flag right after calling k().
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public int getCount() {
        return count;
    }
}
