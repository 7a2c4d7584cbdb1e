/*
 * Runs one level of the 9 by 7 jewel board: it picks the screen size and camera, loads every
 * texture and sound, reads level files into sparse maps, builds the board scene with win, lose and
 * pause overlays, and sends touches and the back key to the JewelBoardScene in gameLogic. The
 * engine hooks must run as c() before d(), because d() builds its overlays from the regions and
 * fonts that c() loads. Level data takes two steps: loadLevel clears the maps and runs the XML
 * loader, then getGrid and getBlockGrid turn those maps into the gridState and blockGrid arrays.
 * Every obtain method works the same way. It scans its pool for an idle sprite, and if none is
 * idle it creates one.
 */
package com.game.candystarsaga;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.a.b.a;
import org.anddev.andengine.d.c.b_2;

import com.game.candystarsaga.sprite.ButtonSprite;
import com.game.candystarsaga.sprite.CountdownSprite;
import com.game.candystarsaga.sprite.CounterSprite;
import com.game.candystarsaga.sprite.JewelSprite;
import com.game.candystarsaga.sprite.LockableSprite;
import com.game.candystarsaga.sprite.ToggleSprite;
import com.ralvator.util.NumberDisplay;
import com.ralvator.util.ShakingSprite;

/**
 * Implementing org.anddev.andengine.d.c.d is what lets d() register this object as the scene's
 * touch listener, so touch events reach a(b_2, ...) below.
 */
public class JewelMatch2 extends org.anddev.andengine.g.a.c implements org.anddev.andengine.d.c.d {
	/**
	 * One board cell in pixels. The touch-to-cell mapping, block and mark sprite sizes all use it,
	 * while jewels are drawn 4 px smaller.
	 */
	private static final int CELL_SIZE = 64;
	/**
	 * Static, set from the "effect" preference each time loadSounds runs.
	 */
	public static boolean effectEnabled;
	public boolean musicEnabled;
	/**
	 * Static defaults for a 480 x 720 layout. b() changes them to 480 x 800 only for an 800 x 480
	 * display in either orientation.
	 */
	public static int screenWidth = 480;
	public static int screenHeight = 720;
	public int level;
	/**
	 * This sprite is handed to the engine as the camera and to each overlay scene, and it covers
	 * the whole screen from (0, 0).
	 */
	public ShakingSprite camera;
	public boolean arcadeMode;
	
	/**
	 * Raw pools of reusable sprites, created empty in c(). Each is searched in order by its obtain
	 * method, and the first idle entry wins.
	 */
	private ArrayList blockPool;
	private ArrayList jewelPool;
	private ArrayList bombEffectPool;
	private ArrayList bombRayPool;
	private ArrayList rayPool;
	private ArrayList fireVPool;
	private ArrayList fireHPool;
	private ArrayList timeBonusPool;
	private ArrayList markEffectPool;
	private ArrayList markBombPool;
	
	public org.anddev.andengine.opengl.c.a.a.a_2 bgTexture;
	public org.anddev.andengine.opengl.c.c.b bgRegion;
	public org.anddev.andengine.opengl.c.a.a.a_2 gridTexture;
	public org.anddev.andengine.opengl.c.c.b gridRegion;
	public org.anddev.andengine.opengl.c.a.a.a_2 timeBgTexture;
	public org.anddev.andengine.opengl.c.c.b timeBgRegion;
	public org.anddev.andengine.opengl.c.c.b timeBarRegion;
	public org.anddev.andengine.opengl.c.a.a.a_2 levelTexture;
	public org.anddev.andengine.opengl.c.c.b levelRegion;
	public org.anddev.andengine.opengl.c.a.a.a_2 scoreTexture;
	public org.anddev.andengine.opengl.c.c.b scoreRegion;
	public org.anddev.andengine.opengl.c.a.a.a_2 bestTexture;
	public org.anddev.andengine.opengl.c.c.b bestRegion;
	public org.anddev.andengine.opengl.c.a.a.a_2 pauseTexture;
	public org.anddev.andengine.opengl.c.c.d pauseTiled;
	public org.anddev.andengine.opengl.c.a.a.a_2 blockTexture;
	public org.anddev.andengine.opengl.c.c.d blockTiled;
	public org.anddev.andengine.opengl.c.c.d jewelTiled;
	public org.anddev.andengine.opengl.c.a.a.a_2 jewelTexture;
	public org.anddev.andengine.opengl.c.a.a.a_2 selectedTexture;
	public org.anddev.andengine.opengl.c.c.b selectedRegion;
	public org.anddev.andengine.opengl.c.a.a.a_2 bombTexture;
	public org.anddev.andengine.opengl.c.c.d bombTiled;
	public org.anddev.andengine.opengl.c.a.a.a_2 bombRayTexture;
	public org.anddev.andengine.opengl.c.c.d bombRayTiled;
	public org.anddev.andengine.opengl.c.a.a.a_2 bottomTexture;
	public org.anddev.andengine.opengl.c.c.b bottomRegion;
	public org.anddev.andengine.opengl.c.a.a.a_2 rayTexture;
	public org.anddev.andengine.opengl.c.c.d rayTiled;
	public org.anddev.andengine.opengl.c.a.a.a_2 noMovesTexture;
	public org.anddev.andengine.opengl.c.c.b noMovesRegion;
	public org.anddev.andengine.opengl.c.a.a.a_2 fireVTexture;
	public org.anddev.andengine.opengl.c.c.d fireVTiled;
	public org.anddev.andengine.opengl.c.a.a.a_2 fireHTexture;
	public org.anddev.andengine.opengl.c.c.d fireHTiled;
	public org.anddev.andengine.opengl.c.a.a.a_2 timeBonusTexture;
	public org.anddev.andengine.opengl.c.c.d timeBonusTiled;
	public org.anddev.andengine.opengl.c.a.a.a_2 markTexture;
	public org.anddev.andengine.opengl.c.c.d markTiled;
	public org.anddev.andengine.opengl.c.a.a.a_2[] markBombTextures;
	public org.anddev.andengine.opengl.c.c.d[] markBombTiles;
	public org.anddev.andengine.opengl.c.a.a.a_2 pauseTitleTexture;
	public org.anddev.andengine.opengl.c.c.b pauseTitleRegion;
	public org.anddev.andengine.opengl.c.a.a.a_2 resumeTexture;
	public org.anddev.andengine.opengl.c.c.d resumeTiled;
	public org.anddev.andengine.opengl.c.a.a.a_2 pauseMenuTexture;
	public org.anddev.andengine.opengl.c.c.d pauseMenuTiled;
	public org.anddev.andengine.opengl.c.c.d[] fontTiles;
	public org.anddev.andengine.opengl.c.a.a.a_2[] fontTextures;
	public org.anddev.andengine.opengl.c.a.a.a_2 winBgTexture;
	public org.anddev.andengine.opengl.c.c.b winBgRegion;
	public org.anddev.andengine.opengl.c.a.a.a_2 winSunTexture;
	public org.anddev.andengine.opengl.c.c.b winSunRegion;
	public org.anddev.andengine.opengl.c.a.a.a_2 resetTexture;
	public org.anddev.andengine.opengl.c.c.d resetTiled;
	public org.anddev.andengine.opengl.c.a.a.a_2 backTexture;
	public org.anddev.andengine.opengl.c.c.d backTiled;
	public org.anddev.andengine.opengl.c.a.a.a_2 nextTexture;
	public org.anddev.andengine.opengl.c.c.d nextTiled;
	public org.anddev.andengine.opengl.c.a.a.a_2 starTexture;
	public org.anddev.andengine.opengl.c.c.b starRegion;
	public org.anddev.andengine.opengl.c.a.a.a_2 loseBgTexture;
	public org.anddev.andengine.opengl.c.c.b loseBgRegion;
	private org.anddev.andengine.f.a levelLoader;
	public Random random;
	
