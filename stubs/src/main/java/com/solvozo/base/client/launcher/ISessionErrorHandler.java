// Stand-in for the framework's client engine: handles the error that ends a session.
package com.solvozo.base.client.launcher;

import com.solvozo.base.client.UISession;

public interface ISessionErrorHandler {

	void sessionError(UISession session, Throwable reason);
}
