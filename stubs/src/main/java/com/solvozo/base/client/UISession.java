// Stand-in for the framework's client engine: the client side of one session with the server. It
// sends the start, message and stop requests through its connector and shows the root frame the
// server's reply names.
package com.solvozo.base.client;

import com.solvozo.base.client.util.AWTUtilities;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class UISession {

	private static final List<UISession> sLiveSessions = new ArrayList<UISession>();
	private static volatile boolean sExitOnLastSessionStop;

	private final IConnector fConnector;
	private final Properties fUserParameters;
	private final List<ISessionStateListener> fListeners = new CopyOnWriteArrayList<ISessionStateListener>();
	private UIFrame fRootFrame;
	private boolean fEnded;

	public UISession(IConnector connector, Properties userParameters) {
		fConnector = connector;
		fUserParameters = userParameters;
	}

	public static void setExitOnLastSessionStop(boolean exitOnLastSessionStop) {
		sExitOnLastSessionStop = exitOnLastSessionStop;
	}

	/**
	 * @return The session started last and not yet ended, or null.
	 */
	public static UISession currentSession() {
		synchronized (sLiveSessions) {
			return sLiveSessions.isEmpty() ? null : sLiveSessions.get(sLiveSessions.size() - 1);
		}
	}

	public void addSessionStateListener(ISessionStateListener listener) {
		fListeners.add(listener);
	}

	public void start() {
		synchronized (sLiveSessions) {
			sLiveSessions.add(this);
		}
		Properties request = newRequest("start");
		for (String name : fUserParameters.stringPropertyNames()) {
			request.setProperty("parameter." + name, fUserParameters.getProperty(name));
		}
		ClientInfo clientInfo = ClientEnvironmentAdapter.getClientInfo();
		request.setProperty("client-environment-type", String.valueOf(clientInfo.getClientEnvironmentType()));
		if (clientInfo.getUserAgent() != null) {
			request.setProperty("user-agent", clientInfo.getUserAgent());
		}
		final Properties reply = send(request);
		if (reply == null) {
			return;
		}
		for (ISessionStateListener listener : fListeners) {
			listener.sessionStarted(this);
		}
		AWTUtilities.invokeAndWaitWithoutInterruptedException(new Runnable() {
			public void run() {
				openRootFrame(reply.getProperty("title", ""));
			}
		});
		String document = reply.getProperty("show-document");
		if (document != null) {
			ClientEnvironmentAdapter.getBrowserService().showDocument(document);
		}
	}

	public void sendMessage(String messageId) {
		Properties request = newRequest("message");
		request.setProperty("message", messageId);
		send(request);
	}

	/**
	 * Sends the stop request, then ends the session.
	 */
	public void sendStopApplicationAndWait() {
		if (send(newRequest("stop")) != null) {
			end();
		}
	}

	private void openRootFrame(String title) {
		fRootFrame = new UIFrame(title);
		fRootFrame.getBasicWindow().addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				sendStopApplicationAndWait();
			}
		});
		fRootFrame.show();
	}

	private static Properties newRequest(String kind) {
		Properties request = new Properties();
		request.setProperty("request", kind);
		return request;
	}

	/**
	 * @return The reply, or null when the request failed: the listeners were told and the
	 *         session has ended.
	 */
	private Properties send(Properties request) {
		try {
			return fConnector.sendRequest(request);
		} catch (IOException e) {
			for (ISessionStateListener listener : fListeners) {
				listener.sessionError(this, e);
			}
			end();
			return null;
		}
	}

	private void end() {
		boolean lastSession;
		synchronized (sLiveSessions) {
			if (fEnded) {
				return;
			}
			fEnded = true;
			sLiveSessions.remove(this);
			lastSession = sLiveSessions.isEmpty();
		}
		if (fRootFrame != null) {
			fRootFrame.dispose();
		}
		for (ISessionStateListener listener : fListeners) {
			listener.sessionEnded(this);
		}
		if (lastSession && sExitOnLastSessionStop) {
			System.exit(0);
		}
	}
}
