/*
 * Runs DefaultJnlpLauncher.main end to end against the test server. A session starts with the
 * given parameter, shows the server's frame and stops once that frame is closed. Empty or
 * incomplete arguments, and a connector built without a configuration, are rejected.
 */
package com.solvozo.environment.jnlp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solvozo.base.client.UISession;
import com.solvozo.testsupport.ServerLines;
import com.solvozo.testsupport.SessionTestCase;
import com.solvozo.testsupport.Windows;

import java.awt.Frame;
import java.awt.event.WindowEvent;

import org.junit.Test;

public class DefaultJnlpLauncherTest extends SessionTestCase {

	@Test
	public void mainRunsASessionInTheServersWindowUntilTheWindowCloses() throws Exception {
		DefaultJnlpLauncher.main(new String[] { "url-string=" + fUrl, "user=bob" });
		// Set after main returns but before the window is closed, so the stop below does not exit
		// the process.
		UISession.setExitOnLastSessionStop(false);
		assertEquals("session 1: start {client-environment-type=2, parameter.user=bob}", fServer.getLog().get(0));
		Frame frame = Windows.showingFrame("/demo {user=bob}");
		// Closing the frame ends the session, and await waits for the server to log the stop
		// before the frame is checked.
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		ServerLines.await(fServer, "session 1: stop {}");
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void mainRejectsMissingArguments() {
		// Without any argument the usage text is reported; with arguments but no url-string the
		// launch is still rejected.
		assertTrue(assertThrows(IllegalArgumentException.class, () -> DefaultJnlpLauncher.main(new String[0])).getMessage().startsWith("Usage:"));
		assertThrows(IllegalArgumentException.class, () -> DefaultJnlpLauncher.main(new String[] { "user=bob" }));
		// A launcher created without a configuration cannot build a connector yet.
		assertThrows(IllegalStateException.class, () -> new DefaultJnlpLauncher().createConnector(fUrl));
	}
}
