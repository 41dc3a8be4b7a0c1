/*
 * Provides static argument checks, string tests and reflective instantiation, which the splash
 * applet uses to turn a class name into an instance of a required supertype.
 * createInstance(String, Class) chains them. It rejects a blank name or a null supertype, then
 * loads and initialises the class through the context class loader or this class's loader. It
 * checks assignability and calls the no-argument constructor, and each of these failures becomes
 * an IllegalArgumentException.
 */
package com.solvozo.environment.applet.client.splash;

import java.io.PrintWriter;
import java.io.StringWriter;

class SplashAppletUtilities {


    private SplashAppletUtilities() {
        super();
    }
    static void assertNotBlank(String arg, String comment) {
        assertNotNull(arg, comment);
        // Reached only for non-null input; "  " with comment "class name" fails with "Given class
        // name is blank.".
        if(arg.trim().length() == 0)
            throw new IllegalArgumentException(String.format("Given %s is blank.", comment));
    }

    static void assertNotNull(Object arg, String comment) {
        if(arg == null)
            throw new IllegalArgumentException(capitalize(comment) + " not specified.");
    }
    static String capitalize(String string) {
        if(isEmpty(string))
            return string;
        // Only the first character is title-cased; the rest is kept as is.
        return new StringBuilder(string.length()).append(Character.toTitleCase(string.charAt(0))).append(string.substring(1)).toString();
    }


    static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
    
    static boolean isBlank(String s) {
        // True for null, "" and whitespace-only strings such as "  ".
        return isEmpty(s) || s.trim().length() == 0;
    }


    static <T> T createInstance(Class<T> type) {
        assertNotNull(type, "Unspecified class.");
        try {
            // Needs an accessible no-argument constructor; exceptions thrown by the constructor
            // itself are not caught here.
            return type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot instantiate class name '" + type.getName() + "'.");
        }
    }
    static <T> Class<T> forName(String className, ClassLoader loader) {
        assertNotNull(className, "class name");
        try {
            // Passing true runs static initialisers on load; the unchecked cast is checked against
            // a supertype only later, in createInstance(String, Class).
            return (Class<T>) Class.forName(className, true, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Class name '" + className + "' could not be found.");
        }
    }
    static ClassLoader getDefaultClassLoader() {
        // The thread's context loader is tried first; this class's own loader is used when it is
        // null.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if(loader != null)
            return loader;
        return SplashAppletUtilities.class.getClassLoader();
    }

    static <T> T createInstance(String className, Class<? super T> assignable) {
        assertNotBlank(className, "class name");
        assertNotNull(assignable, "super class (or interface)");
        final Class<T> type = forName(className, SplashAppletUtilities.getDefaultClassLoader());
        // Example: a class extending java.awt.Panel fails here when JApplet.class is required.
        if(!assignable.isAssignableFrom(type))
            throw new IllegalArgumentException("Given class '" + className + "' does not implement/extend '" + assignable.getName() + "'.");
        return SplashAppletUtilities.createInstance(type);
    }

    static String toString(Throwable t) {
        assertNotNull(t, "throwable");
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        // Captures the full stack trace, including causes, as text.
        t.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }
}
