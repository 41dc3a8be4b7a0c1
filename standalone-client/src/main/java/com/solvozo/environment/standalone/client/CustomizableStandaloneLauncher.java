/*
 * Launches a standalone client from command-line arguments. launch parses the arguments, derives a
 * client configuration from them and stores it once, applies its log level and look and feel, then
 * builds a ServletConnector for the given URL and passes it, with the user parameters, to the
 * inherited start. The stored configuration is shared state read by createConnector,
 * createConnectorCommandFailureStrategyProvider and createSessionStateListener, so it must be set
 * before a connector is built or a session is started. A configuration passed to the constructor
 * makes a later launch throw UnsupportedOperationException.
 */
package com.solvozo.environment.standalone.client;

import com.valnevo.common.ClassUtilities;
import com.solvozo.base.client.IConnector;
import com.solvozo.base.client.ISessionStateListener;
import com.solvozo.base.client.UIFrame;
import com.solvozo.base.client.launcher.DefaultSessionStateListener;
import com.solvozo.base.client.launcher.ISessionErrorHandler;
import com.solvozo.base.client.launcher.LauncherUtilities;
import com.solvozo.base.client.launcher.ServiceFactory;
import com.solvozo.base.shared.IClientConfiguration;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.LogManager;
import com.solvozo.base.shared.logging.SimpleLogManager;
import com.solvozo.container.servlet.client.CookieRequestPropertyStore;
import com.solvozo.container.servlet.client.IConnectorCommandFailureStrategyProvider;
import com.solvozo.container.servlet.client.ServletConnector;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * The <code>CustomizableStandaloneLauncher</code> class is the base class for launchers.
 */
public class CustomizableStandaloneLauncher extends AbstractStandaloneLauncher {

    /**
     * Null until a non-null value is stored; a null value does not count as set, so a launcher
     * built with null can still receive its configuration from launch.
     */
    private IClientConfiguration fClientConfiguration;

    public CustomizableStandaloneLauncher() {
        this(null);
    }

    public CustomizableStandaloneLauncher(IClientConfiguration clientConfiguration) {
        setClientConfiguration(clientConfiguration);
    }

    /**
     * The guard trips only when a non-null configuration is already stored. Every call, including
     * the null one from the no-argument constructor, passes its value to
     * ServiceFactory.configureServices.
     */
    private void setClientConfiguration(IClientConfiguration clientConfiguration) {
        if (fClientConfiguration != null) {
            throw new UnsupportedOperationException("Client Configuration can only be set once");
        }
        fClientConfiguration = clientConfiguration;
        ServiceFactory.configureServices(clientConfiguration);
    }

    public IClientConfiguration getClientConfiguration() {
        return fClientConfiguration;
    }

    /**
     * Combines the configured keep-alive interval and three provider class names with a cookie
     * store for the same URL. With no configuration it throws IllegalStateException. A string
     * without a protocol, such as "app/ulc", raises MalformedURLException, which is rethrown as
     * IllegalArgumentException.
     */
    protected IConnector createConnector(String urlString) {
        IClientConfiguration clientConfiguration = getClientConfiguration();
        if(clientConfiguration == null){
            throw new IllegalStateException("Unspecified client configuration.");
        }
        int keepAliveInterval = clientConfiguration.getKeepAliveInterval();
        String dataStreamProviderClassName = clientConfiguration.getDataStreamProviderClassName();
        String carrierStreamProviderClassName = clientConfiguration.getCarrierStreamProviderClassName();
        String clientCoderRegistryProviderClassName = clientConfiguration.getClientCoderRegistryProviderClassName();
        try {
            URL url = new URL(urlString);
            return new ServletConnector(new CookieRequestPropertyStore(url), url, keepAliveInterval, dataStreamProviderClassName, carrierStreamProviderClassName,
                    clientCoderRegistryProviderClassName, clientConfiguration, createConnectorCommandFailureStrategyProvider());
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Given string " + urlString + " is not an URL.", e);
        }
    }

