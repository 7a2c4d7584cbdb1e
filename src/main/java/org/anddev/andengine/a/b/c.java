/*
 * Owns a SoundPool on the music stream, with room for 5 sounds at once by default.
 */
package org.anddev.andengine.a.b;

import android.media.AudioManager;
import android.media.SoundPool;

import org.anddev.andengine.a.b_2;

public class c extends b_2 {

	private final SoundPool c;

	public c() {
		this(5);
	}

	public c(final int maxConcurrent) {
		this.c = new SoundPool(maxConcurrent, AudioManager.STREAM_MUSIC,
				0);
	}

	@Override
	public void b() {
		super.b();
		this.c.release();
	}

	SoundPool c() {
		return this.c;
	}

}
