/*
 * Builds the servlet-based connector and session listener for the applet launcher from a client
 * configuration. init loads that configuration from the application configuration found at the
 * url-string parameter, or, if that constructor throws a RuntimeException, falls back to one that
 * reads applet parameters. init must therefore run before start, because every getter dereferences
 * fClientConfiguration. start installs the configured look and feel, refreshes the component tree
 * on the event thread, and then hands over to the base start, which calls createConnector and
 * createSessionStateListener.
 */
package com.solvozo.environment.applet.client;

import com.valnevo.common.ClassUtilities;
import com.solvozo.base.client.IConnector;
import com.solvozo.base.client.ISessionStateListener;
import com.solvozo.base.client.launcher.ApplicationConfigurationBasedClientConfiguration;
import com.solvozo.base.client.launcher.DefaultSessionStateListener;
import com.solvozo.base.client.launcher.ISessionErrorHandler;
import com.solvozo.base.client.launcher.LauncherUtilities;
import com.solvozo.base.client.launcher.ServiceFactory;
import com.solvozo.base.client.util.AWTUtilities;
import com.solvozo.base.shared.IClientConfiguration;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.LogManager;
import com.solvozo.base.shared.logging.SimpleLogManager;
import com.solvozo.base.shared.streamcoder.CoderConfiguration;
import com.solvozo.container.servlet.client.AppletRequestPropertyStore;
import com.solvozo.container.servlet.client.IConnectorCommandFailureStrategyProvider;
import com.solvozo.container.servlet.client.ServletConnector;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.SwingUtilities;

public class DefaultAppletLauncher extends AbstractAppletLauncher {

    private static final long serialVersionUID = 1L;
    /**
     * Assigned only in init and null until then, so a getter that reads it before init throws a
     * NullPointerException.
     */
    private IClientConfiguration fClientConfiguration;

    public DefaultAppletLauncher() {
    }

    /**
     * {@inheritDoc}
     * <p>
     * This implementation creates a {@link ServletConnector} for the url given by the url-string parameter, configured
     * by the client configuration.
     * 
     * @return a {@link IConnector}.
     */
    @Override
    protected IConnector createConnector() {
        // Read once, so the same string is used to build the URL and in the error message.
        String urlString = getUrlString();
        int keepAliveInterval = getKeepAliveInterval();
        String dataStreamProviderClassName = getDataStreamProviderClassName();
        String carrierStreamProviderClassName = getCarrierStreamProviderClassName();
        String clientRegistryProviderClassName = getClientCoderRegistryProviderClassName();
        try {
            return new ServletConnector(new AppletRequestPropertyStore(), new URL(urlString), keepAliveInterval,
                    dataStreamProviderClassName,
                    carrierStreamProviderClassName, clientRegistryProviderClassName,
                    getClientConfiguration(), createConnectorCommandFailureStrategyProvider());
        } catch (MalformedURLException e) {
            // Wraps the checked exception as unchecked with its cause kept; it propagates out of
            // the base start, which calls this method.
            throw new IllegalArgumentException("Malformed URL: " + urlString, e);
        }
    }

