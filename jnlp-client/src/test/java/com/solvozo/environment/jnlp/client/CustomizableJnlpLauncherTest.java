/*
 * Checks that CustomizableJnlpLauncher goes through its overridable listener factory, starts a
 * session with the launch arguments, and refuses to launch a second time on the same instance.
 * RecordingLauncher logs the factory call and then delegates to it.
 */
package com.solvozo.environment.jnlp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.solvozo.base.client.ISessionStateListener;
import com.solvozo.base.client.UISession;
import com.solvozo.testsupport.SessionTestCase;
import com.solvozo.testsupport.Windows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CustomizableJnlpLauncherTest extends SessionTestCase {

	private static class RecordingLauncher extends CustomizableJnlpLauncher {
		final List<String> fCalls = new ArrayList<String>();

		@Override
		protected ISessionStateListener createSessionStateListener() {
			// Turning off exit on the last session stop before the session exists keeps a later
			// session stop from ending the test process.
			UISession.setExitOnLastSessionStop(false);
			fCalls.add("session state listener");
			return super.createSessionStateListener();
		}
	}

	@Test
	public void launchUsesTheFactoryMethodsAndTakesTheConfigurationOnce() {
		RecordingLauncher launcher = new RecordingLauncher();
		String[] args = { "url-string=" + fUrl, "role=admin" };
		launcher.launch(args);
		assertEquals(Arrays.asList("session state listener"), launcher.fCalls);
		// The client environment type 2 and the role argument, prefixed with parameter., reach the
		// server as start parameters.
		assertEquals("session 1: start {client-environment-type=2, parameter.role=admin}", fServer.getLog().get(0));
		Windows.showingFrame("/demo {role=admin}");
		// A second launch is rejected and the server log keeps one entry, so the configuration is
		// taken only once.
		assertThrows(UnsupportedOperationException.class, () -> launcher.launch(args));
		assertEquals(1, fServer.getLog().size());
	}
}
