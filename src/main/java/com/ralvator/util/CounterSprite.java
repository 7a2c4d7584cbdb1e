package com.ralvator.util;

public class CounterSprite extends org.anddev.andengine.d.e.d {

	public CounterSprite(float pX, float pY,
			final org.anddev.andengine.opengl.c.c.b pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public void setWidth(final float width) {
		// The integer call gets the width truncated toward zero, while g() receives the unrounded
		// float.
		this.b().a((int) width);
		this.g(width);
		this.u();
	}

}
