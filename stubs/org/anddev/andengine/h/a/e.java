// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.h.a;

/**
 * A modifier: changes something over time, then is finished.
 */
public interface e {

	/**
	 * A deep copy, not started.
	 */
	e a();

	/**
	 * Whether its owner drops it once it is finished (true at first).
	 */
	void a(boolean removeWhenFinished);

	boolean isRemoveWhenFinished();

	boolean isFinished();

	/**
	 * Back to not started.
	 */
	void reset();

}
