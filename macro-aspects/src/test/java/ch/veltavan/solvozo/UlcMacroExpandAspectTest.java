/*
 * Checks the expand advice. Macros in string arguments are replaced with the bridge's values, and
 * the closure's result is returned. Escaped macros, nulls and non-string arguments pass unchanged.
 * The border case shows that only the title is expanded, not every string.
 */
package ch.veltavan.solvozo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class UlcMacroExpandAspectTest {

  @Before
  public void useBridge() {
    RecordingClosure.useBridge();
  }

  @Test
  public void titlesAreExpandedAndTheCallsResultIsReturned() {
    RecordingClosure closure = new RecordingClosure();
    Object border = new Object();
    Object result = UlcMacroExpandAspect.aspectOf().ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$1$fc5df8(border,
        "Hello <%=name%>", 1, 2, "<%=name%>", null, closure);
    assertEquals(RecordingClosure.RESULT, result);
    // Only the title is expanded; the later "<%=name%>" argument, the numbers and the null reach
    // the call untouched.
    assertArrayEquals(new Object[] { border, "Hello Alice", 1, 2, "<%=name%>", null }, closure.fArguments);
  }

  @Test
  public void stringArgumentsAreExpandedAndOthersPassUnchanged() {
    UlcMacroExpandAspect aspect = UlcMacroExpandAspect.aspectOf();
    RecordingClosure closure = new RecordingClosure();
    aspect.ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$2$92516b45("<%=name%>!", closure);
    assertArrayEquals(new Object[] { "Alice!" }, closure.fArguments);
    aspect.ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$3$7f68c0a(7, "<%=name%>", closure);
    assertArrayEquals(new Object[] { 7, "Alice" }, closure.fArguments);
    // An escaped macro is not expanded and keeps its backslash, and the null passes as null.
    aspect.ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$4$9d256fe7("a", null, "\\<%=name%>", closure);
    assertArrayEquals(new Object[] { "a", null, "\\<%=name%>" }, closure.fArguments);
    // Both string arguments are expanded, while the long and the char keep their values and types.
    aspect.ajc$around$ch_veltavan_solvozo_UlcMacroExpandAspect$5$214360eb("<%=name%>", 1L, "<%=name%>", 'c', closure);
    assertArrayEquals(new Object[] { "Alice", 1L, "Alice", 'c' }, closure.fArguments);
  }
}
