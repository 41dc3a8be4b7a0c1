// Stand-in for the framework's client engine: the browser service of a client with all
// permissions; it runs the given browser, else the platform's command that opens a url.
package com.solvozo.base.trusted;

import com.solvozo.base.client.IBrowserService;

import java.io.IOException;

public class AllPermissionsBrowserService implements IBrowserService {

	private final String fBrowserPath;

	public AllPermissionsBrowserService() {
		this(null);
	}

	public AllPermissionsBrowserService(String browserPath) {
		fBrowserPath = browserPath;
	}

	@Override
	public String getOSSpecificBrowserCommand(String url) {
		if (fBrowserPath != null) {
			return fBrowserPath + " " + url;
		}
		String osName = System.getProperty("os.name", "");
		if (osName.startsWith("Windows")) {
			return "rundll32 url.dll,FileProtocolHandler " + url;
		} else if (osName.startsWith("Mac")) {
			return "open " + url;
		}
		return "xdg-open " + url;
	}

	public void showDocument(String url) {
		String command = getOSSpecificBrowserCommand(url);
		try {
			Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot run '" + command + "'.", e);
		}
	}

	/**
	 * A started browser has no named frames: the target is not used.
	 */
	public void showDocument(String url, String target) {
		showDocument(url);
	}
}
