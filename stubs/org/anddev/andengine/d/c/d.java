// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.c;

/**
 * Told of the touches on a scene that no touch area handled.
 */
public interface d {

	boolean a(b_2 scene, org.anddev.andengine.e.a.a_2 event);

}
