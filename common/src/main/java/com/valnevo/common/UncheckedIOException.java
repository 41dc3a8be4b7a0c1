package com.valnevo.common;

import java.io.IOException;

/**
 *  The {@code IOException} wrapper as unchecked exception. This should be used whenever an
 *  {@link
 *  IOException} occurs that should not be handled. The {@link UncheckedIOException} keeps
 *  the given {@link IOException} as cause and does not redefine the {@code message}.
 *
 */
public class UncheckedIOException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     *  Creates an instance of {@link UncheckedIOException} with the given {@code message}.
     *
     *  @param msg The detail message.
     */
    public UncheckedIOException(String msg) {
        super(msg);
    }

    /**
     *  Creates an instance of {@link UncheckedIOException} with given {@link IOException} as
     *  cause.
     *
     *  @param exception Wrapped exception.
     */
    public UncheckedIOException(IOException exception) {
        super(exception);
    }

    /**
     *  Creates an instance of {@link UncheckedIOException} with given {@link IOException} as
     *  cause.
     * <p>
     * The given {@code message} is not used; the message is derived from the cause.
     * </p>
     * @param message Not used.
     * @param exception Wrapped exception.
     */
    public UncheckedIOException(String message, IOException exception) {
        // The message argument is dropped, so getMessage comes from the cause's toString.
        super(exception);
    }

}
