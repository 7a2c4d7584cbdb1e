// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.c.c.a;

/**
 * Resolution policy: the surface keeps the ratio width / height.
 */
public class c {

	private final float ratio;

	public c(final float width, final float height) {
		this.ratio = width / height;
	}

	public float getRatio() {
		return this.ratio;
	}

}
