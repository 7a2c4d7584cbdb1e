/*
 * Menu activity built on the engine base class: onCreate wires the level grid and its button, b()
 * returns the engine options, c() loads preferences, textures and sounds, d() builds the menu
 * scene from the regions c() created, and a() starts the music. d() reads the fields that c()
 * fills, so c() must have run first. The audio and preference flags are public statics, shared
 * without an instance. viewState 2 is the state in which the back key and onRestart act.
 */
package com.game.candystarsaga;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.d.c.b_2;

import com.android.manager.AdManager;
import com.inmobi.androidsdk.IMAdView;
import com.unlock.Storage;

/**
 * The menu: the engine's scene with the six menu controls, and the level grid beside it.
 */
public class MainActivity extends org.anddev.andengine.g.a.c {
	/**
	 * Loaded in c() from the "data" preferences, defaulting to true when never saved.
	 */
	public static boolean effectEnabled;
	public static boolean musicEnabled;
	public static org.anddev.andengine.a.b.a clickSound;
	public static org.anddev.andengine.a.a.a musicPlayer;
	// The second level set: its own level files, six jewel kinds, its own best and top-level keys.
	public static boolean arcadeMode;
	/**
	 * Prefixes the arcade best-score keys; for level 3, the key is "advanbest3".
	 */
	public static String advancedPrefix = "advan";
	public static boolean overlayEnabled;
	public static IMAdView overlay;

	Storage storage;
	/**
	 * Holds the normal set's 120 levels, while arcadeLevelInfos holds 175, both filled by
	 * populateLevels.
	 */
	ArrayList levelInfos = new ArrayList();
	ArrayList arcadeLevelInfos = new ArrayList();
	int levelCount;
	int arcadeLevelCount;
	LevelAdapter levelAdapter;
	GridView levelList;
	View loadingView;
	/**
	 * Starts at 1; only the value 2 makes back and onRestart act.
	 */
	int viewState = 1;

	public org.anddev.andengine.opengl.c.a.a.a_2 bgTexture;
	public org.anddev.andengine.opengl.c.c.b bgRegion;
	public org.anddev.andengine.opengl.c.a.a.a_2 buttonTexture;
	public org.anddev.andengine.opengl.c.c.d startTiled;
	public org.anddev.andengine.opengl.c.c.d arcadeTiled;
	public org.anddev.andengine.opengl.c.c.d lockedTiled;
	public org.anddev.andengine.opengl.c.c.d menuTiled;
	public org.anddev.andengine.opengl.c.a.a.a_2 musicTexture;
	public org.anddev.andengine.opengl.c.c.b musicRegion;
	public org.anddev.andengine.opengl.c.a.a.a_2 effectTexture;
	public org.anddev.andengine.opengl.c.c.b effectRegion;

