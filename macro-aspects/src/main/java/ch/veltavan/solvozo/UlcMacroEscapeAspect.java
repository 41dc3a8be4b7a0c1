/*
 * Escapes macros in arguments before an advised call runs. Each around advice passes its arguments
 * through escapeMacros, which asks the shared macro expand bridge for the escaped form of a String
 * and returns any other value unchanged. It then proceeds through the AspectJ closure with the new
 * arguments. The singleton is made in the static initializer and served by aspectOf, and each
 * advice rethrows failures unchanged.
 */
package ch.veltavan.solvozo;

import ch.veltavan.ivy.macroexpandbridge.IMacroExpandBridge;
import ch.veltavan.ivy.macroexpandbridge.MacroExpandBridgeManager;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UlcMacroEscapeAspect {
  /**
   * Holds whatever the static initializer caught while creating the singleton; aspectOf passes it
   * as the cause when no instance exists.
   */
  private static Throwable ajc$initFailureCause;
  public static UlcMacroEscapeAspect ajc$perSingletonInstance;

  static {
    try {
      ajc$postClinit();
    } catch (Throwable thrown) {
      ajc$initFailureCause = thrown;
    }
  }

  /**
   * Replaces the single advised argument with its escaped form and proceeds with it; a non-string
   * value reaches the join point as is.
   */
  public void ajc$around$ch_veltavan_solvozo_UlcMacroEscapeAspect$1$b1516296(Object value, AroundClosure theClosure) {
    try {
      value = escapeMacros(value);
      ajc$around$ch_veltavan_solvozo_UlcMacroEscapeAspect$1$b1516296proceed(value, theClosure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Packs the argument into the array the closure expects, in join point order; the closure's
   * result is discarded because the advised call returns nothing.
   */
  static void ajc$around$ch_veltavan_solvozo_UlcMacroEscapeAspect$1$b1516296proceed(Object value, AroundClosure theClosure)
      throws Throwable {
    Conversions.voidValue(theClosure.run(new Object[]{value}));
  }

  public void ajc$around$ch_veltavan_solvozo_UlcMacroEscapeAspect$2$c6fd3c30(Object selectedItem, AroundClosure theClosure) {
    try {
      selectedItem = escapeMacros(selectedItem);
      ajc$around$ch_veltavan_solvozo_UlcMacroEscapeAspect$2$c6fd3c30proceed(selectedItem, theClosure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static void ajc$around$ch_veltavan_solvozo_UlcMacroEscapeAspect$2$c6fd3c30proceed(Object selectedItem, AroundClosure theClosure)
      throws Throwable {
    Conversions.voidValue(theClosure.run(new Object[]{selectedItem}));
  }

  public void ajc$around$ch_veltavan_solvozo_UlcMacroEscapeAspect$3$57a4d5a0(int[] rows, int[] cols, Object[] values,
      AroundClosure theClosure) {
    try {
      // Escapes in place, so the caller's own values array holds the escaped entries afterwards,
      // while rows and cols pass through untouched. A null values array throws a
      // NullPointerException here, and rethrow passes it on.
      for (int i = 0; i < values.length; i++) {
        values[i] = escapeMacros(values[i]);
      }
      ajc$around$ch_veltavan_solvozo_UlcMacroEscapeAspect$3$57a4d5a0proceed(rows, cols, values, theClosure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static void ajc$around$ch_veltavan_solvozo_UlcMacroEscapeAspect$3$57a4d5a0proceed(int[] rows, int[] cols, Object[] values,
      AroundClosure theClosure) throws Throwable {
    Conversions.voidValue(theClosure.run(new Object[]{rows, cols, values}));
  }
  
  private Object escapeMacros(Object o) {
    if (o instanceof String) {
      /* only strings can contain macros; everything else is passed through unchanged */
      IMacroExpandBridge macroExpander = MacroExpandBridgeManager.getMacroExpandBridgeManager().getMacroExpandBridge();
      o = macroExpander.macroEscape((String) o);
    }
    return o;
  }

  /**
   * Throws NoAspectBoundException, carrying the initializer's failure as its cause, if the
   * singleton could not be created.
   */
  public static UlcMacroEscapeAspect aspectOf() {
    if (ajc$perSingletonInstance == null) {
      throw new NoAspectBoundException("ch_veltavan_solvozo_UlcMacroEscapeAspect", ajc$initFailureCause);
    }
    return ajc$perSingletonInstance;
  }

  public static boolean hasAspect() {
    if (ajc$perSingletonInstance != null) {
      return true;
    }
    return false;
  }

  private static void ajc$postClinit() {
    ajc$perSingletonInstance = new UlcMacroEscapeAspect();
  }

  /**
   * Public static route to the private escapeMacros that takes the aspect instance explicitly, so
   * code outside this class can call it.
   */
  public static Object ajc$inlineAccessMethod$ch_veltavan_solvozo_UlcMacroEscapeAspect$ch_veltavan_solvozo_UlcMacroEscapeAspect$escapeMacros(
      UlcMacroEscapeAspect aspect, Object o) {
    return aspect.escapeMacros(o);
  }

  /* throws any throwable unchecked, so advice need not declare it */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
