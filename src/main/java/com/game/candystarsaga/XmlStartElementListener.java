/*
 * Implements the a(name, attributes) callback with an empty body, so each call returns without
 * reading its arguments.
 */
package com.game.candystarsaga;

import org.xml.sax.Attributes;

@SuppressWarnings("unused")
class XmlStartElementListener implements org.anddev.andengine.f.b {
    final JewelMatch2 match;

    XmlStartElementListener(final JewelMatch2 match) {
        this.match = match;
    }

    @Override public void a(final String name, final Attributes attributes) {}
}
