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
 * Launcher for ULC applications. This launcher could be extended in order to
 * provide adaptions in launch behavior.
 * </p>
 * 
 * <p>
 * See also the documentation of {@link DefaultJnlpLauncher}.
 * </p>
 * <p>
 * In order to customize your client environment, you can use the factory
 * methods provided by this class.
 * </p>
 */
public class CustomizableJnlpLauncher extends AbstractJnlpLauncher  {

	/**
	 * Written once, either by the constructor or by launch(). A second non-null assignment is
	 * refused.
	 */
	private IClientConfiguration fClientConfiguration;

	public CustomizableJnlpLauncher() {
		// Leaves the configuration unset so that launch() can supply one built from command-line
		// arguments.
		this(null);
	}	
	
	public CustomizableJnlpLauncher(IClientConfiguration configuration) {
		setClientConfiguration(configuration);
	}

	private void setClientConfiguration(IClientConfiguration clientConfiguration) {
		// Only a non-null current value blocks the call, so a launcher built with null may still
		// be configured once by launch(). One built with a configuration makes launch() throw.
		if(fClientConfiguration != null){
			throw new UnsupportedOperationException("Client Configuration can only be set once"); //$NON-NLS-1$
		}
		fClientConfiguration = clientConfiguration;
		// Service setup runs each time a configuration is assigned, including a null one from the
		// no-argument constructor.
		ServiceFactory.configureServices(fClientConfiguration);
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
		// Fails early when neither the constructor nor launch() has supplied a configuration.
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
			// Turns the checked MalformedURLException into an unchecked one that keeps the bad
			// string and its cause.
			throw new IllegalArgumentException("Given string " + urlString + " is not an URL.", e); //$NON-NLS-1$ //$NON-NLS-2$
		} 
	}
	
	/**
	 * @return The CommandFailureStrategyProvider to be used.
	 */
	protected IConnectorCommandFailureStrategyProvider createConnectorCommandFailureStrategyProvider() {
		// Expects a configuration to be present; with none this throws a NullPointerException. A
		// null class name means the connector gets no strategy provider.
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
	 */
	@Override
	protected ISessionStateListener createSessionStateListener() {
		// The listener is built from the configuration, so this must run after it is set. start()
		// calls it, which launch() does only after setClientConfiguration.
		DefaultSessionStateListener stateListener = LauncherUtilities.createSessionStateListener(getClientConfiguration());
		final ISessionErrorHandler sessionErrorHandler = stateListener.getErrorHandler();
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
	 * {@link IClientConfiguration#getClientLogLevel()}. Subclasses can override
	 * this to provide a custom log level setting.
	 * 
	 * @param configuration
	 */
	protected void setLogLevel(IClientConfiguration configuration) {
		final String clientLogLevel = configuration.getClientLogLevel();
		// The level changes only when one is given and the active manager is a SimpleLogManager;
		// otherwise the configured level is silently ignored.
		if (clientLogLevel != null && LogManager.getLogManager() instanceof SimpleLogManager) {
			final SimpleLogManager logManager = (SimpleLogManager) LogManager.getLogManager();
			Level logLevel = Level.parse(clientLogLevel);
			logManager.setLevel(logLevel);
		}
	}

	protected void initializeLookAndFeel(IClientConfiguration configuration) {
		LauncherUtilities.setLookAndFeel(configuration);
	}
	
	/**
	 * Called by the main method
	 */
	public void launch(String[] args) {
		// With no arguments this throws with a usage text that lists the accepted key=value
		// arguments.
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
		// Must come first, because the log level, look and feel, connector and session listener
		// all read this configuration.
		setClientConfiguration(configuration);
		setLogLevel(configuration);
		final String urlString = LauncherUtilities.getUrlString(launcherParameters);
		initializeLookAndFeel(configuration);
		final Properties userParameters = LauncherUtilities.getUserParameters(launcherParameters);

		// The connector is built from the configuration just set, and start() then uses the
		// overridable factory methods.
		start(createConnector(urlString), userParameters);

	}


	/**
	 * Creates a {@link AbstractRequestPropertyStore}.
	 * 
	 * @param sessionUrl
	 */
	private static AbstractRequestPropertyStore createRequestPropertyStore(URL sessionUrl) {
		return new SimpleRequestPropertyStore();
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
		// Built with no configuration so that launch() can set it from the arguments.
		final CustomizableJnlpLauncher launcher = new CustomizableJnlpLauncher();
		launcher.launch(args);
	}

}
