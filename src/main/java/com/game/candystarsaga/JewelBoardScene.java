package com.game.candystarsaga;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import com.game.candystarsaga.sprite.ButtonSprite;
import com.game.candystarsaga.sprite.CountdownSprite;
import com.game.candystarsaga.sprite.CounterSprite;
import com.game.candystarsaga.sprite.JewelSprite;
import com.game.candystarsaga.sprite.LockableSprite;
import com.game.candystarsaga.sprite.ToggleSprite;
import com.ralvator.util.NumberDisplay;
import com.ralvator.util.PressableSprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.anddev.andengine.d.c.b_2;

public class JewelBoardScene
{
	JewelSprite selectedJewel, swapJewel;

	private NumberDisplay scoreLabel, bestScore, levelLabel; // Score display objects
	private int score;

	private float progressMax, //Time limit of the level
			bonusTimer; // Remaining time counted into the bonus
	private int arcadeStartScore; // Score at the start of an arcade round

	public int tx, ty; // Touch start position
	public float progress; // Time used so far
	public boolean paused; // Game pause flag

	private com.ralvator.util.CounterSprite progressBar; // Time bar
	private float progressBarWidth; // Length of time bar

	private int[][] cellGrid; // Hits left on each cell, -1 for holes
	int[][] jewelTypes; // 2D table of cell faces
	private int[][] blockGrid; // Blockers: 1-2 chocolate, 3-4 ice

	private CountdownSprite[][] markSprites; // Blocker sprites
	private LockableSprite[][] cellSprites; // Cell sprites
	JewelSprite[][] jewels; // Table of jewels
	Point[][] jewelPositions; // Screen position of every cell

	private boolean done = false; // Setup done
	public int state = -1; // Stage

	int scanRow = 0, scanCol = 0; // Board scan index
	float scanDelay = .05f, scanTimer = scanDelay; // Scan delay and counter

	public int chain = 0; // Combo
	public float idleTime = 0; // Counter in idle state
	int stars = 0; // Stars earned
	boolean boardActive = true;

	public b_2 scene; // Scene
	final JewelMatch2 activity; // The main activity

	private org.anddev.andengine.d.e.d gridSprite, selectorSprite;
	org.anddev.andengine.d.e.d bannerSprite; // Banner to display "No more moves"

	Random rand; // Random number generator

	private HashMap toRemove; // Jewels to be removed, keyed by cell
	private ArrayList horizontals, verticals; //Lists for horizontal and vertical runs
	
	// Constructor Setup opening object
	public JewelBoardScene(b_2 scene, JewelMatch2 activity) {
		this.scene = scene;
		this.activity = activity;

		for (int ix = 0; ix < 4; ix++) // Create four layers
			scene.b(new org.anddev.andengine.d.a_2());

		scene.a(false);

		// Background layer
		scene.c(0).b(new org.anddev.andengine.d.e.d(-3, -3, JewelMatch2.screenWidth + 6,
				JewelMatch2.screenHeight + 6, activity.bgRegion));

		// Create HUD display object
		buildHud();

		// Game effects layer
		gridSprite = new org.anddev.andengine.d.e.d(0, 0, activity.gridRegion);
		scene.c(3).b(gridSprite);
		gridSprite.a_(0, 27);

		// Background layer: create time bar
		buildBackground();

		// Game effects layer: create the pulsing selection sprite
		org.anddev.andengine.d.a.h pulse = new org.anddev.andengine.d.a.h(
				new org.anddev.andengine.d.a.m(
						new org.anddev.andengine.d.a.l(.4f, .96f, 1.2f),
						new org.anddev.andengine.d.a.l(.4f, 1.2f, .96f)));
		selectorSprite = new org.anddev.andengine.d.e.d(0, 0,
				activity.selectedRegion);
		scene.c(3).b(selectorSprite);
		selectorSprite.a(pulse.a());

		// Game effects layer: create banner to show "No more moves"
		bannerSprite = new RotatableSprite(this, 0, 0,
				activity.noMovesRegion);
		bannerSprite.a_((JewelMatch2.screenWidth - bannerSprite.j()) / 2,
				(JewelMatch2.screenHeight - bannerSprite.z()) / 2);
		bannerSprite.b(false);
		scene.c(3).b(bannerSprite);

		rand = new Random();
		toRemove = new HashMap();
		horizontals = new ArrayList();
		verticals = new ArrayList();
	}

	// Swipe from the selected jewel to a neighbour
	public void onSwipe(float x, float y) {
		// Move the selected jewel only when one is selected
		if (selectedJewel != null
				&& selectedJewel.a((float) tx, (float) ty)) {
			// Calculate touch distance
			int hDist = (int) Math.abs(x - tx);
			int vDist = (int) Math.abs(y - ty);

			// Demand a minimum of movement
			if (hDist > 10 || vDist > 10) {
				int row = selectedJewel.getRow(), col = selectedJewel
						.getColumn();

				// Horizontal swipe
				if (hDist > vDist) {
					if (x < tx) { // move the swap jewel to the left
						if (col > 0 && jewelTypes[row][col - 1] > 0
								&& blockGrid[row][col - 1] == 0) {
							swapJewel = jewels[row][col - 1];

							// Go to state 4, exchange jewels
							selectorSprite.b(false);
							state = 4;
						}
					}

					else { // move the swap jewel to the right
						// A swipe is accepted only within the 7-column and 9-row bounds, onto a
						// cell with a jewel and no blocker.
						if (col < 6 && jewelTypes[row][col + 1] > 0
								&& blockGrid[row][col + 1] == 0) {
							swapJewel = jewels[row][col + 1];

							// Go to state 4, exchange jewels
							selectorSprite.b(false);
							state = 4;
						}
					}
				}

				// Vertical swipe
				else {
					if (y < ty) { // move the swap jewel upward
						if (row > 0 && jewelTypes[row - 1][col] > 0
								&& blockGrid[row - 1][col] == 0) {
							swapJewel = jewels[row - 1][col];

							// Go to state 4, exchange jewels
							selectorSprite.b(false);
							state = 4;
						}
					}

					else { // move the swap jewel downward
						if (row < 8 && jewelTypes[row + 1][col] > 0
								&& blockGrid[row + 1][col] == 0) {
							swapJewel = jewels[row + 1][col];

							// Go to state 4, exchange jewels
							selectorSprite.b(false);
							state = 4;
						}
					}
				}
			}
		}
	}

	// Handle a tap on a board cell
	public void onCellTap(int row, int col) {
		// Only unblocked cells with jewels
		if (jewels[row][col] != null && blockGrid[row][col] == 0) {
			// If there is no selected jewel, select the one tapped
			if (selectedJewel == null) {
				selectedJewel = jewels[row][col];

				// Display the selection object and align it with the selected jewel
				selectorSprite.b(true);
				selectorSprite.d(1.0f);
				selectorSprite
						.a_(selectedJewel.b_()
								+ (selectedJewel.j() - selectorSprite
										.j()) / 2, selectedJewel.c_()
								+ (selectedJewel.z() - selectorSprite
										.z()) / 2);
			} else { // If the second jewel is adjacent to the selected jewel,
						// make it the swap jewel, otherwise make it the selected jewel

				swapJewel = jewels[row][col];

				int row1 = selectedJewel.getRow(), col1 = selectedJewel
						.getColumn();
				int row2 = swapJewel.getRow(), col2 = swapJewel.getColumn();

				// Hide selection object
				selectorSprite.b(false);

				// Check whether the two jewels are adjacent
				if (row1 == row2
						&& (col1 == col2 + 1 || col1 == col2 - 1)) {
					// Go to state 4, exchange jewels
					state = 4;
				} else if (col1 == col2
						&& (row1 == row2 + 1 || row1 == row2 - 1)) {
					// Go to state 4, exchange jewels
					state = 4;
				} else {
					// Otherwise, the tap location becomes the selected jewel
					selectedJewel = jewels[row][col];

					// Show selection object and align to selected jewel
					selectorSprite.b(true);
					selectorSprite.d(1.0f);
					selectorSprite
							.a_(selectedJewel.b_()
									+ (selectedJewel.j() - selectorSprite
											.j()) / 2, selectedJewel.c_()
									+ (selectedJewel.z() - selectorSprite
											.z()) / 2);

					// Cancel swap jewel
					swapJewel = null;
				}
			}
		}
	}

