/*
 * Turns a sprite into a button: a touch-down calls onPressed and consumes the event, while every
 * other touch action goes to the superclass handler.
 */
package com.ralvator.util;

import android.view.MotionEvent;

import org.anddev.andengine.e.a.a_2;

public class PressableSprite extends org.anddev.andengine.d.e.a {

	public PressableSprite(final float pX, final float pY,
			final org.anddev.andengine.opengl.c.c.d pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	// Méthodes
	public void onPressed() {
	} // to be subclassed

	@Override
	public boolean a(final a_2 pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		final boolean touched;
		if (pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
			this.onPressed();
			touched = true;
		} else {
			// Moves, releases and cancels are not treated as presses.
			touched = super.a(pSceneTouchEvent, pTouchAreaLocalX,
					pTouchAreaLocalY);
		}
		return touched;

	}

}
