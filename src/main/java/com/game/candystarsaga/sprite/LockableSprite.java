/*
 * Sprite with a locked flag kept apart from its display. setBlockKind passes the kind to d
 * unchanged, unlike JewelSprite.setType and CountdownSprite.setRemaining, which subtract one.
 */
package com.game.candystarsaga.sprite;

public class LockableSprite extends org.anddev.andengine.d.e.a {
    private boolean locked;

    public LockableSprite(
            float x, float y,
            float w, float h,
            org.anddev.andengine.opengl.c.c.d region) {
        super(x, y, w, h, region);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Shows tile kind, the cell's hits left.
     */
    public void setBlockKind(int kind) {
        // Example: kind 2 passes 2 to d, with no offset.
        d(kind);
    }
}
