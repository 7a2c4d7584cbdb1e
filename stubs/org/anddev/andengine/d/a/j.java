// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.a_2;

/**
 * Plays its modifiers together; finished when all of them are.
 */
public class j extends c {

	private final f[] modifiers;

	public j(final f... modifiers) {
		this((g) null, modifiers);
	}

	public j(final g listener, final f... modifiers) {
		super(listener);
		this.modifiers = modifiers;
	}

	@Override
	protected float step(final float seconds, final a_2 entity) {
		float used = 0;
		for (final f modifier : this.modifiers) {
			if (!modifier.isFinished()) {
				used = Math.max(used, modifier.update(seconds, entity));
			}
		}
		return this.done() ? used : seconds;
	}

	@Override
	protected boolean done() {
		for (final f modifier : this.modifiers) {
			if (!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void reset() {
		super.reset();
		for (final f modifier : this.modifiers) {
			modifier.reset();
		}
	}

	@Override
	public j a() {
		return new j(this.listener, copy(this.modifiers));
	}

}
