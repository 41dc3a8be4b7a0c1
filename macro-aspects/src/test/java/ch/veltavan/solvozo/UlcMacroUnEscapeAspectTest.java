/*
 * Checks the unescape advice, which strips the backslash from an escaped macro marker only for
 * certain proxies and properties. For property changes only a text component's value and a label's
 * text are unescaped. For set calls only a text component's value and a combo model's selected
 * item are unescaped. For table data only the string rows passed to setData are unescaped. The
 * helpers call the advice with an escaped value and return the argument the call proceeded with.
 * Each test then compares that argument with the plain or the escaped marker.
 */
package ch.veltavan.solvozo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.ULCTextComponent;
import com.solvozo.base.server.ULCComboBoxModelAdapter;
import com.solvozo.base.server.ULCTableModelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class UlcMacroUnEscapeAspectTest {

  /**
   * A macro marker with the escaping backslash in front, as the escape advice leaves it.
   */
  private static final String ESCAPED = "\\<%=name%>";

  private final UlcMacroUnEscapeAspect fAspect = UlcMacroUnEscapeAspect.aspectOf();
  private final RecordingClosure fClosure = new RecordingClosure();

  @Before
  public void useBridge() {
    RecordingClosure.useBridge();
  }

  /**
   * Calls the property-change advice with the old value "old" and the escaped new value. It checks
   * that the closure's result is returned, then gives back the new value as passed on, the fourth
   * closure argument.
   */
  private Object changedValue(ULCProxy proxy, String propertyName) {
    Object result = fAspect.ajc$around$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$1$489225c7(proxy,
        propertyName, "old", ESCAPED, fClosure);
    assertEquals(RecordingClosure.RESULT, result);
    return fClosure.fArguments[3];
  }

  /**
   * Calls the set advice, where the value is the third argument, and returns that argument as the
   * call received it.
   */
  private Object setValue(ULCProxy proxy, String propertyName) {
    fAspect.ajc$around$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$2$fdc20ae6(proxy,
        propertyName, ESCAPED, fClosure);
    return fClosure.fArguments[2];
  }

  @Test
  public void textValuesLabelTextsAndSelectedItemsAreUnescaped() {
    assertEquals("<%=name%>", changedValue(new ULCTextComponent(), "value"));
    assertEquals("<%=name%>", changedValue(new ULCLabel(), "text"));
    assertEquals("<%=name%>", setValue(new ULCTextComponent(), "value"));
    assertEquals("<%=name%>", setValue(new ULCComboBoxModelAdapter(), "selectedItem"));
  }

  @Test
  public void otherPropertiesAndProxiesAreUntouched() {
    assertEquals(ESCAPED, changedValue(new ULCLabel(), "toolTipText"));
    // A combo model's selectedItem is unescaped by set calls but not by property changes, while a
    // label's text is unescaped only by property changes.
    assertEquals(ESCAPED, changedValue(new ULCComboBoxModelAdapter(), "selectedItem"));
    assertEquals(ESCAPED, setValue(new ULCLabel(), "text"));
    assertEquals(ESCAPED, setValue(new ULCComboBoxModelAdapter(), "value"));
  }

  @Test
  public void stringRowsOfTableDataAreUnescapedInPlace() {
    Object otherRow = Arrays.asList(ESCAPED);
    List<Object> data = new ArrayList<Object>(Arrays.asList(ESCAPED, otherRow));
    Object[] methodArgs = { 0, 1, data };
    // Only direct string rows are unescaped; the nested list row keeps its escaped element. The
    // call proceeds with the same arguments array.
    fAspect.ajc$around$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$3$988928f0(new ULCTableModelAdapter(), "setData", methodArgs, fClosure);
    assertEquals(Arrays.asList("<%=name%>", otherRow), data);
    assertArrayEquals(new Object[] { fClosure.fArguments[0], "setData", methodArgs }, fClosure.fArguments);

    List<Object> untouched = new ArrayList<Object>(Arrays.asList(ESCAPED));
    // Any method name other than setData, such as addData, leaves the rows escaped.
    fAspect.ajc$around$ch_veltavan_solvozo_UlcMacroUnEscapeAspect$3$988928f0(new ULCTableModelAdapter(), "addData", new Object[] { 0, 1, untouched }, fClosure);
    assertEquals(Arrays.asList(ESCAPED), untouched);
  }
}
