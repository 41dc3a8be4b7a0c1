package com.valnevo.common;

/**
 * The unchecked carrier of a checked exception. This should be used whenever a checked
 * exception occurs that cannot be declared by the method at hand. The carried exception is
 * kept as cause.
 *
 */
public class CheckedExceptionTunnel extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     *  Creates an instance of {@link CheckedExceptionTunnel} with the given exception as cause.
     *
     *  @param exception Carried exception.
     */
    public CheckedExceptionTunnel(Throwable exception) {
        // The cause's toString becomes this exception's message.
        super(exception);
    }

    /**
     * @param throwable The throwable to be thrown on by the caller.
     * @return The given throwable itself if it is a {@link RuntimeException}, otherwise a
     *         {@link CheckedExceptionTunnel} carrying it.
     */
    public static RuntimeException wrapIfNecessary(Throwable throwable) {
        // A RuntimeException is returned as is, so it is never wrapped twice. An Error is not a
        // RuntimeException and gets wrapped.
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        return new CheckedExceptionTunnel(throwable);
    }

}
