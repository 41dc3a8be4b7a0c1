/*
 * Exercises the launcher variant that runs a configured call script once the session has started.
 * startApplet feeds a TestAppletStub with the server URL, two named user parameters, a log level
 * and the script name "sessionStarted", then calls init and start in that order. The server log
 * from SessionTestCase and a temporary logging handler observe the results.
 */
package com.solvozo.environment.applet.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.solvozo.testsupport.ServerLines;
import com.solvozo.testsupport.SessionTestCase;
import com.solvozo.testsupport.TestAppletStub;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultAppletLauncherTest extends SessionTestCase {

    @Rule
    public TemporaryFolder fTemporaryFolder = new TemporaryFolder();

    /**
     * The log level is the only varying input, so the expected start line is the same in both
     * tests.
     */
    private DefaultAppletLauncher startApplet(String logLevel) {
        DefaultAppletLauncher applet = new DefaultAppletLauncher();
        applet.setStub(new TestAppletStub("url-string", fUrl, "user-parameter-names", "user,role", "user", "alice", "role", "admin",
                "log-level", logLevel, "callscript", "sessionStarted"));
        applet.init();
        applet.start();
        return applet;
    }

    @Test
    public void appletRunsASessionAndTriesTheScriptAfterItStarted() throws Exception {
        final List<String> severe = new ArrayList<String>();
        // Records SEVERE messages together with the server log size at the moment they are
        // published, so the test can see that the script failure was reported after the start line
        // reached the server.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Lower levels are ignored, so INFO output does not disturb the single expected
                // entry.
                if (record.getLevel() == Level.SEVERE) {
                    severe.add(record.getMessage() + " " + fServer.getLog().size());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger logger = Logger.getLogger(DefaultAppletLauncher.class.getName());
        logger.addHandler(handler);
        DefaultAppletLauncher applet;
        try {
            applet = startApplet("INFO");
        } finally {
            // Removing the handler in finally keeps it from capturing records of later tests even
            // if startup throws.
            logger.removeHandler(handler);
        }
        // Only parameters listed in user-parameter-names are forwarded, each prefixed with
        // "parameter."; in these expectations the keys appear in alphabetical order.
        assertEquals("session 1: start {client-environment-type=1, parameter.role=admin, parameter.user=alice}", fServer.getLog().get(0));
        // The trailing "1" is the server log size when the failure was logged: exactly the start
        // line had arrived.
        assertEquals("[Calling sessionStarted failed: 1]", severe.toString());
        assertEquals(Level.INFO, Logger.getLogger("").getLevel());
        // While running, the launcher is registered as the current applet; stop clears the
        // registration again.
        assertSame(applet, AbstractAppletLauncher.getApplet());
        applet.sendMessage("hello");
        applet.stop();
        // The message and the stop reach the server asynchronously, so the test waits for the
        // lines instead of reading the log at once.
        ServerLines.await(fServer, "session 1: message {message=hello}");
        ServerLines.await(fServer, "session 1: stop {}");
        assertNull(AbstractAppletLauncher.getApplet());
    }

    @Test
    public void theApplicationConfigurationComesBeforeTheAppletParameters() throws Exception {
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        // The context class loader provides an application configuration with log-level FINER; the
        // assertion afterwards shows it wins over the applet parameter INFO.
        Thread.currentThread().setContextClassLoader(classLoaderWithApplicationConfiguration(fTemporaryFolder.getRoot(), "log-level", "FINER"));
        try {
            startApplet("INFO");
        } finally {
            // Restoring the loader in finally keeps the configuration from leaking into other
            // tests.
            Thread.currentThread().setContextClassLoader(contextClassLoader);
        }
        assertEquals(Level.FINER, Logger.getLogger("").getLevel());
    }
}
