// Stand-in for the framework's client engine: AWT helpers.
package com.solvozo.base.client.util;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public final class AWTUtilities {

	private AWTUtilities() {
	}

	/**
	 * Runs the runnable on the event dispatch thread and waits for it. An interrupt while waiting
	 * is kept as the thread's interrupt status; an exception of the runnable is thrown on.
	 */
	public static void invokeAndWaitWithoutInterruptedException(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		}
	}
}
