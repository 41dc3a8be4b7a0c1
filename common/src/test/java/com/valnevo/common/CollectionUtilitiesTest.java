/*
 * Tests CollectionUtilities on Properties that have defaults and on filtering collections in
 * place.
 */
package com.valnevo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class CollectionUtilitiesTest {

    @Test
    public void copiesPropertiesWithTheirDefaultsAndFiltersInPlace() {
        Properties defaults = new Properties();
        defaults.setProperty("a", "1");
        // "a" lives only in the defaults, "b" in the properties themselves.
        Properties properties = new Properties(defaults);
        properties.setProperty("b", "2");
        // get does not consult defaults, so finding "a" in the copy shows the defaults are
        // flattened into it.
        Properties copy = CollectionUtilities.shallowCopy(properties);
        assertEquals("1", copy.get("a"));
        assertEquals("2", copy.get("b"));
        // propertyNames includes names from the defaults; the enumeration order is not fixed, so
        // it is sorted before comparing.
        assertEquals(Arrays.asList("a", "b"), sorted(Collections.list(CollectionUtilities.propertyNames(properties))));

        List<Integer> numbers = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4));
        // filter keeps the elements the predicate accepts and removes the others from the same
        // list.
        CollectionUtilities.filter(numbers, number -> number % 2 == 0);
        assertEquals(Arrays.asList(2, 4), numbers);
    }

    @Test
    public void filterNeedsARemovingIterator() {
        // Arrays.asList has a fixed size, so removing through its iterator fails with
        // UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class,
                () -> CollectionUtilities.filter(Arrays.asList(1, 2), number -> false));
        // A null predicate is rejected even for an empty list.
        assertThrows(IllegalArgumentException.class,
                () -> CollectionUtilities.filter(new ArrayList<Integer>(), null));
    }

    private static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }
}
