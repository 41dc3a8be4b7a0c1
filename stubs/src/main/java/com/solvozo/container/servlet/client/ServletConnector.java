// Stand-in for the framework's servlet connector: posts each request to the application url as
// properties text and reads the reply the same way; while a session runs it sends a keep-alive
// request every keep-alive interval. The stream and coder provider class names are not used: the
// stand-in has one plain text protocol (see StandInServer).
package com.solvozo.container.servlet.client;

import com.solvozo.base.client.IClientCoderRegistryHolder;
import com.solvozo.base.client.IConnector;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.IClientConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class ServletConnector implements IConnector, IClientCoderRegistryHolder {

	private final AbstractRequestPropertyStore fRequestPropertyStore;
	private final URL fUrl;
	private final int fKeepAliveInterval;
	private final CoderRegistry fClientCoderRegistry = new CoderRegistry();
	private Timer fKeepAliveTimer;

	public ServletConnector(AbstractRequestPropertyStore requestPropertyStore, URL url, int keepAliveInterval,
			String dataStreamProviderClassName, String carrierStreamProviderClassName,
			String clientCoderRegistryProviderClassName) {
		fRequestPropertyStore = requestPropertyStore;
		fUrl = url;
		fKeepAliveInterval = keepAliveInterval;
	}

	public ServletConnector(AbstractRequestPropertyStore requestPropertyStore, URL url, int keepAliveInterval,
			String dataStreamProviderClassName, String carrierStreamProviderClassName,
			String clientCoderRegistryProviderClassName, IClientConfiguration clientConfiguration,
			IConnectorCommandFailureStrategyProvider connectorCommandFailureStrategyProvider) {
		this(requestPropertyStore, url, keepAliveInterval, dataStreamProviderClassName, carrierStreamProviderClassName,
				clientCoderRegistryProviderClassName);
	}

	public CoderRegistry getClientCoderRegistry() {
		return fClientCoderRegistry;
	}

	/**
	 * A start request begins the keep-alive requests; a stop request or a failure ends them.
	 */
	public Properties sendRequest(Properties request) throws IOException {
		String kind = request.getProperty("request");
		if ("stop".equals(kind)) {
			stopKeepAlive();
		}
		Properties reply;
		try {
			reply = post(request);
		} catch (IOException e) {
			stopKeepAlive();
			throw e;
		}
		if ("start".equals(kind)) {
			startKeepAlive();
		}
		return reply;
	}

	private Properties post(Properties request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) fUrl.openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		fRequestPropertyStore.addRequestProperties(connection);
		OutputStream out = connection.getOutputStream();
		try {
			request.store(out, null);
		} finally {
			out.close();
		}
		fRequestPropertyStore.storeResponseProperties(connection);
		Properties reply = new Properties();
		InputStream in = connection.getInputStream();
		try {
			reply.load(in);
		} finally {
			in.close();
		}
		return reply;
	}

	private synchronized void startKeepAlive() {
		if (fKeepAliveInterval <= 0 || fKeepAliveTimer != null) {
			return;
		}
		fKeepAliveTimer = new Timer("keep-alive", true);
		final Properties keepAlive = new Properties();
		keepAlive.setProperty("request", "keep-alive");
		long period = fKeepAliveInterval * 1000L;
		fKeepAliveTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					sendRequest(keepAlive);
				} catch (IOException e) {
					// the keep-alive requests have ended
				}
			}
		}, period, period);
	}

	private synchronized void stopKeepAlive() {
		if (fKeepAliveTimer != null) {
			fKeepAliveTimer.cancel();
			fKeepAliveTimer = null;
		}
	}
}
