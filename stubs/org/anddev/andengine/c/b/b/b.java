// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.c.b.b;

import org.anddev.andengine.c.b.a_2;

/**
 * An update handler that calls its callback once, when its time has passed.
 */
public class b implements a_2 {

	private final float seconds;
	private final a callback;
	private float elapsed;
	private boolean fired;

	public b(final float seconds, final a callback) {
		this.seconds = seconds;
		this.callback = callback;
	}

	@Override
	public void a(final float seconds) {
		if (this.fired) {
			return;
		}
		this.elapsed += seconds;
		if (this.elapsed >= this.seconds) {
			this.fired = true;
			this.callback.a(this);
		}
	}

	@Override
	public void d_() {
		this.elapsed = 0;
		this.fired = false;
	}

}
