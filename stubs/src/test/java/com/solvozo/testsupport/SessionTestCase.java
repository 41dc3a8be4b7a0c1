package com.solvozo.testsupport;

import com.solvozo.base.client.UISession;
import com.solvozo.container.servlet.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;

/**
 * Runs a stand-in server for each test and stops what the test left running.
 */
public abstract class SessionTestCase {

	protected StandInServer fServer;
	protected String fUrl;

	@Before
	public void startServer() throws Exception {
		fServer = new StandInServer(0);
		fUrl = "http://localhost:" + fServer.getPort() + "/demo";
	}

	@After
	public void stopSessionsAndServer() {
		UISession.setExitOnLastSessionStop(false);
		while (UISession.currentSession() != null) {
			UISession.currentSession().sendStopApplicationAndWait();
		}
		fServer.stop();
	}

	/**
	 * @return A class loader that finds a ULCApplicationConfiguration.xml with the given keys and
	 *         values, written to the given folder.
	 */
	protected static ClassLoader classLoaderWithApplicationConfiguration(File folder, String... keysAndValues) throws IOException {
		Properties configuration = new Properties();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			configuration.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		OutputStream out = new FileOutputStream(new File(folder, "ULCApplicationConfiguration.xml"));
		try {
			configuration.storeToXML(out, null);
		} finally {
			out.close();
		}
		return new URLClassLoader(new URL[] { folder.toURI().toURL() }, Thread.currentThread().getContextClassLoader());
	}
}
