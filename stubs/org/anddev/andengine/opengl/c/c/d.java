// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.opengl.c.c;

/**
 * A texture region cut into cols x rows tiles, numbered row by row.
 */
public class d extends b {

	private final int cols;
	private final int rows;

	public d(final int width, final int height, final int cols, final int rows) {
		super(width, height);
		this.cols = cols;
		this.rows = rows;
	}

	/**
	 * A copy.
	 */
	public d s() {
		return new d(this.getWidth(), this.getHeight(), this.cols, this.rows);
	}

	@Override
	public d m() {
		return this.s();
	}

	public int getTileCount() {
		return this.cols * this.rows;
	}

	public int getTileWidth() {
		return this.getWidth() / this.cols;
	}

	public int getTileHeight() {
		return this.getHeight() / this.rows;
	}

}
