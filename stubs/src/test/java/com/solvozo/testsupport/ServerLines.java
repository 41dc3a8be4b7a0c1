package com.solvozo.testsupport;

import com.solvozo.container.servlet.server.StandInServer;

/**
 * Waits for what the stand-in server prints.
 */
public final class ServerLines {

	private ServerLines() {
	}

	/**
	 * Waits up to ten seconds for the server to print the given line.
	 */
	public static void await(StandInServer server, String line) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			if (server.getLog().contains(line)) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("The server did not print '" + line + "' but " + server.getLog());
	}
}
