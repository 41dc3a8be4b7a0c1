/*
 * Checks the StringUtilities helpers by their results on small inputs. One test covers how text is
 * rewritten and joined; the other covers the empty and blank checks, containment and the rejection
 * of a null array by join.
 */
package com.valnevo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilitiesTest {

    @Test
    public void transformsText() {
        // Replacement scans left to right without overlap. In "aaa" the first two characters match
        // "aa" and become "b", and the last "a" is left, so the result is "ba" and not "bb".
        assertEquals("ba", StringUtilities.replaceAll("aaa", "aa", "b"));
        // An empty search string leaves the text unchanged instead of inserting the replacement
        // between characters.
        assertEquals("abc", StringUtilities.replaceAll("abc", "", "x"));
        assertEquals("ac", StringUtilities.remove("abcb", "b"));
        assertEquals("abc", StringUtilities.deleteWhitespace(" a b\tc\n"));
        String noWhitespace = "abc";
        // When there is nothing to delete, the same instance comes back, not a copy.
        assertSame(noWhitespace, StringUtilities.deleteWhitespace(noWhitespace));
        assertEquals("First array", StringUtilities.capitalize("first array"));
        assertEquals("ABC", StringUtilities.toUpperCaseByCharacter("aBc"));
        assertEquals("abc", StringUtilities.toLowerCaseByCharacter("aBc"));
        // A null element is written as the text null, while an empty array joins to an empty
        // string.
        assertEquals("a,null,b", StringUtilities.join(new String[] { "a", null, "b" }, ","));
        assertEquals("", StringUtilities.join(new String[0], ","));
    }

    @Test
    public void tellsEmptyBlankAndContainedText() {
        assertTrue(StringUtilities.isBlank(" \t"));
        assertFalse(StringUtilities.isEmpty(" "));
        // A single space is blank but not empty, so nullIfBlank maps it to null while nullIfEmpty
        // returns it unchanged.
        assertNull(StringUtilities.nullIfBlank(" "));
        assertEquals(" ", StringUtilities.nullIfEmpty(" "));
        // Any text contains the empty string, but a null text yields false instead of throwing.
        assertTrue(StringUtilities.contains("abc", ""));
        assertFalse(StringUtilities.contains(null, "a"));
        // A null array is rejected, unlike a null element inside an array.
        assertThrows(IllegalArgumentException.class, () -> StringUtilities.join(null, ","));
    }
}
