/*
 * Tests the launcher variant driven only by applet parameters. init already reads the
 * configuration, so the log level and the keep-alive interval are visible before start, which
 * opens the session. initApplet builds the stub from alternating keys and values and stops after
 * init.
 */
package com.solvozo.environment.applet.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solvozo.testsupport.ServerLines;
import com.solvozo.testsupport.SessionTestCase;
import com.solvozo.testsupport.TestAppletStub;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;

public class DefaultAppletLauncherTest extends SessionTestCase {

    private DefaultAppletLauncher initApplet(String... keysAndValues) {
        DefaultAppletLauncher applet = new DefaultAppletLauncher();
        applet.setStub(new TestAppletStub(keysAndValues));
        applet.init();
        return applet;
    }

    @Test
    public void appletRunsASessionConfiguredByItsParameters() throws Exception {
        DefaultAppletLauncher applet = initApplet("url-string", fUrl, "user-parameter-names", "user", "user", "carol", "log-level", "WARNING");
        // Without a keep-alive-interval parameter the interval is 900.
        assertEquals(900, applet.getKeepAliveInterval());
        // The root logger level is applied by init, before start is called.
        assertEquals(Level.WARNING, Logger.getLogger("").getLevel());
        applet.start();
        assertEquals("session 1: start {client-environment-type=1, parameter.user=carol}", fServer.getLog().get(0));
        // This variant describes seven parameters, one more than the plain applet client.
        assertEquals(7, applet.getParameterInfo().length);
        applet.stop();
        ServerLines.await(fServer, "session 1: stop {}");
    }

    @Test
    public void aKeepAliveIntervalThatIsNoIntegerIsRejected() {
        DefaultAppletLauncher applet = initApplet("url-string", fUrl, "keep-alive-interval", "15m");
        // An unparsable interval fails in start before the server is contacted, as the empty log
        // afterwards shows.
        assertEquals("Parameter 'keep-alive-interval' must be an integer.",
                assertThrows(IllegalArgumentException.class, () -> applet.start()).getMessage());
        assertTrue(fServer.getLog().isEmpty());
    }
}
