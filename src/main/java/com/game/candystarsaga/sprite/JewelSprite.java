package com.game.candystarsaga.sprite;

/**
 * Board jewel sprite that keeps its grid cell, state, selection and type.
 */
public class JewelSprite extends org.anddev.andengine.d.e.a {
    public static int STATE_SELECTED = 2;
    public static int STATE_NORMAL = 1;

    private int type;

    private boolean selected;

    private int row, column;

    private int state;

    public JewelSprite(
            float x, float y,
            float w, float h,
            org.anddev.andengine.opengl.c.c.d region) {
        super(x, y, w, h, region);
    }

    /**
     * The frame shown is type-1, so type 1 shows frame 0; the type must be at least 1.
     */
    public void setType(int type) {
        this.type = type;
        d(this.type-1);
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

    public int getType() {
        return type;
    }

    public void setState(int state) {
        this.state = state;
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

    public int getState() {
        return state;
    }
}
