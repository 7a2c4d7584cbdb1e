// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.a_2;

/**
 * Base of the modifiers that take a value from one number to another over a duration.
 */
public abstract class d extends c {

	protected final float duration;
	protected final float from;
	protected final float to;
	private float elapsed;

	protected d(final float duration, final float from, final float to, final g listener) {
		super(listener);
		this.duration = duration;
		this.from = from;
		this.to = to;
	}

	@Override
	protected float step(final float seconds, final a_2 entity) {
		final float left = this.duration - this.elapsed;
		final float used = seconds < left ? seconds : left;
		this.elapsed = seconds < left ? this.elapsed + seconds : this.duration;
		this.set(entity, this.duration > 0 ? this.elapsed / this.duration : 1f);
		return used;
	}

	@Override
	protected boolean done() {
		return this.elapsed >= this.duration;
	}

	@Override
	public void reset() {
		super.reset();
		this.elapsed = 0;
	}

	protected float value(final float progress) {
		return progress >= 1f ? this.to : this.from + (this.to - this.from) * progress;
	}

	/**
	 * Applies the state at that progress (0 to 1).
	 */
	protected abstract void set(a_2 entity, float progress);

}
