// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.a_2;

/**
 * Takes the scale from one value to another.
 */
public class l extends d {

	public l(final float duration, final float from, final float to) {
		super(duration, from, to, null);
	}

	@Override
	protected void set(final a_2 entity, final float progress) {
		entity.d(this.value(progress));
	}

	@Override
	public l a() {
		return new l(this.duration, this.from, this.to);
	}

}
