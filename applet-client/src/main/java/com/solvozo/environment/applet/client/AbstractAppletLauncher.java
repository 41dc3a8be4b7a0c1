package com.solvozo.environment.applet.client;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.client.ClientApplicationEvent;
import com.solvozo.base.client.ClientEnvironmentAdapter;
import com.solvozo.base.client.ClientInfo;
import com.solvozo.base.client.IClientApplicationListener;
import com.solvozo.base.client.IClientCoderRegistryHolder;
import com.solvozo.base.client.IConnector;
import com.solvozo.base.client.ISessionStateListener;
import com.solvozo.base.client.UISession;
import com.solvozo.base.client.launcher.DefaultSessionStateListener;
import com.solvozo.base.client.launcher.ErrorDialog;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.JdkUtilities;
import com.solvozo.base.shared.internal.ServiceLoader;
import com.solvozo.base.shared.internal.VersionInfo;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.WeakHashMap;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

/**
 * This is an {@link JApplet} implementation designed to launch ULC applications. Its main responsibility is to provide
 * the infrastructure to connect to a ULC server and setup the ULC user session with this server.<br/>
 * <br/>
 * The <code>&lt;applet></code> - tag has to contain the following parameters:
 * <ul>
 * <li>"code": Specifies the fully qualified name of a Java applet</li>
 * <li>"user-parameter-names": Specifies the name of the user parameters as a comma delimited string</li>
 * <li>any additional user parameter names</li>
 * <li>any user parameters</li>
 * </ul>
 */
public abstract class AbstractAppletLauncher extends JApplet {

    private static final long serialVersionUID = 1L;

    static {
        VersionInfo.addVersionInfo(AbstractAppletLauncher.class, "22544");
    }

    /**
     * Parameter object key to deliver user parameter names. The value of this key should be a string specifying the
     * names of the user parameters, delimited by
     * {@link com.solvozo.environment.applet.client.AbstractAppletLauncher#PARAMETER_DEFINITION_DELIMITER }.
     */
    public static final String USER_PARAMETER_NAMES_KEY = "user-parameter-names";

    public static final String PARAMETER_DEFINITION_DELIMITER = ",";

    /**
     * Keys are held weakly, so a session that is no longer referenced elsewhere drops out of this
     * map without an explicit unregister. The applet values are held strongly.
     */
    private static Map<UISession, JApplet> sAppletsBySession = new WeakHashMap<UISession, JApplet>();

    private UISession fSession;

    protected AbstractAppletLauncher() {
    }

    protected void fixUglyBackgroundColorInSafariOnMac() {
        // Re-installs the panel background color as a UI resource on Mac
        if (JdkUtilities.isMacPlatform()) {
            Color backgroundColor = UIManager.getColor("Panel.background");
            // Wrapping the color in a ColorUIResource marks it as a look-and-feel default, so a
            // later look-and-feel install may replace it. A missing "Panel.background" entry would
            // make getRGB throw a NullPointerException here.
            UIManager.put("Panel.background", new ColorUIResource(backgroundColor.getRGB()));
        }
    }

    protected abstract IConnector createConnector();

    /**
     * This method registers the given applet with the given session.
     * 
     * @param session the session to register with (not <code>null</code>)
     * @param applet the applet to register (not <code>null</code>)
     */
    public static void registerApplet(UISession session, JApplet applet) {
        AssertUtilities.assertNotNull(session, "Session");
        AssertUtilities.assertNotNull(applet, "Applet");
        sAppletsBySession.put(session, applet);
    }

    /**
     * This method unregisters an applet from its current session.
     * 
     * @param applet the applet to unregister
     */
    public static void unregisterApplet(JApplet applet) {
        // This removes the first entry whose value equals this applet; other sessions mapped to
        // the same applet stay registered. An unregistered applet is a no-op.
        sAppletsBySession.values().remove(applet);
    }

    /**
     * This method returns the applet registered with the current session. If no applet is registered with the
     * current session <code>null</code> is returned.
     * 
     * @return the registered applet or <code>null</code>
     */
    public static JApplet getApplet() {
        // This looks the applet up by the session bound to the current context. It returns null
        // when no session is current or the session was never registered.
        return sAppletsBySession.get(UISession.currentSession());
    }