	private void resetBoard() {
		// Forcing garbage collection
		System.gc();

		// If Arcade mode is set, select a new random level
		if (activity.arcadeMode) {
			// An arcade round picks one of levels 1 to 120.
			activity.level = rand.nextInt(120) + 1;
		}

		// Load level
		activity.loadLevel(activity.level);
		cellGrid = activity.getGrid(activity.level);
		blockGrid = activity.getBlockGrid(activity.level);
		
		// Set up cell sprites, jewels and blockers for every cell
		for (int row = 0; row < 9; row++) {
			for (int col = 0; col < 7; col++) {
				// -1 marks a hole in the board
				if (cellGrid[row][col] != -1) {
					// Set the cell sprite, offset by a small amount, and draw it in the scene
					cellSprites[row][col] = activity
							.obtainBlock(cellGrid[row][col]);
					cellSprites[row][col].setLocked(true);
					cellSprites[row][col].a_(
							jewelPositions[row][col].x - 2,
							jewelPositions[row][col].y - 2);
					scene.c(0).b(
							cellSprites[row][col]);

					// Pick a random candy color
					jewelTypes[row][col] = rand
							.nextInt(MainActivity.arcadeMode ? 6
									: 7) + 1;
					// Create a sprite for this jewel; place it above the top of the screen
					jewels[row][col] = activity
							.obtainJewel(jewelTypes[row][col]);
					jewels[row][col].a_(
							jewelPositions[row][col].x,
							0 - jewels[row][col].z());
					jewels[row][col].setSelected(true);
					jewels[row][col].setPosition(row, col);
					scene.c(1).b(jewels[row][col]);
				} else { // For holes, clear the cell
					jewelTypes[row][col] = -1;
					cellSprites[row][col] = null;
				}

				// if one blocked
				if (blockGrid[row][col] != 0) {
					// Allocate a new blocker
					markSprites[row][col] = activity
							.obtainMarkEffect();
					markSprites[row][col].setActive(true);
					markSprites[row][col].setRemaining(blockGrid[row][col]);

					// Place the blocker above the jewel
					markSprites[row][col].a_(
							jewelPositions[row][col].x - 2,
							jewelPositions[row][col].y - 2);
					scene.c(2).b(
							markSprites[row][col]);
				}

				// otherwise clean up blocker sprite
				else {
					markSprites[row][col] = null;
				}
			}
		}

		// Setup scores for Arcade mode or level mode
		SharedPreferences data = activity.getSharedPreferences("data",
				Context.MODE_APPEND);
		if (activity.arcadeMode) {
			// The round's starting score is stored so that arcade stars can be based on the points
			// gained this round.
			arcadeStartScore = score;
		} else {
			int best = data
					.getInt((MainActivity.arcadeMode ? MainActivity.advancedPrefix
							: "")
							+ "best" + activity.level, 0);
			score = 0;
			// A level gets 260 time units. Arcade mode uses 500 across all rounds.
			progressMax = 260;
			progress = 0;
			bestScore.setValue(best); // Update best score
		}
		scoreLabel.setValue(score); // Update score
		levelLabel.setValue(activity.level); // Update level
		// Update time progress bar
		progressBar.setWidth((progressBarWidth)
				* (progressMax - progress) / progressMax);

		// Reset other variables
		boardActive = true;
		idleTime = 0;
		paused = false;
		selectorSprite.b(false);
	}

	// Check whether swapping this cell with its right or lower neighbour makes a match
	private boolean canSwapMatch(int row, int col) {
		// Empty or blocked cells can't be swapped
		if (jewels[row][col] == null) {
			return false;
		} else if (blockGrid[row][col] > 0) {
			return false;
		} else {

			// Trial swap and check for new triples
			boolean match = false;

			// 1. Look to the right of this cell
			if (col + 1 < 7 && jewelTypes[row][col + 1] > 0
					&& blockGrid[row][col + 1] == 0) {
				// Switch this cell with the one on the right
				int temp = jewelTypes[row][col];
				jewelTypes[row][col] = jewelTypes[row][col + 1];
				jewelTypes[row][col + 1] = temp;

				collectHorizontalRun(row, col, true);
				match = horizontals.size() >= 3;

				if (!match) {
					collectVerticalRun(row, col,
							true);
					match = verticals.size() >= 3;
				}
				if (!match) {
					collectHorizontalRun(row, col + 1,
							true);
					match = horizontals.size() >= 3;
				}
				if (!match) {
					collectVerticalRun(row, col + 1, true);
					match = verticals.size() >= 3;
				}

				// Swap back to the original position before checking other moves
				temp = jewelTypes[row][col];
				jewelTypes[row][col] = jewelTypes[row][col + 1];
				jewelTypes[row][col + 1] = temp;

				// If we have a match, quit now
				if (match) {
					return true;
				}
			}

			// 2. Look at the next row
			if (row + 1 < 9 && jewelTypes[row + 1][col] > 0
					&& blockGrid[row + 1][col] == 0) {
				// Switch this cell with the one in the next row
				int temp = jewelTypes[row][col];
				jewelTypes[row][col] = jewelTypes[row + 1][col];
				jewelTypes[row + 1][col] = temp;

				collectHorizontalRun(row, col, true);
				match = horizontals.size() >= 3;

				if (!match) {
					collectVerticalRun(row, col,
							true);
					match = verticals.size() >= 3;
				}
				if (!match) {
					collectHorizontalRun(row + 1, col,
							true);
					match = horizontals.size() >= 3;
				}
				if (!match) {
					collectVerticalRun(row + 1, col,
							true);
					match = verticals.size() >= 3;
				}

				// Swap back to the original position
				temp = jewelTypes[row][col];
				jewelTypes[row][col] = jewelTypes[row + 1][col];
				jewelTypes[row + 1][col] = temp;

				// If there is a match, quit now
				if (match) {
					return true;
				}
			}
		}

		// No match was created
		return false;
	}

	// Move the empty cell at row upward through the column, skipping holes
	private void dropColumn(int row, int col) {
		int above;
		// The empty cell climbs the column: each pass swaps it with the next non-hole cell above,
		// until it reaches the top or an iced cell.
		for (; row >= 0; row = above) {
			// Find the next cell above that is not a hole
			for (above = row - 1; above >= 0 && jewelTypes[above][col] == -1; above--) {
			}

			if (above >= 0) {
				// Iced jewels don't fall
				if (blockGrid[above][col] >= 3) {
					return;
				}

				// Swap the jewel with the empty cell
				JewelSprite jewel = jewels[row][col];
				int typ = jewelTypes[row][col];
				jewels[row][col] = jewels[above][col];
				if (jewels[row][col] != null) {
					jewels[row][col].setPosition(row, col);
				}
				jewelTypes[row][col] = jewelTypes[above][col];
				jewels[above][col] = jewel;
				if (jewels[above][col] != null) {
					jewels[above][col].setPosition(above, col);
				}
				jewelTypes[above][col] = typ;
			}
		}
	}

