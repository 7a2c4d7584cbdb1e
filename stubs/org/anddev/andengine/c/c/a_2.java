// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.c.c;

/**
 * Engine options.
 */
public class a_2 {

	private final boolean fullscreen;
	private final b orientation;
	private final org.anddev.andengine.c.c.a.c policy;
	private final org.anddev.andengine.c.a.a_2 camera;
	private boolean sound;
	private boolean music;

	public a_2(final boolean fullscreen, final b orientation,
			final org.anddev.andengine.c.c.a.c policy, final org.anddev.andengine.c.a.a_2 camera) {
		this.fullscreen = fullscreen;
		this.orientation = orientation;
		this.policy = policy;
		this.camera = camera;
	}

	/**
	 * Whether the engine needs a sound manager.
	 */
	public a_2 a(final boolean needsSound) {
		this.sound = needsSound;
		return this;
	}

	/**
	 * Whether the engine needs a music manager.
	 */
	public a_2 b(final boolean needsMusic) {
		this.music = needsMusic;
		return this;
	}

	public boolean isFullscreen() {
		return this.fullscreen;
	}

	public b getOrientation() {
		return this.orientation;
	}

	public org.anddev.andengine.c.c.a.c getPolicy() {
		return this.policy;
	}

	public org.anddev.andengine.c.a.a_2 getCamera() {
		return this.camera;
	}

	public boolean needsSound() {
		return this.sound;
	}

	public boolean needsMusic() {
		return this.music;
	}

}
