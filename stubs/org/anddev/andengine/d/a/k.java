// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.a_2;

/**
 * Takes the rotation (degrees) from one value to another.
 */
public class k extends d {

	public k(final float duration, final float from, final float to) {
		super(duration, from, to, null);
	}

	@Override
	protected void set(final a_2 entity, final float progress) {
		entity.setRotation(this.value(progress));
	}

	@Override
	public k a() {
		return new k(this.duration, this.from, this.to);
	}

}