	// 把jewel丢下去，用动画表现其降落感
	private void dropJewel(JewelSprite jewel, boolean skipAnimation) {
		if (jewel != null) {
			int ty = jewel.getRow(), col = jewel.getColumn();
			// The fall time scales with distance: 0.08 s for each 64 px, plus a little extra. When
			// skipAnimation is set, every jewel takes a flat 0.08 s.
			float delay = skipAnimation ? .08f : .08f
					* ((jewelPositions[ty][col].y - jewel.c_() + 5f) / 64f);
			org.anddev.andengine.d.a.m sm = new org.anddev.andengine.d.a.m(new CompleteListener(this,
							jewel),
					new org.anddev.andengine.d.a.i(.06f, jewel.b_(),
							jewel.b_(), jewel.c_(), jewel.c_() - 10f),
					new org.anddev.andengine.d.a.i(delay, jewel.b_(),
							jewel.b_(), jewel.c_() - 10f, jewelPositions[ty][col].y),
					new org.anddev.andengine.d.a.i(.06f, jewel.b_(),
							jewel.b_(), jewelPositions[ty][col].y,
							jewelPositions[ty][col].y - 10),
					new org.anddev.andengine.d.a.i(.06f, jewel.b_(),
							jewel.b_(), jewelPositions[ty][col].y - 10,
							jewelPositions[ty][col].y));

			// STATE_SELECTED marks the jewel as moving. noJewelsAnimating waits for this state to
			// clear before matches are resolved.
			jewel.setState(JewelSprite.STATE_SELECTED);
			jewel.l();
			jewel.a(sm);
			sm.a(true);
		}
	}

	// Recycle the effect sprite on the update thread
	void recycleToggle(ToggleSprite sprite) {
		activity.a(new ToggleResetTask(this, sprite));
	}

	// Recycle the effect sprite on the update thread
	void scheduleCounter(CounterSprite sprite) {
		activity.a(new CounterResetTask(this, sprite));
	}

	// Recycle the star sprite on the update thread
	void scheduleStar(ButtonSprite sprite) {
		activity.a(new ResourceLoadRunnable(this, sprite));
	}

	private void settleJewels() {
		for (int ty = 8; ty >= 0; ty--) {
			for (int col = 0; col < 7; col++) {
				if (jewels[ty][col] != null) {
					if (jewels[ty][col].c_() < jewelPositions[ty][col].y) {
						dropJewel(jewels[ty][col], false);
					}
				}
			}
		}
		state = 2;
	}

	// Recycle the jewel sprite on the update thread
	public void scheduleJewel(JewelSprite jewel) {
		activity.a(new JewelResetTask(this, jewel));
	}

	private void animateSwap(boolean forward) {
		// Create one animation for the selected jewel and one for the swap jewel
		org.anddev.andengine.d.a.m sm1 = new org.anddev.andengine.d.a.m(
				new org.anddev.andengine.d.a.i(.08f, selectedJewel.b_(),
						swapJewel.b_(), selectedJewel.c_(), swapJewel.c_()));

		// The second one reports the end of the swap
		org.anddev.andengine.d.a.m sm2 = new org.anddev.andengine.d.a.m(new DismissListener(this, forward),
				new org.anddev.andengine.d.a.i(.08f, swapJewel.b_(),
						selectedJewel.b_(), swapJewel.c_(), selectedJewel.c_()));

		// Play both animations
		selectedJewel.l();
		selectedJewel.a(sm1);
		sm1.a(true);
		swapJewel.l();
		swapJewel.a(sm2);
		sm2.a(true);
	}

	// True if both jewels have the same base colour (types differ by a multiple of 7)
	private boolean matchesCycle(JewelSprite jewel, JewelSprite other) {
		boolean same = true;
		if (jewel != null && other != null) {
			int type1 = jewel.getType();
			int type2 = other.getType();
			// Types 1-7 are plain colours and each special tier adds 7, so a difference that
			// divides by 7 means the same base colour. For example, 3 and 24 differ by 21 and
			// match, while 3 and 25 do not.
			if (type1 >= type2 ? (type1 - type2) % 7 != 0 : (type2 - type1) % 7 != 0) {
				same = false;
			}
		} else {
			same = false;
		}
		return same;
	}

	// Get the string key for the given cell position
	private String getKey(int row, int col) {
		// The key joins row and column digits, for example (3,5) becomes "35". Rows stay below 9
		// and columns below 7, so each key is unique.
		return row + "" + col;
	}

	// Drop the jewels in one by one at the start of a level
	private void advanceScan(float tpf) {
		scanTimer += tpf;
		if (scanTimer > scanDelay) {
			scanTimer = 0;

			// Drop the jewel in this cell
			if (jewels[scanRow][scanCol] != null) {
				dropJewel(jewels[scanRow][scanCol], true);
			}

			// Next Jewel
			scanCol++;
			if (scanCol >= 7) {
				scanCol = 0;
				scanRow--;

				// After the scan is finished, check for matches
				if (scanRow < 0) {
					// Hide the result stars when the level starts
					if (boardActive) {
						activity.starIconLeft.b(false);
						activity.starIconMiddle.b(false);
						activity.starIconRight.b(false);
						activity.starIconLeft.e(0);
						activity.starIconMiddle.e(0);
						activity.starIconRight.e(0);
						activity.backButton.b(false);
						activity.resetButton.b(false);
						activity.nextButton.b(false);
					}

					// Check for matches
					state = 2;
				}
			}
		}
	}

	private void spawnRowIndicator(int row) {
		ToggleSprite sprite = activity.obtainFireHEffect();
		sprite.a_(10 + 6,
				jewelPositions[row][0].y
						+ (60f - sprite.z())
						/ 2);
		scene.c(3).b(sprite);
		sprite.setEnabled(true);
		sprite.a(100L, false, new ToggleSecondListener(this, sprite));
	}

	private void collectHorizontalRun(int row, int col,
			boolean first) {

		// Clear the list
		horizontals.clear();

		// Make sure we have a valid cell that allows matching
		if (jewelTypes[row][col] > 0 && jewelTypes[row][col] <= 7
				&& (first || col <= 0 || jewelTypes[row][col] != jewelTypes[row][col - 1])) {
			// Get all candy on the right, starting with the next cell
			for (int tx = col + 1; tx < 7; tx++) {
				if (jewelTypes[row][col] == jewelTypes[row][tx]) {
					horizontals.add(jewels[row][tx]);
				} else {
					// Setting tx to 7 ends the loop at the first jewel of a different colour, so
					// only touching jewels are collected.
					tx = 7;
				}
			}

			// If in the first pass, also scan to the left
			if (first) {
				for (int tx = col - 1; tx >= 0; tx--) {
					if (jewelTypes[row][col] == jewelTypes[row][tx]) {
						horizontals.add(jewels[row][tx]);
					} else {
						// Setting tx to 0 makes the tx-- step end the loop, so the leftward scan
						// stops at the first different jewel.
						tx = 0;
					}
				}
			}

			// Add the jewel itself
			horizontals.add(jewels[row][col]);
		}
	}

	private void collectVerticalRun(int row, int col,
			boolean first) {

		// Clear the list
		verticals.clear();

		// Make sure we have a valid cell that allows matching
		if (jewelTypes[row][col] > 0 && jewelTypes[row][col] <= 7
				&& (first || row <= 0 || jewelTypes[row][col] != jewelTypes[row - 1][col])) {

			// Get all candy in the following rows
			for (int ty = row + 1; ty < 9; ty++) {
				if (jewelTypes[row][col] == jewelTypes[ty][col]) {
					verticals.add(jewels[ty][col]);
				} else {
					ty = 9;
				}
			}

			// If it's in the first pass, also scan the previous rows
			if (first) {
				for (int ty = row - 1; ty >= 0; ty--) {
					if (jewelTypes[row][col] == jewelTypes[ty][col]) {
						verticals.add(jewels[ty][col]);
					} else {
						ty = 0;
					}
				}
			}

			// Add the jewel itself
			verticals.add(jewels[row][col]);

		}
	}

	private void triggerBomb(JewelSprite jewel) {
		// Only bomb jewels (types 8-14)
		if (jewel != null && jewel.getType() >= 8
				&& jewel.getType() <= 14) {
			// Destroy the 8 cells around the jewel
			int ty = jewel.getRow(), col = jewel.getColumn();
			collectChain(ty - 1, col - 1);
			collectChain(ty - 1, col);
			collectChain(ty - 1, col + 1);
			collectChain(ty, col - 1);
			collectChain(ty, col + 1);
			collectChain(ty + 1, col - 1);
			collectChain(ty + 1, col);
			collectChain(ty + 1, col + 1);
		}
	}