    /**
     * Creates and returns the connector command failure strategy provider for the current client configuration.
     * 
     * @return The created connector command failure strategy provider, or <code>null</code>, if none is configured.
     */
    protected IConnectorCommandFailureStrategyProvider createConnectorCommandFailureStrategyProvider() {
        // The fallback applet-parameter configuration always returns null here, so in that case no
        // provider is created and null reaches the connector.
        String connectorCommandFailureStrategyProviderClassName = getClientConfiguration().getConnectorCommandFailureStrategyProviderClassName();
        if (connectorCommandFailureStrategyProviderClassName != null) {
            return ClassUtilities.createInstance(connectorCommandFailureStrategyProviderClassName,
                    IConnectorCommandFailureStrategyProvider.class);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This implementation extends the <code>init</code> method by reading the log level parameter and configuring the
     * {@link SimpleLogManager} accordingly.
     * </p>
     * 
     * @see AbstractAppletLauncher#init()
     */
    @Override
    public void init() {
        // The base init installs the browser service and client environment type before the
        // configuration is chosen.
        super.init();
        
        try {
            fClientConfiguration = new ApplicationConfigurationBasedClientConfiguration(getUrlString());
        } catch (RuntimeException e) {
            // This instance reads applet parameters on each call rather than once, so its values
            // come from the tag at the time of each lookup.
            fClientConfiguration = new AppletBasedClientConfiguration();
        }
        
        // A null level, or a log manager of another type, leaves the current log level unchanged.
        String logLevel = getLogLevel();
        if (logLevel != null && LogManager.getLogManager() instanceof SimpleLogManager) {
            SimpleLogManager simpleLogManager = (SimpleLogManager)LogManager.getLogManager();
            simpleLogManager.setLevel(Level.parse(logLevel));
        }
        
        // Services are configured last, so they see whichever configuration was chosen above.
        ServiceFactory.configureServices(getClientConfiguration());
    }
    
    @Override
    public void start() {
        fixUglyBackgroundColorInSafariOnMac();
        LauncherUtilities.setLookAndFeel(getClientConfiguration());
        // Runs on the event thread and waits for it, so existing components take on the new look
        // and feel before the session starts.
        AWTUtilities.invokeAndWaitWithoutInterruptedException(new Runnable() {
            public void run() {
                SwingUtilities.updateComponentTreeUI(getRootPane());
            }
        });
        // Called last, so connector creation and session start happen after the look and feel is
        // in place.
        super.start();
    }
    
    @Override
    protected ISessionStateListener createSessionStateListener() {
        DefaultSessionStateListener sessionStateListener = LauncherUtilities.createSessionStateListener(getClientConfiguration());
        ISessionErrorHandler errorHandler = sessionStateListener.getErrorHandler();
        // The handler may be a configured class of another type, so the owner is set only for the
        // default handler; getFrame may supply null when the applet has no enclosing frame.
        if (errorHandler instanceof DefaultSessionStateListener.DefaultSessionErrorHandler) {
            ((DefaultSessionStateListener.DefaultSessionErrorHandler)errorHandler).setOwner(getFrame());
        }
        return sessionStateListener;
    }

    /**
     * @return The URL of the server to connect to.
     */
    protected String getUrlString() {
        // Read straight from the applet tag, not from the configuration, because init needs this
        // URL to locate the configuration.
        return getParameter("url-string");
    }

    /**
     * @return The keep alive interval.
     */
    protected int getKeepAliveInterval() {
        // The configuration returns an Integer that is unboxed here, so a null interval would
        // throw a NullPointerException.
        return getClientConfiguration().getKeepAliveInterval();
    }

    /**
     * @return The log level (may be <code>null</code>)
     */
    protected String getLogLevel() {
        return getClientConfiguration().getClientLogLevel();
    }
    
    /**
     * @return The client configuration.
     */
    protected IClientConfiguration getClientConfiguration() {
        return fClientConfiguration;
    }

    /**
     * @return The data stream provider class name or <code>null</code>.
     */
    protected String getDataStreamProviderClassName() {
        return getClientConfiguration().getDataStreamProviderClassName();
    }

    /**
     * @return The carrier stream provider class name.
     */
    protected String getCarrierStreamProviderClassName() {
        return getClientConfiguration().getCarrierStreamProviderClassName();
    }

    /**
     * @return The client coder registry provider class name.
     */
    protected String getClientCoderRegistryProviderClassName() {
        return getClientConfiguration().getClientCoderRegistryProviderClassName();
    }

    /**
     * {@inheritDoc}
     * <p>
     * This implementation adds the following deprecated parameters to those already retrieved in
     * {@link AbstractAppletLauncher#getParameterInfo()}:
     * <ul>
     * <li>url-string: url identifying the application to connect to.</li>
     * <li>keep-alive-interval: interval in seconds to post keep alive requests.</li>
     * <li>log-level: log level for Logger implementation in SimpleLogManager.</li>
     * <li>carrier-stream-provider: the carrier stream provider.</li>
     * <li>client-coder-registry-provider: the client-side coder registry provider.</li>
     * </ul>
     * 
     * @see AbstractAppletLauncher#getParameterInfo()
     */
    @Override
    public String[][] getParameterInfo() {
        String[][] superParameterInfo = super.getParameterInfo();
        // Five rows are added after the parent's rows; with the base class's single row, the
        // result has six rows and the new ones sit at indices 1 to 5.
        String[][] result = new String[superParameterInfo.length + 5][];
        System.arraycopy(superParameterInfo, 0, result, 0, superParameterInfo.length);
        // Appended to each new description, since these parameters are only read when the fallback
        // configuration is in use.
        String deprecatedMessage = " (This parameter is deprecated - use the ULCApplicationConfiguration.xml file instead)";
        result[superParameterInfo.length] = new String[] { "url-string", "url",
                "url identifying the application to connect to" + deprecatedMessage };
        result[superParameterInfo.length+1] = new String[] { "keep-alive-interval", ">0",
            "interval in seconds to post keep alive requests"+ deprecatedMessage };
        result[superParameterInfo.length+2] = new String[] { "log-level", "level",
            "log level for Logger implementation in SimpleLogManager" + deprecatedMessage };
        result[superParameterInfo.length+3] = new String[] { "carrier-stream-provider", "class name",
            "the carrier stream provider"
                    + deprecatedMessage };
        result[superParameterInfo.length+4] = new String[] { "client-coder-registry-provider", "class name",
            "the client-side coder registry provider"
                    + deprecatedMessage };
        return result;
    }
    
    /**
     * Fallback configuration used when the application configuration cannot be built. It is an
     * inner class so it can call the enclosing applet's getParameter, and each method that returns
     * null reports that setting as not configured.
     */
    private class AppletBasedClientConfiguration implements IClientConfiguration {

        /**
         * {@inheritDoc}
         */
        public String getBrowserServiceClassName() {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        public String getCarrierStreamProviderClassName() {
            // An absent parameter yields null, which is passed unchanged to the connector.
            return getParameter("carrier-stream-provider");
        }

        /**
         * {@inheritDoc}
         */
        public String getClientCoderRegistryProviderClassName() {
            return getParameter("client-coder-registry-provider");
        }
        
        /**
         * {@inheritDoc}
         */
        public String getDataStreamProviderClassName() {
            // Read from the data-stream-provider tag parameter, which getParameterInfo does not
            // list.
            return getParameter("data-stream-provider");
        }

        /**
         * {@inheritDoc}
         */
        public String getClientLogLevel() {
            return getParameter("log-level");
        }

        /**
         * {@inheritDoc}
         */
        public String getFileServiceClassName() {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        public Integer getKeepAliveInterval() {
            try {
                String keepAliveIntervalValue = getParameter("keep-alive-interval");
                if (keepAliveIntervalValue == null) {
                    // Default of 900 when the tag omits the parameter.
                    return new Integer(900);
                }
                // The value is not trimmed, so " 60" or "abc" both raise NumberFormatException and
                // end up in the catch below.
                return new Integer(keepAliveIntervalValue);
            } catch (NumberFormatException e) {
                // The original NumberFormatException is not attached as the cause.
                throw new IllegalArgumentException("Parameter 'keep-alive-interval' must be an integer.");
            }
        }

        /**
         * {@inheritDoc}
         */
        public String getLookAndFeel() {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        public String getMessageServiceClassName() {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String getClientSessionErrorHandlerClassName() {
            // Supplies the error handler class name that LauncherUtilities uses when building the
            // session state listener.
            return getParameter("error-handler");
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public CoderConfiguration[] getClientCoderConfigurations() {
            return null;
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        public String getConnectorCommandFailureStrategyProviderClassName() {
            // Makes createConnectorCommandFailureStrategyProvider return null whenever this
            // fallback configuration is active.
            return null;
        }
    }
}
