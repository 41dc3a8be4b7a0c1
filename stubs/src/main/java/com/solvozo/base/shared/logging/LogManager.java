// Stand-in for the framework's client engine: the installed log manager, a SimpleLogManager.
package com.solvozo.base.shared.logging;

public abstract class LogManager {

	private static final LogManager sLogManager = new SimpleLogManager();

	public static LogManager getLogManager() {
		return sLogManager;
	}
}