	public JewelBoardScene gameLogic;
	
	/**
	 * Parallel lists for the change-list level format. getGrid reads entry i of each for i from 0
	 * up to changedRows.size(), so all of them must hold the same keys 0..n-1.
	 */
	SparseIntArray changedRows;
	SparseIntArray changedCols;
	SparseIntArray changedTypes;
	SparseIntArray changedAux;
	SparseIntArray changedValues;
	/**
	 * For the whole-board format, entry 0 holds one string of 63 space-separated numbers.
	 */
	SparseArray levelDataMap;
	SparseArray blockDataMap;
	/**
	 * Both are 9 rows by 7 columns, allocated once in c() and reused. getGrid and getBlockGrid
	 * return these same arrays, so a caller that keeps a reference sees the next level's data
	 * overwrite it.
	 */
	private int[][] gridState;
	private int[][] blockGrid;
	/**
	 * Reset to 0 together with the change lists in loadLevel.
	 */
	int changeCount;
	
	public a[] jewelSounds;
	
	public a mergeSound;
	public a bombSound;
	public a blastSound;
	public a noMoveSound;
	public a[] starSounds;
	public a winSound;
	public a loseSound;
	public a countSound;
	public a timeBonusSound;
	public a iceSound;
	public a lockSound;
	public a fireSound;
	public a swapBackSound;
	
	public org.anddev.andengine.d.c.b.a_2 winScene;
	public org.anddev.andengine.d.c.b.a_2 loseScene;
	public org.anddev.andengine.d.c.b.a_2 pauseScene;
	public NumberDisplay timerCounter;
	public NumberDisplay scoreCounter;
	public org.anddev.andengine.d.e.d starIconLeft;
	public org.anddev.andengine.d.e.d starIconMiddle;
	public org.anddev.andengine.d.e.d starIconRight;
	public org.anddev.andengine.d.e.a resetButton;
	public org.anddev.andengine.d.e.a backButton;
	public org.anddev.andengine.d.e.a nextButton;
	
	/**
	 * A sprite counts as free while it isn't pressed. A reused one has l() called on it, but a new
	 * one gets no l() call, starts unpressed with a 40 ms delay, and joins the pool.
	 */
	public ButtonSprite obtainTimeBonusEffect() {
		for (int i = 0; i < timeBonusPool.size(); i++) {
			ButtonSprite b = (ButtonSprite) timeBonusPool.get(i);
			if (!b.isPressed()) {
				b.l();
				return b;
			}
		}

		ButtonSprite button = new ButtonSprite(0, 0, timeBonusTiled.s());
		button.setPressed(false);
		button.setDelay(40L);
		timeBonusPool.add(button);

		return button;
	}
	
	/**
	 * The sprite is returned still disabled, whether reused or new. If the caller doesn't change
	 * it, the next call returns the same sprite instead of making a second one.
	 */
	public ToggleSprite obtainFireVEffect() {
		for (int i = 0; i < fireVPool.size(); i++) {
			ToggleSprite b = (ToggleSprite) fireVPool.get(i);
			if (!b.isEnabled()) {
				return b;
			}
		}

		ToggleSprite tile = new ToggleSprite(0, 0, fireVTiled.s());
		tile.setEnabled(false);
		fireVPool.add(tile);

		return tile;
	}
	
	/**
	 * Works like obtainFireVEffect, but draws from the horizontal fire frames and its own pool.
	 */
	public ToggleSprite obtainFireHEffect() {
		for (int i = 0; i < fireHPool.size(); i++) {
			ToggleSprite b = (ToggleSprite) fireHPool.get(i);
			if (!b.isEnabled()) {
				return b;
			}
		}

		ToggleSprite tile = new ToggleSprite(0, 0, fireHTiled.s());
		tile.setEnabled(false);
		fireHPool.add(tile);

		return tile;
	}
	
