// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.d.e;

import org.anddev.andengine.opengl.c.c.d;

/**
 * A sprite over a tiled region: shows one tile, and can play its tiles as an animation.
 */
public class a extends org.anddev.andengine.d.e.d {

	private int tile;
	private boolean running;
	private long[] frames;
	private int[] tiles;
	private int loops;
	private b listener;
	private int frame;
	private float elapsedMs;

	/**
	 * Sized as one tile.
	 */
	public a(final float x, final float y, final d region) {
		this(x, y, region.getTileWidth(), region.getTileHeight(), region);
	}

	public a(final float x, final float y, final float width, final float height,
			final d region) {
		super(x, y, width, height, region);
	}

	/**
	 * Shows that tile.
	 */
	public void d(final int tile) {
		this.tile = tile;
	}

	public int getCurrentTileIndex() {
		return this.tile;
	}

	public boolean isAnimationRunning() {
		return this.running;
	}

	/**
	 * Plays every tile in order, frameMs each, looping forever or once.
	 */
	public void a(final long frameMs, final boolean loop, final b listener) {
		final int count = ((d) this.b()).getTileCount();
		final long[] frames = new long[count];
		final int[] tiles = new int[count];
		for (int i = 0; i < count; i++) {
			frames[i] = frameMs;
			tiles[i] = i;
		}
		this.a(frames, tiles, loop ? -1 : 0, listener);
	}

	/**
	 * Plays those tiles, each for its own time; loopCount repeats after the first play (0 plays
	 * once, below 0 loops forever).
	 */
	public void a(final long[] frameMs, final int[] tiles, final int loopCount, final b listener) {
		this.frames = new long[frameMs.length];
		for (int i = 0; i < frameMs.length; i++) {
			this.frames[i] = Math.max(1, frameMs[i]);
		}
		this.tiles = tiles.clone();
		this.loops = loopCount;
		this.listener = listener;
		this.frame = 0;
		this.elapsedMs = 0;
		this.running = tiles.length > 0;
		if (this.running) {
			this.tile = tiles[0];
		}
	}

	@Override
	public void onUpdate(final float seconds) {
		this.animate(seconds);
		super.onUpdate(seconds);
	}

	private void animate(final float seconds) {
		if (!this.running) {
			return;
		}
		this.elapsedMs += seconds * 1000f;
		while (this.elapsedMs >= this.frames[this.frame]) {
			this.elapsedMs -= this.frames[this.frame];
			if (++this.frame < this.tiles.length) {
				continue;
			}
			if (this.loops == 0) {
				this.running = false;
				this.frame = this.tiles.length - 1;
				this.tile = this.tiles[this.frame];
				if (this.listener != null) {
					this.listener.a(this);
				}
				return;
			}
			if (this.loops > 0) {
				this.loops--;
			}
			this.frame = 0;
		}
		this.tile = this.tiles[this.frame];
	}

}
