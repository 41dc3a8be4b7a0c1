// Stand-in for the framework's client engine: a frame of the client UI, wrapping a JFrame. The
// first frame shown is the root frame and is handed to the root frame change listeners.
package com.solvozo.base.client;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class UIFrame {

	public interface IRootFrameChangeListener {
		void setRootFrame(UIFrame uiFrame);
	}

	private static final List<IRootFrameChangeListener> sRootFrameChangeListeners = new CopyOnWriteArrayList<IRootFrameChangeListener>();
	private static UIFrame sRootFrame;

	private final JFrame fFrame;

	public UIFrame(String title) {
		fFrame = new JFrame(title);
		fFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		fFrame.setSize(400, 300);
	}

	public static void addRootFrameChangeListener(IRootFrameChangeListener listener) {
		sRootFrameChangeListeners.add(listener);
	}

	public Window getBasicWindow() {
		return fFrame;
	}

	public void show() {
		boolean rootFrame;
		synchronized (UIFrame.class) {
			rootFrame = sRootFrame == null;
			if (rootFrame) {
				sRootFrame = this;
			}
		}
		if (rootFrame) {
			for (IRootFrameChangeListener listener : sRootFrameChangeListeners) {
				listener.setRootFrame(this);
			}
		}
		fFrame.setVisible(true);
	}

	public void dispose() {
		synchronized (UIFrame.class) {
			if (sRootFrame == this) {
				sRootFrame = null;
			}
		}
		fFrame.dispose();
	}
}
