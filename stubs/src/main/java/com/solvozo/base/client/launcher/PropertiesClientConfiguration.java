// Stand-in for the framework's client engine: a client configuration read from properties whose
// keys are those of the launcher arguments.
package com.solvozo.base.client.launcher;

import com.solvozo.base.shared.IClientConfiguration;
import com.solvozo.base.shared.streamcoder.CoderConfiguration;

import java.util.Properties;

public class PropertiesClientConfiguration implements IClientConfiguration {

	private static final int DEFAULT_KEEP_ALIVE_INTERVAL = 900;

	private final Properties fProperties;

	public PropertiesClientConfiguration(Properties properties) {
		fProperties = properties;
	}

	public String getBrowserServiceClassName() {
		return fProperties.getProperty("browser-service");
	}

	public String getCarrierStreamProviderClassName() {
		return fProperties.getProperty("carrier-stream-provider");
	}

	public String getClientCoderRegistryProviderClassName() {
		return fProperties.getProperty("client-coder-registry-provider");
	}

	public String getDataStreamProviderClassName() {
		return fProperties.getProperty("data-stream-provider");
	}

	public String getClientLogLevel() {
		return fProperties.getProperty("log-level");
	}

	public String getFileServiceClassName() {
		return fProperties.getProperty("file-service");
	}

	public Integer getKeepAliveInterval() {
		String value = fProperties.getProperty("keep-alive-interval");
		if (value == null) {
			return DEFAULT_KEEP_ALIVE_INTERVAL;
		}
		try {
			return Integer.valueOf(value);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Parameter 'keep-alive-interval' must be an integer.", e);
		}
	}

	public String getLookAndFeel() {
		return fProperties.getProperty("look-and-feel");
	}

	public String getMessageServiceClassName() {
		return null;
	}

	public String getClientSessionErrorHandlerClassName() {
		return fProperties.getProperty("error-handler");
	}

	public CoderConfiguration[] getClientCoderConfigurations() {
		return null;
	}

	public String getConnectorCommandFailureStrategyProviderClassName() {
		return fProperties.getProperty("connector-command-failure-strategy-provider");
	}
}
