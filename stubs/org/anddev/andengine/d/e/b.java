// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.e;

/**
 * Told when a sprite's animation that does not loop forever has ended.
 */
public interface b {

	void a(a sprite);

}
