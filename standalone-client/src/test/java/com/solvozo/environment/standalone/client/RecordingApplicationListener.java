/*
 * Collects one line per client application initialization event into a static list that tests read
 * and clear. Each line names the source's class and the client environment type, and says whether
 * a UI session existed at that moment.
 */
package com.solvozo.environment.standalone.client;

import com.solvozo.base.client.ClientApplicationEvent;
import com.solvozo.base.client.IClientApplicationListener;
import com.solvozo.base.client.UISession;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered in META-INF/services: records each event and whether a session had started by then.
 */
public class RecordingApplicationListener implements IClientApplicationListener {

    /**
     * Static, so lines persist across tests until a test clears the list.
     */
    static final List<String> EVENTS = new ArrayList<String>();

    public void applicationInitialized(ClientApplicationEvent event) {
        EVENTS.add(event.getSource().getClass().getSimpleName() + " type " + event.getClientInfo().getClientEnvironmentType()
                + (UISession.currentSession() == null ? " before the session" : " during a session"));
    }
}
