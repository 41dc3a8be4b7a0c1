/*
 * Plays the browser's part for an applet in tests: parameters come from the constructor's name and
 * value pairs, and both document base and code base are the working folder.
 */
package com.solvozo.testsupport;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The browser's part for applets in tests: the parameters given, a document base and an applet
 * context that records the documents it is asked to show.
 */
public class TestAppletStub implements AppletStub, AppletContext {

	private final Map<String, String> fParameters = new HashMap<String, String>();
	private final List<String> fShownDocuments = new CopyOnWriteArrayList<String>();

	/**
	 * @param keysAndValues Parameter names, each followed by its value.
	 */
	public TestAppletStub(String... keysAndValues) {
		for (int i = 0; i < keysAndValues.length; i += 2) {
			fParameters.put(keysAndValues[i], keysAndValues[i + 1]);
		}
	}

	public List<String> getShownDocuments() {
		return fShownDocuments;
	}

	public String getParameter(String name) {
		return fParameters.get(name);
	}

	public URL getDocumentBase() {
		try {
			return new File(".").toURI().toURL();
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	public URL getCodeBase() {
		return getDocumentBase();
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public boolean isActive() {
		return true;
	}

	public void appletResize(int width, int height) {
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().createImage(url);
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.<Applet>emptyList());
	}

	/**
	 * A browser would open the page; this only records the url so a test can check it.
	 */
	public void showDocument(URL url) {
		fShownDocuments.add(url.toString());
	}

	public void showDocument(URL url, String target) {
		fShownDocuments.add(url + " in " + target);
	}

	public void showStatus(String status) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.<String>emptyList().iterator();
	}
}
