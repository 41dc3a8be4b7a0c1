/*
 * Launches a standalone client from command-line arguments in a static main. It parses the
 * arguments, derives a client configuration, applies the log level and look and feel, then
 * constructs a launcher holding that configuration and starts a session over a ServletConnector to
 * the given URL. The configuration is fixed at construction and read by createConnector,
 * createConnectorCommandFailureStrategyProvider and createSessionStateListener. The no-argument
 * constructor leaves it null, and createConnector then throws.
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
 * The <code>DefaultStandaloneLauncher</code> class is the base class for launchers.
 */
public class DefaultStandaloneLauncher extends AbstractStandaloneLauncher {

    /**
     * Final and possibly null; it is read by every connector and listener factory below.
     */
    private final IClientConfiguration fClientConfiguration;

    public DefaultStandaloneLauncher() {
        this(null);
    }

    /**
     * Every construction passes the configuration, null included, to
     * ServiceFactory.configureServices.
     */
    public DefaultStandaloneLauncher(IClientConfiguration clientConfiguration) {
        fClientConfiguration = clientConfiguration;
        ServiceFactory.configureServices(clientConfiguration);
    }

    public IClientConfiguration getClientConfiguration() {
        return fClientConfiguration;
    }

    /**
     * Combines the configured keep-alive interval and three provider class names with a cookie
     * store for the same URL. A missing configuration gives IllegalStateException. A string
     * without a protocol, such as "app/ulc", gives IllegalArgumentException wrapping the
     * MalformedURLException.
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
     * Returns null when no class name is configured. Otherwise it creates an instance through
     * ClassUtilities.createInstance, typed as IConnectorCommandFailureStrategyProvider. It expects
     * a configuration to be set, which createConnector has checked before calling here.
     */
    protected IConnectorCommandFailureStrategyProvider createConnectorCommandFailureStrategyProvider() {
        String connectorCommandFailureStrategyProviderClassName = getClientConfiguration().getConnectorCommandFailureStrategyProviderClassName();
        if (connectorCommandFailureStrategyProviderClassName != null) {
            return ClassUtilities.createInstance(connectorCommandFailureStrategyProviderClassName, IConnectorCommandFailureStrategyProvider.class);
        }
        return null;
    }

    /**
     * Static so that main can call it before any launcher exists. It changes the level only for a
     * non-null level string and only when the global log manager is a SimpleLogManager.
     */
    protected static void setLogLevel(IClientConfiguration clientConfiguration) {
        String logLevel = clientConfiguration.getClientLogLevel();
        if (logLevel != null && LogManager.getLogManager() instanceof SimpleLogManager) {
            ((SimpleLogManager) LogManager.getLogManager()).setLevel(Level.parse(logLevel));
        }
    }

    /**
     * Only an empty args array is rejected, with the usage text. The log level and look and feel
     * are applied before the launcher is constructed, so ServiceFactory.configureServices runs
     * after them. The session then starts on this launcher's connector and listeners.
     */
    public static void main(String[] args) {
        if (args.length < 1) {
            throw new IllegalArgumentException("Usage: \n\turl-string=<url> the ULC application URL string\n\t[keep-alive-interval=<interval in secs>] the keep alive interval (optional)\n\t[log-level=<log level>] the log level (optional)\n\t[carrier-stream-provider=<class name>] the carrier stream provider (optional)\n\t[client-coder-registry-provider=<class name>] the client-side coder registry provider (optional)\n\t[data-stream-provider=<class name>] the data stream provider (optional)\n\t{<key>=<value>} the user parameters (optional, multiple allowed)\n");
        }
        Properties launcherArguments = LauncherUtilities.parseLauncherArguments(args);
        IClientConfiguration clientConfiguration = LauncherUtilities.getClientConfiguration(launcherArguments);
        setLogLevel(clientConfiguration);
        String urlString = LauncherUtilities.getUrlString(launcherArguments);
        LauncherUtilities.setLookAndFeel(clientConfiguration);
        Properties userParameters = LauncherUtilities.getUserParameters(launcherArguments);
        DefaultStandaloneLauncher launcher = new DefaultStandaloneLauncher(clientConfiguration);
        launcher.start(launcher.createConnector(urlString), userParameters);
    }
    
    /**
     * Builds the listener from the configuration via LauncherUtilities. For a default error
     * handler, each root-frame change sets the handler's owner to that frame's window, so error
     * dialogs are parented to it.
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
}
