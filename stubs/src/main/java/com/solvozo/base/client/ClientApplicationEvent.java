// Stand-in for the framework's client engine: tells an application listener that the client is
// about to start its session.
package com.solvozo.base.client;

import com.solvozo.base.shared.CoderRegistry;

import java.util.EventObject;
import java.util.Properties;

public class ClientApplicationEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final Properties fUserParameters;
	private final ClientInfo fClientInfo;
	private final CoderRegistry fClientCoderRegistry;

	public ClientApplicationEvent(Object source, ClientInfo clientInfo, CoderRegistry clientCoderRegistry) {
		this(source, new Properties(), clientInfo, clientCoderRegistry);
	}

	public ClientApplicationEvent(Object source, Properties userParameters, ClientInfo clientInfo,
			CoderRegistry clientCoderRegistry) {
		super(source);
		fUserParameters = userParameters;
		fClientInfo = clientInfo;
		fClientCoderRegistry = clientCoderRegistry;
	}

	public Properties getUserParameters() {
		return fUserParameters;
	}

	public ClientInfo getClientInfo() {
		return fClientInfo;
	}

	public CoderRegistry getClientCoderRegistry() {
		return fClientCoderRegistry;
	}
}
