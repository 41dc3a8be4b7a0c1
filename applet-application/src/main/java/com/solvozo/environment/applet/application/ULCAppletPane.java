/*
 * Keeps one root pane per session for the applet environment, created lazily by getInstance and
 * stored as a session attribute under a fixed key. Construction creates an applet frame and
 * installs the new pane as its content pane. Sizing, alignment and revalidate calls are rejected
 * with UnsupportedOperationException, and state upload also sends the pane's parent to the client.
 */
package com.solvozo.environment.applet.application;

import com.solvozo.base.application.ULCRootPane;
import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.internal.VersionInfo;
import com.solvozo.environment.applet.server.ULCAppletFrame;

public class ULCAppletPane extends ULCRootPane  {

	static {
		VersionInfo.addVersionInfo(ULCAppletPane.class, "20206");
	}

    @Override
    protected String getPropertyPrefix() {
        return "Panel";
    }

    @Override
    protected String typeString() {
        return "com.solvozo.environment.applet.client.UIAppletPane";
    }

    protected class ULCAppletPaneDispatcher extends ULCRootPaneDispatcher {

        protected ULCAppletPaneDispatcher() {
			// Binds the dispatcher to the enclosing pane instance, so each pane gets its own
			// dispatcher from createDispatcher.
			super(ULCAppletPane.this);
		}
    	
    }
    
    /**
     * Private, so instances come only from getInstance, which caches them per session.
     */
    private ULCAppletPane() {
        ULCAppletFrame appletFrame = new ULCAppletFrame();
        appletFrame.setContentPane(this);
        markUncollectable();
    }

    @Override
	public void setPreferredSize(Dimension preferredSize) throws UnsupportedOperationException {
    	// The size setters and the alignment getters and setters all throw instead of storing a
    	// value, so callers must not rely on them for applets.
    	throw new UnsupportedOperationException("setPreferredSize() is not supported for applets");
	}

	@Override
	public void setMinimumSize(Dimension minimumSize) throws UnsupportedOperationException {
    	throw new UnsupportedOperationException("setMinimumSize() is not supported for applets");
	}

	@Override
	public void setMaximumSize(Dimension maximumSize) throws UnsupportedOperationException {
    	throw new UnsupportedOperationException("setMaximumSize() is not supported for applets");
	}

	@Override
	public float getAlignmentX() {
    	throw new UnsupportedOperationException("getAlignmentX() is not supported for applets");
	}

	@Override
	public void setAlignmentX(float alignmentX) {
    	throw new UnsupportedOperationException("setAlignmentX() is not supported for applets");
	}

	@Override
	public float getAlignmentY() {
    	throw new UnsupportedOperationException("getAlignmentY() is not supported for applets");
	}

	@Override
	public void setAlignmentY(float alignmentY) {
    	throw new UnsupportedOperationException("setAlignmentY() is not supported for applets");
	}

	@Override
    public void revalidate() {
		throw new UnsupportedOperationException("revalidate() is not supported for applets");
    }

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		// Runs after the base upload, so the parent is sent once the pane's own state has been
		// sent.
		invokeUI("registerParent", new Object[]{getParent()});
	}
	
	/**
	 * Shared by the lookup and the store in getInstance; changing it loses the cached pane.
	 */
	private static final String APPLET_PANE_KEY = "applet-pane";
	
    public static ULCAppletPane getInstance() {
    	// Null on the first call in a session, which triggers creation below.
    	ULCAppletPane appletPane = (ULCAppletPane) getSession().getAttribute(APPLET_PANE_KEY);
    	
    	/*
         * One applet pane per session, created on first access and kept as a session attribute.
         */
        if (appletPane == null) {
        	appletPane = new ULCAppletPane();
        	getSession().setAttribute(APPLET_PANE_KEY, appletPane);
        }
    	return appletPane;
    	
    }

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCAppletPaneDispatcher();
	}

}
