package com.valnevo.common;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class provides utility methods which would also fit in a &quot;Class&quot; class
 * or &quot;Class&quot; decorator or utility.
 * 
 * The methods here can be divided into three groups:
 * <ul>
 * <li>Resource loading using an appropriate class loader.                  </li>
 * <li>Instantiation of classes.                                            </li>
 * <li>Some information of classes like simple and long name, package name. </li>
 * </ul>                           
 * 
 */
public final class ClassUtilities {
    
    private static final char PACKAGE_SEPARATOR_CHAR = '.';
    private static final char INNER_CLASS_SEPARATOR_CHAR = '$';
    
    /**
     * The map is built once while the class initializes. Later it is only read, never changed.
     */
    private static final Map<Class<?>, Class<?>> sPrimitiveToWrapperMap = createPrimitiveToWrapperMap();

    /**
     * The point of this is to avoid generating this map over and over,
     * but to create it early when the class is loaded.
     * 
     * @return Never <code>null</code>.
     */
    private static Map<Class<?>, Class<?>> createPrimitiveToWrapperMap() {
        Map<Class<?>, Class<?>> map = new HashMap<Class<?>, Class<?>>();
        map.put(boolean.class, Boolean.class);
        map.put(byte.class, Byte.class);
        map.put(short.class, Short.class);
        map.put(int.class, Integer.class);
        map.put(long.class, Long.class);
        map.put(float.class, Float.class);
        map.put(double.class, Double.class);
        map.put(char.class, Character.class);
        // void.class is included, so toWrapperType(void.class) returns Void.class.
        map.put(void.class, Void.class);
        return map;
    }

    // nobody
    private ClassUtilities() {
    }
    
    public static <T> Class<T> forName(String className, ClassLoader classLoader) {
        AssertUtilities.assertNotNull(className, "class name");
        try {
            // Passing true initializes the class, so its static initializers run on lookup.
            return cast(Class.forName(className, true, classLoader));
        }
        catch (ClassNotFoundException e) {
            // The ClassNotFoundException is not kept as the cause of the thrown exception.
            throw new IllegalArgumentException("Class name '" + className + "' could not be found.");
        }
    }
    
    public static <T> Class<T> forName (String className) {
        return forName(className, getDefaultClassLoader());
    }
    
    public static ClassLoader getDefaultClassLoader() {
        // The context loader is preferred. This class's own loader is used only when the thread
        // has none.
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        if (null != contextClassLoader) {
            return contextClassLoader;
        } else {
            return ClassUtilities.class.getClassLoader();
        }
    }
    
    /**
     * Gives back an input stream linking to a resource in a jar package.
     * 
     * For custom resources bundled with this application we need to 
     * know explicitly which ClassLoader to use.
     * 
     * @param resourcePath The name of a resource found in a jar package. The path is not relative to
     *                     a class, but relative to the root of the jar 
     *                     package.
     *                     If <code>resourcePath</code> starts with a "/", this leading "/" will be omitted.
     * @param fallbackClass The default resource loading of classes can be used if the resource cannot be 
     *                      loaded by the default class loader.
     * 
     * @return returns an input stream to the resource requested, <code>null</code> if the resource is not found.
     */
    public static InputStream getResourceAsStream(String resourcePath, Class<?> fallbackClass) {
        AssertUtilities.assertNotNull(resourcePath, "resource");
        AssertUtilities.assertNotNull(fallbackClass, "class");
        
        // ClassLoader resource names have no leading slash, so it is stripped for the loader
        // lookup.
        String correctPath = (resourcePath.startsWith("/"))?resourcePath.substring(1):resourcePath;

        InputStream result = getDefaultClassLoader().getResourceAsStream(correctPath);
        if (null == result) {
            // The fallback uses the original path. Class.getResourceAsStream treats a leading "/"
            // as absolute, and a name without one as relative to the fallback class's package.
            result = fallbackClass.getResourceAsStream(resourcePath);
        }
        return result; 
    }
    
