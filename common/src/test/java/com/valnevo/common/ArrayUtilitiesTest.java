/*
 * Verifies the ArrayUtilities helpers for joining, inserting, slicing, identity mappings and
 * list-to-int conversion, and how they reject bad indexes, reversed bounds and missing arrays.
 */
package com.valnevo.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;

public class ArrayUtilitiesTest {

    @Test
    public void growsCopiesAndMapsArraysKeepingTheComponentType() {
        String[] joined = ArrayUtilities.addAll(new String[] { "a", "b" }, new String[] { "c" });
        assertArrayEquals(new String[] { "a", "b", "c" }, joined);
        // The runtime type is String[], not Object[], so the component type of the first array is
        // kept.
        assertEquals(String[].class, joined.getClass());
        assertArrayEquals(new String[] { "a", "x", "b" }, ArrayUtilities.add(new String[] { "a", "b" }, 1, "x"));
        // An index equal to the length appends, like the add without index.
        assertArrayEquals(new String[] { "a", "b", "x" }, ArrayUtilities.add(new String[] { "a", "b" }, 2, "x"));
        assertArrayEquals(new String[] { "a", "b", "x" }, ArrayUtilities.add(new String[] { "a", "b" }, "x"));
        // The start is inclusive and the end exclusive: bounds 1 and 3 give the elements at 1 and
        // 2.
        assertArrayEquals(new String[] { "b", "c" }, ArrayUtilities.subArray(new String[] { "a", "b", "c" }, 1, 3));
        assertArrayEquals(new int[] { 0, 1, 2 }, ArrayUtilities.createIdentityMapping(3));
        assertArrayEquals(new int[] { 4, 2 }, ArrayUtilities.toIntArray(Arrays.asList(4, 2)));
    }

    @Test
    public void rejectsBadIndexesAndMissingArrays() {
        // An insertion index above the length, here 2 for one element, fails with a message naming
        // index and size.
        assertEquals("Index: 2, Size: 1", assertThrows(IndexOutOfBoundsException.class, () -> ArrayUtilities.add(new String[] { "a" }, 2, "x")).getMessage());
        // A start after the end is an argument error, while an end beyond the length is an index
        // error.
        assertThrows(IllegalArgumentException.class, () -> ArrayUtilities.subArray(new String[] { "a", "b" }, 2, 1));
        assertThrows(IndexOutOfBoundsException.class, () -> ArrayUtilities.subArray(new String[] { "a", "b" }, 0, 3));
        assertThrows(IllegalArgumentException.class, () -> ArrayUtilities.addAll(null, new String[0]));
        assertThrows(IllegalArgumentException.class, () -> ArrayUtilities.createIdentityMapping(-1));
        // Joining an Integer into a String array fails with ArrayStoreException, since the result
        // keeps the first array's component type.
        assertThrows(ArrayStoreException.class, () -> ArrayUtilities.addAll(new String[0], new Object[] { 1 }));
    }
}
