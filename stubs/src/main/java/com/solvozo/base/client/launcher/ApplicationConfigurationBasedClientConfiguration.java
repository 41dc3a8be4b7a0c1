// Stand-in for the framework's client engine: the client configuration read from
// ULCApplicationConfiguration.xml on the class path (Java XML properties, keys as the launcher
// arguments).
package com.solvozo.base.client.launcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ApplicationConfigurationBasedClientConfiguration extends PropertiesClientConfiguration {

	private static final String CONFIGURATION_RESOURCE = "ULCApplicationConfiguration.xml";

	/**
	 * @param urlString The url of the application the configuration is for.
	 * @throws IllegalStateException When the class path holds no configuration.
	 * @throws IllegalArgumentException When the configuration cannot be read.
	 */
	public ApplicationConfigurationBasedClientConfiguration(String urlString) {
		super(load());
	}

	private static Properties load() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = ApplicationConfigurationBasedClientConfiguration.class.getClassLoader();
		}
		InputStream in = loader.getResourceAsStream(CONFIGURATION_RESOURCE);
		if (in == null) {
			throw new IllegalStateException(CONFIGURATION_RESOURCE + " not found on the class path.");
		}
		Properties properties = new Properties();
		try {
			try {
				properties.loadFromXML(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read " + CONFIGURATION_RESOURCE + ".", e);
		}
		return properties;
	}
}
