/*
 * Shows a whole number as a fixed row of digit sprites, one per place. The value is clamped and
 * split into characters. Leading places the number does not fill are switched with b(false), and
 * each filled place gets its digit through d(...). Positions are then worked out again from
 * offsetX and offsetY, so setValue and setPosition can be called in any order. The owner receives
 * the sprites through attachDigits or attachToLayer.
 */
package com.ralvator.util;

import org.anddev.andengine.d.c.b_2;

public class NumberDisplay {

	private org.anddev.andengine.d.e.a[] digits;
	private float offsetX;
	private float offsetY;
	private float digitSpacing;
	private float digitWidth;
	private float digitHeight;
	private int digitCount;
	private int value;
	private b_2 owner;
	private boolean centered;

	public NumberDisplay(final int digitCount, final float pWidth,
			final float pHeight, final boolean centered,
			final org.anddev.andengine.opengl.c.c.d textureRegion, final b_2 owner) {
		this.digitCount = digitCount;
		this.digitWidth = pWidth;
		this.digitHeight = pHeight;
		this.owner = owner;
		this.offsetX = 0;
		this.offsetY = 0;
		// pWidth is the width of the whole row, so each digit slot gets an equal share; for
		// example, 4 digits in width 80 gives a spacing of 10.
		this.digitSpacing = pWidth / digitCount;
		this.digits = new org.anddev.andengine.d.e.a[digitCount];
		for (int i = 0; i < this.digits.length; i++) {
			digits[i] = new org.anddev.andengine.d.e.a(0, 0, digitSpacing, pHeight,
					textureRegion.s());
		}
		this.centered = centered;
		// Starts at 0, so only the last digit is filled until a value is set.
		this.setValue(0);
	}

	private void updateDigitPositions() {
		// Leading digits whose a_() is false are counted as empty. The filled digits are shifted
		// right by half the empty width: with 4 slots, spacing 10 and 2 empty, the first shown
		// digit sits at offsetX + 10.
		if (this.centered) {
			// center array
			int empty = 0;
			for (int i = 0; i < this.digits.length; i++) {
                if (!this.digits[i].a_()) {
                    empty++;
                } else {
                    break;
                }
			}
			float start = offsetX + (this.digitSpacing * empty) / 2;
			for (int i = empty; i < this.digitCount; i++) {
				this.digits[i].a_(start + (i - empty) * this.digitSpacing,
						this.offsetY);
			}
		} else {
			// anchor left
			int empty = 0;
			for (int i = 0; i < this.digits.length; i++) {
                if (!this.digits[i].a_()) {
                    empty++;
                } else {
                    break;
                }
			}
			for (int i = empty; i < this.digits.length; i++) {
				this.digits[i].a_(this.offsetX + (i - empty)
						* this.digitSpacing, this.offsetY);
			}
		}
	}

	public void attachDigits() {
		for (int i = 0; i < this.digits.length; i++) {
			this.owner.b(this.digits[i]);
		}
	}

	public void setPosition(float x, float y) {
		this.offsetX = x;
		this.offsetY = y;
		this.updateDigitPositions();
	}

	/**
	 * Values are clamped to 0 through 10^digitCount - 1. With 3 digits, 1234 becomes 999 and -5
	 * becomes 0. For 42 with 3 digits, slot 0 gets b(false), slot 1 gets 4 and slot 2 gets 2.
	 */
	public void setValue(int value) {
		this.value = value;
		// enforce max bounds
		if (this.value < 0)
			this.value = 0;
		else if (this.value >= Math.pow(10, this.digitCount))
			this.value = (int) (Math.pow(10, this.digitCount) - 1);
		// turn values into string and break down into digits
		String valStr = String.valueOf(this.value);
		int stringLength = valStr.length();
		for (int i = 0; i < (this.digitCount - stringLength); i++) {
			this.digits[i].b(false);
		}
		// The character index is i minus the count of empty slots, which maps the rightmost slot
		// to the string's last character.
		for (int i = (this.digitCount - stringLength); i < this.digitCount; i++) {
			this.digits[i].b(true);
			this
					.digits[i]
					.d(Integer.parseInt(String.valueOf(valStr
							.charAt(i - this.digitCount + stringLength))));
		}
		this.updateDigitPositions();
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * Hands each digit to the object returned by owner.c(layer), rather than to the owner itself
	 * as attachDigits does.
	 */
	public void attachToLayer(int layer) {
		for (int i = 0; i < this.digits.length; i++) {
            this.owner.c(layer).b(this.digits[i]);
		}
	}

}
