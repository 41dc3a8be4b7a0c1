/*
 * Checks that a document requested during a session is shown by running the browser command of the
 * class named in the browser-service argument. TouchBrowserService uses touch, so showing the
 * document creates the named file, which the test waits for. It also checks the command line that
 * each service builds for a given target.
 */
package com.solvozo.environment.standalone.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvozo.base.client.UISession;
import com.solvozo.testsupport.SessionTestCase;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StandaloneBrowserServiceTest extends SessionTestCase {

    /** Named by the browser-service argument: its "browser" creates the file the url names. */
    public static class TouchBrowserService extends StandaloneBrowserService {
        /**
         * Passes touch as the browser command, so the command for a path is touch followed by that
         * path.
         */
        public TouchBrowserService() {
            super("touch");
        }
    }

    @Rule
    public TemporaryFolder fTemporaryFolder = new TemporaryFolder();

    @Test
    public void theDocumentTheServerNamesIsShownByRunningTheBrowser() throws Exception {
        File document = new File(fTemporaryFolder.getRoot(), "shown");
        DefaultStandaloneLauncher.main(new String[] { "url-string=" + fUrl, "document=" + document,
                "browser-service=" + TouchBrowserService.class.getName() });
        UISession.setExitOnLastSessionStop(false);
        // The browser runs outside the test thread, so it polls up to 100 times with 50 ms pauses,
        // about five seconds, for the file to appear.
        for (int i = 0; i < 100 && !document.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(document.exists());
        assertEquals("touch " + document, new TouchBrowserService().getOSSpecificBrowserCommand(document.toString()));
        // The default service's command on this system is xdg-open followed by the URL.
        assertEquals("xdg-open http://example.org", new StandaloneBrowserService().getOSSpecificBrowserCommand("http://example.org"));
    }
}
