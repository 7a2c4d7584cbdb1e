// Stand-in for the 2D engine: written from its callers; renders nothing.
package org.anddev.andengine.f;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Level loader: parses an XML asset and calls the loader registered for each start tag.
 */
public class a {

	private final HashMap<String, b> loaders = new HashMap<>();
	private String base = "";

	public void a(final String basePath) {
		this.base = basePath;
	}

	public void a(final String tag, final b loader) {
		this.loaders.put(tag, loader);
	}

	public void a(final Context context, final String file) throws IOException {
		try (InputStream in = context.getAssets().open(this.base + file)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				@Override
				public void startElement(final String uri, final String localName,
						final String qName, final Attributes attributes) {
					final b loader = a.this.loaders.get(qName);
					if (loader != null) {
						loader.a(qName, attributes);
					}
				}
			});
		} catch (final ParserConfigurationException | SAXException e) {
			throw new IOException(e);
		}
	}

}
