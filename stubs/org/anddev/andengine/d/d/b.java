// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.d;

import org.anddev.andengine.d.a_2;
import org.anddev.andengine.d.c.e;

/**
 * A rectangular shape, and a touch area. Rotation and scale turn about its centre.
 */
public class b extends a_2 implements e {

	private float width;
	private float height;

	public b(final float x, final float y, final float width, final float height) {
		this.a_(x, y);
		this.width = width;
		this.height = height;
		this.p = width / 2;
		this.q = height / 2;
	}

	public float g() {
		return this.width;
	}

	public float i() {
		return this.height;
	}

	/**
	 * Width times scale.
	 */
	public float j() {
		return this.width * this.getScale();
	}

	/**
	 * Height times scale.
	 */
	public float z() {
		return this.height * this.getScale();
	}

	public void g(final float width) {
		this.width = width;
	}

	public void h(final float height) {
		this.height = height;
	}

	/**
	 * Whether the scene point (x, y) lies on it.
	 */
	@Override
	public boolean a(final float x, final float y) {
		return org.anddev.andengine.b.b.a(this, x, y);
	}

	/**
	 * It was touched at the local point (x, y); true if it handled the touch.
	 */
	@Override
	public boolean a(final org.anddev.andengine.e.a.a_2 event, final float x, final float y) {
		return false;
	}

}