    /**
     * @param resourceName The name of a resource you want to have the URLs for.
     *                     If <code>resourceName</code> starts with a "/", this leading "/" will be omitted.
     * @param classLoader Must not be <code>null</code>.
     * @param fallbackClass Its class loader is used if loading by <code>classLoader</code> finds nothing.
     * 
     * @return An enumeration with all URLs found matching <code>resourceName</code>. Never <code>null</code>.
     */
    public static Enumeration<URL> getResources(String resourceName, ClassLoader classLoader, Class<?> fallbackClass) {
        AssertUtilities.assertNotNull(resourceName, "resource name");
        AssertUtilities.assertNotNull(classLoader, "class loader");
        AssertUtilities.assertNotNull(fallbackClass, "class");
        String cleanedResourceName = (resourceName.startsWith("/")) ? resourceName.substring(1) : resourceName;
        try {
            Enumeration<URL> result = classLoader.getResources(cleanedResourceName);
            // ClassLoader.getResources returns an empty enumeration rather than null when nothing
            // matches.
            assert result != null : "Non-null urls expected here.";
            // The fallback is tried only when the first loader finds nothing. When both find
            // nothing, the empty result of the fallback is returned.
            if (!result.hasMoreElements()) {
                // there is at least one element expected
                result = fallbackClass.getClassLoader().getResources(cleanedResourceName);
            }
            return result;
        }
        catch (IOException e) {
            throw new CheckedExceptionTunnel(e);
        }
    }
    
    /**
     * Invokes given constructor by passing given arguments. A <code>null</code> value is
     * converted to an empty vararg array.
     * 
     * @param arguments Might be <code>null</code>. In this case an empty vararg array is taken.
     * 
     * @return Never <code>null</code>.
     * 
     * @throws IllegalArgumentException For some problems with given constructor.
     * 
     * @see Constructor#newInstance(Object...)
     */
    public static <T> T invokeConstructor(Constructor<T> constructor, Object... arguments) {
        // The text given here is capitalized and followed by " not specified." in the message.
        AssertUtilities.assertNotNull(constructor, "Unspecified constructor.");
        try {
            ensureAccessible(constructor);
            return constructor.newInstance(arguments);
        } catch (InstantiationException e) {
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ex) {
            // An exception thrown by the constructor itself is passed on. Instantiation and access
            // failures fall through to the generic IllegalArgumentException below.
            throw CheckedExceptionTunnel.wrapIfNecessary(ex.getTargetException());
        }
        throw new IllegalArgumentException("Cannot invoke constructor '" + constructor + "'.");
    }

    /**
     * @param aClass Non-<code>null</code>. This is supposed to be a non-primitive class
     *               with an accessible, no-arg constructor.
     * 
     * @param <T>
     *
     * @return An instance of <code>aClass</code>. Never <code>null</code>.
     * 
     * @throws IllegalArgumentException If an {@link InstantiationException} occurs because
     *                         <code>aClass</code> represents an abstract class, an interface,
     *                         an array or a primitive type, or if the class has no 
     *                         accessible (public or protected) no-arg constructor,
     *                         or if initialization fails for any other reason 
     *                         or if an {@link IllegalAccessException} occurs.
     * 
     * @see Class#newInstance()
     */
    public static <T> T createInstance(Class<T> aClass) {
        AssertUtilities.assertNotNull(aClass, "Unspecified class.");
        try {
            // Class.newInstance rethrows checked exceptions from the no-arg constructor without
            // wrapping them.
            return aClass.newInstance();
        } catch (InstantiationException ex) {
        } catch (IllegalAccessException ex) {
        }
        throw new IllegalArgumentException("Cannot instantiate class name '" + aClass.getName() + "'.");
    }
    
