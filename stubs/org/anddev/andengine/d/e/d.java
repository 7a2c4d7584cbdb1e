// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.e;

/**
 * A sprite: a rectangle showing a texture region.
 */
public class d extends org.anddev.andengine.d.d.b {

	private final org.anddev.andengine.opengl.c.c.b region;

	/**
	 * Sized as the region.
	 */
	public d(final float x, final float y, final org.anddev.andengine.opengl.c.c.b region) {
		this(x, y, region.getWidth(), region.getHeight(), region);
	}

	public d(final float x, final float y, final float width, final float height,
			final org.anddev.andengine.opengl.c.c.b region) {
		super(x, y, width, height);
		this.region = region;
	}

	public org.anddev.andengine.opengl.c.c.b b() {
		return this.region;
	}

	/**
	 * Updates the vertex buffer after a size change; nothing to do without rendering.
	 */
	public void u() {
	}

}
