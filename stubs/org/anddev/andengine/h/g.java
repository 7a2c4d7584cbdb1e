// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.h;

import org.xml.sax.Attributes;

/**
 * Reading XML attributes (by qualified name).
 */
public class g {

	public static String a(final Attributes attributes, final String name,
			final String defaultValue) {
		final String value = attributes.getValue(name);
		return value != null ? value : defaultValue;
	}

	/**
	 * The int value; throws NumberFormatException when it is missing or not a number.
	 */
	public static int b(final Attributes attributes, final String name) {
		return Integer.parseInt(attributes.getValue(name));
	}

}
