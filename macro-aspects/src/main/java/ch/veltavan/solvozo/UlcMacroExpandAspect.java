/*
 * Expands macros in arguments before an advised call runs. Each around advice sends selected
 * arguments through macroExpand, which asks the shared macro expand bridge for the expanded form
 * of a String and returns any other value unchanged. It then proceeds through the AspectJ closure
 * with the new arguments. The first advice returns the join point's result, while the others
 * advise calls that return nothing. The singleton is made in the static initializer and served by
 * aspectOf, and each advice rethrows failures unchanged.
 */
package ch.veltavan.solvozo;

import ch.veltavan.ivy.macroexpandbridge.IMacroExpandBridge;
import ch.veltavan.ivy.macroexpandbridge.MacroExpandBridgeManager;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UlcMacroExpandAspect {
  private static Throwable ajc$initFailureCause;
  public static UlcMacroExpandAspect ajc$perSingletonInstance;

  static {
    try {
      ajc$postClinit();
    } catch (Throwable thrown) {
      ajc$initFailureCause = thrown;
    }
  }

  /**
   * Only title is expanded; the other five arguments pass through as they came, and the closure's
   * result is handed back to the caller.
   */
  public Object ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$1$fc5df8(Object border, Object title, Object just,
      Object pos, Object font, Object col, AroundClosure theClosure) {
    try {
      title = macroExpand(title);
      return ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$1$fc5df8proceed(border, title, just, pos, font, col, theClosure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static Object ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$1$fc5df8proceed(Object border, Object title, Object just,
      Object pos, Object font, Object col, AroundClosure theClosure) throws Throwable {
    return theClosure.run(new Object[]{border, title, just, pos, font, col});
  }
  
  /**
   * A null string fails the instanceof test in macroExpand, so null reaches the join point
   * unchanged; any other value is the bridge's result cast back to String.
   */
  public void ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$2$92516b45(String string, AroundClosure theClosure) {
    try {
      string = (String) macroExpand(string);
      ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$2$92516b45proceed(string, theClosure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static void ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$2$92516b45proceed(String string, AroundClosure theClosure)
      throws Throwable {
    Conversions.voidValue(theClosure.run(new Object[]{string}));
  }

  public void ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$3$7f68c0a(Object object1, Object object2,
      AroundClosure theClosure) {
    try {
      // Expands both arguments left to right before proceeding. For example, a String and an
      // Integer arrive as the expanded String and the same Integer.
      ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$3$7f68c0aproceed(macroExpand(object1), macroExpand(object2), theClosure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static void ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$3$7f68c0aproceed(Object object1, Object object2,
      AroundClosure theClosure) throws Throwable {
    Conversions.voidValue(theClosure.run(new Object[]{object1, object2}));
  }
  
  public void ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$4$9d256fe7(Object object1, Object object2, Object object3,
      AroundClosure theClosure) {
    try {
      // Same as the two-argument advice, but with three arguments, each expanded on its own.
      ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$4$9d256fe7proceed(macroExpand(object1), macroExpand(object2),
          macroExpand(object3), theClosure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static void ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$4$9d256fe7proceed(Object object1, Object object2,
      Object object3, AroundClosure theClosure) throws Throwable {
    Conversions.voidValue(theClosure.run(new Object[]{object1, object2, object3}));
  }
  
  public void ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$5$214360eb(Object object1, Object object2, Object object3,
      Object object4, AroundClosure theClosure) {
    try {
      // The four-argument variant: each argument is expanded independently, and the order of the
      // arguments is kept.
      ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$5$214360ebproceed(macroExpand(object1), macroExpand(object2),
          macroExpand(object3), macroExpand(object4), theClosure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static void ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$5$214360ebproceed(Object object1, Object object2,
      Object object3, Object object4, AroundClosure theClosure) throws Throwable {
    Conversions.voidValue(theClosure.run(new Object[]{object1, object2, object3, object4}));
  }
  
  /**
   * Looks the bridge up again on every call instead of keeping it, so each expansion uses
   * whichever bridge the manager returns at that moment.
   */
  private Object macroExpand(Object o) {
    if (o instanceof String) {
      IMacroExpandBridge macroExpander = MacroExpandBridgeManager.getMacroExpandBridgeManager().getMacroExpandBridge();
      o = macroExpander.macroExpand((String) o);
    }
    return o;
  }

  public static UlcMacroExpandAspect aspectOf() {
    if (ajc$perSingletonInstance == null) {
      throw new NoAspectBoundException("ch_veltavan_solvozo_UlcMacroExpandAspect", ajc$initFailureCause);
    }
    return ajc$perSingletonInstance;
  }

  /**
   * True unless creating the singleton in the static initializer threw.
   */
  public static boolean hasAspect() {
    if (ajc$perSingletonInstance != null) {
      return true;
    }
    return false;
  }

  private static void ajc$postClinit() {
    ajc$perSingletonInstance = new UlcMacroExpandAspect();
  }

  /**
   * Public static route to the private macroExpand that takes the aspect instance explicitly, so
   * code outside this class can call it.
   */
  public static Object ajc$inlineAccessMethod$ch_veltavan_solvozo_UlcMacroExpandAspect$ch_veltavan_solvozo_UlcMacroExpandAspect$macroExpand(
      UlcMacroExpandAspect aspect, Object o) {
    return aspect.macroExpand(o);
  }

  /* throws any throwable unchecked, so advice need not declare it */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
