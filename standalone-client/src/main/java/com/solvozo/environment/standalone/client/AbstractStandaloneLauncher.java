package com.solvozo.environment.standalone.client;

import com.valnevo.common.AssertUtilities;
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
import com.solvozo.base.shared.internal.ServiceLoader;
import com.solvozo.base.shared.internal.VersionInfo;
import com.solvozo.base.trusted.AllPermissionsBrowserService;
import com.solvozo.base.trusted.AllPermissionsFileService;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.Properties;

/**
 * Base for standalone clients: it configures the client environment for full-permission browser
 * and file access, starts a UISession and registers itself as that session's state listener.
 */
public abstract class AbstractStandaloneLauncher implements ISessionStateListener {
    
    static {
        // Runs once per class load, so this version entry is recorded before any launcher instance
        // exists.
        VersionInfo.addVersionInfo(AbstractStandaloneLauncher.class, "20206"); //$NON-NLS-1$
    }

    /**
     * Configures process-wide state, so every launcher created in the same JVM overwrites the
     * services and flags set by the previous one.
     */
    public AbstractStandaloneLauncher() {
        initClientEnvironmentAdapter();
        // With this set, stopping the last running session ends the process, which suits a
        // standalone client that has no host to return to.
        UISession.setExitOnLastSessionStop(true);
    }

    /**
     * Subclasses may override this to install other services, but it runs from the constructor,
     * before any subclass fields are assigned.
     */
    protected void initClientEnvironmentAdapter() {
        ClientEnvironmentAdapter.setBrowserService(new AllPermissionsBrowserService());
        ClientEnvironmentAdapter.setFileService(new AllPermissionsFileService());
        // 3 marks the standalone client environment
        ClientEnvironmentAdapter.getClientInfo().setClientEnvironmentType(3);
    }

    /**
     * Application listeners are notified only when the connector exposes a client coder registry;
     * for other connectors the session simply starts.
     */
    public UISession start(IConnector connector, Properties userParameters) {
        if (connector instanceof IClientCoderRegistryHolder) {
            CoderRegistry clientCoderRegistry = ((IClientCoderRegistryHolder)connector).getClientCoderRegistry();

            ClientInfo clientInfo = ClientEnvironmentAdapter.getClientInfo();
            ClientApplicationEvent applicationEvent = new ClientApplicationEvent(this, clientInfo, clientCoderRegistry);
            // Listeners run before the session exists, so they see the client info and coder
            // registry but cannot reach the session.
            for (IClientApplicationListener applicationListener : ServiceLoader.load(IClientApplicationListener.class)) {
                applicationListener.applicationInitialized(applicationEvent);
            }
        }
        UISession session = new UISession(connector, userParameters);
        // The created listener is added before this launcher, so it receives each state event
        // ahead of the deprecated callbacks below.
        session.addSessionStateListener(createSessionStateListener());
        session.addSessionStateListener(this);
        // The session is started only after both listeners are attached, so no early state change
        // goes unheard.
        session.start();
        return session;
    }

    /**
     * The error handler's owner follows the current root frame, so error dialogs open over the
     * application window and not frameless; a custom error handler gets no owner.
     */
    protected ISessionStateListener createSessionStateListener() {
        final DefaultSessionStateListener sessionStateListener = new DefaultSessionStateListener();
        final ISessionErrorHandler sessionErrorHandler = sessionStateListener.getErrorHandler();
        if (sessionErrorHandler instanceof DefaultSessionStateListener.DefaultSessionErrorHandler){
            // The listener is static and is never removed, so every call adds another one that
            // lives as long as the process.
            UIFrame.addRootFrameChangeListener(new UIFrame.IRootFrameChangeListener() {
                @Override
                public void setRootFrame(UIFrame uiFrame) {
                    ((DefaultSessionStateListener.DefaultSessionErrorHandler) sessionErrorHandler).setOwner(uiFrame.getBasicWindow());
                }
            });
        }
        return sessionStateListener;
    }

    /**
     * Empty hooks that satisfy ISessionStateListener; subclasses override them to react to session
     * events.
     */
    @Deprecated
    public void sessionEnded(UISession session) {
        // default implementation is empty
    }

    @Deprecated
    public void sessionStarted(UISession session) {
        // default implementation is empty
    }

    @Deprecated
    public void sessionError(UISession session, Throwable exception) {
        // default implementation is empty
    }

    public static void showMessageDialog(String title, String message, Throwable t) {
        (new ErrorDialog(title, message, t)).setVisible(true);
    }
    
    public static void showMessageDialog(String title, String message, String stackTrace) {
        (new ErrorDialog(title, message, stackTrace)).setVisible(true);
    }

    /**
     * Creates exception dialog with the given {@link Window} as owner window. If the given owner is a {@link Frame} or
     * {@link Dialog}, they will be used as owner for the error dialog instead of creating a frameless dialog.
     * 
     * @param owner window used as owner for the created dialog (it must not be <code>null</code>)
     * @param title dialog title
     * @param message exception message
     * @param t throwable used to describe the failure
     */
    public static void showMessageDialog(Window owner, String title, String message, Throwable t) {
        // Fails fast on a null owner instead of falling back to a frameless dialog.
        AssertUtilities.assertNotNull(owner, "Owner"); //$NON-NLS-1$
        
        // Frame and Dialog are checked separately because ErrorDialog takes one or the other as
        // owner; any other Window gets no owner.
        if (owner instanceof Frame){
            (new ErrorDialog((Frame)owner, title, message, t)).setVisible(true);
        } else if (owner instanceof Dialog){
            (new ErrorDialog((Dialog)owner, title, message, t)).setVisible(true);
        } else {
            (new ErrorDialog(title, message, t)).setVisible(true);
        }
    }

    /**
     * Creates exception dialog with the given {@link Window} as owner window. If the given owner is a {@link Frame} or {@link Dialog}, they will be
     * used as owner for the error dialog instead of creating a frameless dialog.
     * 
     * @param owner window used as owner for the created dialog (it must not be <code>null</code>)
     * @param title dialog title
     * @param message exception message
     * @param stackTrace stack trace (or any other custom informative message) describing the failure
     */
    public static void showMessageDialog(Window owner, String title, String message, String stackTrace) {
        AssertUtilities.assertNotNull(owner, "Owner"); //$NON-NLS-1$
        
        // Same owner rules as the Throwable overload, but the failure detail is passed as
        // ready-made text.
        if (owner instanceof Frame){
            (new ErrorDialog((Frame)owner, title, message, stackTrace)).setVisible(true);
        } else if (owner instanceof Dialog){
            (new ErrorDialog((Dialog)owner, title, message, stackTrace)).setVisible(true);
        } else {
            (new ErrorDialog(title, message, stackTrace)).setVisible(true);
        }
    }
}
