package com.valnevo.common;

/**
 * Classes implementing this interface contain a boolean test for a given object.
 *
 */
public interface IPredicate<T> {
    /**
     * Evaluates some boolean expression that depends on the given object,
     * and returns a result. Note that the object should be {@code null}-safe depending on
     * the evaluation's intent and implementation.
     * @param obj the object to evaluate.
     * @return {@code true} if some test on the object at hand is true.
     */
    boolean evaluate(T obj);
}