	/**
	 * Works like obtainFireVEffect. A sprite is free while disabled and is returned still
	 * disabled.
	 */
	public ToggleSprite obtainRayEffect() {
		for (int i = 0; i < rayPool.size(); i++) {
			ToggleSprite b = (ToggleSprite) rayPool.get(i);
			if (!b.isEnabled()) {
				return b;
			}
		}

		ToggleSprite ray = new ToggleSprite(0, 0, rayTiled.s());
		ray.setEnabled(false);
		rayPool.add(ray);

		return ray;
	}
	
	/**
	 * Unlike the other effects, new bomb rays get an explicit 300 x 300 size rather than their
	 * region's own size.
	 */
	public ToggleSprite obtainBombRayEffect() {
		for (int i = 0; i < bombRayPool.size(); i++) {
			ToggleSprite b = (ToggleSprite) bombRayPool.get(i);
			if (!b.isEnabled()) {
				return b;
			}
		}

		ToggleSprite ray = new ToggleSprite(0, 0, 300, 300, bombRayTiled.s());
		ray.setEnabled(false);
		bombRayPool.add(ray);

		return ray;
	}
	/**
	 * Works like obtainFireVEffect, using the bomb frames.
	 */
	public ToggleSprite obtainBombEffect() {
		for (int i = 0; i < bombEffectPool.size(); i++) {
			ToggleSprite s = (ToggleSprite) bombEffectPool.get(i);
			if (!s.isEnabled()) {
				return s;
			}
		}

		ToggleSprite bomb = new ToggleSprite(0, 0, bombTiled.s());
		bomb.setEnabled(false);
		bombEffectPool.add(bomb);

		return bomb;
	}

	/**
	 * Free means not active. A reused mark gets e(1f) and l() before it's returned, and a new one
	 * is one cell square with standard alpha blending and starts inactive.
	 */
	public CountdownSprite obtainMarkEffect() {
		for (int i = 0; i < markEffectPool.size(); i++) {
			CountdownSprite mark = (CountdownSprite) markEffectPool.get(i);
			if (!mark.isActive()) {
				mark.e(1f);
				mark.l();
				return mark;
			}
		}

		CountdownSprite mark = new CountdownSprite(0, 0, CELL_SIZE, CELL_SIZE, markTiled.s());
		mark.setActive(false);
		mark.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		markEffectPool.add(mark);

		return mark;
	}
	
	/**
	 * The sprite's count stores which of the mark-bomb frame sets it was built from, so a pooled
	 * sprite is reused only for the same type. type indexes markBombTiles, which has 2 entries, so
	 * any type other than 0 or 1 throws ArrayIndexOutOfBoundsException when no pooled sprite
	 * matches.
	 */
	public CounterSprite obtainMarkBomb(int type) {
		for (int i = 0; i < markBombPool.size(); i++) {
			CounterSprite mark = (CounterSprite) markBombPool.get(i);
			if (!mark.isActive() && mark.getCount() == type) {
				return mark;
			}
		}

		CounterSprite mark = new CounterSprite(0, 0, markBombTiles[type].s());
		mark.setCount(type);
		mark.setActive(false);

		markBombPool.add(mark);

		return mark;
	}
	
	/**
	 * Wraps this activity in an UpdateRunnable and hands it to the inherited a(...) method.
	 * Nothing else happens here.
	 */
	final void showPauseScene() {
		a(new UpdateRunnable(this));
	}

	/**
	 * Engine options. Example: an 800 x 480 display gives a 480 x 800 camera. Any other display
	 * keeps the current static values, 480 x 720 unless something changed them earlier. The
	 * options fix portrait orientation.
	 */
	@Override
	public org.anddev.andengine.c.a_2 b() {
		DisplayMetrics metrics = new DisplayMetrics();
		
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		if(metrics.widthPixels == 800 && metrics.heightPixels == 480 ||
				metrics.widthPixels == 480 && metrics.heightPixels == 800) {
			screenWidth = 480;
			screenHeight = 800;
		}
		
		this.camera = new ShakingSprite(0, 0, screenWidth, screenHeight);
		this.camera.b(-100, 100);
		return new org.anddev.andengine.c.a_2(new org.anddev.andengine.c.c.a_2(true, org.anddev.andengine.c.c.b.PORTRAIT, new org.anddev.andengine.c.c.a.c(screenWidth, screenHeight), camera).a(true).b(true));
	}

	/**
	 * Must run before loadLevel, because it creates the maps that loadLevel clears. The intent
	 * defaults are level 1 and no arcade. loadLevel and getGrid branch on MainActivity.arcadeMode,
	 * not on the arcadeMode field set here.
	 */
	private void initLevel() {
		level = this.getIntent().getIntExtra("level", 1);
		arcadeMode = this.getIntent().getBooleanExtra("arcade", false);
		
		// The loader resolves files under "level/" and sends "level" and "Label" elements to their
		// two listeners. These listeners fill the sparse maps created just below.
		levelLoader = new org.anddev.andengine.f.a();
		this.levelLoader.a("level/");
		this.levelLoader.a("level", new XmlStartElementListener(this));
		this.levelLoader.a("Label",  new LevelXmlHandler(this));
		
		changedRows = new SparseIntArray();
		changedCols = new SparseIntArray();
		changedTypes = new SparseIntArray();
		changedAux = new SparseIntArray();
		changedValues = new SparseIntArray();
		levelDataMap = new SparseArray();
		blockDataMap = new SparseArray();
						
	}
	
