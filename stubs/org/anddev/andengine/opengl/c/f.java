// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.opengl.c;

/**
 * Texture options.
 */
public class f {

	public static final f i = new f();

	private f() {
	}

}
