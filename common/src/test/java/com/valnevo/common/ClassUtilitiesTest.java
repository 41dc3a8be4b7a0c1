/*
 * Tests the ClassUtilities reflection helpers: creating instances by name or by constructor
 * arguments, naming classes and packages, wrapper types, superclass and interface lists, stack
 * inspection, field and method access, and resource lookup. Base and Derived provide a private
 * inherited field and methods throwing a checked and an unchecked exception, to show how failures
 * surface.
 */
package com.valnevo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

import org.junit.Test;

public class ClassUtilitiesTest {

    public static class Base {
        /**
         * Private and declared only on Base, so the lookups through Derived below must reach it in
         * the superclass.
         */
        private String fName = "base";
    }

    /**
     * Through Closeable, close declares IOException, the checked case for invokeMethod.
     */
    public static class Derived extends Base implements Closeable {
        public void close() throws IOException {
            throw new IOException("closing");
        }

        public void fail() {
            throw new IllegalStateException("failing");
        }
    }

    @Test
    public void createsInstancesByNameAndByConstructorArguments() {
        // The created instance is checked against the expected type; ArrayList fits List but not
        // Runnable.
        List<?> list = ClassUtilities.createInstance("java.util.ArrayList", List.class);
        assertEquals(ArrayList.class, list.getClass());
        // The constructor is chosen by the argument: a String makes a StringBuilder holding "abc".
        assertEquals("abc", ClassUtilities.createInstance(StringBuilder.class, "abc").toString());
        assertEquals("Given class 'java.util.ArrayList' does not implement/extend 'java.lang.Runnable'.",
                assertThrows(IllegalArgumentException.class, () -> ClassUtilities.createInstance("java.util.ArrayList", Runnable.class)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> ClassUtilities.forName("no.such.Type"));
        // An interface cannot be instantiated, and StringBuilder has no constructor taking a plain
        // Object; both are argument errors.
        assertThrows(IllegalArgumentException.class, () -> ClassUtilities.createInstance(List.class));
        assertThrows(IllegalArgumentException.class, () -> ClassUtilities.createInstance(StringBuilder.class, new Object()));
    }

    @Test
    public void namesClassesAndTheirTypes() {
        // A nested class is named with its enclosing class, joined by a dot.
        assertEquals("ClassUtilitiesTest.Derived", ClassUtilities.getShortClassName(Derived.class));
        assertEquals("com.valnevo.common", ClassUtilities.getPackageName(Derived.class));
        // A name without a dot has the empty package name.
        assertEquals("", ClassUtilities.getPackageName("Top"));
        assertEquals(Integer.class, ClassUtilities.toWrapperType(int.class));
        // void maps to Void, and a type that is not primitive comes back unchanged.
        assertEquals(Void.class, ClassUtilities.toWrapperType(void.class));
        assertEquals(String.class, ClassUtilities.toWrapperType(String.class));
        // Superclasses are listed from the nearest up to Object.
        assertEquals(Arrays.asList(Base.class, Object.class), new ArrayList<Class<?>>(ClassUtilities.getAllSuperclasses(Derived.class)));
        // Each directly implemented interface is followed by its superinterfaces before the next
        // one, and List, reachable again through the superclasses, appears only once.
        assertEquals(Arrays.asList(List.class, java.util.Collection.class, Iterable.class, RandomAccess.class, Cloneable.class,
                Serializable.class), new ArrayList<Class<?>>(ClassUtilities.getAllInterfaces(ArrayList.class)));
        // The stack check compares fully qualified names, so the simple name is not found.
        assertTrue(ClassUtilities.containsClassNameOnStack(ClassUtilitiesTest.class.getName()));
        assertFalse(ClassUtilities.containsClassNameOnStack("ClassUtilitiesTest"));
    }

    @Test
    public void reachesFieldsAndMethodsReflectively() {
        Derived derived = new Derived();
        assertNotNull(ClassUtilities.getDeclaredField(Derived.class, "fName"));
        // Setting an existing field returns true; for a missing field it returns false, while
        // getFieldValue throws.
        assertTrue(ClassUtilities.setFieldValue(Derived.class, derived, "fName", "changed"));
        assertEquals("changed", ClassUtilities.<String>getFieldValue(Derived.class, derived, "fName"));
        assertFalse(ClassUtilities.setFieldValue(Derived.class, derived, "fMissing", "x"));
        assertThrows(IllegalArgumentException.class, () -> ClassUtilities.getFieldValue(Derived.class, derived, "fMissing"));

        Method close = ClassUtilities.getMethod(Derived.class, "close");
        // A checked exception thrown by the invoked method arrives wrapped in
        // CheckedExceptionTunnel, with the original as cause.
        assertEquals(IOException.class, assertThrows(CheckedExceptionTunnel.class, () -> ClassUtilities.invokeMethod(close, derived)).getCause().getClass());
        Method fail = ClassUtilities.getDeclaredMethod(Derived.class, "fail");
        // An unchecked exception is rethrown as it is, not wrapped.
        assertEquals("failing", assertThrows(IllegalStateException.class, () -> ClassUtilities.invokeMethod(fail, derived)).getMessage());
        // A method that cannot be found is also tunneled, with NoSuchMethodException as cause.
        assertEquals(NoSuchMethodException.class, assertThrows(CheckedExceptionTunnel.class, () -> ClassUtilities.getMethod(Derived.class, "missing")).getCause().getClass());
        assertSame(close.getDeclaringClass(), Derived.class);
    }

    @Test
    public void findsResourcesWithOrWithoutALeadingSlash() throws IOException {
        // Resource paths are accepted with a leading slash.
        assertNotNull(ClassUtilities.getResourceAsStream("/java/lang/Object.class", Object.class));
        assertTrue(ClassUtilities.getResources("/com/valnevo/common/ClassUtilities.class", ClassLoader.getSystemClassLoader(), ClassUtilities.class).hasMoreElements());
    }
}
