// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.a_2;

/**
 * Waits for its duration.
 */
public class b extends d {

	public b(final float duration) {
		super(duration, 0, 0, null);
	}

	@Override
	protected void set(final a_2 entity, final float progress) {
	}

	@Override
	public b a() {
		return new b(this.duration);
	}

}
