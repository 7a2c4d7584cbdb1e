// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.a_2;

/**
 * Plays its modifier over and over, forever.
 */
public class h extends c {

	private final f modifier;

	public h(final f modifier) {
		super(null);
		this.modifier = modifier;
	}

	@Override
	protected float step(final float seconds, final a_2 entity) {
		float left = seconds;
		while (true) {
			final float used = this.modifier.update(left, entity);
			left -= used;
			if (!this.modifier.isFinished()) {
				return seconds;
			}
			this.modifier.reset();
			if (used <= 0 || left <= 0) {
				return seconds;
			}
		}
	}

	@Override
	protected boolean done() {
		return false;
	}

	@Override
	public void reset() {
		super.reset();
		this.modifier.reset();
	}

	@Override
	public h a() {
		return new h(this.modifier.a());
	}

}
