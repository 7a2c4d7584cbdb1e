// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.e.a;

/**
 * A touch on a scene: the MotionEvent action (0 down, 1 up, 2 move) and the point in scene
 * coordinates.
 */
public class a_2 {

	private final int action;
	private final float x;
	private final float y;

	public a_2(final int action, final float x, final float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public int e() {
		return this.action;
	}

	public float b() {
		return this.x;
	}

	public float c() {
		return this.y;
	}

}
