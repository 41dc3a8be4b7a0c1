/*
 * Calls each of the three macro aspects' advice methods directly, with sample arguments. Each call
 * gets a closure that prints the arguments the advice proceeds with. A macro bridge holding two
 * values is registered first. The printed lines then show what escaping, expanding and unescaping
 * did to each argument. Wherever an advice returns the closure's result, that result is printed
 * too.
 */
package com.solvozo.environment.examples;

import ch.veltavan.ivy.macroexpandbridge.MacroExpandBridgeManager;
import ch.veltavan.ivy.macroexpandbridge.StandInMacroExpandBridge;
import ch.veltavan.solvozo.UlcMacroEscapeAspect;
import ch.veltavan.solvozo.UlcMacroExpandAspect;
import ch.veltavan.solvozo.UlcMacroUnEscapeAspect;

import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.server.ULCTableModelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Plays the woven call sites of the three macro aspects: each advice is called through aspectOf()
 * with a closure that prints the arguments the call proceeds with.
 */
public final class MacroAspectsExample {

	private MacroAspectsExample() {
	}

	/**
	 * Builds the closure each advice proceeds through. run prints the arguments it receives and
	 * returns a string naming the call, so the printed result shows the advice handed back the
	 * call's own result.
	 */
	private static AroundClosure printingClosure(final String call) {
		return new AroundClosure() {
			@Override
			public Object run(Object[] arguments) {
				System.out.println("  " + call + " proceeds with " + Arrays.deepToString(arguments));
				return call + " done";
			}
		};
	}

	public static void main(String[] args) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("user", "Alice");
		values.put("date", "2026-12-12");
		// The advice below works on macro text through this bridge, so it is registered before any
		// advice is called.
		MacroExpandBridgeManager.getMacroExpandBridgeManager().setMacroExpandBridge(new StandInMacroExpandBridge(values));

		System.out.println("escape (a value typed by the user is not expanded later):");
		// The escape advice marks the macro in the typed value so it stays literal, and the
		// closure prints the escaped text.
		UlcMacroEscapeAspect.aspectOf().ajc$around$ch_veltavan_solvozo_UlcMacroEscapeAspect$1$b1516296("typed <%=user%>",
				printingClosure("setValue"));

		System.out.println("expand:");
		// Only the title, the second argument, is expanded; the other arguments pass through, and
		// the closure's return value comes back as the result.
		Object result = UlcMacroExpandAspect.aspectOf().ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$1$fc5df8(null,
				"Orders of <%=user%>", 0, 0, null, null, printingClosure("createTitledBorder"));
		System.out.println("  returned: " + result);
		// The string argument is expanded using the bridge's value for date, while the integer
		// passes as it is.
		UlcMacroExpandAspect.aspectOf().ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$3$7f68c0a("As of <%=date%>", 42,
				printingClosure("setText"));

		System.out.println("unescape:");
		// A label's text property is unescaped, so the new value, the fourth argument, loses its
		// backslash before the change goes on.
		result = UlcMacroUnEscapeAspect.aspectOf().ajc$around$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$1$489225c7(new ULCLabel(),
				"text", null, "typed \\<%=user%>", printingClosure("firePropertyChange"));
		System.out.println("  returned: " + result);
		// The list must be mutable because the table advice unescapes string rows in place for
		// setData; the integer row is left alone.
		List<Object> rows = new ArrayList<Object>(Arrays.asList("row \\<%=user%>", 7));
		UlcMacroUnEscapeAspect.aspectOf().ajc$around$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$3$988928f0(new ULCTableModelAdapter(),
				"setData", new Object[] { 0, 1, rows }, printingClosure("invokeUI"));
	}
}
