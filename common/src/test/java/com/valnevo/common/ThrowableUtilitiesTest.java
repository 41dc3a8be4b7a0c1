/*
 * Checks how ThrowableUtilities picks a message, renders a trace with its cause chain and rethrows
 * the target of an InvocationTargetException. The way the target is rethrown depends on its kind:
 * unchecked exception, checked exception or error.
 */
package com.valnevo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.junit.Test;

public class ThrowableUtilitiesTest {

    @Test
    public void givesMessagesAndTraces() {
        assertEquals("boom", ThrowableUtilities.getMessage(new IOException("boom")));
        // A blank message counts as missing, so the exception's class name is returned instead.
        assertEquals("java.io.IOException", ThrowableUtilities.getMessage(new IOException(" ")));
        String trace = ThrowableUtilities.toString(new IllegalStateException("outer", new IOException("inner")));
        assertTrue(trace.contains("outer"));
        // The rendered trace follows the cause chain, so the wrapped exception appears in a Caused
        // by line.
        assertTrue(trace.contains("Caused by: java.io.IOException: inner"));
    }

    @Test
    public void rethrowsTheTargetOfAnInvocation() {
        // An unchecked target is rethrown as the very same instance, not wrapped.
        IllegalStateException unchecked = new IllegalStateException();
        assertSame(unchecked, assertThrows(IllegalStateException.class,
                () -> ThrowableUtilities.handleInvocationTargetException("", new InvocationTargetException(unchecked))));
        // A checked target cannot be thrown as it is, so it arrives inside a
        // CheckedExceptionTunnel whose cause is the original.
        IOException checked = new IOException();
        assertSame(checked, assertThrows(CheckedExceptionTunnel.class,
                () -> ThrowableUtilities.handleInvocationTargetException("", new InvocationTargetException(checked))).getCause());
        // Errors are rethrown unchanged, just like unchecked exceptions.
        OutOfMemoryError error = new OutOfMemoryError();
        assertSame(error, assertThrows(OutOfMemoryError.class,
                () -> ThrowableUtilities.handleInvocationTargetException("", new InvocationTargetException(error))));
    }
}
