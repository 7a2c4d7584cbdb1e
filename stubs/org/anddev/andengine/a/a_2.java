// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.a;

/**
 * An audio entity (a sound or a music) that belongs to a manager.
 */
public abstract class a_2 {

	private final d manager;

	/**
	 * Left and right volume, 1 for full.
	 */
	protected float a = 1f;
	protected float b = 1f;

	protected a_2(final d manager) {
		this.manager = manager;
	}

	protected d a() {
		return this.manager;
	}

	/**
	 * This entity's volume (1) times the manager's master volume.
	 */
	public float b() {
		return this.a().a();
	}

	/**
	 * Stops playing.
	 */
	public abstract void c();

	/**
	 * Releases what it holds.
	 */
	public abstract void d();

}