    /**
     * Invokes an applicable constructor to construct an instance of given class's instance.
     * If the specified array contains primitive
     * constants like <code>4</code>, the appropriate constructor won't be found by
     * this method (see {@link #getConstructor(Class, Class[])}). So don't create primitive forms but wrapper ones,
     * e.g. <code>Integer.valueOf(4)</code>.
     * 
     * @param aClass Non-<code>null</code>. This is supposed to be a non-primitive class
     *               with an accessible, applicable constructor.
     *               
     * @param constructorArguments The arguments <code>aClass's</code> constructor is invoked with.
     *                             May be <code>null</code>.
     * 
     * @param <T>
     * 
     * @return An instance of <code>aClass</code>. Never <code>null</code>.
     * 
     * @throws IllegalArgumentException If <code>aClass</code> represents an abstract class, an interface,
     *                           an array or a primitive type, or if the class has no 
     *                           accessible (public or protected) no-arg constructor or none of the
     *                           constructors is applicable for the given(s) argument(s), or if initialization 
     *                           fails for any other reason.
     * 
     */
    public static <T> T createInstance(Class<T> aClass, Object... constructorArguments) {
        AssertUtilities.assertNotNull(aClass, "Unspecified class.");
        
        // A null or empty argument array goes through the no-arg path, which also satisfies
        // getConstructor's need for at least one argument.
        if ((constructorArguments == null) || (constructorArguments.length == 0)) {
            return createInstance(aClass);
        } else {
            // A null element in constructorArguments throws NullPointerException here, because its
            // class is read.
            Class<?>[] argumentClasses = getClasses(constructorArguments);
            Constructor<T> constructor = getConstructor(aClass, argumentClasses);
            if (constructor == null) {
                throw new IllegalArgumentException("No constructor found for '" + aClass + "' with " + "arguments of the following types: " + 
                                                    Arrays.asList(argumentClasses));
            }
            return aClass.cast(invokeConstructor(constructor, constructorArguments));
        }
    }
    
    /**
     * <p>Simplification method for getting classes of objects passed.</p>
     */
    private static Class<?>[] getClasses(Object... objects) {
        Class<?>[] result = new Class<?>[objects.length];
        int i = 0;
        for (Object object : objects) {
            // Only runtime classes are collected. A primitive parameter such as int does not match
            // Integer.class, since isAssignableFrom is false between them.
            result[i++] = object.getClass();
        }
        return result;
    }
    
    /**
     * Finds an applicable constructor for given class with given
     * parameter classes and returns it. A parameter type does not need to be
     * the same class as the corresponding argument class, it only has to be
     * assignable from it.
     * 
     * @param arguments At least one argument is expected.
     * 
     * @return Found <i>applicable</i> constructor. "Applicable" means that
     *         an object of class
     *         <code>arguments[i]</code> can be assigned to the corresponding
     *         parameter type of a reflection business object of this constructor.
     *         If several constructors are applicable, the last one found is returned.
     *         Maybe <code>null</code> if not found.
     */
    @SuppressWarnings("unchecked")
    private static <T> Constructor<T> getConstructor(Class<T> realClass, Class<?>... arguments) {
        assert realClass != null : "Unspecified class";
        assert arguments != null && arguments.length > 0 : "At least one argument class is expected"; 
        
        // getConstructors returns public constructors only.
        Constructor<T>[] constructors = (Constructor<T>[]) realClass.getConstructors();
        Constructor<T> result = null;
        for (Constructor<T> constructor : constructors) {
            Class<?>[] parameterTypes = constructor.getParameterTypes();
            int parametersCount = parameterTypes.length;
            if (parametersCount == arguments.length) {
                boolean matches = true;
                    
                for (int i=0; i<parametersCount; i++ ) {
                    Class<?> ith = parameterTypes[i];
                    Class<?> arg = arguments[i];
                    // &= keeps checking every parameter even after a mismatch, but any single
                    // mismatch leaves matches false.
                    matches &= ith.equals(arg) || ith.isAssignableFrom(arg);
                }
                
                if (matches) { //  So far, so good.
                    
                    // Later matches overwrite earlier ones. The order of getConstructors is not
                    // specified, so with several applicable constructors the choice is not stable.
                    result = constructor;
                }
            }
        }
        return result;
    }

    /**
     * Creates a new instance of class with name of type <code>superClass</code>.
     * Looks up the default constructor for invocation. Returns the newly 
     * created instance.
     * 
     * @param className The class name of which an instance to create. This means,
     *               that the conversion for inner and anonymous classes has to be
     *               done by the caller already from Java source to byte code 
     *               representation.
     *              
     * @param superClass The super class (or interface) of <code>className</code>.
     * 
     * @return The object pointer is of type <code>T</code>.
     * 
     * @throws IllegalArgumentException Wrapping any exception thrown while looking
     *                         up the constructor, its instantiation or invocation.
     * 
     * @see Class#forName(String, boolean, ClassLoader)
     */
    public static <T> T createInstance(String className, Class<? super T> superClass) {
        AssertUtilities.assertNotBlank(className, "class name");
        AssertUtilities.assertNotNull(superClass, "super class (or interface)");
        
        Class<T> aClass = forName(className);
        
        // The type is checked before instantiating, so no instance of an unrelated class is ever
        // created.
        if (!superClass.isAssignableFrom(aClass)) {
            throw new IllegalArgumentException("Given class '" + className + "' does not implement/extend '" + superClass.getName() + "'.");
        }

        return createInstance(aClass);
    }
    
