// Stand-in for the macro engine's bridge API: expands, escapes and unescapes the macros in a text.
package ch.veltavan.ivy.macroexpandbridge;

public interface IMacroExpandBridge {

	String macroExpand(String text);

	String macroEscape(String text);

	String macroUnescape(String text);
}
