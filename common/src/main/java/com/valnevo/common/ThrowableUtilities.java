package com.valnevo.common;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;

/**
 * Static helpers for extracting messages and traces from throwables.
 */
public final class ThrowableUtilities {

    /**
     * Private constructor, not meant for creating instances.
     */
    private ThrowableUtilities() {
        // ignore.
    }

    /**
     * Returns a non-null message.
     *
     * @param throwable A non-null throwable.
     * @return The throwable's message, if it's not blank, otherwise
     * the throwable's class name.
     * @throws IllegalArgumentException Thrown if the throwable is null.
     */
    public static String getMessage(Throwable throwable) {
        AssertUtilities.assertNotNull(throwable, "throwable");
        String message = throwable.getMessage();
        // Null or whitespace-only messages fall back to the class name, so the result is never
        // blank.
        if (StringUtilities.isBlank(message)) {
            return throwable.getClass().getName();
        } else {
            return message;
        }
    }

    /**
     * Converts the whole exception stack trace of a {@code throwable} to a string.
     *
     * @param throwable The throwable to stringify with its stacktrace.
     * @return The stack trace output as string for the given {@code throwable}.
     * @throws IllegalArgumentException Thrown if given {@code throwable} is null.
     */
    public static String toString(Throwable throwable) {
        AssertUtilities.assertNotNull(throwable, "throwable");
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // The trace includes cause chains, as printStackTrace writes them.
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    /**
     * Handles a throwable occurred during a method invocation. After having checked
     * the non nullity of the exception, the target exception is rethrown: exceptions
     * are wrapped into an unchecked exception if necessary, errors are rethrown as-is.
     *
     * @param message                  The message (not used).
     * @param invocationTargetException The exception that is to be parsed.
     */
    public static void handleInvocationTargetException(
            String message,
            InvocationTargetException invocationTargetException) {

        AssertUtilities.assertNotNull(invocationTargetException, "Invocation target exception");
        Throwable targetException = invocationTargetException.getTargetException();

        // Exceptions pass through wrapIfNecessary, and Errors are rethrown unchanged. The message
        // parameter plays no part.
        if (targetException instanceof Exception) {
            throw CheckedExceptionTunnel.wrapIfNecessary(targetException);
        } else if (targetException instanceof Error) {
            throw (Error) targetException;
        } else {
            // Every Throwable is an Exception or an Error, so this is unreachable for JDK types. A
            // null target exception also lands here.
            throw new AssertionError("Should never happen.");
        }
    }

}