	private void collectChain(int row, int col) {
		// Ignore cells outside the board
		if (row >= 0 && row < 9 && col >= 0 && col < 7) {
			// Make sure this is a jewel not yet collected
			if (jewels[row][col] != null && !toRemove.containsKey(getKey(row,col))) {
				// Mark this jewel as being hit
				toRemove.put(getKey(row,col), jewels[row][col]);

				// Set off its chain reaction if it's special
				triggerBomb(jewels[row][col]);
				clearCrossLines(jewels[row][col]);
				triggerColorBomb(jewels[row][col]);
			}
		}
	}

	private void clearCrossLines(JewelSprite jewel) {
		// Just handle arrow candy (types 15-21)
		if (jewel != null && jewel.getType() >= 15
				&& jewel.getType() <= 21) {
			// Collect the whole column and row and play the line effects
			int ty = jewel.getRow(), col = jewel.getColumn();
			for (int tx = 0; tx < 9; tx++) {
				collectChain(tx, col);
			}
			for (int tx = 0; tx < 7; tx++) {
				collectChain(ty, tx);
			}
			flashColumn(jewel.getColumn());
			spawnRowIndicator(jewel.getRow());
		}
	}

	// Spawn a colored explosion sprite in this cell
	private void spawnBurst(int ty, int col) {
		ToggleSprite sprite = activity.obtainRayEffect();
		// Bursts near the top of the board are raised to a minimum height of 180.
		sprite.h((jewelPositions[ty][col].y < 150) ? 180f
				: jewelPositions[ty][col].y + 30);
		sprite.a_(jewelPositions[ty][col].x
				+ (60f - sprite.g()) / 2,
				jewelPositions[ty][col].y - sprite.z());
		scene.c(3).b(sprite);
		sprite.setEnabled(true);
		sprite.a(50L, false, new ToggleThirdListener(this, sprite));
		spawnSparkle(ty, col);
	}

	private void triggerColorBomb(JewelSprite jewel) {
		if (jewel != null && jewel.getType() >= 22
				&& jewel.getType() <= 28) {
			for (int ty = 0; ty < 9; ty++) {
				for (int col = 0; col < 7; col++) {
					if (matchesCycle(jewel, jewels[ty][col])) {
						spawnBurst(ty, col);
						collectChain(ty, col);
					}
				}
			}
		}
	}

	// Show a sparkle over this cell
	private void spawnSparkle(int ty, int col) {
		ToggleSprite sprite = activity.obtainBombRayEffect();
		sprite.a_(
				jewelPositions[ty][col].x
						+ (60f - sprite.j())
						/ 2,
				jewelPositions[ty][col].y
						+ (60f - sprite.z())
						/ 2);
		scene.c(3).b(sprite);
		sprite.setEnabled(true);
		sprite.a(40L, false, new ToggleFourthListener(this, sprite));
	}

	// Turn the jewel into a special candy when it ends a long or crossing run
	private void removeRun(JewelSprite jewel) {
		// Get a random value from 0 to 99
		int selectRandom = rand.nextInt(100);

		// Both a horizontal and a vertical run go through this jewel
		if (horizontals.size() >= 3 && verticals.size() >= 3) {
			// Skip special jewels
			if (jewel.getType() < 8) {
				// damage cell
				damageCell(jewel.getRow(), jewel.getColumn());

				spawnSparkle(jewel.getRow(), jewel.getColumn());

				// Blast a random cell, play SFX, camera feedback and increase score
				triggerRandomSpecial();
				if (JewelMatch2.effectEnabled) {
					activity.blastSound.f();
				}
				activity.camera.shake(0.3f, 6);

				// Higher levels give a better chance of a color bomb
				if (selectRandom < (activity.level / 2)) {
					// A level of 40 gives a 20% chance of +28 and a further 20% chance of +21
					// (selectRandom 20-39); the rest get +14. Past level 80 the +21 band stops
					// growing at 80.
					jewel.setType(jewel.getType() + 28);
				}

				else if (selectRandom < (activity.level > 80 ? 80
						: activity.level)) {
					jewel.setType(jewel.getType() + 21);
				} else {
					jewel.setType(jewel.getType() + 14);
				}
				score += 10;
				// The upgraded jewel is taken out of the removal set so it stays on the board as a
				// special.
				toRemove.remove(getKey(jewel.getRow(), jewel.getColumn()));
			}
		}
		// Match 4 or more horizontal jewels
		else if (horizontals.size() >= 4) {
			// Skip special jewels
			if (jewel.getType() < 8) {
				// damage cell
				damageCell(jewel.getRow(), jewel.getColumn());

				spawnSparkle(jewel.getRow(), jewel.getColumn());

				// Blast a random cell, play SFX, camera feedback and increase score
				triggerRandomSpecial();
				if (JewelMatch2.effectEnabled) {
					activity.blastSound.f();
				}
				activity.camera.shake(0.3f, 6);

				if (horizontals.size() == 4) {
					jewel.setType(jewel.getType() + 7);
				} else if (selectRandom < 30) {
					// 30%
					jewel.setType(jewel.getType() + 14);
				} else if (selectRandom < 70) {
					// 40%
					jewel.setType(jewel.getType() + 21);
				} else {
					// 30%
					jewel.setType(jewel.getType() + 28);
				}
				score += 10;
				toRemove.remove(getKey(jewel.getRow(), jewel.getColumn()));
			}
		}
		// Match 4 or more vertical jewels
		else if (verticals.size() >= 4) {
			// Skip special jewels
			if (jewel.getType() < 8) {
				// damage cell
				damageCell(jewel.getRow(), jewel.getColumn());

				spawnSparkle(jewel.getRow(), jewel.getColumn());

				// Blast a random cell, play SFX, camera feedback and increase score
				triggerRandomSpecial();
				if (JewelMatch2.effectEnabled) {
					activity.blastSound.f();
				}
				activity.camera.shake(0.3f, 6);

				if (verticals.size() == 4) {
					jewel.setType(jewel.getType() + 7);
				} else if (selectRandom < 30) {
					// 30%
					jewel.setType(jewel.getType() + 14);
				} else if (selectRandom < 70) {
					// 40%
					jewel.setType(jewel.getType() + 21);
				} else {
					// 30%
					jewel.setType(jewel.getType() + 28);
				}
				score += 10;
				toRemove.remove(getKey(jewel.getRow(), jewel.getColumn()));
			}
		}
	}

	// Build the pause button and the score, level and best displays
	private void buildHud() {
		// Make a pause button
		PressableSprite pauseButton = new VibratingButton(this, 0,
				0, activity.pauseTiled);
		pauseButton.a_(JewelMatch2.screenWidth
				- pauseButton.j() - 5, 0);
		scene.c(0).b(pauseButton);
		scene.a(pauseButton);

		// Score, level and best tags
		org.anddev.andengine.d.e.d scoreTag = new org.anddev.andengine.d.e.d(0, 0, activity.scoreRegion), levelTag = new org.anddev.andengine.d.e.d(
				0, 0, activity.levelRegion), bestTag = new org.anddev.andengine.d.e.d(0, 0,
				activity.bestRegion);
		scene.c(0).b(scoreTag);
		scene.c(0).b(levelTag);
		scene.c(0).b(bestTag);

		// Align tags
		levelTag.a_(
				(JewelMatch2.screenWidth - levelTag.j()) / 2, 5);
		scoreTag.a_(65, levelTag.c_());
		bestTag.a_(335, levelTag.c_());

		// Place score and best numbers under their tags
		scoreLabel = new NumberDisplay(6, 102, 25, true, activity.fontTiles[0],
				scene);
		scoreLabel.attachToLayer(0);
		scoreLabel.setPosition(scoreTag.b_()
				- 12, scoreTag.c_() + 26);
		bestScore = new NumberDisplay(6, 102, 25, true, activity.fontTiles[0],
				scene);
		bestScore.attachToLayer(0);
		bestScore.setPosition(bestTag.b_() - 20,
				bestTag.c_() + 26);

		// Level number under its tag
		levelLabel = new NumberDisplay(3, 51, 25, true, activity.fontTiles[1],
				scene);
		levelLabel.attachToLayer(0);
		levelLabel.setPosition(levelTag.b_()
				+ 10, levelTag.c_() + 30);
	}

