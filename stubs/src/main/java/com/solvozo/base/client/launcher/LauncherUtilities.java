// Stand-in for the framework's client engine: what the launchers share, from the launcher
// arguments (key=value) to the session state listener.
package com.solvozo.base.client.launcher;

import com.solvozo.base.shared.IClientConfiguration;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.swing.UIManager;

public final class LauncherUtilities {

	private static final String URL_STRING_KEY = "url-string";

	private static final Set<String> LAUNCHER_KEYS = new HashSet<String>(Arrays.asList(URL_STRING_KEY,
			"keep-alive-interval", "log-level", "carrier-stream-provider", "client-coder-registry-provider",
			"data-stream-provider", "look-and-feel", "error-handler", "browser-service", "file-service",
			"connector-command-failure-strategy-provider"));

	private LauncherUtilities() {
	}

	/**
	 * @throws IllegalArgumentException For an argument that is not of the form key=value.
	 */
	public static Properties parseLauncherArguments(String[] args) {
		Properties result = new Properties();
		for (String arg : args) {
			int index = arg.indexOf('=');
			if (index < 1) {
				throw new IllegalArgumentException("Argument '" + arg + "' is not of the form <key>=<value>.");
			}
			result.setProperty(arg.substring(0, index), arg.substring(index + 1));
		}
		return result;
	}

	public static IClientConfiguration getClientConfiguration(Properties launcherArguments) {
		return new PropertiesClientConfiguration(launcherArguments);
	}

	/**
	 * @throws IllegalArgumentException When there is no url-string argument.
	 */
	public static String getUrlString(Properties launcherArguments) {
		String urlString = launcherArguments.getProperty(URL_STRING_KEY);
		if (urlString == null) {
			throw new IllegalArgumentException("Argument '" + URL_STRING_KEY + "' not specified.");
		}
		return urlString;
	}

	/**
	 * @return All arguments but the launcher's own.
	 */
	public static Properties getUserParameters(Properties launcherArguments) {
		Properties result = new Properties();
		for (String key : launcherArguments.stringPropertyNames()) {
			if (!LAUNCHER_KEYS.contains(key)) {
				result.setProperty(key, launcherArguments.getProperty(key));
			}
		}
		return result;
	}

	/**
	 * Installs the configured look and feel class, if any.
	 */
	public static void setLookAndFeel(IClientConfiguration clientConfiguration) {
		String lookAndFeel = clientConfiguration.getLookAndFeel();
		if (lookAndFeel != null) {
			try {
				UIManager.setLookAndFeel(lookAndFeel);
			} catch (Exception e) {
				throw new IllegalArgumentException("Cannot set look and feel '" + lookAndFeel + "'.", e);
			}
		}
	}

	/**
	 * @return A listener with the configured error handler, else the default one.
	 */
	public static DefaultSessionStateListener createSessionStateListener(IClientConfiguration clientConfiguration) {
		String errorHandlerClassName = clientConfiguration == null ? null : clientConfiguration.getClientSessionErrorHandlerClassName();
		if (errorHandlerClassName == null) {
			return new DefaultSessionStateListener();
		}
		return new DefaultSessionStateListener(ServiceFactory.createInstance(errorHandlerClassName, ISessionErrorHandler.class));
	}
}
