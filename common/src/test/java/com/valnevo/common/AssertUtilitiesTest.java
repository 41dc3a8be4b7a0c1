/*
 * Pins the accepted boundaries and the exact messages of the AssertUtilities checks. The messages
 * capitalize the given name and use "not specified" for null, "is blank" for whitespace and "is
 * empty" for the empty string.
 */
package com.valnevo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class AssertUtilitiesTest {

    @Test
    public void acceptsValuesWithinTheInclusiveBounds() {
        // Bounds are inclusive at both ends, so 5 in the range 5 to 5 passes, and zero counts as a
        // positive int.
        AssertUtilities.assertInRange(5, 5, 5);
        AssertUtilities.assertPositiveIntRange(0, 0);
        AssertUtilities.assertPositiveInt(0);
        // An index equal to the size passes assertCorrectIndex.
        AssertUtilities.assertCorrectIndex(3, 3);
        AssertUtilities.assertNotBlank("x", "name");
    }

    @Test
    public void namesWhatIsMissingOrOutOfRange() {
        assertEquals("First array not specified.",
                assertThrows(IllegalArgumentException.class, () -> AssertUtilities.assertNotNull(null, "first array")).getMessage());
        assertEquals("Given name is blank.",
                assertThrows(IllegalArgumentException.class, () -> AssertUtilities.assertNotBlank(" ", "name")).getMessage());
        // assertNotBlank reports null as not specified rather than as blank.
        assertEquals("Name not specified.",
                assertThrows(IllegalArgumentException.class, () -> AssertUtilities.assertNotBlank(null, "name")).getMessage());
        assertEquals("Given name is empty.",
                assertThrows(IllegalArgumentException.class, () -> AssertUtilities.assertNotEmpty("", "name")).getMessage());
        assertThrows(IllegalArgumentException.class, () -> AssertUtilities.assertInRange(6, 1, 5));
        // A reversed range, 5 to 1, is rejected even though 3 lies between the two bounds.
        assertThrows(IllegalArgumentException.class, () -> AssertUtilities.assertInRange(3, 5, 1));
        assertThrows(IllegalArgumentException.class, () -> AssertUtilities.assertPositiveIntRange(3, 2));
        // A negative lower bound is rejected as well.
        assertThrows(IllegalArgumentException.class, () -> AssertUtilities.assertPositiveIntRange(-1, 2));
        assertThrows(IllegalArgumentException.class, () -> AssertUtilities.assertPositiveLong(-1L));
        // A negative index raises IndexOutOfBoundsException, unlike the other checks here, which
        // raise IllegalArgumentException.
        assertThrows(IndexOutOfBoundsException.class, () -> AssertUtilities.assertCorrectIndex(-1, 3));
    }
}
