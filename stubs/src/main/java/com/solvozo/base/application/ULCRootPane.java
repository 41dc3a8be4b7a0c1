// Stand-in for the framework's server side: the proxy of a root pane, with the size and alignment
// members that are sent on to its client half.
package com.solvozo.base.application;

import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.server.IDispatcher;

public class ULCRootPane extends ULCProxy {

	private float fAlignmentX;
	private float fAlignmentY;

	protected String getPropertyPrefix() {
		return "RootPane";
	}

	public void setPreferredSize(Dimension preferredSize) {
		invokeUI("setPreferredSize", new Object[] { preferredSize });
	}

	public void setMinimumSize(Dimension minimumSize) {
		invokeUI("setMinimumSize", new Object[] { minimumSize });
	}

	public void setMaximumSize(Dimension maximumSize) {
		invokeUI("setMaximumSize", new Object[] { maximumSize });
	}

	public float getAlignmentX() {
		return fAlignmentX;
	}

	public void setAlignmentX(float alignmentX) {
		fAlignmentX = alignmentX;
		invokeUI("setAlignmentX", new Object[] { alignmentX });
	}

	public float getAlignmentY() {
		return fAlignmentY;
	}

	public void setAlignmentY(float alignmentY) {
		fAlignmentY = alignmentY;
		invokeUI("setAlignmentY", new Object[] { alignmentY });
	}

	public void revalidate() {
		invokeUI("revalidate", new Object[0]);
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCRootPaneDispatcher(this);
	}

	/**
	 * Dispatches the client's requests to its root pane.
	 */
	protected static class ULCRootPaneDispatcher implements IDispatcher {

		private final ULCRootPane fRootPane;

		protected ULCRootPaneDispatcher(ULCRootPane rootPane) {
			fRootPane = rootPane;
		}
	}
}
