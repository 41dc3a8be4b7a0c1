// Stand-in for the framework's client engine: is told when a session starts, ends or fails.
package com.solvozo.base.client;

public interface ISessionStateListener {

	void sessionStarted(UISession session);

	void sessionEnded(UISession session);

	void sessionError(UISession session, Throwable reason);
}
