package com.ralvator.util;

public class CounterSprite extends org.anddev.andengine.d.e.d {

	public CounterSprite(float pX, float pY,
			final org.anddev.andengine.opengl.c.c.b pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public void setScore(final float score) {
		// The integer call gets the score truncated toward zero, while g() receives the unrounded
		// float.
		final int intScore = (int) score;
		this.b().a(intScore);
		this.g(score);
		this.u();
	}

}