	/**
	 * Everything is centred as (screen size - sprite size) / 2. For example, the 400 px sun on a
	 * 480 px wide screen sits at x = 40. Every later element is offset from winBg's top-left
	 * corner, so moving the background moves the whole panel.
	 */
	private void createWinScene() {
		winScene = new org.anddev.andengine.d.c.b.a_2(camera);
			
		winScene.a(false);
		
		org.anddev.andengine.d.e.d sun = new org.anddev.andengine.d.e.d(0, 0, 400, 400, winSunRegion);
		sun.a_((screenWidth - sun.j())/2, (screenHeight - sun.z())/2);
		winScene.b(sun);
		sun.a(new org.anddev.andengine.d.a.h(new org.anddev.andengine.d.a.k(4.0f, 0.0f, 360.0f)));
		
		org.anddev.andengine.d.e.d winBg = new org.anddev.andengine.d.e.d(0, 0, winBgRegion);
		winBg.a_((screenWidth - winBg.j())/2, (screenHeight - winBg.z())/2);
		winScene.b(winBg);
		
		// The timer and score displays are kept in fields so they can be updated after the scene
		// is built. Both use the third font, fontTiles[2].
		timerCounter = new NumberDisplay(6, 150, 30, true, fontTiles[2], winScene);
		timerCounter.attachDigits();
		timerCounter.setPosition(winBg.b_() + 20, winBg.c_() + 154);
		
		
		scoreCounter = new NumberDisplay(6, 150, 30, true, fontTiles[2], winScene);
		scoreCounter.attachDigits();
		scoreCounter.setPosition(winBg.b_() + 210, winBg.c_() + 154);
		
		// The three star icons sit 61 px apart, at x offsets 98, 159 and 220, and share one star
		// region with alpha blending.
		starIconLeft = new org.anddev.andengine.d.e.d(0, 0, starRegion.m());
		winScene.b(starIconLeft);
		starIconLeft.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		starIconLeft.a_(winBg.b_() + 98, winBg.c_() + 198);
		starIconMiddle = new org.anddev.andengine.d.e.d(0, 0, starRegion.m());
		winScene.b(starIconMiddle);
		starIconMiddle.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		starIconMiddle.a_(winBg.b_() + 159, winBg.c_() + 198);
		starIconRight = new org.anddev.andengine.d.e.d(0, 0, starRegion.m());
		winScene.b(starIconRight);
		starIconRight.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		starIconRight.a_(winBg.b_() + 220, winBg.c_() + 198);
		
		resetButton = this.createResetButton();
		// The y value is winBg's bottom edge minus half the button's height, so the buttons
		// straddle that edge. The back and next buttons copy the reset button's y to stay on one
		// row.
		resetButton.a_(winBg.b_() + 14,  winBg.c_() + winBg.z() - resetButton.z() / 2);
		winScene.b(resetButton);
		// Each button goes into the scene twice, through b(...) and through a(...). The same
		// pattern repeats for every button below.
		winScene.a(resetButton);
		
		backButton = this.createQuitButton(backTiled);
		backButton.a_(winBg.b_() + 138,  resetButton.c_());
		winScene.b(backButton);
		winScene.a(backButton);
		nextButton = this.createNextButton();
		
		nextButton.a_(winBg.b_() + 260,  resetButton.c_());
		winScene.b(nextButton);
		winScene.a(nextButton);
	}
	
	/**
	 * Same layout rules as the win scene: a centred background, plus two buttons that straddle its
	 * bottom edge at x offsets 26 and 246.
	 */
	private void createLoseScene() {
		loseScene = new org.anddev.andengine.d.c.b.a_2(camera);
			
		loseScene.a(false);
		
		org.anddev.andengine.d.e.d loseBg = new org.anddev.andengine.d.e.d(0, 0, loseBgRegion);
		loseBg.a_((screenWidth - loseBg.j())/2, (screenHeight - loseBg.z())/2);
		loseScene.b(loseBg);
		
		org.anddev.andengine.d.e.a resetBtn = this.createResetButton();
		resetBtn.a_(loseBg.b_() + 26,  loseBg.c_() + loseBg.z() - resetBtn.z() / 2);
		loseScene.b(resetBtn);
		loseScene.a(resetBtn);
		
		org.anddev.andengine.d.e.a backBtn = this.createQuitButton(backTiled);
		backBtn.a_(loseBg.b_() + 246,  resetBtn.c_());
		loseScene.b(backBtn);
		loseScene.a(backBtn);

	}
	
	/**
	 * Positions are written for a 720 px tall layout and shifted by screenHeight - 720. On an 800
	 * px screen the title sits at y 140, resume at 380 and the menu button at 510.
	 */
	private void createPauseScene() {
		pauseScene = new org.anddev.andengine.d.c.b.a_2(camera);
			
		pauseScene.a(false);
		
		org.anddev.andengine.d.b.b dim = new org.anddev.andengine.d.b.b(0, 0, screenWidth, screenHeight);
		dim.a_(0, 0);
		pauseScene.b(dim);
		dim.a(0, 0, 0);
		dim.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// A black rectangle at 0.8 alpha with standard alpha blending dims the board behind the
		// pause menu.
		dim.e(0.8f);
		
		
		org.anddev.andengine.d.e.d title = new org.anddev.andengine.d.e.d(0, 0, pauseTitleRegion);
		title.a_((screenWidth - title.j())/2, screenHeight - 720 + 60);
	
		
		org.anddev.andengine.d.e.a resumeBtn = this.createResumeButton();
		resumeBtn.a_((screenWidth - resumeBtn.j()) / 2, screenHeight - 720 + 300);
		
		
		
		org.anddev.andengine.d.e.a menuBtn = this.createQuitButton(pauseMenuTiled);
		// The menu button is centred with the resume button's width, so the two line up exactly
		// only when their widths match.
		menuBtn.a_((screenWidth - resumeBtn.j()) / 2, screenHeight - 720 + 430);
		
		pauseScene.b(resumeBtn);
		pauseScene.b(menuBtn);
		
		
		pauseScene.a(resumeBtn);
		pauseScene.a(menuBtn);
		
		pauseScene.b(title);
		
	}
	
