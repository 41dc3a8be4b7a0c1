package com.solvozo.environment.examples;

import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.server.ULCSession;
import com.solvozo.environment.applet.application.ULCAppletPane;

/**
 * Plays a server session that asks for its applet pane, uploads it and prints what was sent to
 * the client.
 */
public final class AppletPaneExample {

	private AppletPaneExample() {
	}

	public static void main(String[] args) {
		ULCSession session = new ULCSession();
		// The session is made current before the pane is requested; after upload its recorded
		// commands are printed.
		ULCSession.setCurrentSession(session);
		ULCAppletPane pane = ULCAppletPane.getInstance();
		System.out.println("same pane on the second call: " + (pane == ULCAppletPane.getInstance()));
		System.out.println("its parent: " + pane.getParent());
		pane.upload();
		System.out.println("recorded on upload:");
		for (String command : session.getRecordedCommands()) {
			System.out.println("  " + command);
		}
		// setPreferredSize may throw UnsupportedOperationException; its message is printed instead
		// of ending the run.
		try {
			pane.setPreferredSize(new Dimension(400, 300));
		} catch (UnsupportedOperationException e) {
			System.out.println("setPreferredSize: " + e.getMessage());
		}
	}
}