    /**
     * Returns the enclosing frame of this applet (if any, <code>null</code> otherwise).
     * 
     * @return the enclosing frame of this applet or <code>null</code>
     */
    public Frame getFrame() {
        // The result is null while the applet is not yet placed in a window, and also when the
        // enclosing window is a Dialog rather than a Frame.
        Window window = SwingUtilities.windowForComponent(this);
        if (window instanceof Frame) {
            return (Frame) window;
        }
        return null;
    }

    /**
     * Returns the active session.
     * 
     * @return the active session
     */
    protected UISession getSession() {
        return fSession;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This implementation initializes the {@link com.solvozo.base.client.ClientEnvironmentAdapter}.
     * 
     * @see JApplet#init()
     */
    @Override
    public void init() {
        initClientEnvironmentAdapter();
    }

    /**
     * Initializes the {@link ClientEnvironmentAdapter}.
     */
    protected void initClientEnvironmentAdapter() {
        ClientEnvironmentAdapter.setBrowserService(new AppletBrowserService());
        // The value 1 is stored as the client environment type and is passed on unchanged.
        ClientEnvironmentAdapter.getClientInfo().setClientEnvironmentType(1);
    }

    /**
     * {@inheritDoc}
     * <p>
     * This implementation extracts the application specific user parameters, invokes
     * {@link #createConnector()} and starts the session with the result.
     * 
     * @see JApplet#start()
     */
    @Override
    public void start() {
        // The connector is created before anything else, so subclasses may depend on init having
        // run but not on any session existing yet.
        IConnector connector = createConnector();
        Properties userParameters = extractParameters(USER_PARAMETER_NAMES_KEY);
        ClientInfo clientInfo = ClientEnvironmentAdapter.getClientInfo();
        // The "user-agent" parameter may be absent, in which case null is stored.
        clientInfo.setUserAgent(getParameter("user-agent"));

        // Application listeners are notified only when the connector exposes a client coder
        // registry; other connectors skip them entirely. Every listener found by ServiceLoader
        // runs in load order, before the session is created.
        if (connector instanceof IClientCoderRegistryHolder) {
            CoderRegistry clientCoderRegistry = ((IClientCoderRegistryHolder)connector).getClientCoderRegistry();
            ClientApplicationEvent applicationEvent = new ClientApplicationEvent(connector, userParameters, clientInfo,
                    clientCoderRegistry);
            for (IClientApplicationListener applicationListener : ServiceLoader.load(IClientApplicationListener.class)) {
                applicationListener.applicationInitialized(applicationEvent);
            }
        }

        UISession session = new UISession(connector, userParameters);

        // The applet is registered before the session starts, so getApplet() already resolves
        // during start-up callbacks of this session.
        registerApplet(session, this);

        // The listener must be added before start(), otherwise state changes raised during
        // start-up would be missed.
        session.addSessionStateListener(createSessionStateListener());

        session.start();

        // fSession is assigned only after start() returns; if start() throws, getSession() still
        // returns the previous session or null.
        fSession = session;
    }

    /**
     * Creates and returns the session state listener for the created session.
     * 
     * @return The session state listener for the created session.
     */
    protected ISessionStateListener createSessionStateListener() {
        DefaultSessionStateListener sessionStateListener = new DefaultSessionStateListener();
        ((DefaultSessionStateListener.DefaultSessionErrorHandler)sessionStateListener.getErrorHandler()).setOwner(getFrame());
        return sessionStateListener;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This implementation sends a "STOP_APPLICATION" - command and unregisters the applet from the session.
     * 
     * @see #unregisterApplet(JApplet)
     * @see JApplet#stop()
     */
    @Override
    public void stop() {
        // This throws a NullPointerException if stop() runs without a successful start(), because
        // getSession() is then null. The call blocks until the stop command completes; only after
        // that is the applet unregistered.
        getSession().sendStopApplicationAndWait();

        unregisterApplet(this);
    }

    /**
     * Shows a message dialog with information about the given exception.
     * 
     * @param title The text to be displayed in the title bar of the dialog (not <code>null</code>).
     * @param shortMessage A short message text (not <code>null</code>).
     * @param exception An exception to display in detail (not <code>null</code>).
     */
    public static void showMessageDialog(String title, String shortMessage, Throwable exception) {
        new ErrorDialog(title, shortMessage, exception).setVisible(true);
    }

    /**
     * Shows a message dialog with the given message.
     * 
     * @param title The text to be displayed in the title bar of the dialog (not <code>null</code>).
     * @param shortMessage A short message text (not <code>null</code>).
     * @param detailedMessage a detailed message text (not <code>null</code>).
     */
    public static void showMessageDialog(String title, String shortMessage, String detailedMessage) {
        new ErrorDialog(title, shortMessage, detailedMessage).setVisible(true);
    }

    /**
     * Shows a modal message dialog with information about the exception.
     * 
     * @param owner The window of this dialog (not <code>null</code>).
     * @param title The text to be displayed in the title bar of the dialog (not <code>null</code>).
     * @param shortMessage A short message text (not <code>null</code>).
     * @param exception An exception to display in detail (not <code>null</code>).
     */
    public static void showMessageDialog(Window owner, String title, String shortMessage, Throwable exception) {
        AssertUtilities.assertNotNull(owner, "Owner");
        // A Window that is neither a Frame nor a Dialog falls back to an ownerless dialog.
        if (owner instanceof Frame) {
            new ErrorDialog((Frame)owner, title, shortMessage, exception).setVisible(true);
        } else if (owner instanceof Dialog) {
            new ErrorDialog((Dialog)owner, title, shortMessage, exception).setVisible(true);
        } else {
            new ErrorDialog(title, shortMessage, exception).setVisible(true);
        }
    }

    /**
     * Shows a modal message dialog with the given message.
     * 
     * @param owner The window of this dialog (not <code>null</code>).
     * @param title The text to be displayed in the title bar of the dialog (not <code>null</code>).
     * @param shortMessage A short message text (not <code>null</code>).
     * @param detailedMessage a detailed message text (not <code>null</code>).
     */
    public static void showMessageDialog(Window owner, String title, String shortMessage, String detailedMessage) {
        AssertUtilities.assertNotNull(owner, "Owner");
        if (owner instanceof Frame) {
            new ErrorDialog((Frame)owner, title, shortMessage, detailedMessage).setVisible(true);
        } else if (owner instanceof Dialog) {
            new ErrorDialog((Dialog)owner, title, shortMessage, detailedMessage).setVisible(true);
        } else {
            new ErrorDialog(title, shortMessage, detailedMessage).setVisible(true);
        }
    }

    /**
     * Extracts the application specific parameters out of the applet parameter list.
     */
    private Properties extractParameters(String parametersDefinitionKey) {
        Properties result = new Properties();
        String parametersDefinition = getParameter(parametersDefinitionKey);
        // A missing "user-parameter-names" parameter yields empty properties rather than null.
        if (parametersDefinition == null) {
            return result;
        }

        StringTokenizer tokenizer = new StringTokenizer(parametersDefinition, PARAMETER_DEFINITION_DELIMITER);
        while (tokenizer.hasMoreTokens()) {
            // Names are trimmed, so "userName, id" reads the parameters "userName" and "id". Empty
            // tokens are skipped by StringTokenizer. A duplicate name is stored once.
            String parameterName = tokenizer.nextToken().trim();
            // Properties rejects null values, so a listed name with no matching applet parameter
            // makes setProperty throw a NullPointerException.
            result.setProperty(parameterName, getParameter(parameterName));
        }
        return result;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This implementation returns common parameters:
     * <ul>
     * <li>user-parameter-names, comma delimited string with names of all user-defined parameters (optional)</li>
     * </ul>
     */
    @Override
    public String[][] getParameterInfo() {
        // This is a single-row table; subclasses append their rows after it, as the
        // DefaultAppletLauncher override does.
        String[][] result = new String[1][];
        result[0] = new String[] { USER_PARAMETER_NAMES_KEY, "String",
                "comma-separated list of names of all user parameters (e.g., 'userName,id')"
        };
        return result;
    }

    public void sendMessage(String messageId) {
        getSession().sendMessage(messageId);
    }
}
