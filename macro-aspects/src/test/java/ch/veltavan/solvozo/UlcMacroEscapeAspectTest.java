/*
 * Checks the escape advice by calling its methods with a RecordingClosure. A macro marker in a
 * String value gains a backslash before the call proceeds, and values in an array are escaped in
 * place. A value that is not a String proceeds as the same object.
 */
package ch.veltavan.solvozo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;

public class UlcMacroEscapeAspectTest {

  /**
   * Runs before each test so the advice finds a bridge registered.
   */
  @Before
  public void useBridge() {
    RecordingClosure.useBridge();
  }

  @Test
  public void stringValuesAreEscapedBeforeTheCallProceeds() {
    UlcMacroEscapeAspect aspect = UlcMacroEscapeAspect.aspectOf();
    RecordingClosure closure = new RecordingClosure();
    aspect.ajc$around$ch_veltavan_solvozo_UlcMacroEscapeAspect$1$b1516296("Hi <%=name%>", closure);
    assertArrayEquals(new Object[] { "Hi \\<%=name%>" }, closure.fArguments);
    aspect.ajc$around$ch_veltavan_solvozo_UlcMacroEscapeAspect$2$c6fd3c30("<%=name%>", closure);
    assertArrayEquals(new Object[] { "\\<%=name%>" }, closure.fArguments);

    int[] rows = { 0, 1 };
    int[] cols = { 2, 3 };
    Object[] values = { "<%=name%>", 42 };
    aspect.ajc$around$ch_veltavan_solvozo_UlcMacroEscapeAspect$3$57a4d5a0(rows, cols, values, closure);
    // The array is changed in place: its string gains a backslash, the integer stays, and the call
    // proceeds with the same array instance.
    assertArrayEquals(new Object[] { "\\<%=name%>", 42 }, values);
    assertSame(values, closure.fArguments[2]);
  }

  @Test
  public void otherValuesProceedUnchanged() {
    RecordingClosure closure = new RecordingClosure();
    // A StringBuilder holding macro text is not a String, so it proceeds as the same object
    // without escaping.
    Object value = new StringBuilder("<%=name%>");
    UlcMacroEscapeAspect.aspectOf().ajc$around$ch_veltavan_solvozo_UlcMacroEscapeAspect$2$c6fd3c30(value, closure);
    assertSame(value, closure.fArguments[0]);
  }
}
