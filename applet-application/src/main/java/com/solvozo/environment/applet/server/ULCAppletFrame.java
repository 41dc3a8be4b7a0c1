package com.solvozo.environment.applet.server;

import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.ULCRootPane;

/**
 * Server-side proxy of the frame that holds an applet's root pane.
 */
public class ULCAppletFrame extends ULCProxy {

	/**
	 * Makes this frame the parent of the given pane.
	 */
	public void setContentPane(ULCRootPane contentPane) {
		// Adding the pane as a child is what makes the pane's getParent() return this frame.
		addChild(contentPane);
	}
}
