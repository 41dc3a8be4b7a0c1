// Stand-in for the macro engine: expands <%=name%> from the values it is given. Escaping puts a
// backslash before each <% so that it is not expanded; unescaping takes it away again.
package ch.veltavan.ivy.macroexpandbridge;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInMacroExpandBridge implements IMacroExpandBridge {

	private static final String MACRO_START = "<%";
	private static final String ESCAPED_MACRO_START = "\\<%";
	private static final Pattern MACRO = Pattern.compile("(\\\\)?<%=(.*?)%>");

	private final Map<String, String> fValues;

	/**
	 * @param values The value of each macro name.
	 */
	public StandInMacroExpandBridge(Map<String, String> values) {
		fValues = new HashMap<String, String>(values);
	}

	/**
	 * @throws IllegalArgumentException For a macro with no value.
	 */
	public String macroExpand(String text) {
		Matcher matcher = MACRO.matcher(text);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			String replacement = matcher.group();
			if (matcher.group(1) == null) {
				replacement = fValues.get(matcher.group(2).trim());
				if (replacement == null) {
					throw new IllegalArgumentException("No value for macro '" + matcher.group(2) + "'.");
				}
			}
			matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	public String macroEscape(String text) {
		return text.replace(MACRO_START, ESCAPED_MACRO_START);
	}

	public String macroUnescape(String text) {
		return text.replace(ESCAPED_MACRO_START, MACRO_START);
	}
}
