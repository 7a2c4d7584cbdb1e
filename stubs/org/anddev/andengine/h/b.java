// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.h;

/**
 * An affine map of the plane, x' = xx x + xy y + tx, y' = yx x + yy y + ty, built up step by
 * step.
 */
public class b {

	private float xx = 1f;
	private float xy;
	private float tx;
	private float yx;
	private float yy = 1f;
	private float ty;

	/**
	 * Follows the map with a scale and a rotation (degrees) about (cx, cy), then a move by (x, y).
	 */
	public void append(final float scale, final float degrees, final float cx, final float cy,
			final float x, final float y) {
		this.then(scale, 0, cx - scale * cx, 0, scale, cy - scale * cy);
		final double radians = Math.toRadians(degrees);
		final float cos = (float) Math.cos(radians);
		final float sin = (float) Math.sin(radians);
		this.then(cos, -sin, cx - cos * cx + sin * cy, sin, cos, cy - sin * cx - cos * cy);
		this.then(1, 0, x, 0, 1, y);
	}

	/**
	 * Maps the x, y pairs in place.
	 */
	public void a(final float[] xy) {
		for (int i = 0; i + 1 < xy.length; i += 2) {
			final float x = xy[i];
			final float y = xy[i + 1];
			xy[i] = this.xx * x + this.xy * y + this.tx;
			xy[i + 1] = this.yx * x + this.yy * y + this.ty;
		}
	}

	private void then(final float a, final float b, final float c, final float d,
			final float e, final float f) {
		final float nxx = a * this.xx + b * this.yx;
		final float nxy = a * this.xy + b * this.yy;
		final float ntx = a * this.tx + b * this.ty + c;
		final float nyx = d * this.xx + e * this.yx;
		final float nyy = d * this.xy + e * this.yy;
		final float nty = d * this.tx + e * this.ty + f;
		this.xx = nxx;
		this.xy = nxy;
		this.tx = ntx;
		this.yx = nyx;
		this.yy = nyy;
		this.ty = nty;
	}

}
