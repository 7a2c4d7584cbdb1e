/*
 * Plays one SoundPool sound by its ID, using the pool held by the manager c. play stores the
 * stream ID it gets back so that c() can stop that stream later.
 */
package org.anddev.andengine.a.b;

import org.anddev.andengine.a.a_2;
import org.anddev.andengine.a.d;

public class a extends a_2 {

	/**
	 * Stays 0 until f() first plays the sound, and c() skips stopping while it is 0.
	 */
	private int d = 0;
	/**
	 * Loop count passed to play; 0 plays the sound once.
	 */
	private int e = 0;
	private float f = 1.0f;
	private final int c;

	a(final c pAudioManager, final int pSoundID) {
		super(pAudioManager);
		this.c = pSoundID;
	}

	@Override
	protected d a() {
		return this.e();
	}

	@Override
	public void c() {
		if (this.d != 0) {
			this.e().c().stop(this.d);
		}
	}

	@Override
	public void d() {
	}

	protected c e() {
		return (c) super.a();
	}

	public void f() {
		final float volume = b();
		// The inherited fields a and b are each scaled by b() to give the left and right volume.
		final float leftVolume = this.a * volume;
		final float rightVolume = this.b * volume;
		this.d = this.e().c().play(this.c,
				leftVolume, rightVolume, 1, this.e, this.f);
	}

}
