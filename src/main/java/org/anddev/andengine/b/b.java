/*
 * Fills a shared buffer with a rectangle's four corners, then passes it to rect.p().a(...).
 */
package org.anddev.andengine.b;

public class b extends c {
	/**
	 * Static buffer reused by every call to a(rect, x, y), so its contents last only until the
	 * next call.
	 */
	private static final float[] a = new float[8];
	private static final float[] b = new float[8];
	private static final float[] c_3 = new float[8];

	public static void a(final org.anddev.andengine.d.d.b rect,
			final float[] spareVertices) {
		float w = rect.g();
		float h = rect.i();
		spareVertices[0] = 0.0f;
		spareVertices[1] = 0.0f;
		spareVertices[2] = w;
		spareVertices[3] = 0.0f;
		spareVertices[4] = w;
		spareVertices[5] = h;
		spareVertices[6] = 0.0f;
		spareVertices[7] = h;

		rect.p().a(spareVertices);
	}

	public static boolean a(final org.anddev.andengine.d.d.b rect, final float x,
			final float y) {
		a(rect, a);
		// The result comes from c.a, given the 8 values in the buffer and the point.
		return c.a(a, 8, x, y);
	}
}
