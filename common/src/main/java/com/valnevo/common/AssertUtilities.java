package com.valnevo.common;

/**
 * Assertions to be used, when accessing input parameters for
 * particular methods.
 * 
 */
public final class AssertUtilities {

    private AssertUtilities() {
        // nobody
    }
    
    /**
     * Asserts that both specified indexes are greater or equal than 0,
     * and <code>endRow</code> minus <code>startRow</code> 
     * is non-negative.
     *  
     * @param startRow
     *                 
     * @param endRow
     * 
     * @throws IllegalArgumentException
     */
    public static void assertPositiveIntRange(int startRow, int endRow) {
        if ((startRow < 0) || (endRow < 0)) {
            throw new IllegalArgumentException("Neither start nor end row could be negative.");
        }
        // With both values already non-negative, this subtraction cannot overflow. Equal values
        // are accepted.
        if (endRow - startRow < 0) {
            throw new IllegalArgumentException(endRow + " < " + startRow + ".");
        }
    }

    /**
     * Asserts that <code>value</code> is between both input parameters.
     * 
     * @param value
     * @param min
     * @param max
     * 
     * @throws IllegalArgumentException
     */
    public static void assertInRange(int value, int min, int max) {
        // The bounds are inclusive. For example, value 5 passes for min 5 and max 5.
        if (max < min) {
            throw new IllegalArgumentException(max + " < " + min + ".");
        }
        if ((min > value) || (max < value)) {
            throw new IllegalArgumentException(value + " is not in range (" + min + "-" + max + ")");
        }
    }
    
    /**
     * @param object
     * @param description Will be put to the exception text.
     * 
     * @throws IllegalArgumentException on <code>object == null</code>.
     */
    public static void assertNotNull(Object object, String description) {
        if (object == null) {
            // The description is capitalized for the message, so "first array" becomes "First
            // array not specified.".
            throw new IllegalArgumentException(StringUtilities.capitalize(description) + " not specified.");
        }
    }

    /**
     * @param value
     * 
     * @throws IllegalArgumentException on <code>value</code> < 0.
     */
    public static void assertPositiveInt(int value) {
        // Zero is accepted. Only negative values fail, despite the method name.
        if (value < 0) {
            throw new IllegalArgumentException(value + " < 0");
        }
    }
    
    /**
     * @param value
     * 
     * @throws IllegalArgumentException on <code>value</code> < 0.
     */
    public static void assertPositiveLong(long value) {
        if (value < 0) {
            throw new IllegalArgumentException(value + " < 0");
        }
    }
    
    /**
     * Checks <code>string</code> not to be not blank.
     * 
     * @param string
     * @param description UserString
     * 
     * @throws IllegalArgumentException On <code>string</code> not specified or blank.
     */
    public static final void assertNotBlank(String string, String description) {
        // The null check comes first so that a null string gets the "not specified" message rather
        // than the blank one.
        assertNotNull(string, description);
        if (StringUtilities.isBlank(string)) {
            throw new IllegalArgumentException(String.format("Given %s is blank.", description));
        }
    }
    
    /**
     * Checks <code>string</code> not to be not empty.
     * 
     * @param string
     * @param description UserString
     * 
     * @throws IllegalArgumentException On <code>string</code> not specified or empty.
     */
    public static final void assertNotEmpty(String string, String description) {
        assertNotNull(string, description);
        if (StringUtilities.isEmpty(string)) {
            throw new IllegalArgumentException(String.format("Given %s is empty.", description));
        }
    }
    
    /**
     * Checks, that the specified <code>index</code> is a non-negative integer destined for the specified (zero-indexed)
     * collection or array with <code>length</code> in size.
     * 
     * @throws IndexOutOfBoundsException When <code>index</code> is negative or greater than <code>length</code>  
     */
    public static void assertCorrectIndex(int index, int length) {
        // index == length passes. This lets callers use the check for insert positions and
        // exclusive end bounds. Strict element access needs its own check.
        if (index > length || index < 0) {
            throw new IndexOutOfBoundsException("Index: "+index+", Size: " + length);
        }
    }
    
}
