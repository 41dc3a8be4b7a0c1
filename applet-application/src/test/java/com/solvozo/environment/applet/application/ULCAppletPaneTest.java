/*
 * Checks that ULCAppletPane is one pane per session, placed inside a ULCAppletFrame, what it
 * records when uploaded, and which sizing and layout calls it refuses. Each test binds a fresh
 * ULCSession as the current one, and the @After hook unbinds it.
 */
package com.solvozo.environment.applet.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.server.ULCSession;
import com.solvozo.environment.applet.server.ULCAppletFrame;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class ULCAppletPaneTest {

	@After
	public void unbindSession() {
		// Clearing the current session keeps a pane cached for one test's session from being
		// handed out in the next test.
		ULCSession.setCurrentSession(null);
	}

	@Test
	public void eachSessionHasOnePaneInsideAnAppletFrameThatItRegistersOnUpload() {
		ULCSession session = new ULCSession();
		ULCSession.setCurrentSession(session);
		// getInstance resolves against the session bound just above, so it must come after
		// setCurrentSession.
		ULCAppletPane pane = ULCAppletPane.getInstance();
		assertSame(pane, ULCAppletPane.getInstance());
		assertTrue(pane.getParent() instanceof ULCAppletFrame);

		// Upload records two commands in order: the creation of the client-side pane, then the
		// registration of its frame parent, whose text is built from the same parent object.
		pane.upload();
		assertEquals(Arrays.asList("create com.solvozo.environment.applet.client.UIAppletPane", "registerParent [" + pane.getParent() + "]"),
				session.getRecordedCommands());

		// Binding a new session yields a different pane, so the instance is tied to the session
		// and not held globally.
		ULCSession.setCurrentSession(new ULCSession());
		assertNotSame(pane, ULCAppletPane.getInstance());
	}

	@Test
	public void sizeAlignmentAndRevalidationAreNotSupported() {
		ULCSession.setCurrentSession(new ULCSession());
		final ULCAppletPane pane = ULCAppletPane.getInstance();
		final Dimension size = new Dimension(200, 100);
		// Only the preferred-size message is pinned exactly; the other calls are checked for the
		// exception type alone.
		assertEquals("setPreferredSize() is not supported for applets",
				assertThrows(UnsupportedOperationException.class, () -> pane.setPreferredSize(size)).getMessage());
		assertThrows(UnsupportedOperationException.class, () -> pane.setMinimumSize(size));
		assertThrows(UnsupportedOperationException.class, () -> pane.setMaximumSize(size));
		assertThrows(UnsupportedOperationException.class, () -> pane.getAlignmentX());
		assertThrows(UnsupportedOperationException.class, () -> pane.setAlignmentX(0.5f));
		assertThrows(UnsupportedOperationException.class, () -> pane.getAlignmentY());
		assertThrows(UnsupportedOperationException.class, () -> pane.setAlignmentY(0.5f));
		assertThrows(UnsupportedOperationException.class, () -> pane.revalidate());
	}
}
