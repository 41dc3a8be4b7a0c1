// Stand-in for the macro engine's bridge API: the one place that holds the bridge the engine hands
// in.
package ch.veltavan.ivy.macroexpandbridge;

public final class MacroExpandBridgeManager {

	private static final MacroExpandBridgeManager sInstance = new MacroExpandBridgeManager();

	private volatile IMacroExpandBridge fMacroExpandBridge;

	private MacroExpandBridgeManager() {
	}

	public static MacroExpandBridgeManager getMacroExpandBridgeManager() {
		return sInstance;
	}

	public IMacroExpandBridge getMacroExpandBridge() {
		return fMacroExpandBridge;
	}

	public void setMacroExpandBridge(IMacroExpandBridge macroExpandBridge) {
		fMacroExpandBridge = macroExpandBridge;
	}
}
