package com.valnevo.common;

/**
 * Holds a shared serial version UID constant.
 */
final class SerialVersionUID {
    /**
     * The serial version UID value.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    static final long SERIAL_VERSION_UID = 1L;

    /**
     * Prevents instantiation.
     */
    private SerialVersionUID() {
    }

}
