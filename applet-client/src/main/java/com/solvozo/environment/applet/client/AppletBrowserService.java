package com.solvozo.environment.applet.client;

import com.solvozo.base.client.IBrowserService;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The browser service of the applet client: documents are shown by the applet context of the
 * applet registered with the current session.
 */
public class AppletBrowserService implements IBrowserService {

    /**
     * This needs a registered applet. getApplet() returns null once the applet has stopped.
     */
    public void showDocument(String url) {
        AbstractAppletLauncher.getApplet().getAppletContext().showDocument(toURL(url));
    }

    public void showDocument(String url, String target) {
        AbstractAppletLauncher.getApplet().getAppletContext().showDocument(toURL(url), target);
    }

    /**
     * The URL is parsed without a base, so it must be absolute. The checked exception is rethrown
     * unchecked and keeps its cause.
     */
    private static URL toURL(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Malformed URL: " + url, e);
        }
    }
}
