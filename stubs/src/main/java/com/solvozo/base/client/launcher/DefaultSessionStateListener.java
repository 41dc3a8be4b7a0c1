// Stand-in for the framework's client engine: the session state listener of the launchers; it
// hands a session error to its error handler.
package com.solvozo.base.client.launcher;

import com.solvozo.base.client.ISessionStateListener;
import com.solvozo.base.client.UISession;

import java.awt.Window;

public class DefaultSessionStateListener implements ISessionStateListener {

	private final ISessionErrorHandler fErrorHandler;

	public DefaultSessionStateListener() {
		this(new DefaultSessionErrorHandler());
	}

	public DefaultSessionStateListener(ISessionErrorHandler errorHandler) {
		fErrorHandler = errorHandler;
	}

	public ISessionErrorHandler getErrorHandler() {
		return fErrorHandler;
	}

	public void sessionStarted(UISession session) {
	}

	public void sessionEnded(UISession session) {
	}

	public void sessionError(UISession session, Throwable reason) {
		fErrorHandler.sessionError(session, reason);
	}

	/**
	 * Shows a session error in an error dialog owned by the window set as owner.
	 */
	public static class DefaultSessionErrorHandler implements ISessionErrorHandler {

		private volatile Window fOwner;

		public void setOwner(Window owner) {
			fOwner = owner;
		}

		public void sessionError(UISession session, Throwable reason) {
			new ErrorDialog(fOwner, "Session Error", "The session ended with an error: " + reason.getMessage(), reason).setVisible(true);
		}
	}
}
