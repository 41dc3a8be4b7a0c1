// Stand-in for the framework's server side: one user session of a server-side application. It
// holds the session's attributes and records what its proxies send to the client.
package com.solvozo.base.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ULCSession {

	private static final ThreadLocal<ULCSession> sCurrentSession = new ThreadLocal<ULCSession>();

	private final Map<String, Object> fAttributes = new HashMap<String, Object>();
	private final List<String> fRecordedCommands = new ArrayList<String>();

	/**
	 * Binds the given session to the current thread, as the server does while it serves a
	 * request of that session.
	 */
	public static void setCurrentSession(ULCSession session) {
		sCurrentSession.set(session);
	}

	public static ULCSession getCurrentSession() {
		return sCurrentSession.get();
	}

	public Object getAttribute(String key) {
		return fAttributes.get(key);
	}

	public void setAttribute(String key, Object value) {
		fAttributes.put(key, value);
	}

	public void record(String command) {
		fRecordedCommands.add(command);
	}

	/**
	 * @return What the session's proxies sent to the client, one line per command.
	 */
	public List<String> getRecordedCommands() {
		return new ArrayList<String>(fRecordedCommands);
	}
}
