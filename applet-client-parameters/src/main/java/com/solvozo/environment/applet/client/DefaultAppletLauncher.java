/*
 * Reads applet parameters to build a servlet connector and to set the simple log manager's level.
 * createConnector collects the URL, keep-alive interval and three provider class names through
 * protected getters, so a subclass can override any one source. It passes them to a
 * ServletConnector with a new applet request property store. init runs the superclass setup before
 * applying the "log-level" parameter. getParameterInfo appends this launcher's six parameter
 * descriptions after the inherited ones.
 */
package com.solvozo.environment.applet.client;

import com.solvozo.base.client.IConnector;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.LogManager;
import com.solvozo.base.shared.logging.SimpleLogManager;
import com.solvozo.container.servlet.client.AppletRequestPropertyStore;
import com.solvozo.container.servlet.client.ServletConnector;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Default ULC applet launcher.
 * Establishes a connection based on a given URL string.
 */
public class DefaultAppletLauncher extends AbstractAppletLauncher {

    protected IConnector createConnector() {
        final String urlString = getUrlString();
        final int keepAliveInterval = getKeepAliveInterval();
        final String dataStreamProviderClassName = getDataStreamProviderClassName();
        final String carrierStreamProviderClassName = getCarrierStreamProviderClassName();
        final String clientRegistryProviderClassName = getClientCoderRegistryProviderClassName();
        try {
            return new ServletConnector(new AppletRequestPropertyStore(), new URL(urlString), keepAliveInterval, dataStreamProviderClassName, carrierStreamProviderClassName,
                    clientRegistryProviderClassName);
        } catch (final MalformedURLException e) {
            // A URL string that java.net.URL cannot parse is rethrown as the base library's
            // illegal-argument exception, keeping the text and the cause.
            throw new com.solvozo.base.shared.internal.IllegalArgumentException("Malformed URL: " + urlString, e);
        }
    }

    @Override
    public void init() {
        // Superclass initialization runs first; the log level is applied after it.
        super.init();
        final String logLevel = getLogLevel();
        // The level changes only when the parameter is set and the active log manager is a
        // SimpleLogManager; otherwise logging is left as it is.
        if (logLevel != null && LogManager.getLogManager() instanceof SimpleLogManager) {
            SimpleLogManager simpleLogManager = (SimpleLogManager)LogManager.getLogManager();
            simpleLogManager.setLevel(Level.parse(logLevel));
        }
    }

    /**
     * Applet.getParameter returns null for a parameter that is not set.
     */
    protected String getUrlString() {
        return getParameter("url-string");
    }

    protected int getKeepAliveInterval() {
        try {
            final String keepAliveIntervalValue = getParameter("keep-alive-interval");
            // An absent parameter falls back to 900 seconds.
            if (keepAliveIntervalValue == null) {
                return 900;
            }
            // No range check is made here: "120" gives 120, "0" gives 0, and "2m" throws
            // NumberFormatException, which is reported below.
            return Integer.parseInt(keepAliveIntervalValue);
        } catch (final NumberFormatException e) {
            throw new com.solvozo.base.shared.internal.IllegalArgumentException("Parameter 'keep-alive-interval' must be an integer.");
        }
    }

    protected String getLogLevel() {
        return getParameter("log-level");
    }

    /**
     * These three return null when unset, and createConnector passes that null on unchanged.
     */
    protected String getDataStreamProviderClassName() {
        return getParameter("data-stream-provider");
    }

    protected String getCarrierStreamProviderClassName() {
        return getParameter("carrier-stream-provider");
    }

    protected String getClientCoderRegistryProviderClassName() {
        return getParameter("client-coder-registry-provider");
    }

    @Override
    public String[][] getParameterInfo() {
        final String[][] superParameterInfo = super.getParameterInfo();
        // Holds the inherited entries plus six entries for this launcher, which are copied after
        // them so subclasses keep the superclass order.
        final String[][] result = new String[superParameterInfo.length + 6][];
        System.arraycopy(superParameterInfo, 0, result, 0, superParameterInfo.length);
        // Each entry holds name, type and description, the layout Applet.getParameterInfo uses.
        result[superParameterInfo.length] = new String[] { "url-string", "url", "url identifying the application to connect to" };
        result[superParameterInfo.length + 1] = new String[] { "keep-alive-interval", ">0", "interval in seconds to post keep alive requests" };
        result[superParameterInfo.length + 2] = new String[] { "log-level", "level", "log level for Logger implementation in SimpleLogManager" };
        result[superParameterInfo.length + 3] = new String[] { "carrier-stream-provider", "class name", "the carrier stream provider" };
        result[superParameterInfo.length + 4] = new String[] { "client-coder-registry-provider", "class name", "the client-side coder registry provider" };
        result[superParameterInfo.length + 5] = new String[] { "data-stream-provider", "class name", "the data stream provider" };
        return result;
    }
}
