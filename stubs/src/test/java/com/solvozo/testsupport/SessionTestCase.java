package com.solvozo.testsupport;

import com.solvozo.base.client.UISession;
import com.solvozo.container.servlet.server.StandInServer;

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
}
