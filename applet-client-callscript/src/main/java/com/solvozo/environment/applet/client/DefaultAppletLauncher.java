/*
 * Concrete launcher whose init builds a client configuration, first from an application
 * configuration located by the url-string parameter and, if that throws, from an inner class
 * reading applet parameters. That configuration then drives the log level, service setup, look and
 * feel, the session state listener and every connector setting handed to ServletConnector. start
 * applies the look and feel, lets the base class create and start the session, and may then call a
 * JavaScript function in the page. init must run before start, because the getters read
 * fClientConfiguration.
 */
package com.solvozo.environment.applet.client;

import com.solvozo.base.client.IConnector;
import com.solvozo.base.client.ISessionStateListener;
import com.solvozo.base.client.launcher.ApplicationConfigurationBasedClientConfiguration;
import com.solvozo.base.client.launcher.DefaultSessionStateListener;
import com.solvozo.base.client.launcher.ISessionErrorHandler;
import com.solvozo.base.client.launcher.LauncherUtilities;
import com.solvozo.base.client.launcher.ServiceFactory;
import com.solvozo.base.shared.IClientConfiguration;
import com.valnevo.common.ClassUtilities;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.LogManager;
import com.solvozo.base.shared.logging.Logger;
import com.solvozo.base.shared.logging.SimpleLogManager;
import com.solvozo.base.shared.streamcoder.CoderConfiguration;
import com.solvozo.container.servlet.client.AppletRequestPropertyStore;
import com.solvozo.container.servlet.client.IConnectorCommandFailureStrategyProvider;
import com.solvozo.container.servlet.client.ServletConnector;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

public class DefaultAppletLauncher extends AbstractAppletLauncher {
    /**
     * Assigned only in init; null until then.
     */
    private IClientConfiguration fClientConfiguration;

    private static final Logger LOG = Logger.getLogger(DefaultAppletLauncher.class.getName());

    public DefaultAppletLauncher() {
    }

    protected IConnector createConnector() {
        // The URL comes from the applet parameter even when the rest of the settings come from the
        // application configuration.
        String urlString = getUrlString();
        int keepAliveInterval = getKeepAliveInterval();
        String dataStreamProviderClassName = getDataStreamProviderClassName();
        String carrierStreamProviderClassName = getCarrierStreamProviderClassName();
        String clientRegistryProviderClassName = getClientCoderRegistryProviderClassName();

        try {
            return new ServletConnector(new AppletRequestPropertyStore(), new URL(urlString), keepAliveInterval, dataStreamProviderClassName, carrierStreamProviderClassName, clientRegistryProviderClassName, getClientConfiguration(), createConnectorCommandFailureStrategyProvider());
        } catch (MalformedURLException e) {
            // Wraps the checked MalformedURLException in an unchecked exception whose message
            // includes the text that failed.
            throw new com.solvozo.base.shared.internal.IllegalArgumentException("Malformed URL: " + urlString, e);
        }
    }

    /**
     * Creates a strategy object for determining command failure behavior.
     * 
     * @return the provider to use, or null if none is configured
     */
    protected IConnectorCommandFailureStrategyProvider createConnectorCommandFailureStrategyProvider() {
        String connectorCommandFailureStrategyProviderClassName = getClientConfiguration().getConnectorCommandFailureStrategyProviderClassName();

        // A null class name means no provider, and the connector then gets null; the
        // parameter-based fallback configuration always returns null here.
        return connectorCommandFailureStrategyProviderClassName == null ? null : ClassUtilities.createInstance(connectorCommandFailureStrategyProviderClassName, IConnectorCommandFailureStrategyProvider.class);
    }

    public void init() {
        // The base init runs first so the browser service and environment type are set before the
        // configuration is built.
        super.init();

        try {
            // Any RuntimeException from building the file-based configuration selects the
            // parameter-based fallback; checked exceptions and errors are not caught here.
            fClientConfiguration = new ApplicationConfigurationBasedClientConfiguration(getUrlString());
        } catch (RuntimeException e) {
            fClientConfiguration = new AppletBasedClientConfiguration();
        }

        String logLevel = getLogLevel();
        // The level is applied only when one is configured and the active log manager is a
        // SimpleLogManager; other managers are left unchanged.
        if (logLevel != null && LogManager.getLogManager() instanceof SimpleLogManager) {
            SimpleLogManager simpleLogManager = (SimpleLogManager) LogManager.getLogManager();
            simpleLogManager.setLevel(Level.parse(logLevel));
        }

        // Services are configured last, after the configuration and the log level are settled.
        ServiceFactory.configureServices(getClientConfiguration());
    }

