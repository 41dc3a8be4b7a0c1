/*
 * Sets up a JNLP client environment and starts UI sessions for concrete launchers. Construction
 * puts JNLP browser and file services into the shared ClientEnvironmentAdapter and makes the
 * process exit when the last session stops. start notifies application listeners (only when the
 * connector holds a client coder registry), builds the session, registers listeners and starts it.
 * Static helpers show an ErrorDialog, attached to the owner window when it is a Frame or Dialog.
 * The deprecated state callbacks are empty.
 */
package com.solvozo.environment.jnlp.client;

import com.solvozo.base.client.ClientApplicationEvent;
import com.solvozo.base.client.ClientEnvironmentAdapter;
import com.solvozo.base.client.ClientInfo;
import com.solvozo.base.client.IClientApplicationListener;
import com.solvozo.base.client.IClientCoderRegistryHolder;
import com.solvozo.base.client.IConnector;
import com.solvozo.base.client.ISessionStateListener;
import com.solvozo.base.client.UIFrame;
import com.solvozo.base.client.UISession;
import com.solvozo.base.client.launcher.DefaultSessionStateListener;
import com.solvozo.base.client.launcher.ErrorDialog;
import com.solvozo.base.client.launcher.ISessionErrorHandler;
import com.solvozo.base.shared.CoderRegistry;
import com.valnevo.common.AssertUtilities;
import com.solvozo.base.shared.internal.ServiceLoader;
import com.solvozo.base.shared.internal.VersionInfo;
import com.solvozo.base.shared.logging.Logger;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.Properties;

public abstract class AbstractJnlpLauncher implements ISessionStateListener {

	private static final Logger LOG;
	static {
		VersionInfo.addVersionInfo(AbstractJnlpLauncher.class, "18630"); //$NON-NLS-1$
		LOG = Logger.getLogger(AbstractJnlpLauncher.class);
	}
	
	/**
	 * The settings made here are static and process-wide, so every launcher built overwrites the
	 * services set by any earlier one.
	 */
	public AbstractJnlpLauncher() {
		initClientEnvironmentAdapter();
		UISession.setExitOnLastSessionStop(true);
	}

	private void initClientEnvironmentAdapter() {
		ClientEnvironmentAdapter.setBrowserService(new JnlpBrowserService());
		ClientEnvironmentAdapter.setFileService(new JnlpFileService());
		ClientEnvironmentAdapter.getClientInfo().setClientEnvironmentType(2);
	}

	public UISession start(IConnector connector, Properties userParameters) {
		// Without an IClientCoderRegistryHolder connector no ClientApplicationEvent is built, and
		// the session starts without notifying any IClientApplicationListener.
		if (connector instanceof IClientCoderRegistryHolder) {
			CoderRegistry coderRegistry = ((IClientCoderRegistryHolder)connector).getClientCoderRegistry();
			ClientInfo clientInfo = ClientEnvironmentAdapter.getClientInfo();
			ClientApplicationEvent applicationEvent = new ClientApplicationEvent(this, clientInfo, coderRegistry);
			// Each listener found by ServiceLoader gets the same event, one at a time, before the
			// session exists.
			for (IClientApplicationListener applicationListener : ServiceLoader.load(IClientApplicationListener.class)) {
				applicationListener.applicationInitialized(applicationEvent);
			}
		}
		UISession session = new UISession(connector, userParameters);
		// The listener from the overridable factory is added before this launcher, whose own
		// callbacks do nothing.
		session.addSessionStateListener(createSessionStateListener());
		session.addSessionStateListener(this);
		// Listeners are registered before start, so they are already attached when the session
		// starts.
		session.start();
		return session;
	}

	/**
	 * @return Default implementation of ISessionStateListener.
	 */
	protected ISessionStateListener createSessionStateListener() {
		DefaultSessionStateListener sessionStateListener = new DefaultSessionStateListener();
		final ISessionErrorHandler sessionErrorHandler = sessionStateListener.getErrorHandler();
		// The root-frame hook is only installed for the default error handler, since setOwner is
		// only known on that type. Each call adds one more listener to UIFrame.
		if (sessionErrorHandler instanceof DefaultSessionStateListener.DefaultSessionErrorHandler) {
			UIFrame.addRootFrameChangeListener(new UIFrame.IRootFrameChangeListener() {
				// Keeps error dialogs owned by the window of whichever UIFrame is current root.
				public void setRootFrame(UIFrame frame) {
					((DefaultSessionStateListener.DefaultSessionErrorHandler) sessionErrorHandler)
							.setOwner(frame.getBasicWindow());
				}
			});
		}
		return sessionStateListener;
	}

	/**
	 * @deprecated use DefaultSessionStateListener instead.
	 */
	@Deprecated
	public void sessionEnded(UISession session) {
	}

	/**
	 * @deprecated use DefaultSessionStateListener instead.
	 */
	@Deprecated
	public void sessionStarted(UISession session) {
	}

	/**
	 * @deprecated use DefaultSessionStateListener instead.
	 */
	@Deprecated
	public void sessionError(UISession session, Throwable t) {
	}
	
	
	/**
	 * Without an owner the dialog has no parent window.
	 */
	public static void showMessageDialog(String title, String message, Throwable throwable) {
		new ErrorDialog(title, message, throwable).setVisible(true);
	}

	public static void showMessageDialog(String title, String message, String stackTrace) {
		new ErrorDialog(title, message, stackTrace).setVisible(true);
	}

	/**
	 * owner must not be null. A Frame or Dialog goes to the matching ErrorDialog constructor. Any
	 * other Window subtype falls back to an unowned dialog.
	 */
	public static void showMessageDialog(Window owner, String title, String message, Throwable throwable) {
		AssertUtilities.assertNotNull(owner, "Owner"); //$NON-NLS-1$
		if (owner instanceof Frame) {
			new ErrorDialog((Frame)owner, title, message, throwable).setVisible(true);
		} else if (owner instanceof Dialog) {
			new ErrorDialog((Dialog)owner, title, message, throwable).setVisible(true);
		} else {
			new ErrorDialog(title, message, throwable).setVisible(true);
		}
	}

	/**
	 * Same dispatch as the Throwable overload, but shows stack trace text that has already been
	 * formatted.
	 */
	public static void showMessageDialog(Window owner, String title, String message, String stackTrace) {
		AssertUtilities.assertNotNull(owner, "Owner"); //$NON-NLS-1$
		if (owner instanceof Frame) {
			new ErrorDialog((Frame)owner, title, message, stackTrace).setVisible(true);
		} else if (owner instanceof Dialog) {
			new ErrorDialog((Dialog)owner, title, message, stackTrace).setVisible(true);
		} else {
			new ErrorDialog(title, message, stackTrace).setVisible(true);
		}
	}

}
