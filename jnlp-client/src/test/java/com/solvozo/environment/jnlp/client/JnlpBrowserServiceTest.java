/*
 * Checks that when the JNLP BasicService is not available, showDocument only logs a warning. A
 * handler on the service's logger collects the warning messages during the call.
 */
package com.solvozo.environment.jnlp.client;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class JnlpBrowserServiceTest {

	@Test
	public void outsideWebStartTheDocumentIsOnlyLoggedAsNotShown() {
		final List<String> warnings = new ArrayList<String>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				if (record.getLevel() == Level.WARNING) {
					warnings.add(record.getMessage());
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		Logger logger = Logger.getLogger(JnlpBrowserService.class.getName());
		logger.addHandler(handler);
		try {
			new JnlpBrowserService().showDocument("http://localhost/help", "_blank");
		} finally {
			// Removing the handler in finally keeps it from collecting records after this test,
			// even if showDocument throws.
			logger.removeHandler(handler);
		}
		assertEquals("[JNLP BasicService not available]", warnings.toString());
	}
}