    public static boolean setFieldValue(Class<?> aClass, Object object, String fieldName, Object value) {
        AssertUtilities.assertNotNull(aClass, "class");
        AssertUtilities.assertNotBlank(fieldName, "field name");
        try {
            // getDeclaredField also searches superclasses and makes the field accessible.
            Field field = getDeclaredField(aClass, fieldName);
            if (field != null) {
                // Exceptions from field.set that are not caught below, such as an argument of the
                // wrong type or a null object for an instance field, reach the caller.
                field.set(object, value);
                return true;
            }
        } catch (SecurityException e) {
        } catch (IllegalAccessException e) {
        }
        return false;
    }
    
    @SuppressWarnings("unchecked")
    public static <T> T getFieldValue(Class<?> aClass, Object object, String fieldName) {
        AssertUtilities.assertNotNull(aClass, "class");
        AssertUtilities.assertNotBlank(fieldName, "field name");
        try {
            Field field = getDeclaredField(aClass, fieldName);
            if (field != null) {
                return (T) field.get(object);
            }
            // This exception is thrown inside the try but is not among the caught types, so it
            // reaches the caller unchanged.
            throw new IllegalArgumentException(String.format("Declared field '%s' not found on class '%s'.", fieldName, aClass.getName()));
        }
        catch (SecurityException e) {
        }
        catch (IllegalAccessException e) {
        }
        throw new IllegalArgumentException(String.format("Value of declared field '%s' on class '%s' could not be get from object '%s'.", 
                fieldName, aClass.getName(), object));
    }
    
    public static Field getDeclaredField(Class<?> aClass, String fieldName) {
        AssertUtilities.assertNotNull(aClass, "class");
        AssertUtilities.assertNotBlank(fieldName, "field name");
        Field field = null;
        Class<?> searchedClass = aClass;
        // The loop walks from aClass up through its superclasses, so a field declared in a
        // subclass hides one with the same name higher up. It stops once it has passed Object.
        do {
            try {
                // A SecurityException on one class is swallowed, and the search goes on with the
                // superclass.
                field = searchedClass.getDeclaredField(fieldName);
            } catch (SecurityException e) {
            } catch (NoSuchFieldException e) {
            }
            searchedClass = searchedClass.getSuperclass();
        } while ((field == null) && (searchedClass != null));
        if (field != null) {
            ensureAccessible(field);
        }
        return field;
    }
    
    /**
     * @param aClass
     * 
     * @return The class name without package prefix. For instance: javax.swing.JLabel --> JLabel
     */
    public static String getShortClassName(Class<?> aClass) {
        AssertUtilities.assertNotNull(aClass, "class");
        return getShortClassName(aClass.getName());
    }
    
    /**
     * For instance: javax.swing.JLabel --> JLabel
     * 
     * @return An inner class name <code>a.b.c.MainClass$InnerClass</code> is extracted to
     *         <code>MainClass.InnerClass</code>.
     */
    public static String getShortClassName(String className) {
        AssertUtilities.assertNotNull(className, "class name");
        char[] chars = className.toCharArray();
        int shorterStartIndex = 0;
        // Every '.' moves the start past it, so only the text after the last package separator is
        // kept. Each '$' in that text becomes '.'. For example, a.b.Outer$Inner gives Outer.Inner.
        for (int i=0; i<chars.length; i++) {
            if (chars[i]==PACKAGE_SEPARATOR_CHAR) {
                shorterStartIndex = i+1;
            } else if(chars[i]==INNER_CLASS_SEPARATOR_CHAR) {
                chars[i] = PACKAGE_SEPARATOR_CHAR;
            }
        }
        return new String(chars, shorterStartIndex, chars.length - shorterStartIndex);
    }
    
    /**
     * @param aClass
     * 
     * @return E.g. <code>java.lang</code> for <code>java.lang.Integer</code> or 
     *         empty string <code>""</code> for primitives and classes in the default package.
     */
    public static String getPackageName(Class<?> aClass) {
        AssertUtilities.assertNotNull(aClass, "class");
        return getPackageName(aClass.getName());
    }
    
