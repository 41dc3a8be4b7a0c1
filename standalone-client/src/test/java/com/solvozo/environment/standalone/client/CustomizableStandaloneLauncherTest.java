/*
 * Checks the order in which CustomizableStandaloneLauncher calls its overridable steps, and that a
 * launch starts a session with the given parameters. It also checks that each launcher instance
 * accepts one configuration only. RecordingLauncher records each step. It overrides the log level
 * and look and feel without calling them, but it delegates createConnector, so a real session runs
 * against the test server. The server log ends with one entry after all the rejected launches.
 */
package com.solvozo.environment.standalone.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.solvozo.base.client.IConnector;
import com.solvozo.base.client.UISession;
import com.solvozo.base.client.launcher.LauncherUtilities;
import com.solvozo.base.shared.IClientConfiguration;
import com.solvozo.testsupport.SessionTestCase;
import com.solvozo.testsupport.Windows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class CustomizableStandaloneLauncherTest extends SessionTestCase {

    private static class RecordingLauncher extends CustomizableStandaloneLauncher {
        final List<String> fCalls = new ArrayList<String>();

        RecordingLauncher() {
            // Set in the constructor, before any launch, so a session stop during the test does
            // not exit the process.
            UISession.setExitOnLastSessionStop(false);
        }

        @Override
        protected void setLogLevel(IClientConfiguration clientConfiguration) {
            fCalls.add("log level " + clientConfiguration.getClientLogLevel());
        }

        @Override
        protected void initializeLookAndFeel(IClientConfiguration clientConfiguration) {
            fCalls.add("look and feel");
        }

        @Override
        protected IConnector createConnector(String urlString) {
            fCalls.add("connector for " + urlString);
            return super.createConnector(urlString);
        }
    }

    @Test
    public void launchUsesTheFactoryMethodsAndTakesTheConfigurationOnce() {
        RecordingLauncher launcher = new RecordingLauncher();
        String[] args = { "url-string=" + fUrl, "log-level=FINE", "role=admin" };
        launcher.launch(args);
        // The steps run as log level, then look and feel, then connector; the log-level argument
        // arrives as FINE and the connector gets the url-string value.
        assertEquals(Arrays.asList("log level FINE", "look and feel", "connector for " + fUrl), launcher.fCalls);
        // Only the role reaches the server as a parameter, along with environment type 3;
        // log-level and url-string are used by the launcher itself.
        assertEquals("session 1: start {client-environment-type=3, parameter.role=admin}", fServer.getLog().get(0));
        Windows.showingFrame("/demo {role=admin}");

        // A launcher that has launched, or one built with a configuration, refuses to launch with
        // arguments, since that would take a second configuration.
        assertThrows(UnsupportedOperationException.class, () -> launcher.launch(args));
        Properties arguments = LauncherUtilities.parseLauncherArguments(args);
        CustomizableStandaloneLauncher configured = new CustomizableStandaloneLauncher(LauncherUtilities.getClientConfiguration(arguments));
        assertThrows(UnsupportedOperationException.class, () -> configured.launch(args));
        // An empty argument list is rejected before any session starts, so the server log still
        // holds a single line.
        assertThrows(IllegalArgumentException.class, () -> new CustomizableStandaloneLauncher().launch(new String[0]));
        assertEquals(1, fServer.getLog().size());
    }
}