	// Update the board and damage the cell under a match
	private void damageCell(int ty, int col) {
		// If this cell still needs hits (>0), reduce it
		if (cellGrid[ty][col] > 0) {
			cellGrid[ty][col]--;

			// Update the sprite cell
			cellSprites[ty][col].d(cellGrid[ty][col]);
		}
	}

	// When an end-of-level transition is required, spin the jewel out
	private void spinOut(JewelSprite jewel) {
		if (jewel != null) {
			org.anddev.andengine.d.a.j sm = new org.anddev.andengine.d.a.j(new JewelRemovalListener(this,
					jewel), new org.anddev.andengine.d.a.l(1, 1, 0.2f), new org.anddev.andengine.d.a.k(1, 0, 360));
			jewel.l();
			jewel.a(sm);
			sm.a(true);
		}
	}

	private void buildBackground() {
		// Draw the time bar background
		org.anddev.andengine.d.e.d bgSheet2 = new org.anddev.andengine.d.e.d(0, 0, activity.timeBgRegion);
		scene.c(0).b(bgSheet2);
		bgSheet2.a_((JewelMatch2.screenWidth - bgSheet2.j()) / 2,
				680);

		// Make time bar
		progressBar = new com.ralvator.util.CounterSprite(0, 0,
				activity.timeBarRegion);
		scene.c(0).b(progressBar);
		progressBar.a_(bgSheet2.b_() + 54,
				bgSheet2.c_() + 10);
		progressBarWidth = progressBar.j();

		// Setup a border for the taller display
		if (JewelMatch2.screenHeight == 800) {
			org.anddev.andengine.d.e.d border = new org.anddev.andengine.d.e.d(0, 0, activity.bottomRegion);
			scene.c(0).b(border);
			border.a_(0, JewelMatch2.screenHeight
					- border.z());
		}
	}

	// Fly a star towards the time bar
	private void flyStar(int ty, int col) {
		ButtonSprite fx = activity.obtainTimeBonusEffect();
		fx.a_(
				jewelPositions[ty][col].x
						+ (60f - fx.j())
						/ 2,
				jewelPositions[ty][col].y
						+ (60f - fx.z())
						/ 2);
		fx.setPressed(true);
		scene.c(3).b(fx);
		float speed = 300;
		float dist = org.anddev.andengine.h.e.a(fx.b_(), fx.c_(), 215,
				674);
		float delay = dist / speed;
		org.anddev.andengine.d.a.i move = new org.anddev.andengine.d.a.i(delay, fx.b_(), 215, fx.c_(),
				674, new HealthDrainListener(this, fx));
		move.a(true);
		fx.a(move);
	}

	private void resetBoardIfNeeded() {
	}

	// Count the cells that still need hits and hold a jewel
	private int countTargetCells() {
		int count = 0;
		for (int ty = 0; ty < 9; ty++) {
			for (int col = 0; col < 7; col++) {
				// A target cell still needs hits and holds a jewel. triggerRandomSpecial picks
				// from these same cells.
				if (cellGrid[ty][col] > 0 && jewels[ty][col] != null) {
					count++;
				}
			}
		}
		return count;
	}

	// Put a new random jewel into an empty cell, above the board
	private void spawnJewel(int row, int col) {
		jewelTypes[row][col] = rand.nextInt(MainActivity.arcadeMode ? 6 : 7) + 1;
		JewelSprite jewel = activity.obtainJewel(jewelTypes[row][col]);
		// The new jewel starts 64 px above row 0 of its column, and the jewels already in the rows
		// above it are stacked 64 px higher each, so they fall in order.
		jewel.a_(jewelPositions[row][col].x, jewelPositions[0][col].y - 64);
		jewel.setSelected(true);
		jewel.setPosition(row, col);
		scene.c(1).b(jewel);
		jewels[row][col] = jewel;
		jewels[row][col].l();

		// Stack the jewels of the previous rows above the new one
		for (int ty = row - 1; ty >= 0; ty--) {
			if (jewels[ty][col] != null) {
				jewels[ty][col].a_(jewelPositions[row][col].x, jewels[row][col].c_() - (row - ty) * 64);
			}
		}
	}

	// Blast a random cell that still needs hits
	private void triggerRandomSpecial() {
		int count = countTargetCells();
		if (count != 0) {
			// This picks the index-th qualifying cell in row-major order, matching the order
			// countTargetCells counts in. A count of 0 skips the pick, so the -1 indices are never
			// used.
			int pick = rand.nextInt(count);
			int seen = 0;
			int pickCol = -1;
			int pickRow = -1;
			search:
			for (int row = 0; row < 9; row++) {
				for (int col = 0; col < 7; col++) {
					if (cellGrid[row][col] > 0 && jewels[row][col] != null) {
						if (seen == pick) {
							pickCol = col;
							pickRow = row;
							break search;
						}
						seen++;
					}
				}
			}
			if (jewels[pickRow][pickCol] != null) {
				triggerBomb(jewels[pickRow][pickCol]);
				clearCrossLines(jewels[pickRow][pickCol]);
				triggerColorBomb(jewels[pickRow][pickCol]);
			}
			// The burst and collection run even if the cell's own special effect already fired;
			// collectChain's key check prevents the same cell from being counted twice.
			spawnBurst(pickRow, pickCol);
			collectChain(pickRow, pickCol);
		}
	}

	private void hitBlocker(int ty, int col) {
		// Remove chocolate
		if (markSprites[ty][col].getRemaining() == 1) {
			if (JewelMatch2.effectEnabled) {
				activity.lockSound.f();
			}
			playCellEffect(0, ty, col);
			markSprites[ty][col].k();
			markSprites[ty][col].setActive(false);
			markSprites[ty][col] = null;
			blockGrid[ty][col] = 0;
		}

		// Crack the double chocolate
		else if (markSprites[ty][col].getRemaining() == 2) {
			if (JewelMatch2.effectEnabled) {
				activity.lockSound.f();
			}
			playCellEffect(0, ty, col);
			markSprites[ty][col].setRemaining(1);
			blockGrid[ty][col] = 1;
		}

		// Melt the ice
		else if (markSprites[ty][col].getRemaining() == 3) {
			if (JewelMatch2.effectEnabled) {
				activity.iceSound.f();
			}
			playCellEffect(1, ty, col);
			markSprites[ty][col].k();
			markSprites[ty][col].setActive(false);
			markSprites[ty][col] = null;
			blockGrid[ty][col] = 0;
		}

		// Crack the double ice
		else if (markSprites[ty][col].getRemaining() == 4) {
			if (JewelMatch2.effectEnabled) {
				activity.iceSound.f();
			}
			playCellEffect(1, ty, col);
			markSprites[ty][col].setRemaining(3);
			blockGrid[ty][col] = 3;
		}
		// Every blocker hit adds 35 points, including cracks that leave the blocker in place.
		score += 35;
	}

