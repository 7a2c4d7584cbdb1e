package com.ralvator.util;

import org.anddev.andengine.c.a.a_2;

public class ShakingSprite extends a_2 {

	private boolean shaking = false;
	private float originX;
	private float originY;
	private float shakeTime;
	private float shakeDuration;
	private float shakeAmount;

	/**
	 * The origin is read once here. Every finished shake puts the camera back at it through
	 * c(...).
	 */
	public ShakingSprite(final float pX, final float pY, final float pWidth,
			final float pHeight) {
		super(pX, pY, pWidth, pHeight);
		this.originX = this.h();
		this.originY = this.i();
	}

	@Override
	public void a(float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		if (this.shaking) {
			this.shakeTime += pSecondsElapsed;
			// The shake ends once the summed frame time exceeds shakeDuration, and the timer is
			// reset for the next shake.
			if (this.shakeTime > this.shakeDuration) {
				this.shaking = false;
				this.shakeTime = 0.0f;
				this.c(this.originX, this.originY);
			} else {
				// do shake thing
				int i = Math.random() < 0.5 ? -1 : 1;
				int j = Math.random() < 0.5 ? -1 : 1;
				// Each frame picks a fresh offset of up to shakeAmount each way. For example, a
				// size of 4 gives origin -4 to +4 on each axis.
				float offx = (float) (this.originX
						+ Math.random() * this.shakeAmount * i);
				float offy = (float) (this.originY
						+ Math.random() * this.shakeAmount * j);
				this.c(offx, offy);
			}
		}
	}

	/**
	 * Calling again during a shake restarts it. duration is measured in the same units as
	 * pSecondsElapsed.
	 */
	public void shake(float duration, float shakeSize) {
		this.shaking = true;
		this.shakeDuration = duration;
		this.shakeAmount = shakeSize;
		this.shakeTime = 0;
	}

}