    /**
     * @param className E.g. <code>java.lang.Integer</code>.
     * 
     * @return E.g. <code>java.lang</code> for <code>java.lang.Integer</code> or 
     *         empty string <code>""</code> for primitives and classes in the default package.
     */
    public static String getPackageName(String className) {
        AssertUtilities.assertNotNull(className, "class name");
        // For a nested class name such as a.b.Outer$Inner, the last '.' still separates the
        // package, giving a.b.
        int i = className.lastIndexOf('.');
        if (i==-1) {
            return "";
        } else {
            return className.substring(0, i);
        }
    }
    
    /**
     * Converting a class object to a wrapper variant.
     * 
     * @param aClass for instance <code>java.lang.Character</code>, <code>int.class</code>
     * 
     * @return descriptor for primitive types is a corresponding wrapper object,
     *         for all other types <code>aClass</code> is returned unchanged.
     */
    public static <T> Class<T> toWrapperType(Class<?> aClass) {
        AssertUtilities.assertNotNull(aClass, "type");
        if (!aClass.isPrimitive()) {
            return cast(aClass);
        }
        else {
            // Every primitive, including void, is in the map, so this lookup never returns null.
            return cast(sPrimitiveToWrapperMap.get(aClass));
        }
    }
    
    @SuppressWarnings("unchecked")
    private static<T> Class<T> cast(Class<?> type) {
        return (Class<T>) type;
    }

    /**
     * <p>This methods ensures the access modifier of the returned method set to accessible and wraps
     * required <code>NoSuchMethodException</code> by <code>CheckedExceptionTunnel</code>.</p>
     * 
     * @param matchingClass see <code>Class.getMethod(String, Class...)</code>
     * @param name see <code>Class.getMethod(String, Class...)</code>
     * @param parameterTypes see <code>Class.getMethod(String, Class...)</code>
     * 
     * @return The accessible method corresponding to <code>matchingClass</code>. Never <code>null</code>.
     * 
     * @see Class#getMethod(String, Class...)
     */
    public static<T> Method getMethod(Class<T> matchingClass, String name, Class<?>... parameterTypes) {
        AssertUtilities.assertNotNull(matchingClass, "class");
        AssertUtilities.assertNotNull(name, "method name");
        try {
            Method method = matchingClass.getMethod(name, parameterTypes);
            ensureAccessible(method);
            return method;
        }
        catch (NoSuchMethodException e) {
            throw new CheckedExceptionTunnel(e);
        }
    }

    private static void ensureAccessible(AccessibleObject accessibleObject) {
        // setAccessible is skipped when the object is already accessible. It may throw a
        // SecurityException under a security manager.
        if (!accessibleObject.isAccessible()) {
            accessibleObject.setAccessible(true);
        }
    }

    /**
     * <p>This methods ensures the access modifier of the returned method set to accessible and wraps
     * required <code>NoSuchMethodException</code> by <code>CheckedExceptionTunnel</code>.<p> 
     * 
     * @param matchingClass see <code>Class.getDeclaredMethod(String, Class...)</code>
     * @param name see <code>Class.getDeclaredMethod(String, Class...)</code>
     * @param parameterTypes see <code>Class.getDeclaredMethod(String, Class...)</code>
     * 
     * 
     * @return At least a non-public method.<br/> 
     *         The accessible method corresponding to <code>matchingClass</code>. Never <code>null</code>.
     * 
     * @see Class#getDeclaredMethod(String, Class...)
     */
    public static<T> Method getDeclaredMethod(Class<T> matchingClass, String name, Class<?>... parameterTypes) {
        AssertUtilities.assertNotNull(matchingClass, "class");
        AssertUtilities.assertNotNull(name, "method name");
        try {
            Method method = matchingClass.getDeclaredMethod(name, parameterTypes);
            ensureAccessible(method);
            return method;
        }
        catch (NoSuchMethodException e) {
            throw new CheckedExceptionTunnel(e);
        }
    }
    
