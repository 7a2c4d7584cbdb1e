// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.opengl.d;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL helpers. The stand-in renders nothing, so they make no GL calls.
 */
public class b {

	/**
	 * Pushes the model view matrix.
	 */
	public static void i(final GL10 gl) {
	}

	/**
	 * Pops the model view matrix.
	 */
	public static void h(final GL10 gl) {
	}

}
