package com.valnevo.common;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

/**
 * Static helpers for streams and readers.
 */
public final class IOUtilities {

    /**
     * Chars requested per read call in readString; it changes only how many reads are made, never
     * the result.
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * Private constructor, not meant for creating instances.
     */
    private IOUtilities() {
        // ignore.
    }

    /**
     * Closes the given closeable, if any, and ignores an {@link IOException} thrown on closing.
     *
     * @param closeable The closeable to close, may be {@code null}.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only an IOException is swallowed; an unchecked exception thrown by close still
            // propagates.
            closeable.close();
        } catch (IOException ignored) {
            // closing quietly
        }
    }

    /**
     * Reads the whole remaining content of the given reader. The reader is not closed.
     *
     * @param reader The reader to read from.
     * @return The content read.
     * @throws IOException If reading fails.
     */
    public static String readString(Reader reader) throws IOException {
        AssertUtilities.assertNotNull(reader, "reader");
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[BUFFER_SIZE];
        int n;
        // Only -1 ends the loop; a read of 0 chars appends nothing and reads again.
        while (-1 != (n = reader.read(buffer))) {
            builder.append(buffer, 0, n);
        }
        return builder.toString();
    }

}
