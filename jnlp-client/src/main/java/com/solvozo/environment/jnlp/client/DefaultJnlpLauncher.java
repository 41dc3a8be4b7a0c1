package com.solvozo.environment.jnlp.client;

import com.solvozo.base.client.IConnector;
import com.solvozo.base.client.ISessionStateListener;
import com.solvozo.base.client.UIFrame;
import com.solvozo.base.client.launcher.DefaultSessionStateListener;
import com.solvozo.base.client.launcher.ISessionErrorHandler;
import com.solvozo.base.client.launcher.LauncherUtilities;
import com.solvozo.base.client.launcher.ServiceFactory;
import com.solvozo.base.shared.IClientConfiguration;
import com.valnevo.common.ClassUtilities;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.LogManager;
import com.solvozo.base.shared.logging.SimpleLogManager;
import com.solvozo.container.servlet.client.AbstractRequestPropertyStore;
import com.solvozo.container.servlet.client.IConnectorCommandFailureStrategyProvider;
import com.solvozo.container.servlet.client.ServletConnector;
import com.solvozo.container.servlet.client.SimpleRequestPropertyStore;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * <p>
 * Default launcher for ULC applications. This launcher can be used as main
 * class for ULC JNLP applications.
 * </p>
 */
public class DefaultJnlpLauncher extends AbstractJnlpLauncher {
	
	/**
	 * Fixed at construction and may be null. In that case createConnector and
	 * createConnectorCommandFailureStrategyProvider fail.
	 */
	private final IClientConfiguration fClientConfiguration;

	public DefaultJnlpLauncher() {
		this(null);
	}
	
	public DefaultJnlpLauncher(IClientConfiguration clientConfiguration) {
		fClientConfiguration = clientConfiguration;
		// Runs even for a null configuration, which happens when the no-argument constructor is
		// used.
		ServiceFactory.configureServices(clientConfiguration);
	}
	
	public IClientConfiguration getClientConfiguration() {
		return fClientConfiguration;
	}
	
	/**
	 * Creates an instance of the connector. Subclasses can override this method
	 * and add some additional configurations steps. 
	 * 
	 * @param urlString
	 *            ULC URL String
	 */
	protected IConnector createConnector(String urlString) {
		final IClientConfiguration configuration = getClientConfiguration();
		// Guards launchers built without a configuration, such as with the no-argument
		// constructor.
		if (configuration == null) {
			throw new IllegalStateException("Unspecified client configuration."); //$NON-NLS-1$
		}
		int keepAliveInterval = configuration.getKeepAliveInterval();
		String dataStreamProviderClassName = configuration.getDataStreamProviderClassName();
		String carrierStreamProviderClassName = configuration.getCarrierStreamProviderClassName();
		String clientCoderRegistryProviderClassName = configuration.getClientCoderRegistryProviderClassName();
		try {
			final URL url = new URL(urlString);
			// The URL argument is not used; every connector gets a fresh
			// SimpleRequestPropertyStore.
			final AbstractRequestPropertyStore requestPropertyStore = createRequestPropertyStore(url);
			return new ServletConnector(requestPropertyStore, url, keepAliveInterval, dataStreamProviderClassName,
					carrierStreamProviderClassName, clientCoderRegistryProviderClassName, configuration, createConnectorCommandFailureStrategyProvider());
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("Given string " + urlString + " is not an URL.", e); //$NON-NLS-1$ //$NON-NLS-2$
		} 
	}
	
