package com.solvozo.testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Finds the frames and closes the modal dialogs that the code under test shows.
 */
public final class Windows {

	private Windows() {
	}

	/**
	 * From another thread, waits up to ten seconds for a dialog to show, then closes it.
	 *
	 * @return The closed dialog.
	 */
	public static Future<JDialog> closeWhenShown() {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<JDialog> result = executor.submit(new Callable<JDialog>() {
			public JDialog call() throws InterruptedException {
				for (int i = 0; i < 200; i++) {
					for (final Window window : Window.getWindows()) {
						if (window instanceof JDialog && window.isShowing()) {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									window.dispose();
								}
							});
							return (JDialog) window;
						}
					}
					Thread.sleep(50);
				}
				throw new AssertionError("No dialog was shown.");
			}
		});
		executor.shutdown();
		return result;
	}

	/**
	 * @return The showing frame with the given title.
	 */
	public static Frame showingFrame(String title) {
		for (Frame frame : Frame.getFrames()) {
			if (frame.isShowing() && title.equals(frame.getTitle())) {
				return frame;
			}
		}
		throw new AssertionError("No frame titled '" + title + "' is showing.");
	}

	/**
	 * @return The texts of the labels and text components in the container.
	 */
	public static List<String> texts(Container container) {
		List<String> result = new ArrayList<String>();
		for (Component component : container.getComponents()) {
			if (component instanceof JLabel) {
				result.add(((JLabel) component).getText());
			} else if (component instanceof JTextComponent) {
				result.add(((JTextComponent) component).getText());
			} else if (component instanceof Container) {
				result.addAll(texts((Container) component));
			}
		}
		return result;
	}
}
