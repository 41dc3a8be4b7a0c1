package com.valnevo.common;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Useful static methods working on arrays, which are not available by default.
 * 
 */
public final class ArrayUtilities {

    public static final Object[] OBJECT_EMPTY_ARRAY = new Object[0];

    private ArrayUtilities() {
        // nobody
    }

    /**
     * <p>Adds all the given objects to the given first array.</p>
     * 
     * <p>Please note, that <code>array1</code> and <code>array2</code>
     * must not be <code>null</code>, but they can be empty arrays
     * respectively.</p>
     * 
     * @param array1 This old array is bigger in the result
     * @param array2 This array is added to the first and thus smaller in the result
     *           
     * @return This array contains all the elements of <code>array1</code> plus all elements of <code>array2</code>.
     */
    public static <T> T[] addAll(T[] array1, T[] array2) {
        AssertUtilities.assertNotNull(array1, "first array");
        AssertUtilities.assertNotNull(array2, "second array");
        int len1 = array1.length;
        int len2 = array2.length;
        
        // The result is created with array1's runtime component type, so storing an element of
        // array2 that does not fit that type throws ArrayStoreException during the copy.
        T[] array = newInstance(array1, len1 + len2);
        System.arraycopy(array1, 0, array, 0, len1);
        // array2 goes in after the first len1 slots. For example, lengths 2 and 3 give a result of
        // length 5 with array2 at indexes 2 to 4.
        System.arraycopy(array2, 0, array, len1, len2);
        return array;
    }
    
    /**
     * <p>Adds a single object at the given index to the given array that is grown by one.</p>
     * 
     * @return This array contains all the elements of <code>array</code> plus the given
     *         object.
     */
    public static <T> T[] add(T[] array, int index, T object) {
        AssertUtilities.assertNotNull(array, "array");
        // The index may equal array.length, which appends. For example, length 3 accepts indexes 0
        // to 3.
        AssertUtilities.assertCorrectIndex(index, array.length);
        int len = Array.getLength(array);
        T[] newArray = newInstance(array, len + 1);
        System.arraycopy(array, 0, newArray, 0, index);
        // The tail moves one slot right to open the gap at index. For example, length 3 with index
        // 1 copies elements 1 and 2 to slots 2 and 3.
        System.arraycopy(array, index, newArray, index + 1, len - index);
        Array.set(newArray, index, object);
        return newArray;
    }
    
    /**
     * @param startIndexInclusive In range [0, array.length]
     * @param endIndexExclusive In range [0, array.length]
     * 
     * @return This array contains all elements of the original array starting from <code>startIndex</code> up to <code>endIndex-1</code>.
     */
    public static <T> T[] subArray(T[] array, int startIndexInclusive, int endIndexExclusive) {
        AssertUtilities.assertNotNull(array, "array");
        int size = array.length;
        AssertUtilities.assertCorrectIndex(startIndexInclusive, size);
        // Because assertCorrectIndex allows the value size, endIndexExclusive may equal
        // array.length, so the full array can be taken.
        AssertUtilities.assertCorrectIndex(endIndexExclusive, size);
        // Equal bounds are allowed and give an empty array. Only a reversed range is rejected.
        if (endIndexExclusive < startIndexInclusive) {
            throw new IllegalArgumentException(endIndexExclusive + " < " + startIndexInclusive);
        }
        int newSize = endIndexExclusive - startIndexInclusive;
        T[] subarray = newInstance(array, newSize);
        System.arraycopy(array, startIndexInclusive, subarray, 0, newSize);
        return subarray;
    }
    
    /**
     * <p>Adds a single object to the given array that is grown by one.</p>
     * 
     * <p>Please note, that the first array must not be <code>null</code>, but it can be an empty array.</p>
     * 
     * @param array This old array is added a new element.
     * @param object The added object.
     *           
     * @return This array contains all the elements of <code>array</code> plus the given
     *         object.
     */
    public static <T> T[] add(T[] array, T object) {
        AssertUtilities.assertNotNull(array, "first array");
        T[] newArray = copyArrayGrow1(array);
        
        Array.set(newArray, Array.getLength(newArray) - 1, object);
        return newArray;
    }

    private static <T> T[] copyArrayGrow1(T[] array) {
        int len = Array.getLength(array);
        T[] newArray = newInstance(array, len + 1);
        System.arraycopy(array, 0, newArray, 0, len);
        return newArray;
    }

    private static <T> T[] newInstance(T[] array, int len) {
        // Array.newInstance keeps the runtime component type of the source, so the copy is a
        // String[] when the source is one, not an Object[].
        return (T[]) Array.newInstance(array.getClass().getComponentType(), len);
    }

    /**
     * Creates an array with integer <code>i</code> sitting on index <code>i</code>.
     * 
     * @param size Must be a positive integer
     *
     * @return An int array of size <code>size</code>, starting from 0 up to <code>size</code> -1
     */
    public static int[] createIdentityMapping(int size) {
        // Zero passes the check and gives an empty array, even though the javadoc says the size
        // must be positive.
        AssertUtilities.assertPositiveInt(size);
        int[] result = new int[size];
        for (int i=0; i<size; i++) {
            result[i] = i;
        }
        return result;
    }
    
    public static int[] toIntArray(List<Integer> integers) {
        AssertUtilities.assertNotNull(integers, "integers");
        int size = integers.size();
        int[] result = new int[size];
        for (int i = 0; i<size; i++) {
            // Auto-unboxing throws NullPointerException if the list holds a null element.
            result[i] = integers.get(i);
        }
        return result;
    }

}
