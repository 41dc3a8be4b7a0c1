// Stand-in for the framework's client engine: the services and client info of the environment the
// client runs in.
package com.solvozo.base.client;

public final class ClientEnvironmentAdapter {

	private static final ClientInfo sClientInfo = new ClientInfo();
	private static IBrowserService sBrowserService;
	private static IFileService sFileService;

	private ClientEnvironmentAdapter() {
	}

	public static ClientInfo getClientInfo() {
		return sClientInfo;
	}

	public static IBrowserService getBrowserService() {
		return sBrowserService;
	}

	public static void setBrowserService(IBrowserService browserService) {
		sBrowserService = browserService;
	}

	public static IFileService getFileService() {
		return sFileService;
	}

	public static void setFileService(IFileService fileService) {
		sFileService = fileService;
	}
}
