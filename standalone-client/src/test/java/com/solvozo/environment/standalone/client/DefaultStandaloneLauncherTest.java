/*
 * Tests DefaultStandaloneLauncher against the test server and through real windows. It covers a
 * full session from main to window close with keep-alives, and the checks on missing or malformed
 * arguments. It also covers the error dialogs for an unreachable server and for a failure in a
 * running session, and the message dialog helpers of AbstractStandaloneLauncher. Each dialog is
 * caught with Windows.closeWhenShown, which is set up before the action that shows it. Its future
 * then yields the dialog so its owner, title and texts can be checked.
 */
package com.solvozo.environment.standalone.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solvozo.base.client.UISession;
import com.solvozo.base.client.launcher.LauncherUtilities;
import com.solvozo.testsupport.ServerLines;
import com.solvozo.testsupport.SessionTestCase;
import com.solvozo.testsupport.Windows;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.Future;

import javax.swing.JDialog;

import org.junit.Test;

public class DefaultStandaloneLauncherTest extends SessionTestCase {

    @Test
    public void mainRunsASessionInTheServersWindowUntilTheWindowCloses() throws Exception {
        // EVENTS is static and is filled by the listener registered as a service, so it is cleared
        // before main runs.
        RecordingApplicationListener.EVENTS.clear();
        // keep-alive-interval=1 lets the keep-alive await below succeed while the session is still
        // open.
        DefaultStandaloneLauncher.main(new String[] { "url-string=" + fUrl, "user=alice", "keep-alive-interval=1" });
        UISession.setExitOnLastSessionStop(false);
        assertEquals("session 1: start {client-environment-type=3, parameter.user=alice}", fServer.getLog().get(0));
        // The application listener fired once, before any session existed, with environment type 3
        // and the launcher as source.
        assertEquals(Collections.singletonList("DefaultStandaloneLauncher type 3 before the session"), RecordingApplicationListener.EVENTS);
        Frame frame = Windows.showingFrame("/demo {user=alice}");
        ServerLines.await(fServer, "session 1: keep-alive {}");

        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        // Closing the frame stops the session; the await makes sure the server logged the stop
        // before the frame is checked.
        ServerLines.await(fServer, "session 1: stop {}");
        assertFalse(frame.isDisplayable());
    }

    @Test
    public void mainRejectsMissingOrMalformedArguments() {
        assertTrue(assertThrows(IllegalArgumentException.class, () -> DefaultStandaloneLauncher.main(new String[0])).getMessage().startsWith("Usage:"));
        assertThrows(IllegalArgumentException.class, () -> DefaultStandaloneLauncher.main(new String[] { "user=alice" }));
        // A key without a value and a url-string that is not a full URL are both rejected, and no
        // session reaches the server log.
        assertThrows(IllegalArgumentException.class, () -> DefaultStandaloneLauncher.main(new String[] { "url-string" }));
        assertThrows(IllegalArgumentException.class, () -> DefaultStandaloneLauncher.main(new String[] { "url-string=demo" }));
        assertTrue(fServer.getLog().isEmpty());
    }

    @Test
    public void anUnreachableServerIsReportedInAnErrorDialog() throws Exception {
        int closedPort;
        // Binding to port 0 gets a free local port, and closing the socket leaves that port with
        // no listener, so connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Properties arguments = LauncherUtilities.parseLauncherArguments(new String[] { "url-string=http://localhost:" + closedPort + "/demo" });
        DefaultStandaloneLauncher launcher = new DefaultStandaloneLauncher(LauncherUtilities.getClientConfiguration(arguments));
        UISession.setExitOnLastSessionStop(false);
        Future<JDialog> dialog = Windows.closeWhenShown();
        // start reports the connection failure in a dialog rather than throwing, and the dialog
        // text includes the exception's class name.
        launcher.start(launcher.createConnector(LauncherUtilities.getUrlString(arguments)), new Properties());
        assertTrue(Windows.texts(dialog.get()).toString().contains("java.net.ConnectException"));
    }

    @Test
    public void aLaterSessionErrorIsShownOverTheRootWindow() throws Exception {
        DefaultStandaloneLauncher.main(new String[] { "url-string=" + fUrl });
        UISession.setExitOnLastSessionStop(false);
        Frame rootWindow = Windows.showingFrame("/demo {}");
        // Stopping the server after the session started makes the next message fail, and the
        // resulting dialog is owned by the session's root frame.
        fServer.stop();
        Future<JDialog> dialog = Windows.closeWhenShown();
        UISession.currentSession().sendMessage("hello");
        assertSame(rootWindow, dialog.get().getOwner());
    }

    @Test
    public void messageDialogsShowTitleMessageAndDetailsOverTheirOwner() throws Exception {
        Frame owner = new Frame();
        Future<JDialog> dialog = Windows.closeWhenShown();
        // With a throwable, the dialog shows the message first and the exception's rendered trace
        // second.
        AbstractStandaloneLauncher.showMessageDialog(owner, "Title", "Short message", new IOException("detail"));
        assertSame(owner, dialog.get().getOwner());
        assertEquals("Title", dialog.get().getTitle());
        assertEquals("Short message", Windows.texts(dialog.get()).get(0));
        assertTrue(Windows.texts(dialog.get()).get(1).startsWith("java.io.IOException: detail"));

        dialog = Windows.closeWhenShown();
        // The overload without an owner takes the details as text; the owner overload rejects a
        // null owner.
        AbstractStandaloneLauncher.showMessageDialog("Title", "Short message", "details");
        assertEquals(Arrays.asList("Short message", "details"), Windows.texts(dialog.get()));
        assertThrows(IllegalArgumentException.class, () -> AbstractStandaloneLauncher.showMessageDialog(null, "Title", "Short message", "details"));
        // Disposes the owner frame so it does not outlive the test.
        owner.dispose();
    }
}
