/*
 * Unescapes macros in values that flow through selected property changes and method calls on ULC
 * proxies. Each around advice checks the proxy type and the property or method name, and runs
 * matching values through unescapeMacros. That method asks the shared macro expand bridge for the
 * unescaped form of a String. The advice then proceeds through the AspectJ closure, and values for
 * any other property or proxy pass through unchanged. The singleton is made in the static
 * initializer and served by aspectOf.
 */
package ch.veltavan.solvozo;

import ch.veltavan.ivy.macroexpandbridge.IMacroExpandBridge;
import ch.veltavan.ivy.macroexpandbridge.MacroExpandBridgeManager;

import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.ULCTextComponent;
import com.solvozo.base.server.ULCComboBoxModelAdapter;
import com.solvozo.base.server.ULCTableModelAdapter;

import java.util.List;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UlcMacroUnEscapeAspect {
  private static Throwable ajc$initFailureCause;
  public static UlcMacroUnEscapeAspect ajc$perSingletonInstance;

  static {
    try {
      ajc$postClinit();
    } catch (Throwable thrown) {
      ajc$initFailureCause = thrown;
    }
  }

  /* Unescapes the new value of text component values and label texts. */
  public Object ajc$around$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$1$489225c7(ULCProxy proxy, String propertyName,
      Object oldValue, Object newValue, AroundClosure theClosure) {
    try {
      // Because && binds tighter than ||, this reads as a text component with property value, or a
      // label with property text. Putting the constant first keeps a null propertyName from
      // throwing. Only newValue changes; oldValue passes through as given.
      if (proxy instanceof ULCTextComponent && "value".equals(propertyName) ||
          proxy instanceof ULCLabel && "text".equals(propertyName)) {
        newValue = unescapeMacros(newValue);
      }
      return ajc$around$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$1$489225c7proceed(proxy, propertyName, oldValue,
          newValue, theClosure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static Object ajc$around$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$1$489225c7proceed(ULCProxy proxy, String propertyName,
      Object oldValue, Object newValue, AroundClosure theClosure) throws Throwable {
    return theClosure.run(new Object[]{proxy, propertyName, oldValue, newValue});
  }
  
  public Object ajc$around$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$2$fdc20ae6(ULCProxy proxy, String propertyName,
      Object newValue, AroundClosure theClosure) {
    try {
      // Matches the value property of a text component, or the selectedItem property of a combo
      // box model adapter, with the same grouping as the first advice.
      if (proxy instanceof ULCTextComponent && "value".equals(propertyName) ||
          proxy instanceof ULCComboBoxModelAdapter && "selectedItem".equals(propertyName)) {
        newValue = unescapeMacros(newValue);
      }
      return ajc$around$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$2$fdc20ae6proceed(proxy, propertyName, newValue,
          theClosure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static Object ajc$around$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$2$fdc20ae6proceed(ULCProxy proxy, String propertyName,
      Object newValue, AroundClosure theClosure) throws Throwable {
    return theClosure.run(new Object[]{proxy, propertyName, newValue});
  }
  
  public void ajc$around$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$3$988928f0(ULCProxy proxy, String methodName,
      Object[] methodArgs, AroundClosure theClosure) {
    try {
      // Only setData on a table model adapter is touched, and its third argument is taken as the
      // data list.
      if (proxy instanceof ULCTableModelAdapter && "setData".equals(methodName)) {
        // Unchecked cast: methodArgs needs at least three entries, and the third must be a List or
        // null. Otherwise the exception is rethrown and the call never proceeds.
        List<Object> data = (List<Object>) methodArgs[2];
        if (data != null) {
          // Rewrites the list in place, so the list must support set. For a list holding a String
          // at index 0 and an Integer at index 1, only index 0 is unescaped and written back.
          for (int i = 0; i < data.size(); i++) {
            Object row = data.get(i);
            if (row instanceof String) {
              row = unescapeMacros(row);
              data.set(i, row);
            }
          }
        }
      }
      // Proceeds with the same methodArgs array, which still refers to the list that was just
      // changed.
      ajc$around$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$3$988928f0proceed(proxy, methodName, methodArgs, theClosure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static void ajc$around$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$3$988928f0proceed(ULCProxy proxy, String methodName,
      Object[] methodArgs, AroundClosure theClosure) throws Throwable {
    Conversions.voidValue(theClosure.run(new Object[]{proxy, methodName, methodArgs}));
  }
  
  private Object unescapeMacros(Object o) {
    if (o instanceof String) {
      IMacroExpandBridge macroExpander = MacroExpandBridgeManager.getMacroExpandBridgeManager().getMacroExpandBridge();
      o = macroExpander.macroUnescape((String) o);
    }
    return o;
  }

  /**
   * Throws NoAspectBoundException, with the initializer's failure as its cause, if the singleton
   * could not be created.
   */
  public static UlcMacroUnEscapeAspect aspectOf() {
    if (ajc$perSingletonInstance == null) {
      throw new NoAspectBoundException("ch_veltavan_solvozo_UlcMacroUnEscapeAspect", ajc$initFailureCause);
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
    ajc$perSingletonInstance = new UlcMacroUnEscapeAspect();
  }

  /**
   * Public static route to the private unescapeMacros that takes the aspect instance explicitly,
   * so code outside this class can call it.
   */
  public static Object ajc$inlineAccessMethod$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$unescapeMacros(
      UlcMacroUnEscapeAspect aspect, Object o) {
    return aspect.unescapeMacros(o);
  }

  /* throws any throwable unchecked, so advice need not declare it */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
