// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.a_2;

/**
 * Takes the alpha from one value to another.
 */
public class a extends d {

	public a(final float duration, final float from, final float to) {
		super(duration, from, to, null);
	}

	@Override
	protected void set(final a_2 entity, final float progress) {
		entity.e(this.value(progress));
	}

	@Override
	public a a() {
		return new a(this.duration, this.from, this.to);
	}

}
