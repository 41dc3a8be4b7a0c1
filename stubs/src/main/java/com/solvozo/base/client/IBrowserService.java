// Stand-in for the framework's client engine: the service that shows a document in a browser.
package com.solvozo.base.client;

public interface IBrowserService {

	void showDocument(String url);

	void showDocument(String url, String target);

	/**
	 * @return The command that shows the url, or null where the service runs no command.
	 */
	default String getOSSpecificBrowserCommand(String url) {
		return null;
	}
}
