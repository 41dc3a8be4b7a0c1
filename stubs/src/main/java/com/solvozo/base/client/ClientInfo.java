// Stand-in for the framework's client engine: what the client tells the server about itself.
package com.solvozo.base.client;

public class ClientInfo {

	private int fClientEnvironmentType;
	private String fUserAgent;

	public int getClientEnvironmentType() {
		return fClientEnvironmentType;
	}

	public void setClientEnvironmentType(int clientEnvironmentType) {
		fClientEnvironmentType = clientEnvironmentType;
	}

	public String getUserAgent() {
		return fUserAgent;
	}

	public void setUserAgent(String userAgent) {
		fUserAgent = userAgent;
	}
}