    /**
     * Returns null when no class name is configured, and ServletConnector receives that null.
     * Otherwise it creates an instance of the named class through ClassUtilities.createInstance,
     * typed as IConnectorCommandFailureStrategyProvider. It expects a configuration to be set;
     * createConnector checks this before calling here.
     */
    protected IConnectorCommandFailureStrategyProvider createConnectorCommandFailureStrategyProvider() {
        String connectorCommandFailureStrategyProviderClassName = getClientConfiguration().getConnectorCommandFailureStrategyProviderClassName();
        if (connectorCommandFailureStrategyProviderClassName != null) {
            return ClassUtilities.createInstance(connectorCommandFailureStrategyProviderClassName, IConnectorCommandFailureStrategyProvider.class);
        }
        return null;
    }

    /**
     * Builds the listener from the stored configuration instead of using the inherited default.
     * When its error handler is the default one, each root-frame change sets that handler's owner
     * to the new frame's window, so error dialogs are parented to it. Every call registers one
     * more root-frame listener.
     */
    @Override
    protected ISessionStateListener createSessionStateListener() {
        final DefaultSessionStateListener sessionStateListener = LauncherUtilities.createSessionStateListener(getClientConfiguration());
        final ISessionErrorHandler sessionErrorHandler = sessionStateListener.getErrorHandler();
        if (sessionErrorHandler instanceof DefaultSessionStateListener.DefaultSessionErrorHandler) {
            UIFrame.addRootFrameChangeListener(new UIFrame.IRootFrameChangeListener() {
                @Override
                public void setRootFrame(UIFrame uiFrame) {
                    ((DefaultSessionStateListener.DefaultSessionErrorHandler) sessionErrorHandler).setOwner(uiFrame.getBasicWindow());
                }
            });
        }
        return sessionStateListener;
    }

    /**
     * Changes the level only when the configuration names one and the global log manager is a
     * SimpleLogManager; otherwise logging is left untouched.
     */
    protected void setLogLevel(IClientConfiguration clientConfiguration) {
        String logLevel = clientConfiguration.getClientLogLevel();
        if (logLevel != null && LogManager.getLogManager() instanceof SimpleLogManager) {
            ((SimpleLogManager) LogManager.getLogManager()).setLevel(Level.parse(logLevel));
        }
    }
    
    protected void initializeLookAndFeel(IClientConfiguration clientConfiguration) {
        LauncherUtilities.setLookAndFeel(clientConfiguration);
    }

    /**
     * Only an empty args array is rejected here, with the usage text. The configuration must be
     * stored before createConnector and start, because start calls createSessionStateListener,
     * which reads it.
     */
    public void launch(String[] args) {
        if (args.length < 1) {
            throw new IllegalArgumentException("Usage: \n\turl-string=<url> the ULC application URL string\n\t[keep-alive-interval=<interval in secs>] the keep alive interval (optional)\n\t[log-level=<log level>] the log level (optional)\n\t[carrier-stream-provider=<class name>] the carrier stream provider (optional)\n\t[client-coder-registry-provider=<class name>] the client-side coder registry provider (optional)\n\t[data-stream-provider=<class name>] the data stream provider (optional)\n\t{<key>=<value>} the user parameters (optional, multiple allowed)\n");
        }
        Properties launcherArguments = LauncherUtilities.parseLauncherArguments(args);
        IClientConfiguration clientConfiguration = LauncherUtilities.getClientConfiguration(launcherArguments);
        setClientConfiguration(clientConfiguration);
        setLogLevel(clientConfiguration);
        String urlString = LauncherUtilities.getUrlString(launcherArguments);
        initializeLookAndFeel(clientConfiguration);
        Properties userParameters = LauncherUtilities.getUserParameters(launcherArguments);
        start(createConnector(urlString), userParameters);
    }

    /**
     * Uses the no-argument constructor so that launch can store the configuration derived from
     * args.
     */
    public static void main(String[] args) {
        (new CustomizableStandaloneLauncher()).launch(args);
    }
}
