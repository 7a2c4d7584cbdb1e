// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.c.b.b;

/**
 * Called when a timer handler's time has passed.
 */
public interface a {

	void a(b handler);

}