	protected IConnectorCommandFailureStrategyProvider createConnectorCommandFailureStrategyProvider() {
		// Expects a configuration; with none this throws a NullPointerException. No class name
		// means no provider, so null is passed to the connector.
		final String strategyProviderClassName = getClientConfiguration().getConnectorCommandFailureStrategyProviderClassName();
		if (strategyProviderClassName != null) {
			return ClassUtilities.createInstance(strategyProviderClassName,
					IConnectorCommandFailureStrategyProvider.class);
		}
		return null;
	}
	
	
	/**
	 * Add client behavior by using {@link DefaultSessionStateListener},
	 * @override {@link AbstractJnlpLauncher#createSessionStateListener()}
	 * 
	 * @return Default implementation of ISessionStateListener configured with client configuration.
	 */
	@Override
	protected ISessionStateListener createSessionStateListener() {
		// Reads the launcher's own configuration, so instances built with null hand null to
		// LauncherUtilities.
		DefaultSessionStateListener stateListener = LauncherUtilities.createSessionStateListener(getClientConfiguration());
		final ISessionErrorHandler sessionErrorHandler = stateListener.getErrorHandler();
		// Only the default handler accepts a new owner, so error dialogs attach to the latest root
		// frame only in that case.
		if (sessionErrorHandler instanceof DefaultSessionStateListener.DefaultSessionErrorHandler) {
			UIFrame.addRootFrameChangeListener(new UIFrame.IRootFrameChangeListener() {
				public void setRootFrame(UIFrame frame) {
					((DefaultSessionStateListener.DefaultSessionErrorHandler) sessionErrorHandler)
							.setOwner(frame.getBasicWindow());
				}
			});
		}
		return stateListener;
	}

	/**
	 * Set the log level as specified with
	 * {@link IClientConfiguration#getClientLogLevel()}.
	 */
	protected static void setLogLevel(IClientConfiguration configuration) {
		final String clientLogLevel = configuration.getClientLogLevel();
		// Applies only when a level is given and the active manager is a SimpleLogManager; any
		// other manager keeps its own level.
		if (clientLogLevel != null && LogManager.getLogManager() instanceof SimpleLogManager) {
			final SimpleLogManager logManager = (SimpleLogManager) LogManager.getLogManager();
			Level logLevel = Level.parse(clientLogLevel);
			logManager.setLevel(logLevel);
		}
	}

	/**
	 * Starts the session. The following command line parameters are
	 * recognized: 1. url-string and optionally 2. keep-alive-interval
	 * 
	 * The keep alive interval is the interval in seconds to send commands to
	 * the client in order to prevent the connection dying.
	 * 
	 * 3. carrier-stream-provider If given, a carrier stream provider of this type will be used.
	 *                            
	 * 4. client-coder-registry-provider If given, a client coder registry provider
	 *                                   instance of this name will be queried and
	 *                                   provided to the connector.
	 */
	public static void main(String[] args) {
		// Any missing arguments are rejected with a usage text before anything global is changed.
		if (args.length < 1) {
			throw new IllegalArgumentException(
                    "Usage: \n" //$NON-NLS-1$
                    + "\turl-string=<url> the ULC application URL string\n" //$NON-NLS-1$
                    + "\t[keep-alive-interval=<interval in secs>] the keep alive interval (optional)\n" //$NON-NLS-1$
                    + "\t[log-level=<log level>] the log level (optional)\n" //$NON-NLS-1$
                    + "\t[carrier-stream-provider=<class name>] the carrier stream provider (optional)\n" //$NON-NLS-1$
                    + "\t[client-coder-registry-provider=<class name>] the client-side coder registry provider (optional)\n" //$NON-NLS-1$
                    + "\t[data-stream-provider=<class name>] the data stream provider (optional)\n" //$NON-NLS-1$
					+ "\t{<key>=<value>} the user parameters (optional, multiple allowed)\n" //$NON-NLS-1$
                );
		}

		final Properties launcherParameters = LauncherUtilities.parseLauncherArguments(args);
		final IClientConfiguration configuration = LauncherUtilities.getClientConfiguration(launcherParameters);
		// Log level and look and feel are set before the launcher exists. The superclass
		// constructor then installs the JNLP services, and only after that is the session started.
		setLogLevel(configuration);
		final String urlString = LauncherUtilities.getUrlString(launcherParameters);
		LauncherUtilities.setLookAndFeel(configuration);
		final Properties userParameters = LauncherUtilities.getUserParameters(launcherParameters);

		// The configuration parsed from the arguments is passed to the constructor, which also
		// configures the services.
		DefaultJnlpLauncher launcher = new DefaultJnlpLauncher(configuration);
		launcher.start(launcher.createConnector(urlString), userParameters);
	}

	/**
	 * Creates a {@link AbstractRequestPropertyStore}.
	 * 
	 * @param sessionUrl
	 */
	private static AbstractRequestPropertyStore createRequestPropertyStore(URL sessionUrl) {
		return new SimpleRequestPropertyStore();
	}

}
