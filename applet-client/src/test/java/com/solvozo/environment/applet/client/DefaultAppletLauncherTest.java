/*
 * Covers the plain applet client: session start with named user parameters and user agent,
 * messaging, document display through AppletBrowserService, stop and unregistering, precedence of
 * the application configuration, rejection of a non-integer keep-alive interval, and message
 * dialog ownership. startApplet runs init then start on a new launcher; stub builds the common
 * parameters with a chosen keep-alive value.
 */
package com.solvozo.environment.applet.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solvozo.testsupport.ServerLines;
import com.solvozo.testsupport.SessionTestCase;
import com.solvozo.testsupport.TestAppletStub;
import com.solvozo.testsupport.Windows;

import java.awt.Frame;
import java.util.Arrays;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultAppletLauncherTest extends SessionTestCase {

    @Rule
    public TemporaryFolder fTemporaryFolder = new TemporaryFolder();

    private DefaultAppletLauncher startApplet(TestAppletStub stub) {
        DefaultAppletLauncher applet = new DefaultAppletLauncher();
        applet.setStub(stub);
        applet.init();
        applet.start();
        return applet;
    }

    private TestAppletStub stub(String keepAliveInterval) {
        // "user, role" holds a space, yet the expected start line still carries role; "unnamed" is
        // not listed, so it must not reach the server; user-agent is passed on under its own key.
        return new TestAppletStub("url-string", fUrl, "user-parameter-names", "user, role", "user", "alice", "role", "admin",
                "unnamed", "x", "user-agent", "TestAgent", "log-level", "FINE", "keep-alive-interval", keepAliveInterval);
    }

    @Test
    public void appletRunsASessionWithTheNamedUserParametersUntilItStops() throws Exception {
        TestAppletStub stub = stub("600");
        DefaultAppletLauncher applet = startApplet(stub);
        // The unnamed parameter is absent, and user-agent appears without prefix beside the two
        // parameter entries.
        assertEquals("session 1: start {client-environment-type=1, parameter.role=admin, parameter.user=alice, user-agent=TestAgent}",
                fServer.getLog().get(0));
        assertEquals(Level.FINE, Logger.getLogger("").getLevel());
        applet.sendMessage("hello");
        ServerLines.await(fServer, "session 1: message {message=hello}");

        // AppletBrowserService looks up this registered launcher, so the documents below are shown
        // while it is still running.
        assertSame(applet, AbstractAppletLauncher.getApplet());
        new AppletBrowserService().showDocument("http://localhost/help");
        new AppletBrowserService().showDocument("http://localhost/news", "_top");
        // The stub records each shown document; with a target the record reads as the URL, "in",
        // then the target.
        assertEquals(Arrays.asList("http://localhost/help", "http://localhost/news in _top"), stub.getShownDocuments());

        applet.stop();
        ServerLines.await(fServer, "session 1: stop {}");
        // getApplet returns null once stop has completed.
        assertNull(AbstractAppletLauncher.getApplet());
        // Six parameter rows are described, user-parameter-names first and
        // client-coder-registry-provider last, each row starting with the parameter name.
        assertEquals(6, applet.getParameterInfo().length);
        assertEquals("user-parameter-names", applet.getParameterInfo()[0][0]);
        assertEquals("client-coder-registry-provider", applet.getParameterInfo()[5][0]);
    }

    @Test
    public void theApplicationConfigurationComesBeforeTheAppletParameters() throws Exception {
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        // The configuration sets log-level FINER and keep-alive-interval 1, which override the
        // stub's FINE and its non-integer "often".
        Thread.currentThread().setContextClassLoader(classLoaderWithApplicationConfiguration(fTemporaryFolder.getRoot(),
                "log-level", "FINER", "keep-alive-interval", "1"));
        try {
            // Starting with "often" succeeds here only because the configured interval takes
            // precedence; without a configuration the same stub value is rejected, as
            // aKeepAliveIntervalThatIsNoIntegerIsRejected shows.
            startApplet(stub("often"));
        } finally {
            Thread.currentThread().setContextClassLoader(contextClassLoader);
        }
        assertEquals(Level.FINER, Logger.getLogger("").getLevel());
        // The configured interval of 1 makes the launcher send a keep-alive, which the test waits
        // for.
        ServerLines.await(fServer, "session 1: keep-alive {}");
    }

    @Test
    public void aKeepAliveIntervalThatIsNoIntegerIsRejected() {
        DefaultAppletLauncher applet = new DefaultAppletLauncher();
        applet.setStub(stub("often"));
        applet.init();
        // Without a configuration the value "often" makes start throw, and the server logs
        // nothing.
        assertThrows(IllegalArgumentException.class, () -> applet.start());
        assertTrue(fServer.getLog().isEmpty());
    }

    @Test
    public void messageDialogsAreOwnedByTheGivenFrame() throws Exception {
        Frame owner = new Frame();
        // Armed before the call so that the dialog is captured and closed when shown; the future
        // then yields it for inspection.
        Future<JDialog> dialog = Windows.closeWhenShown();
        AbstractAppletLauncher.showMessageDialog(owner, "Title", "Short message", "details");
        assertSame(owner, dialog.get().getOwner());
        // The dialog shows the short message and then the details text.
        assertEquals(Arrays.asList("Short message", "details"), Windows.texts(dialog.get()));
        owner.dispose();
    }
}
