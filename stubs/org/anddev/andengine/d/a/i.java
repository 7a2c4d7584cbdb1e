// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.a_2;

/**
 * Moves the entity from one point to another.
 */
public class i extends d {

	private final float fromY;
	private final float toY;

	public i(final float duration, final float fromX, final float toX, final float fromY,
			final float toY) {
		this(duration, fromX, toX, fromY, toY, null);
	}

	public i(final float duration, final float fromX, final float toX, final float fromY,
			final float toY, final g listener) {
		super(duration, fromX, toX, listener);
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	protected void set(final a_2 entity, final float progress) {
		entity.a_(this.value(progress),
				progress >= 1f ? this.toY : this.fromY + (this.toY - this.fromY) * progress);
	}

	@Override
	public i a() {
		return new i(this.duration, this.from, this.to, this.fromY, this.toY, this.listener);
	}

}
