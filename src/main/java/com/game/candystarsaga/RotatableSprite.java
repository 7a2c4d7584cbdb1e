/*
 * Sprite that applies its rotation field o about the X axis, pivoting at (p, q). The second
 * override runs opengl.d.b.h after the superclass call.
 */
package com.game.candystarsaga;

import javax.microedition.khronos.opengles.GL10;

class RotatableSprite extends org.anddev.andengine.d.e.d {
	final JewelBoardScene scene;
	
	RotatableSprite(JewelBoardScene s, float pX, float pY,
			org.anddev.andengine.opengl.c.c.b pTextureRegion) {
		super(pX, pY, pTextureRegion);
		scene = s;
	}
	
	@Override
	protected void a(GL10 pGL) {
		org.anddev.andengine.opengl.d.b.i(pGL);
        float rotation = this.o;
        // A zero angle skips all three transforms.
        if (rotation != 0) {
        	float rotationCenterX = this.p;
        	float rotationCenterY = this.q;

        	// 绕X轴旋转
        	pGL.glTranslatef(rotationCenterX, rotationCenterY, 0);
        	pGL.glRotatef(rotation, 1, 0, 0);
        	pGL.glTranslatef(-rotationCenterX, -rotationCenterY, 0);
        }
	}
	
	@Override
    protected void a(final GL10 pGL,
    		final org.anddev.andengine.c.a.a_2 pEntityMatrix) {
        super.a(pGL, pEntityMatrix);

        org.anddev.andengine.opengl.d.b.h(pGL);
    }
}
