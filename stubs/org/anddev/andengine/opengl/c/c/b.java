// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.opengl.c.c;

/**
 * A texture region: its size in pixels.
 */
public class b {

	private int width;
	private final int height;

	public b(final int width, final int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * A copy.
	 */
	public b m() {
		return new b(this.width, this.height);
	}

	public void a(final int width) {
		this.width = width;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

}
