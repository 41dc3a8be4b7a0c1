// Stand-in for the framework's client engine: the client configuration the launchers read.
package com.solvozo.base.shared;

import com.solvozo.base.shared.streamcoder.CoderConfiguration;

public interface IClientConfiguration {

	String getBrowserServiceClassName();

	String getCarrierStreamProviderClassName();

	String getClientCoderRegistryProviderClassName();

	String getDataStreamProviderClassName();

	String getClientLogLevel();

	String getFileServiceClassName();

	/** @return The keep alive interval in seconds. */
	Integer getKeepAliveInterval();

	String getLookAndFeel();

	String getMessageServiceClassName();

	String getClientSessionErrorHandlerClassName();

	CoderConfiguration[] getClientCoderConfigurations();

	String getConnectorCommandFailureStrategyProviderClassName();
}