    public void start() {
        // Both the background fix and the look and feel must be in UIManager before
        // updateComponentTreeUI, which reapplies UI delegates to the existing component tree.
        fixUglyBackgroundColorInSafariOnMac();
        LauncherUtilities.setLookAndFeel(getClientConfiguration());
        SwingUtilities.updateComponentTreeUI(getRootPane());

        // The base start calls this class's createConnector and createSessionStateListener
        // overrides.
        super.start();

        // calls the JavaScript function named by the 'callscript' parameter, if any
        String functionToCall = getParameter("callscript");
        // The function is called only after the session has been started, and only when the
        // callscript parameter is present.
        if (functionToCall != null) {
            try {
                JSObject jso = JSObject.getWindow(this);
                jso.call(functionToCall);
            } catch (Throwable e) {
                // Catching Throwable keeps a missing JavaScript bridge or a failing script from
                // stopping the applet; the failure is only logged.
                LOG.log(Level.SEVERE, "Calling " + functionToCall + " failed:", e);
            }
        }
    }

    protected ISessionStateListener createSessionStateListener() {
        DefaultSessionStateListener sessionStateListener = LauncherUtilities.createSessionStateListener(getClientConfiguration());
        ISessionErrorHandler errorHandler = sessionStateListener.getErrorHandler();
        // Unlike the base class, the owner is set only when the handler is the default type, so
        // another error handler from the configuration is returned unchanged.
        if (errorHandler instanceof DefaultSessionStateListener.DefaultSessionErrorHandler) {
            ((DefaultSessionStateListener.DefaultSessionErrorHandler) errorHandler).setOwner(getFrame());
        }
        return sessionStateListener;
    }

    protected String getUrlString() {
        return getParameter("url-string");
    }

    protected int getKeepAliveInterval() {
        // Unboxes the Integer returned by the configuration into an int.
        return getClientConfiguration().getKeepAliveInterval();
    }

    protected String getLogLevel() {
        return getClientConfiguration().getClientLogLevel();
    }

    protected IClientConfiguration getClientConfiguration() {
        return fClientConfiguration;
    }

    protected String getDataStreamProviderClassName() {
        return getClientConfiguration().getDataStreamProviderClassName();
    }

    protected String getCarrierStreamProviderClassName() {
        return getClientConfiguration().getCarrierStreamProviderClassName();
    }

    protected String getClientCoderRegistryProviderClassName() {
        return getClientConfiguration().getClientCoderRegistryProviderClassName();
    }

    public String[][] getParameterInfo() {
        String[][] superParameterInfo = super.getParameterInfo();
        // Adds five rows after the inherited ones: with one base row the array has six, the base
        // row at index 0 and these at 1 to 5.
        String[][] result = new String[superParameterInfo.length + 5][];

        System.arraycopy(superParameterInfo, 0, result, 0, superParameterInfo.length);

        String deprecatedMessage = " (This parameter is deprecated - use the ULCApplicationConfiguration.xml file instead)";
        result[superParameterInfo.length] = new String[]{"url-string", "url", "url identifying the application to connect to" + deprecatedMessage};
        result[superParameterInfo.length + 1] = new String[]{"keep-alive-interval", ">0", "interval in seconds to post keep alive requests" + deprecatedMessage};
        result[superParameterInfo.length + 2] = new String[]{"log-level", "level", "log level for Logger implementation in SimpleLogManager" + deprecatedMessage};
        result[superParameterInfo.length + 3] = new String[]{"carrier-stream-provider", "class name", "the carrier stream provider" + deprecatedMessage};
        result[superParameterInfo.length + 4] = new String[]{"client-coder-registry-provider", "class name", "the client-side coder registry provider" + deprecatedMessage};

        return result;
    }

    /**
     * Fallback configuration: each getter reads the outer applet's parameter of the given name,
     * and getters that return null leave that setting unconfigured.
     */
    private class AppletBasedClientConfiguration implements IClientConfiguration {

        public String getBrowserServiceClassName() {
            return null;
        }

        public String getCarrierStreamProviderClassName() {
            return getParameter("carrier-stream-provider");
        }

        public String getClientCoderRegistryProviderClassName() {
            return getParameter("client-coder-registry-provider");
        }

        public String getDataStreamProviderClassName() {
            return getParameter("data-stream-provider");
        }

        public String getClientLogLevel() {
            return getParameter("log-level");
        }

        public String getFileServiceClassName() {
            return null;
        }

        public Integer getKeepAliveInterval() {
            try {
                String keepAliveIntervalValue = getParameter("keep-alive-interval");
                // An absent parameter yields 900; "60" yields 60, and a non-numeric value such as
                // "abc" raises the exception below.
                return keepAliveIntervalValue == null ? new Integer(900) : new Integer(keepAliveIntervalValue);
            } catch (NumberFormatException e) {
                // The message replaces the NumberFormatException, which is not attached as the
                // cause.
                throw new com.solvozo.base.shared.internal.IllegalArgumentException("Parameter 'keep-alive-interval' must be an integer.");
            }
        }

        public String getLookAndFeel() {
            return null;
        }

        public String getMessageServiceClassName() {
            return null;
        }

        public String getClientSessionErrorHandlerClassName() {
            // The error handler class name comes from the error-handler parameter.
            return getParameter("error-handler");
        }

        public CoderConfiguration[] getClientCoderConfigurations() {
            return null;
        }

        public String getConnectorCommandFailureStrategyProviderClassName() {
            // Always null, so createConnectorCommandFailureStrategyProvider returns null whenever
            // this fallback is in use.
            return null;
        }

    }
}