	// Gather all runs and the jewels their specials hit
	private void resolveMatches() {
		// Wait until no jewel is moving
		if (noJewelsAnimating()) {
			toRemove.clear();
			for (int ty = 0; ty < 9; ty++) {
				for (int col = 0; col < 7; col++) {
					// Search for matches
					collectHorizontalRun(ty, col, false);
					collectVerticalRun(ty, col, false);

					// Get the matched jewels and mark them for removal
					if (horizontals.size() >= 3) {
						for (int tl = 0; tl < horizontals.size(); tl++) {
							JewelSprite jewel = (JewelSprite) horizontals.get(tl);
							triggerBomb(jewel);
							clearCrossLines(jewel);
							triggerColorBomb(jewel);
							toRemove.put(getKey(jewel.getRow(), jewel
									.getColumn()), jewel);
						}
					}
					if (verticals.size() >= 3) {
						for (int tl = 0; tl < verticals.size(); tl++) {
							JewelSprite jewel = (JewelSprite) verticals.get(tl);
							triggerBomb(jewel);
							clearCrossLines(jewel);
							triggerColorBomb(jewel);
							toRemove.put(getKey(jewel.getRow(), jewel
									.getColumn()), jewel);
						}
					}

					// Create special candy from long runs
					removeRun(jewels[ty][col]);

				}
			}

			// When nothing matched, state 9 checks for a win or for no remaining moves. Otherwise
			// the clear leads on to state 6 to refill the board.
			if (toRemove.size() == 0) {
				state = 9;
			} else {
				clearMatched();
			}
		}
	}

	// Destroy the jewels marked for removal: scoring, blocker damage,
	// cell damage and the effects
	private void clearMatched() {
		idleTime = 0;
		// The chain is capped at the last sound index, so a long combo reuses the top sound
		// instead of going out of bounds.
		if (chain > activity.jewelSounds.length - 1) {
			chain = activity.jewelSounds.length - 1;
		}
		if (JewelMatch2.effectEnabled) {
			activity.jewelSounds[chain].f();
		}

		// A chain above 3 also blasts a random target cell.
		if (chain > 3) {
			triggerRandomSpecial();
			activity.camera.shake(0.3f, 6);
			if (JewelMatch2.effectEnabled) {
				activity.blastSound.f();
			}
		}

		chain++;

		// Walk through the jewels to be destroyed and apply scoring and damage effects
		for (Map.Entry entry : (Set<Map.Entry>) toRemove.entrySet()) {
			JewelSprite jewel = (JewelSprite) toRemove.get(entry.getKey());
			int ty = jewel.getRow(), col = jewel.getColumn();
			
			// If there is any kind of blocker here, damage / remove it
			if (blockGrid[ty][col] != 0) {
				hitBlocker(ty, col);
			} else {
				// Mark cell as empty
				jewelTypes[ty][col] = 0;

				// damage cell
				damageCell(ty, col);

				// Effects and score depend on the jewel type
				if (jewel.getType() > 7 && jewel.getType() < 29) {
					spawnSparkle(ty, col);
					if (jewel.getType() > 7 && jewel.getType() < 15) {
						if (JewelMatch2.effectEnabled) {
							activity.bombSound.f();
						}
						// Special scores grow with the chain. At chain 2 a bomb gives 60, an arrow
						// 90 and a colour bomb 120.
						score += (chain + 1) * 20;
					} else if (jewel.getType() > 14
							&& jewel.getType() < 22) {
						if (JewelMatch2.effectEnabled) {
							activity.fireSound.f();
						}
						score += (chain + 1) * 30;
					} else if (jewel.getType() > 21
							&& jewel.getType() < 29) {
						if (JewelMatch2.effectEnabled) {
							activity.bombSound.f();
						}
						score += (chain + 1) * 40;
					}
					activity.camera.shake(0.3f, 6);
				} else {
					// Spawn the score popup on the destroyed cell
					ToggleSprite deadFx = activity.obtainBombEffect();
					deadFx.a_(jewelPositions[ty][col].x
							+ (60f - deadFx
									.j()) / 2,
							jewelPositions[ty][col].y
									+ (60f - deadFx
											.z()) / 2);
					scene.c(3).b(deadFx);
					deadFx.setEnabled(true);
					deadFx.a(40L, false, new ToggleFifthListener(this, deadFx));

					// Release the star animations
					if (jewel.getType() > 28) {
						flyStar(jewel.getRow(), jewel.getColumn());
					}

					// update score
					score += (chain + 1) * 10;
				}

				// Retrieve the destroyed jewel sprite
				jewel.k();
				jewel.setSelected(false);
				jewels[ty][col] = null;
			}
		}
		toRemove.clear();
		state = 6;
	}

	private boolean isLevelComplete() {
		for (int ty = 0; ty < 9; ty++) {
			for (int col = 0; col < 7; col++) {
				// The level is complete only when every cell's hit count has reached zero. Holes
				// (-1) never block completion.
				if (cellGrid[ty][col] > 0) {
					return false;
				}
			}
		}
		return true;
	}

	// Scan the board for any move that makes a match
	private boolean hasPossibleMove() {
		// This is a full board scan. Only right and down swaps are tried, because every left or up
		// swap is the right or down swap of the other cell.
		for (int ty = 0; ty < 9; ty++) {
			for (int col = 0; col < 7; col++) {
				if (canSwapMatch(ty, col)) {
					return true;
				}
			}
		}
		return false;
	}

	private void endLevelCheck() {
		// The end of the stage supersedes any other matches
		if (isLevelComplete()) {
			if (selectedJewel != null) {
				selectorSprite.b(false);
				selectedJewel = null;
			}
			// Unlock the next level
			if (!activity.arcadeMode) {
				SharedPreferences data = activity.getSharedPreferences(
						"data", Context.MODE_APPEND);
				SharedPreferences.Editor editor = data.edit();
				if (MainActivity.arcadeMode) {
					// The top level is raised only when the current level reaches it, so replaying
					// an earlier level never lowers progress.
					if (activity.level >= data.getInt(
							"topAdvanLevel", 1)) {
						editor.putInt("topAdvanLevel",
								activity.level + 1);
					}
				} else {
					if (activity.level >= data
							.getInt("toplevel", 1)) {
						editor.putInt("toplevel", activity.level + 1);
					}
				}
				editor.commit();
			}
			if (JewelMatch2.effectEnabled) {
				activity.winSound.f();
			}
			state = 11;
		} else {
			// If we have any moves left, keep going, otherwise show "no moves"
			if (hasPossibleMove()) {
				state = 3;
			} else {
				// Deselect the selected jewel
				if (selectedJewel != null) {
					selectorSprite.b(false);
					selectedJewel = null;
				}
				// Spin in the "No more moves" banner
				bannerSprite.l();
				bannerSprite.a(new org.anddev.andengine.d.a.m(new ScoreListener(this),
						new org.anddev.andengine.d.a.k(.8f, 0, 360),
						new org.anddev.andengine.d.a.b(.2f)));
				bannerSprite.b(true);
				if (JewelMatch2.effectEnabled) {
					activity.noMoveSound.f();
				}
				state = 10;
			}
		}

		
	}

	// Fill the empty cells: let the jewels fall, then add new ones at the top
	private void fillColumns() {
		for (int col = 0; col < 7; col++) {
			for (int row = 0; row < 9; row++) {
				// Zero marks a cleared cell, -1 a hole, and positive values hold jewels.
				if (jewelTypes[row][col] == 0) {
					dropColumn(row, col);
				}
			}
		}
		for (int col = 0; col < 7; col++) {
			for (int row = 0; row < 9; row++) {
				// Holes at the top are skipped. Only the empty cells above the first jewel in a
				// column get new jewels.
				if (jewelTypes[row][col] != -1) {
					if (jewelTypes[row][col] > 0) {
						break;
					}
					if (jewelTypes[row][col] == 0) {
						spawnJewel(row, col);
					}
				}
			}
		}
		state = 5;
	}

	private void swapForward() {
		state = -1;
		animateSwap(true);
	}

	private void swapBack() {
		state = -1;
		animateSwap(false);
	}

