/*
 * Wraps one MediaPlayer as a sound owned by a manager of type c. Playing, pausing, stopping,
 * looping and release all forward straight to the player.
 */
package org.anddev.andengine.a.a;

import android.media.MediaPlayer;

import org.anddev.andengine.a.a_2;
import org.anddev.andengine.a.d;

public class a extends a_2 {

	private final MediaPlayer c;

	a(final c pAudioManager,
			final MediaPlayer pMediaPlayer) {
		super(pAudioManager);
		this.c = pMediaPlayer;
	}

	@Override
	protected d a() {
		return this.f();
	}

	public void a(final boolean pLooping) {
		this.c.setLooping(pLooping);
	}

	@Override
	public void c() {
		this.c.stop();
	}

	@Override
	public void d() {
		// After release the MediaPlayer cannot be started again.
		this.c.release();
	}

	public boolean e() {
		return this.c.isPlaying();
	}

	/**
	 * The manager given to the constructor is read back from the superclass and cast to c.
	 */
	protected c f() {
		return (c) super.a();
	}

	public void g() {
		this.c.start();
	}

	public void h() {
		this.c.pause();
	}

}
