package com.game.candystarsaga.sprite;

/**
 * Board jewel sprite that keeps its grid cell, kind, selection and remaining count.
 */
public class JewelSprite extends org.anddev.andengine.d.e.a {
    public static int STATE_SELECTED = 2;
    public static int STATE_NORMAL = 1;

    private int remaining;

    private boolean selected;

    private int row, column;

    private int kind;

    public JewelSprite(
            float x, float y,
            float w, float h,
            org.anddev.andengine.opengl.c.c.d region) {
        super(x, y, w, h, region);
    }

    /**
     * The frame shown is remaining-1, so a count of 1 shows frame 0; the count must be at least 1.
     */
    public void setRemaining(int remaining) {
        this.remaining = remaining;
        d(this.remaining-1);
    }

    /**
     * Row and column must match the cell in the board arrays.
     */
    public void setPosition(int row, int col) {
        this.row = row;
        this.column = col;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getKind() {
        return kind;
    }
}
