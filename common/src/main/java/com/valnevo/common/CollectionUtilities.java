package com.valnevo.common;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

/**
 * It turns out, that {@link java.util.Collections} does not
 * include all methods you want to apply to collections and
 * maps.
 * 
 * This class is the complementary class to {@link java.util.Collections}.
 * 
 * 
 */
public final class CollectionUtilities {

    private CollectionUtilities() {
        // nobody
    }
    
    public static Properties shallowCopy(Properties properties) {
        AssertUtilities.assertNotNull(properties, "properties");
        Properties props = new Properties();
        // propertyNames includes keys from the defaults, so the copy flattens the defaults into
        // plain entries. The values themselves are shared, not copied.
        Enumeration<String> keys = propertyNames(properties);
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            props.setProperty(key, properties.getProperty(key));
        }
        return props;
    }
    
    public static Enumeration<String> propertyNames (Properties properties) {
        AssertUtilities.assertNotNull(properties, "properties");
        // Properties.propertyNames throws ClassCastException if any key is not a String.
        return cast(properties.propertyNames());
    }
    
    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }
    
    public static <T> void filter(Iterable<T> iterable, IPredicate<T> predicate) {
        AssertUtilities.assertNotNull(predicate, "predicate");
        AssertUtilities.assertNotNull(iterable, "iterable");
        for (Iterator<T> iterator = iterable.iterator(); iterator.hasNext(); ) {
            // Elements for which the predicate is false are removed in place. This needs an
            // iterator that supports remove, or UnsupportedOperationException is thrown.
            if (!predicate.evaluate(iterator.next())) {
                iterator.remove();
            }
        }
    }

}