	/**
	 * Order matters. The board is built and set up first, then the three overlays, which need
	 * fields and regions that are already loaded. Only then is this activity registered for the
	 * scene's touch events.
	 */
	@Override
	public b_2 d() {
		b_2 scene = new b_2();
		gameLogic = new JewelBoardScene(scene, this);
		gameLogic.setupBoard();
		scene.a(new ProgressListener(this));

		createWinScene();
		createLoseScene();
		createPauseScene();
		scene.a(this);
		
		return scene;
	}

	/**
	 * A block is free while not locked, and both a reused and a new block get the requested kind.
	 * New blocks are one cell square.
	 */
	public LockableSprite obtainBlock(int type) {
		for(int i = 0; i < blockPool.size(); i++) {
			LockableSprite b = (LockableSprite) blockPool.get(i);
			if(!b.isLocked()) {
				b.setBlockKind(type);
				return b;
			}
		}
		
		LockableSprite block = new LockableSprite(0, 0, CELL_SIZE, CELL_SIZE, blockTiled.s());
		block.setBlockKind(type);
		return block;
		
	}
	
	
	/**
	 * Each factory builds a different button class with this activity and a copy of the given
	 * tiled region. The quit factory takes its region as a parameter so the back and pause-menu
	 * buttons can share it.
	 */
	private org.anddev.andengine.d.e.a createResumeButton() {
		return new RestartVibrateButton(this, 0, 0, resumeTiled.s());
	}
	private org.anddev.andengine.d.e.a createQuitButton(org.anddev.andengine.opengl.c.c.d t) {
		return new QuitVibrateButton(this, 0, 0, t.s());
	}
	
	private org.anddev.andengine.d.e.a createResetButton() {
		return new JewelVibrateButton(this, 0, 0, resetTiled.s());
	}
	
	private org.anddev.andengine.d.e.a createNextButton() {
		return new ResetVibrateButton(this, 0, 0, nextTiled.s());
	}

	@Override
	public void a() {

	}
	
