package ch.veltavan.solvozo;

import ch.veltavan.ivy.macroexpandbridge.MacroExpandBridgeManager;
import ch.veltavan.ivy.macroexpandbridge.StandInMacroExpandBridge;

import java.util.Collections;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Plays the advised call: records the arguments the advice proceeds with and returns a result.
 */
class RecordingClosure extends AroundClosure {

  static final String RESULT = "result of the call";

  /**
   * Arguments of the last run call only; each call replaces them.
   */
  Object[] fArguments;

  /** Hands the engine's bridge, which knows the macro name, to the manager. */
  static void useBridge() {
    // Sets the bridge of the shared manager, so that the macro name expands to Alice in every
    // aspect test that calls this first.
    MacroExpandBridgeManager.getMacroExpandBridgeManager().setMacroExpandBridge(
        new StandInMacroExpandBridge(Collections.singletonMap("name", "Alice")));
  }

  @Override
  public Object run(Object[] arguments) {
    fArguments = arguments;
    return RESULT;
  }
}