    /**
     * <p>This methods ensures the access modifier of <code><i>method</i></code> set to accessible and wraps
     * <code>IllegalAccessException</code> or unwrapped checked exception of <code>InvocationTargetException</code>
     * by <code>CheckedExceptionTunnel</code>.</p>
     *   
     * <p>Invokes given method by using reflection.
     * 
     * @param method Method to be invoked
     * @param object The invocation target on which <code><i>method</i></code> is invoked
     * @param arguments method arguments
     * 
     * @param <T>
     * @return may be <code>null</code> for void methods
     * 
     * @see {@link Method#invoke(Object, Object[])}
     */
    @SuppressWarnings("unchecked")
    public static <T> T invokeMethod(Method method, Object object, Object... arguments) {
        try {
            ensureAccessible(method);
            return (T) method.invoke(object, arguments);
        } 
        catch (IllegalAccessException ex) {
            throw new CheckedExceptionTunnel(ex);
        } 
        catch (InvocationTargetException ex) {
            // getCause is the target exception. Unchecked exceptions are passed on, and checked
            // ones are wrapped by CheckedExceptionTunnel.
            throw CheckedExceptionTunnel.wrapIfNecessary(ex.getCause());
        }
    }

    /**
     * Computes all inherited interfaces of <code>aClass</code> and their superinterfaces.
     * 
     * In case of one implemented interface <code>A</code> which extends <code>Serializable</code>
     * {@link java.io.Serializable} is returned also.
     * 
     * In case of several inherited interfaces the order is as follows: 
     * reading the class hierarchy from bottom hierarchy to top,
     * looking for each class to interfaces in order of appearance.
     * E.g. if <code>B extends A implements I, J</code> and we examine <code>Class<B></code>
     * then <code>I</code> comes before <code>J</code>. 
     * 
     * @return A set containing all computed classes (classes representing interfaces). It may be empty
     *         but not <code>null</code>.
     */
    public static Set<Class<?>> getAllInterfaces(Class<?> aClass) {
        AssertUtilities.assertNotNull(aClass, "Class");
        Set<Class<?>> result = new LinkedHashSet<Class<?>>();
        // Superclasses are walked from aClass upward. Each interface is followed at once by its
        // superinterfaces, depth first.
        for (; aClass != null; aClass = aClass.getSuperclass()) {
            for (Class<?> intface : aClass.getInterfaces()) {
                // The LinkedHashSet drops an interface reached by several paths and keeps the
                // position where it was first found.
                result.add(intface);
                for (Class<?> superInterface : getAllInterfaces(intface)) {
                    result.add(superInterface);
                }
            }
        }
        return result;
    }
    
    public static Set<Class<?>> getAllSuperclasses(Class<?> aClass) {
        AssertUtilities.assertNotNull(aClass, "Class");
        Set<Class<?>> result = new LinkedHashSet<Class<?>>();
        // aClass itself is not included, and interfaces give an empty set because their superclass
        // is null.
        for (Class<?> superclass = aClass.getSuperclass(); 
                     superclass != null;
                     superclass = superclass.getSuperclass()) {
            
            result.add(superclass);
        }
        return result;
    }
    
    public static Set<Class<?>> getAllClassesAndInterfaces(Class<?> aClass) {
        AssertUtilities.assertNotNull(aClass, "Class");
        Set<Class<?>> result = new LinkedHashSet<Class<?>>();
        // Superclasses come first in the result's iteration order, followed by interfaces.
        result.addAll(getAllSuperclasses(aClass));
        result.addAll(getAllInterfaces(aClass));
        return result;
    }

    /**
     * Checks if the class with given <code>className</code> is actuall on the call stack.
     * 
     * Please note, that you need to provide a fully qualified class name (by using the simple name
     * it will not work, as the class name on the call stack is always fully qualified). In other
     * words, code like <code>containsClassNameOnStack(ClassUtilities.class.getSimpleName())</code>
     * will always return <code>false</code>, while
     * <code>containsClassNameOnStack(ClassUtilities.class.getName()</code> uses the right "name path"
     * and will return <code>true</code>, when called from this <code>ClassUtilities</code> class.
     * 
     * @param className
     *            the class name to check on the call stack
     * @return <code>true</code> when the class is in the call stack, or <code>false</code>
     *         otherwise
     */
    public static boolean containsClassNameOnStack(String className) {
        AssertUtilities.assertNotBlank(className, "class name");
        // A new Throwable captures the current thread's stack, including this method's own frame.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        for (StackTraceElement stackTraceElement : stackTrace) {
            if (className.equals(stackTraceElement.getClassName())) {
                return true;
            }
        }
        return false;
    }
    
}