	/**
	 * A pooled jewel is reusable when it isn't selected. Its scale, alpha and state are reset here
	 * because the previous use may have left them changed. New jewels are 60 px, 4 px smaller than
	 * a cell.
	 */
	public JewelSprite obtainJewel(int type) {
		
		
		for(int i = 0; i < jewelPool.size(); i++) {
			JewelSprite b = (JewelSprite) jewelPool.get(i);
			if(!b.isSelected()) {
				b.l();
				b.e(1.0f);
				b.d(1.0f);
				b.setState(JewelSprite.STATE_NORMAL);
				b.setType(type);
				return b;
			}
		}
		JewelSprite jewel = new JewelSprite(0, 0, CELL_SIZE-4, CELL_SIZE-4, jewelTiled.s());
		jewel.setType(type);
		jewel.setSelected(false);
		jewelPool.add(jewel);
		jewel.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		jewel.setState(JewelSprite.STATE_NORMAL);
		
		return jewel;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * When the scene's b() is false, a back press pauses the board, stops the music through h() if
	 * music is on, and opens the pause overlay. The method returns true for every back press, so
	 * the default Android back handling, which would finish the activity, never runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
	        if(!this.gameLogic.scene.b()) {
	        	gameLogic.paused = true;
	        	if(MainActivity.musicEnabled && MainActivity.musicPlayer != null) {
	        		MainActivity.musicPlayer.h();
				}
				gameLogic.scene.a(pauseScene);
				
			}
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Touches are handled only when gameLogic.state is 3 and the scene's b() is false. The method
	 * always returns true, so the engine treats every touch as consumed.
	 */
	@Override
	public boolean a(b_2 pScene, final org.anddev.andengine.e.a.a_2 pSceneTouchEvent) {
		if(gameLogic.state == 3 &&
				!gameLogic.scene.b()) {
			int x, y;
		
		    // A press selects a cell. A move passes raw scene coordinates to drag handling. The
		    // release does nothing here.
		    if(pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
		    	x = (int) pSceneTouchEvent.b();
				y = (int) pSceneTouchEvent.c();
				// The raw press point is stored before the bounds check, so a press outside the
				// board is still recorded.
				gameLogic.tx = x;
				gameLogic.ty = y; 
				// The board starts at (16, 82) on screen
		    	if(x >= 16 && y >= 82) {
					// Example: a press at (100, 200) gives y = 118, so row 1, and x = 84, so
					// column 1. The playable area spans x 16 to 463 and y 82 to 657. The row and
					// column checks drop presses past the right or bottom edge.
					y -= 82;
					int row = y/CELL_SIZE;
					x -= 16;
					int col = x/CELL_SIZE;
					if(row >= 0 && row < 9 && col >= 0 && col < 7) {
						gameLogic.onCellTap(row, col);
					}
					
				}
		    } else if(pSceneTouchEvent.e() == MotionEvent.ACTION_MOVE) {
		    	gameLogic.onSwipe(pSceneTouchEvent.b(), pSceneTouchEvent.c());
		    } else if(pSceneTouchEvent.e() == MotionEvent.ACTION_UP) {
		    	
		    }

			
		}
		
		return true;
	}


	/**
	 * Supplies the layout resource, and f() supplies the id of the engine surface view inside it.
	 */
	@Override
	protected int e() {
		return com.game.candystarsaga.R.layout.game;
	}

	@Override
	protected int f() {
		return com.game.candystarsaga.R.id.andengine_surface;
	}

	
	/**
	 * random must exist before loadTextures, because loadTextures uses it to pick the background.
	 * initLevel runs last, after textures and sounds have loaded.
	 */
	@Override
	public void c() {
		gridState = new int[9][7];
		blockGrid = new int[9][7];

		blockPool = new ArrayList();
		jewelPool = new ArrayList();
		bombEffectPool = new ArrayList();
		bombRayPool = new ArrayList();
		rayPool = new ArrayList();
		fireVPool = new ArrayList();
		fireHPool = new ArrayList();
		timeBonusPool = new ArrayList();
		markEffectPool = new ArrayList();
		markBombPool = new ArrayList();
		
		random = new Random();
	
		loadTextures();
		loadSounds();

		initLevel();

	
	}
	
	/**
	 * Sounds load from "audio/": six jewel sounds, jewel0 to jewel5, and three star sounds,
	 * starok0 to starok2. If any load throws, the rest of the block is skipped, so every sound
	 * after the failure stays null. The exception is only printed.
	 */
	private void loadSounds() {
		// Both sound settings default to on when they have never been saved.
		SharedPreferences settings = getSharedPreferences("data", Context.MODE_APPEND);
		effectEnabled = settings.getBoolean("effect", true);
		musicEnabled = settings.getBoolean("music", true);
		try {
			 
              org.anddev.andengine.a.b.b.a("audio/");
              jewelSounds = new a[6];
              for(int i = 0; i < jewelSounds.length; i++) {
              	 jewelSounds[i] = org.anddev.andengine.a.b.b.a(this.p(), this, "jewel" + i + ".ogg");
              }
              mergeSound = org.anddev.andengine.a.b.b.a(this.p(), this, "merge.ogg");
              bombSound = org.anddev.andengine.a.b.b.a(this.p(), this, "bomb.ogg");
              blastSound = org.anddev.andengine.a.b.b.a(this.p(), this, "blast.ogg");
              fireSound = org.anddev.andengine.a.b.b.a(this.p(), this, "fire.ogg");
              noMoveSound = org.anddev.andengine.a.b.b.a(this.p(), this, "nomove.ogg");
              starSounds = new a[3];
              for(int i = 0; i < starSounds.length; i++) {
              	starSounds[i] = org.anddev.andengine.a.b.b.a(this.p(), this, "starok" + i + ".ogg");
              }

              winSound = org.anddev.andengine.a.b.b.a(this.p(), this, "win.ogg");
              loseSound = org.anddev.andengine.a.b.b.a(this.p(), this, "lose.ogg");
              countSound = org.anddev.andengine.a.b.b.a(this.p(), this, "count.ogg");
              timeBonusSound = org.anddev.andengine.a.b.b.a(this.p(), this, "timebonus.ogg");
              iceSound = org.anddev.andengine.a.b.b.a(this.p(), this, "ice.ogg");
              lockSound = org.anddev.andengine.a.b.b.a(this.p(), this, "lock.ogg");
              swapBackSound = org.anddev.andengine.a.b.b.a(this.p(), this, "swapback.ogg");
            
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Asset paths resolve under "gfx/". Tiled regions give columns by rows: for example, the 512 x
	 * 512 jewel texture is cut into 7 x 5 = 35 frames.
	 */
	private void loadTextures() {
		org.anddev.andengine.opengl.c.a.a.b.a("gfx/");
		
		bgTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 1024, org.anddev.andengine.opengl.c.f.i);
		// The background is picked at random from bg0.jpg to bg3.jpg each time the level loads.
		bgRegion = org.anddev.andengine.opengl.c.a.a.b.a(bgTexture, this, "bg" + random.nextInt(4) + ".jpg", 0, 0);
		
		gridTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 1024, org.anddev.andengine.opengl.c.f.i);
		gridRegion = org.anddev.andengine.opengl.c.a.a.b.a(gridTexture, this, "game/gamegrid.png", 0, 0);
		
		timeBgTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 64, org.anddev.andengine.opengl.c.f.i);
		// One 512 x 64 texture holds two regions: the time background at y 0 and the time bar at y
		// 40.
		timeBgRegion = org.anddev.andengine.opengl.c.a.a.b.a(timeBgTexture, this, "game/timebg.png", 0, 0);
		timeBarRegion = org.anddev.andengine.opengl.c.a.a.b.a(timeBgTexture, this, "game/timebar.png", 0, 40);
		
		levelTexture = new org.anddev.andengine.opengl.c.a.a.a_2(128, 32, org.anddev.andengine.opengl.c.f.i);
		levelRegion = org.anddev.andengine.opengl.c.a.a.b.a(levelTexture, this, "game/level.png", 0, 0);
		
		scoreTexture = new org.anddev.andengine.opengl.c.a.a.a_2(128, 32, org.anddev.andengine.opengl.c.f.i);
		scoreRegion = org.anddev.andengine.opengl.c.a.a.b.a(scoreTexture, this, "game/score.png", 0, 0);
		
		bestTexture = new org.anddev.andengine.opengl.c.a.a.a_2(64, 32, org.anddev.andengine.opengl.c.f.i);
		bestRegion = org.anddev.andengine.opengl.c.a.a.b.a(bestTexture, this, "game/best.png", 0, 0);
		
		pauseTexture = new org.anddev.andengine.opengl.c.a.a.a_2(256, 32, org.anddev.andengine.opengl.c.f.i);
		pauseTiled = org.anddev.andengine.opengl.c.a.a.b.a(pauseTexture, this, "game/pause.png", 0, 0, 2, 1);
		
		blockTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 64, org.anddev.andengine.opengl.c.f.i);
		blockTiled = org.anddev.andengine.opengl.c.a.a.b.a(blockTexture, this, "game/block.png", 0, 0, 6, 1);
		
		
		jewelTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 512, org.anddev.andengine.opengl.c.f.i);
		jewelTiled = org.anddev.andengine.opengl.c.a.a.b.a(jewelTexture, this, "game/jewel.png", 0, 0, 7, 5);
		
		
		selectedTexture = new org.anddev.andengine.opengl.c.a.a.a_2(64, 64, org.anddev.andengine.opengl.c.f.i);
		selectedRegion = org.anddev.andengine.opengl.c.a.a.b.a(selectedTexture, this, "game/selected.png", 0, 0);
		
		bombTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 512, org.anddev.andengine.opengl.c.f.i);
		bombTiled = org.anddev.andengine.opengl.c.a.a.b.a(bombTexture, this, "game/bomb.png", 0, 0, 4, 4);
		
		bombRayTexture = new org.anddev.andengine.opengl.c.a.a.a_2(1024, 1024, org.anddev.andengine.opengl.c.f.i);
		bombRayTiled = org.anddev.andengine.opengl.c.a.a.b.a(bombRayTexture, this, "game/bombray.png", 0, 0, 5, 4);
		
		bottomTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 128, org.anddev.andengine.opengl.c.f.i);
		bottomRegion = org.anddev.andengine.opengl.c.a.a.b.a(bottomTexture, this, "game/bottom.png", 0, 0);
		
		rayTexture = new org.anddev.andengine.opengl.c.a.a.a_2(256, 512, org.anddev.andengine.opengl.c.f.i);
		rayTiled = org.anddev.andengine.opengl.c.a.a.b.a(rayTexture, this, "game/ray.png", 0, 0, 4, 1);
	
		noMovesTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 128, org.anddev.andengine.opengl.c.f.i);
		noMovesRegion = org.anddev.andengine.opengl.c.a.a.b.a(noMovesTexture, this, "game/nomoves.png", 0, 0);
		
		fireVTexture = new org.anddev.andengine.opengl.c.a.a.a_2(1024, 1024, org.anddev.andengine.opengl.c.f.i);
		fireVTiled = org.anddev.andengine.opengl.c.a.a.b.a(fireVTexture, this, "game/firev.png", 0, 0, 4, 1);
		fireHTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 1024, org.anddev.andengine.opengl.c.f.i);
		fireHTiled = org.anddev.andengine.opengl.c.a.a.b.a(fireHTexture, this, "game/fireh.png", 0, 0, 1, 4);
		
		timeBonusTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 64, org.anddev.andengine.opengl.c.f.i);
		timeBonusTiled = org.anddev.andengine.opengl.c.a.a.b.a(timeBonusTexture, this, "game/timebonus.png", 0, 0, 10, 1);
		markTexture = new org.anddev.andengine.opengl.c.a.a.a_2(256, 64, org.anddev.andengine.opengl.c.f.i);
		markTiled = org.anddev.andengine.opengl.c.a.a.b.a(markTexture, this, "game/mark.png", 0, 0, 4, 1);
		
		// Two mark-bomb frame sets of 4 x 4 frames each. obtainMarkBomb's type indexes this array,
		// and these textures are passed to aT.h().a(...) inside the loop rather than in the final
		// call.
		markBombTextures = new org.anddev.andengine.opengl.c.a.a.a_2[2];
		markBombTiles = new org.anddev.andengine.opengl.c.c.d[markBombTextures.length];
		for(int i = 0; i < markBombTextures.length; i++) {
			markBombTextures[i] = new org.anddev.andengine.opengl.c.a.a.a_2(512, 512, org.anddev.andengine.opengl.c.f.i);
			markBombTiles[i] = org.anddev.andengine.opengl.c.a.a.b.a(markBombTextures[i], this, "game/markbomb" + i + ".png", 0, 0, 4, 4);
			aT.h().a(markBombTextures[i]);
		}
		
		pauseTitleTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 128, org.anddev.andengine.opengl.c.f.i);
		pauseTitleRegion = org.anddev.andengine.opengl.c.a.a.b.a(pauseTitleTexture, this, "game/pausetitle.png", 0, 0);
		resumeTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 128, org.anddev.andengine.opengl.c.f.i);
		resumeTiled = org.anddev.andengine.opengl.c.a.a.b.a(resumeTexture, this, "game/resume.png", 0, 0, 2, 1);
		
		pauseMenuTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 128, org.anddev.andengine.opengl.c.f.i);
		pauseMenuTiled = org.anddev.andengine.opengl.c.a.a.b.a(pauseMenuTexture, this, "game/pausemenu.png", 0, 0, 2, 1);
		
		// Three fonts of 10 frames in a row, each 256 x 32. The win scene uses fontTiles[2].
		fontTextures = new org.anddev.andengine.opengl.c.a.a.a_2[3];
		fontTiles = new org.anddev.andengine.opengl.c.c.d[fontTextures.length];
		for(int i = 0; i < fontTextures.length; i++) {
			fontTextures[i] = new org.anddev.andengine.opengl.c.a.a.a_2(256, 32, org.anddev.andengine.opengl.c.f.i);
			fontTiles[i] = org.anddev.andengine.opengl.c.a.a.b.a(fontTextures[i], this, "game/font" + i + ".png", 0, 0, 10, 1);
			aT.h().a(fontTextures[i]);
		}
		
		winBgTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 512, org.anddev.andengine.opengl.c.f.i);
		winBgRegion = org.anddev.andengine.opengl.c.a.a.b.a(winBgTexture, this, "game/winbg.png", 0, 0);
		
		winSunTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 512, org.anddev.andengine.opengl.c.f.i);
		winSunRegion = org.anddev.andengine.opengl.c.a.a.b.a(winSunTexture, this, "game/winsun.png", 0, 0);
		
		resetTexture = new org.anddev.andengine.opengl.c.a.a.a_2(256, 128, org.anddev.andengine.opengl.c.f.i);
		resetTiled = org.anddev.andengine.opengl.c.a.a.b.a(resetTexture, this, "game/reset.png", 0, 0, 2, 1);
		
		backTexture = new org.anddev.andengine.opengl.c.a.a.a_2(256, 128, org.anddev.andengine.opengl.c.f.i);
		backTiled = org.anddev.andengine.opengl.c.a.a.b.a(backTexture, this, "game/back.png", 0, 0, 2, 1);
		nextTexture = new org.anddev.andengine.opengl.c.a.a.a_2(256, 128, org.anddev.andengine.opengl.c.f.i);
		nextTiled = org.anddev.andengine.opengl.c.a.a.b.a(nextTexture, this, "game/next.png", 0, 0, 2, 1);
		
		starTexture = new org.anddev.andengine.opengl.c.a.a.a_2(64, 64, org.anddev.andengine.opengl.c.f.i);
		starRegion = org.anddev.andengine.opengl.c.a.a.b.a(starTexture, this, "game/star.png", 0, 0);
		
		loseBgTexture = new org.anddev.andengine.opengl.c.a.a.a_2(512, 512, org.anddev.andengine.opengl.c.f.i);
		loseBgRegion = org.anddev.andengine.opengl.c.a.a.b.a(loseBgTexture, this, "game/losebg.png", 0, 0);
		
		
		// The remaining textures are passed to aT.h().a(...) in one call.
		aT.h().a(bgTexture, gridTexture, timeBgTexture, markTexture, levelTexture, scoreTexture, bestTexture, pauseTexture, blockTexture, jewelTexture,
				winSunTexture, selectedTexture, bombTexture, bombRayTexture, bottomTexture, rayTexture, 
				pauseTitleTexture, resumeTexture, pauseMenuTexture, noMovesTexture, fireVTexture, fireHTexture, timeBonusTexture,
				winBgTexture, resetTexture, backTexture, nextTexture, starTexture, loseBgTexture);
		
		
	}

	
	/**
	 * Uses Android's runOnUiThread, so the HideLoadingThread runnable runs on the UI thread even
	 * when this is called from another thread.
	 */
	public void hideLoadingOnUiThread() {
		runOnUiThread(new HideLoadingThread(this));
	}
	
	
	/**
	 * Per-level state is cleared before the loader runs, so the XML handlers fill fresh maps. The
	 * branch must match the one in getGrid, both on the arcadeMode flag and on the 80-level threshold.
	 * If they differ, getGrid reads maps that were never cleared or filled for this level.
	 */
	public void loadLevel(int level) {
		if(MainActivity.arcadeMode) {
			levelDataMap.clear();
			blockDataMap.clear();
		} else {
			// This branch tests the field this.level, while the file name below uses the level
			// parameter. blockDataMap is cleared only when MainActivity.arcadeMode is set.
			if(this.level <= 80) {
				changedRows.clear();
				changedCols.clear();
				changedTypes.clear();
				changedAux.clear();
				changedValues.clear();
				changeCount = 0;
			} else {
				levelDataMap.clear();
			}
			
			
		}
		
		try {
			// An arcadeMode level file name takes advancedPrefix. For example, level 5 without
			// arcadeMode loads "level5.db" under "level/". An IOException is only printed,
			// which leaves the maps empty or stale for the getGrid calls that follow.
			this.levelLoader.a(this, (MainActivity.arcadeMode ? MainActivity.advancedPrefix : "") + "level" + level + ".db");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * The result is the shared gridState array, filled by one of two paths. If levelDataMap has no
	 * entry 0, the cast gives null and split throws NullPointerException. Fewer than 63 tokens
	 * throws ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
	 * Example: the row 2, column 3 cell reads token 2 * 7 + 3 = 17.
	 */
	public int[][] getGrid(int level) {
		if (MainActivity.arcadeMode || level > 80) {
			// The second level set and levels above 80 read the whole board from entry 0 of levelDataMap
			// as space-separated numbers, 63 of them, in row-major order. A 0 in the data becomes
			// -1 in the grid, so the data can't give a cell the value 0 through this path.
			String[] cells = ((String) levelDataMap.get(0)).split(" ");
			for (int x = 0; x < gridState.length; x++) {
				for (int y = 0; y < gridState[x].length; y++) {
					gridState[x][y] = Integer.parseInt(cells[x * 7 + y]);
					gridState[x][y] = (gridState[x][y] == 0) ? -1 : gridState[x][y];
				}
			}
		} else {
			// The change-list path writes only the listed cells. Any other cell keeps whatever
			// gridState held from the last call, because the array isn't reset.
			for (int i = 0; i < changedRows.size(); i++) {
				int x = changedRows.get(i);
				int y = changedCols.get(i);
				int type = changedTypes.get(i);
				int value = changedValues.get(i);
				// Type 100 marks a cell as -1, type 101 copies its value, and type 0 writes 0. Any
				// other type leaves the cell as it was. Example: an entry for row 2, column 3 with
				// type 101 and value 5 sets gridState[2][3] to 5.
				if (type == 100) {
					gridState[x][y] = -1;
				} else if (type == 101) {
					gridState[x][y] = value;
				} else if (type == 0) {
					gridState[x][y] = 0;
				}
			}
		}
		return gridState;
	}
	
	/**
	 * The level parameter isn't read. The result depends only on blockDataMap and is the shared
	 * blockGrid array.
	 */
	public int[][] getBlockGrid(int level) {
		
		
		// With no block data, every cell becomes 0, so a level without block entries starts with a
		// clear block layer.
		if (this.blockDataMap.size() == 0) {
			for (int x = 0; x < this.blockGrid.length; x++) {
				for (int y = 0; y < this.blockGrid[x].length; y++) {
					this.blockGrid[x][y] = 0;
				}
			}
		} else {
			// Same row-major layout of 63 numbers as getGrid, but values are stored as they are: a
			// 0 stays 0 here instead of becoming -1. A short or non-numeric string throws as it
			// does in getGrid.
			String[] cells = ((String) this.blockDataMap.get(0)).split(" ");
			for (int x = 0; x < this.blockGrid.length; x++) {
				for (int y = 0; y < this.blockGrid[x].length; y++) {
					
					this.blockGrid[x][y] = Integer.parseInt(cells[x * 7 + y]);
				}
			}
		}
		return this.blockGrid;
	}
	



}
