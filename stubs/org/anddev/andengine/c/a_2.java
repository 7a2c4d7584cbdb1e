// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.c;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.anddev.andengine.d.c.b_2;
import org.anddev.andengine.opengl.c.e;

/**
 * The engine: holds the scene, camera and audio managers, runs the update loop on the main
 * looper and hands touches to the scene.
 */
public class a_2 {

	private static final long FRAME_MS = 16;

	private final org.anddev.andengine.c.c.a_2 options;
	private final org.anddev.andengine.c.a.a_2 camera;
	private final e textures = new e();
	private final org.anddev.andengine.a.b.c sounds;
	private final org.anddev.andengine.a.a.c music;
	private final ArrayList<Runnable> tasks = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = this::tick;
	private b_2 scene;
	private boolean running;
	private long last;

	public a_2(final org.anddev.andengine.c.c.a_2 options) {
		this.options = options;
		this.camera = options.getCamera();
		this.sounds = options.needsSound() ? new org.anddev.andengine.a.b.c() : null;
		this.music = options.needsMusic() ? new org.anddev.andengine.a.a.c() : null;
	}

	/**
	 * The texture manager.
	 */
	public e h() {
		return this.textures;
	}

	public org.anddev.andengine.c.c.a_2 getOptions() {
		return this.options;
	}

	public org.anddev.andengine.c.a.a_2 getCamera() {
		return this.camera;
	}

	public org.anddev.andengine.a.b.c getSoundManager() {
		return this.sounds;
	}

	public org.anddev.andengine.a.a.c getMusicManager() {
		return this.music;
	}

	public b_2 getScene() {
		return this.scene;
	}

	public void setScene(final b_2 scene) {
		this.scene = scene;
	}

	/**
	 * Runs the task on the update loop, before the next frame.
	 */
	public void runOnUpdateThread(final Runnable task) {
		this.tasks.add(task);
	}

	public void start() {
		if (!this.running) {
			this.running = true;
			this.last = SystemClock.uptimeMillis();
			this.handler.postDelayed(this.tick, FRAME_MS);
		}
	}

	public void stop() {
		this.running = false;
		this.handler.removeCallbacks(this.tick);
	}

	/**
	 * A touch at (x, y) in camera coordinates (0 to the camera's width and height).
	 */
	public boolean onTouch(final int action, final float x, final float y) {
		if (this.scene == null) {
			return false;
		}
		return this.scene.onSceneTouchEvent(new org.anddev.andengine.e.a.a_2(action,
				this.camera.getMinX() + x, this.camera.getMinY() + y));
	}

	private void tick() {
		final long now = SystemClock.uptimeMillis();
		final float seconds = (now - this.last) / 1000f;
		this.last = now;
		final ArrayList<Runnable> queued = new ArrayList<>(this.tasks);
		this.tasks.clear();
		for (final Runnable task : queued) {
			task.run();
		}
		this.camera.a(seconds);
		if (this.scene != null) {
			this.scene.onUpdate(seconds);
		}
		if (this.running) {
			this.handler.postDelayed(this.tick, FRAME_MS);
		}
	}

}