	// Solve the board after the player has swapped jewels
	private void processSwap() {
		toRemove.clear();

		// Handle the selected jewel first
		collectHorizontalRun(selectedJewel.getRow(), selectedJewel
				.getColumn(), true);
		collectVerticalRun(selectedJewel.getRow(), selectedJewel.getColumn(),
				true);
		// Both jewels of the swap are checked. A special caught in either run triggers its own
		// blast.
		if (horizontals.size() >= 3) {
			for (int i = 0; i < horizontals.size(); i++) {
				JewelSprite jewel = (JewelSprite) horizontals
						.get(i);
				triggerBomb(jewel);
				clearCrossLines(jewel);
				triggerColorBomb(jewel);
				toRemove.put(getKey(jewel.getRow(),
						jewel.getColumn()), jewel);
			}
		}
		if (verticals.size() >= 3) {
			for (int i = 0; i < verticals.size(); i++) {
				JewelSprite jewel = (JewelSprite) verticals
						.get(i);
				triggerBomb(jewel);
				clearCrossLines(jewel);
				triggerColorBomb(jewel);
				toRemove.put(getKey(jewel.getRow(),
						jewel.getColumn()), jewel);
			}
		}
		removeRun(selectedJewel);

		// Handle the swap jewel
		collectHorizontalRun(swapJewel.getRow(),
				swapJewel.getColumn(), true);
		collectVerticalRun(swapJewel.getRow(), swapJewel.getColumn(),
				true);
		if (horizontals.size() >= 3) {
			for (int i = 0; i < horizontals.size(); i++) {
				JewelSprite jewel = (JewelSprite) horizontals
						.get(i);
				triggerBomb(jewel);
				clearCrossLines(jewel);
				triggerColorBomb(jewel);
				toRemove.put(getKey(jewel.getRow(),
						jewel.getColumn()), jewel);
			}
		}
		if (verticals.size() >= 3) {
			for (int i = 0; i < verticals.size(); i++) {
				JewelSprite jewel = (JewelSprite) verticals
						.get(i);
				triggerBomb(jewel);
				clearCrossLines(jewel);
				triggerColorBomb(jewel);
				toRemove.put(getKey(jewel.getRow(),
						jewel.getColumn()), jewel);
			}
		}
		removeRun(swapJewel);

		// No match on either side sends the swap back in state 8, and the selection is kept for
		// the reverse animation.
		if (toRemove.size() == 0) {
			// No match: swap back
			if (JewelMatch2.effectEnabled) {
				activity.swapBackSound.f();
			}
			state = 8;
		} else {
			// Otherwise, handle scoring
			clearMatched();

			selectedJewel = null;
			swapJewel = null;
		}
	}

	// Exchange the two jewels on the board after the swap animation
	final void commitSwap() {
		int row1 = selectedJewel.getRow(), col1 = selectedJewel.getColumn();
		int row2 = swapJewel.getRow(), col2 = swapJewel.getColumn();
		// Sprites are snapped to the target cell positions here, because the swap animation only
		// moves them visually.
		selectedJewel.a_(jewelPositions[row2][col2].x, jewelPositions[row2][col2].y);
		swapJewel.a_(jewelPositions[row1][col1].x, jewelPositions[row1][col1].y);
		JewelSprite jewel = selectedJewel;
		selectedJewel = swapJewel;
		selectedJewel.setPosition(row1, col1);
		swapJewel = jewel;
		swapJewel.setPosition(row2, col2);
		// The array writes use the indices just reassigned, so selectedJewel now sits at (row1,
		// col1) and swapJewel at (row2, col2); jewelTypes is exchanged only after the sprites are
		// in their new cells.
		jewels[selectedJewel.getRow()][selectedJewel.getColumn()] = selectedJewel;
		jewels[swapJewel.getRow()][swapJewel.getColumn()] = swapJewel;
		int typ = jewelTypes[selectedJewel.getRow()][selectedJewel.getColumn()];
		jewelTypes[selectedJewel.getRow()][selectedJewel.getColumn()] = jewelTypes[swapJewel.getRow()][swapJewel.getColumn()];
		jewelTypes[swapJewel.getRow()][swapJewel.getColumn()] = typ;
	}

	// Start the transition when no moves are left
	private void startNoMovesTransition() {
		clearBoard();
		state = -1;
		scene.a(new org.anddev.andengine.c.b.b.b(1.0f,
				new BoardRefillListener(this)));
	}

	// Clear the board (no moves left, level end or time up)
	private void clearBoard() {
		for (int ty = 0; ty < 9; ty++) {
			for (int col = 0; col < 7; col++) {
				spinOut(jewels[ty][col]);
				jewels[ty][col] = null;

				// Blockers stay when the board is only refilled
				if (state != 10) {
					if (markSprites[ty][col] != null) {
						markSprites[ty][col].k();
						markSprites[ty][col].setActive(false);
						markSprites[ty][col] = null;
					}
					blockGrid[ty][col] = 0;
				}
			}
		}
	}

	// Do the level won transition
	private void startLevelWin() {
		clearBoard();
		state = -1;
		scene.a(new org.anddev.andengine.c.b.b.b(1.0f,
				new PhaseTwelveListener(this)));
	}

	// Update and animate time bonus at the end of the level
	private void updateTimerBonus() {
		// The first call shows the win scene and sets up the bonus. Later calls, while the scene
		// is shown, drain the bonus.
		if (scene.b()) {
			if (bonusTimer > 0) {
				// Drain the remaining time two seconds per frame
				float original = bonusTimer;
				bonusTimer -= 2;
				if (bonusTimer <= 0) {
					bonusTimer = 0;
				}
				if (JewelMatch2.effectEnabled) {
					activity.countSound.f();
				}
				// Add the drained time to the score
				activity.timerCounter.setValue((int) ((original - bonusTimer) * 100)
						+ activity.timerCounter.getValue());

				// Reduce time bar
				progressBar.setWidth(progressBarWidth
						* (bonusTimer) / progressMax);
				// Save the best score and rate the level when the time is used up
				if (bonusTimer == 0) {
					SharedPreferences.Editor editor = activity.getSharedPreferences(
							"data", Context.MODE_APPEND).edit();
					if (activity.timerCounter.getValue() > bestScore.getValue()) {
						editor.putInt((MainActivity.arcadeMode ? MainActivity.advancedPrefix
								: "")
								+ "best" + activity.level, activity.timerCounter
								.getValue());
					}
					editor.commit();

					// Calculate stars
					if (!activity.arcadeMode) {
						// Level stars depend on the final total: at least 26000 earns 3, at least
						// 18000 earns 2, and anything lower earns 1.
						if (activity.timerCounter.getValue() >= 26000) {
							stars = 3;
						} else if (activity.timerCounter.getValue() >= 18000) {
							stars = 2;
						} else {
							stars = 1;
						}
					}
				}
			} else {

				// Animate the earned stars one after another
				if (stars - 1 >= 0) {
					activity.starIconLeft.l();
					activity.starIconLeft.b(true);
					activity.starIconLeft
							.a(new org.anddev.andengine.d.a.j(new FirstStarListener(this),
									new org.anddev.andengine.d.a.l(0.6f, 10, 1),
									new org.anddev.andengine.d.a.a(0.6f, 0, 1)));
				}
				if (stars - 2 >= 0) {
					activity.starIconMiddle.l();
					activity.starIconMiddle.b(true);
					activity.starIconMiddle
							.a(new org.anddev.andengine.d.a.m(
									new SecondStarListener(this),
									new org.anddev.andengine.d.a.b(0.6f),
									new org.anddev.andengine.d.a.j(
											new org.anddev.andengine.d.a.l(0.6f,
													10, 1), new org.anddev.andengine.d.a.a(0.6f, 0, 1))));
				}
				if (stars - 3 >= 0) {
					activity.starIconRight.l();
					activity.starIconRight.b(true);
					activity.starIconRight
							.a(new org.anddev.andengine.d.a.m(
									new ThirdStarListener(this),
									new org.anddev.andengine.d.a.b(1.2f),
									new org.anddev.andengine.d.a.j(
											new org.anddev.andengine.d.a.l(0.6f,
													10, 1), new org.anddev.andengine.d.a.a(0.6f, 0, 1))));
				}

				state = -1;
			}
		} else {
			// Show the win scene
			selectorSprite.b(false);
			scene.a(activity.winScene);
			activity.scoreCounter.setValue(bestScore.getValue());
			activity.timerCounter.setValue(scoreLabel.getValue());

			if (activity.arcadeMode) {
				bonusTimer = 0;
				// Stars from the points gained this round
				if (activity.timerCounter.getValue()
						- arcadeStartScore >= 10000) {
					stars = 3;
				} else if (activity.timerCounter.getValue()
						- arcadeStartScore >= 5000) {
					stars = 2;
				} else {
					stars = 1;
				}
				// Save
				SharedPreferences.Editor editor = activity
						.getSharedPreferences("data",
								Context.MODE_APPEND).edit();
				if (activity.timerCounter.getValue() > bestScore
						.getValue()) {
					editor.putInt("arcadebest", activity.timerCounter
							.getValue());
				}
				editor.commit();
			} else {
				// The leftover time becomes the bonus for the countdown that follows.
				bonusTimer = progressMax - progress;
			}
		}
	}

