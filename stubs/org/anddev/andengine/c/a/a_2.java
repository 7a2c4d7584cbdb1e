// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.c.a;

/**
 * The camera: the part of the scene the surface shows, given by its centre and size.
 */
public class a_2 {

	private float centreX;
	private float centreY;
	private final float width;
	private final float height;
	private float zNear = -1f;
	private float zFar = 1f;

	public a_2(final float x, final float y, final float width, final float height) {
		this.width = width;
		this.height = height;
		this.centreX = x + width / 2;
		this.centreY = y + height / 2;
	}

	/**
	 * Called by the engine every frame with the seconds since the last one.
	 */
	public void a(final float seconds) {
	}

	/**
	 * Sets the near and far z clipping planes.
	 */
	public void b(final float near, final float far) {
		this.zNear = near;
		this.zFar = far;
	}

	public float h() {
		return this.centreX;
	}

	public float i() {
		return this.centreY;
	}

	public void c(final float x, final float y) {
		this.centreX = x;
		this.centreY = y;
	}

	public float getMinX() {
		return this.centreX - this.width / 2;
	}

	public float getMinY() {
		return this.centreY - this.height / 2;
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}

}
