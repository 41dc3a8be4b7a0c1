// Stand-in for the framework's client engine: the simple log manager, whose level is that of the
// java.util.logging root logger and its handlers.
package com.solvozo.base.shared.logging;

import java.util.logging.Handler;

public class SimpleLogManager extends LogManager {

	public void setLevel(Level level) {
		java.util.logging.Logger rootLogger = java.util.logging.Logger.getLogger("");
		rootLogger.setLevel(level.fLevel);
		for (Handler handler : rootLogger.getHandlers()) {
			handler.setLevel(level.fLevel);
		}
	}
}