	private boolean noJewelsAnimating() {
		for (int ty = 0; ty < 9; ty++) {
			for (int col = 0; col < 7; col++) {
				if (jewels[ty][col] != null) {
					if (jewels[ty][col].getState() == JewelSprite.STATE_SELECTED) {
						return false;
					}
				}
			}
		}
		return true;
	}

	// Play a blocker breaking effect on this cell
	private void playCellEffect(int effect, int ty, int col) {
		CounterSprite sprite = activity.obtainMarkBomb(effect);
		sprite.a_(jewelPositions[ty][col].x
				+ (64f - sprite.j())
				/ 2, jewelPositions[ty][col].y
				+ (64f - sprite.z())
				/ 2);
		scene.c(3).b(sprite);
		sprite.setActive(true);
		sprite.a(50L, false, new CounterAnimationListener(this, sprite));
	}

	private void flashColumn(int col) {
		ToggleSprite sprite = activity.obtainFireVEffect();
		sprite.a_(jewelPositions[0][col].x
				+ (60f - sprite.j())
				/ 2, 82f);
		scene.c(3).b(sprite);
		sprite.setEnabled(true);
		sprite.a(100L, false, new ToggleFirstListener(this, sprite));
	}

	// Time is up: clear the board and move on
	private void restartLevel() {
		clearBoard();
		state = -1;
		scene.a(new org.anddev.andengine.c.b.b.b(1,
				new PhaseSixteenListener(this)));
	}

	private void exitToMenu() {
		// In arcade mode, save a new best score
		if (activity.arcadeMode) {
			SharedPreferences.Editor editor = activity
					.getSharedPreferences("data",
							Context.MODE_APPEND).edit();
			if (score > bestScore.getValue()) {
				editor.putInt("arcadebest", score);
			}
			editor.commit();
		}

		// Exit to menu and hide selection sprite
		selectorSprite.b(false);
		scene.a(activity.loseScene);
		state = -1;
	}

	// Create the board tables and cell positions, then load the level
	public void setupBoard() {
		jewelTypes = new int[9][7];
		cellSprites = new LockableSprite[9][7];
		jewels = new JewelSprite[9][7];
		markSprites = new CountdownSprite[9][7];
		jewelPositions = new Point[9][7];
		for (int row = 0; row < jewelPositions.length; row++) {
			for (int col = 0; col < jewelPositions[row].length; col++) {
				jewelPositions[row][col] = new Point();
				// Cells form a 64 px grid. The board starts at x = 18 and y = 84, for example cell
				// (1,2) is at (146, 148).
				jewelPositions[row][col].x = col * 64 + 16 + 2;
				jewelPositions[row][col].y = row * 64 + 82 + 2;
			}
		}
		// Arcade mode resets score and time only here and in resetToArcade. resetBoard keeps the
		// arcade score running from round to round.
		if (activity.arcadeMode) {
			progressMax = 500;
			score = 0;
			progress = 0;
			int best = activity.getSharedPreferences("data", Context.MODE_APPEND).getInt("arcadebest", 0);
			bestScore.setValue(best);
		}
		resetBoard();
	}

	// Update the game
	public void updateGame(float deltaTime) {
		// If it's the first call to updateGame
		if (!done) {
			// Start the board fill scan from the last row
			done = true;
			// The fill scan runs from the bottom row upward. advanceScan decrements scanRow.
			scanRow = 8;
			scanCol = 0;
			scanTimer = scanDelay;

			state = 1;
			// This runs only once, on the first update, before any state is handled.
			activity.hideLoadingOnUiThread();
		} else if (!paused) {
			switch (state) {
			case 1: // Scan the board
				advanceScan(deltaTime);
				break;

			// Resolve matches
			case 2:
				resolveMatches();
				break;

			// Animate the swap
			case 4:
				swapForward();
				break;

			case 5: // jewels are dropped
				settleJewels();
				break;

			// Column collapse
			case 6:
				fillColumns();
				break;

			case 7: // Resolve the player's swap
				processSwap();
				break;

			// No match, swap back
			case 8:
				swapBack();
				break;

			// Check for level finish / no move
			case 9:
				endLevelCheck();
				break;

			// No moves left
			case 10:
				startNoMovesTransition();
				break;

			// End of level
			case 11:
				startLevelWin();
				break;

			// Count down the time bonus
			case 12:
				updateTimerBonus();
				break;

			// Time is up
			case 15:
				restartLevel();
				break;

			// Exit to the menu
			case 16:
				exitToMenu();
				break;

			default:
				break;
			}

			// While waiting for input, reset the combo after 1 second
			if (state == 3) {
				idleTime += deltaTime;
				if (idleTime >= 1.0f) {
					chain = 0;
				}
			}

			// Let the score display count up to the score
			if (scoreLabel.getValue() < score) {
				scoreLabel.setValue(scoreLabel.getValue() + 1);
				if (scoreLabel.getValue() + 100 < score) {
					scoreLabel.setValue(scoreLabel.getValue() + 100);
				}
			}

			// Time runs while the board is in play
			if (state == 3 || state == 4 || state == 6 || state == 5
					|| state == 7 || state == 8 || state == 2) {
				progress += deltaTime;

				// Stop when time runs out
				if (progress >= progressMax) {
					progress = progressMax;
					if (JewelMatch2.effectEnabled) {
						activity.loseSound.f();
					}
					state = 15; // Time is up
				}

				// Update timer bar
				progressBar.setWidth(progressBarWidth
						* (progressMax - progress) / progressMax);
			}
		}
	}

	public void resumeGame() {
		scene.d();
		if (MainActivity.overlayEnabled && MainActivity.overlay != null) {
			MainActivity.overlay.refresh();
		}
		paused = false;
	}

	public void restartGame() {
		// Reset scene and clear board
		scene.d();

		for (int ty = 0; ty < 9; ty++) {
			for (int col = 0; col < 7; col++) {
				if (cellSprites[ty][col] != null) {
					cellSprites[ty][col].k();
					cellSprites[ty][col].setLocked(false);
					cellSprites[ty][col] = null;
				}
			}
		}
		resetBoard();
		scanRow = 8;
		scanCol = 0;
		scanTimer = scanDelay;
		state = 1;
	}

	public void resetToArcade() {
		progressMax = 500;
		score = 0;
		progress = 0;

		// Update best score
		SharedPreferences data = activity.getSharedPreferences("data",
				Context.MODE_APPEND);
		int best = data.getInt("arcadebest", 0);
		bestScore.setValue(best);
		restartGame();
	}

	public void saveArcadeBest() {
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				"data", Context.MODE_APPEND).edit();
		if (score > bestScore.getValue()) {
			editor.putInt("arcadebest", score);
		}
		editor.commit();
	}
}