	/**
	 * Uses PackageManager lookup success as the answer: the package is found, so true, or
	 * NameNotFoundException, so false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		storage = new Storage(this);
		loadingView = findViewById(R.id.menu_panel);
		findViewById(R.id.levels_button).setOnClickListener(new BackClickListener(this));
		// Fills the level lists before the adapter is created and attached to the grid.
		populateLevels();
		levelAdapter = new LevelAdapter(this);
		levelList = (GridView) findViewById(R.id.level_grid);
		levelList.setAdapter(levelAdapter);
		levelList.setOnItemClickListener(new LevelItemClickListener(this));
		AdManager.startairpush(this);
		AdManager.loadinmobi1(this);
	}

	@Override
	public org.anddev.andengine.c.a_2 b() {
		// Covers the whole screen from (0, 0), sized by JewelMatch2's screen dimensions.
		org.anddev.andengine.c.a.a_2 menuCamera = new org.anddev.andengine.c.a.a_2(0, 0,
				JewelMatch2.screenWidth, JewelMatch2.screenHeight);
		return new org.anddev.andengine.c.a_2(new org.anddev.andengine.c.c.a_2(true,
				org.anddev.andengine.c.c.b.PORTRAIT, new org.anddev.andengine.c.c.a.c(
						JewelMatch2.screenWidth, JewelMatch2.screenHeight), menuCamera).a(true).b(true));
	}

	@Override
	public void c() {
		SharedPreferences settings = getSharedPreferences("data", Context.MODE_APPEND);
		effectEnabled = settings.getBoolean("effect", true);
		musicEnabled = settings.getBoolean("music", true);

		org.anddev.andengine.opengl.c.a.a.b.a("gfx/");
		bgTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 1024, org.anddev.andengine.opengl.c.f.i);
		bgRegion = org.anddev.andengine.opengl.c.a.a.b.a(bgTexture, this, "menubg.jpg", 0, 0);
		// All four button strips share one 512x512 texture, placed 80 px apart at y 0, 80, 160 and
		// 240 and each cut into two tiles side by side, so a strip taller than 80 px would overlap
		// the next.
		buttonTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 512, org.anddev.andengine.opengl.c.f.i);
		startTiled = org.anddev.andengine.opengl.c.a.a.b.a(buttonTexture, this, "start.png", 0, 0, 2, 1);
		arcadeTiled = org.anddev.andengine.opengl.c.a.a.b.a(buttonTexture, this, "arcade.png", 0, 80, 2, 1);
		lockedTiled = org.anddev.andengine.opengl.c.a.a.b.a(buttonTexture, this, "levels2.png", 0, 160, 2, 1);
		menuTiled = org.anddev.andengine.opengl.c.a.a.b.a(buttonTexture, this, "more.png", 0, 240, 2, 1);
		musicTexture = new org.anddev.andengine.opengl.c.a.a.a_2(64, 64, org.anddev.andengine.opengl.c.f.i);
		// The icon is chosen once, from musicEnabled as it stood when c() ran.
		musicRegion = org.anddev.andengine.opengl.c.a.a.b.a(musicTexture, this,
				musicEnabled ? "musicon.png" : "musicoff.png", 0, 0);
		effectTexture = new org.anddev.andengine.opengl.c.a.a.a_2(64, 64, org.anddev.andengine.opengl.c.f.i);
		effectRegion = org.anddev.andengine.opengl.c.a.a.b.a(effectTexture, this,
				effectEnabled ? "effecton.png" : "effectoff.png", 0, 0);
		aT.h().a(bgTexture, buttonTexture, musicTexture, effectTexture);

		// On an IOException the fields not yet assigned stay null; if click.ogg fails, musicPlayer
		// is never made, which a() checks for.
		try {
			org.anddev.andengine.a.b.b.a("audio/");
			clickSound = org.anddev.andengine.a.b.b.a(this.p(), this, "click.ogg");
			org.anddev.andengine.a.a.b.a("audio/");
			musicPlayer = org.anddev.andengine.a.a.b.a(this.q(), this, "music.ogg");
			musicPlayer.a(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public b_2 d() {
		b_2 scene = new b_2();
		scene.b(new org.anddev.andengine.d.e.d(0, 0, bgRegion));
		// Centres a 240-wide control; a width of 480 gives x = 120.
		float x = (JewelMatch2.screenWidth - 240) / 2;
		// Buttons sit 100 apart from y 200; the toggles are at y 600, 40 from the left and at
		// width - 104, that is 40 + 64 from the right.
		org.anddev.andengine.d.e.d[] controls = {
				new StartGameButton(this, x, 200, startTiled),
				new ArcadeButton(this, x, 300, arcadeTiled),
				new LockedLevelButton(this, x, 400, lockedTiled),
				new MenuButton(this, x, 500, menuTiled),
				new MusicToggleButton(this, 40, 600, musicRegion),
				new EffectToggleButton(this, JewelMatch2.screenWidth - 104, 600, effectRegion) };
		// The background goes only through scene.b, whereas each control also goes through
		// scene.a.
		for (org.anddev.andengine.d.e.d control : controls) {
			scene.b(control);
			scene.a(control);
		}
		return scene;
	}

	@Override
	public void a() {
		// Music starts only when enabled and loaded.
		if (musicEnabled && musicPlayer != null) {
			musicPlayer.g();
		}
	}

	@Override
	protected int e() {
		return R.layout.main;
	}

	@Override
	protected int f() {
		return R.id.menu_surface;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Restores the level list when it was showing before the activity stopped.
		if (viewState == 2) {
			showLevelList();
		}
	}

	public void showLevelList() {
		// Posts the view change to the UI thread, so this can be called from another thread.
		runOnUiThread(new ToggleViewRunnable(this, 1));
	}

	/**
	 * Numbers every level of both sets and rates it from its saved best score, with the same
	 * bounds the win screen uses.
	 */
	void populateLevels() {
		SharedPreferences data = getSharedPreferences("data", Context.MODE_APPEND);
		// Both counts default to 1, which unlocks the first level on a fresh install.
		levelCount = data.getInt("toplevel", 1);
		arcadeLevelCount = data.getInt("topAdvanLevel", 1);
		// Clearing first keeps repeated calls from appending duplicates.
		levelInfos.clear();
		arcadeLevelInfos.clear();
		// Both sets share one loop over 1..175, with the normal set stopping at 120.
		for (int i = 1; i <= 175; i++) {
			if (i <= 120) {
				levelInfos.add(rate(i, levelCount, data.getInt("best" + i, 0)));
			}
			arcadeLevelInfos.add(rate(i, arcadeLevelCount, data.getInt(advancedPrefix + "best" + i, 0)));
		}
	}

	private LevelInfo rate(int level, int count, int best) {
		LevelInfo info = new LevelInfo(this);
		info.level = level;
		// With count 3, levels 1 to 3 get 1 and level 4 gets 0.
		info.unlockState = level <= count ? 1 : 0;
		// 26000 or more gives 3, 18000 to 25999 gives 2 and any positive score gives 1, so 17999
		// gives 1 and 18000 gives 2; 0 gives 0.
		info.stars = best >= 26000 ? 3 : best >= 18000 ? 2 : best > 0 ? 1 : 0;
		return info;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while viewState is 2; otherwise the base class handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK && viewState == 2) {
			runOnUiThread(new ToggleViewRunnable(this, 0));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
