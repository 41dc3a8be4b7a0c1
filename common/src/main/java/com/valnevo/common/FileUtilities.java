package com.valnevo.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Static helpers for file checks, copying, moving and deleting. Failures surface as unchecked
 * exceptions, IllegalArgumentException or UncheckedIOException, or as error message strings from
 * the check methods, never as checked IOExceptions.
 */
public final class FileUtilities {

    /**
     * Used to format the displayed file size.
     *
     * @see #byteCountToDisplaySize(long)
     */
    private static final NumberFormat SIZE_FORMAT = new DecimalFormat("0.00");

    /**
     * Kilobyte unit.
     */
    public static final int ONE_KB = 1024;

    /**
     * Megabyte unit.
     */
    public static final long ONE_MB = ONE_KB * ONE_KB;

    /**
     * Gigabyte unit.
     */
    public static final long ONE_GB = ONE_KB * ONE_MB;

    /**
     * Buffer used by doCopyFile, 4 * 1024 = 4096 bytes per read.
     */
    private static final int DEFAULT_BUFFER_SIZE = 4 * ONE_KB;

    /**
     * Private constructor, not meant for creating instances.
     */
    private FileUtilities() {
        // ignore.
    }

    /**
     * Check whether a file is newer than a reference.
     *
     * @param file      File to check if newer.
     * @param reference File to compare with the {@code file}.
     * @return Whether {@code file} is newer than {@code reference}.
     * @throws IllegalArgumentException Thrown
     *                                  <ul>
     *                                      <li>if the {@code file} is null.</li>
     *                                      <li>if the reference is null.</li>
     *                                      <li>if the reference doesn't exist.</li>
     *                                  </ul>
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isFileNewer(File file, File reference) {
        AssertUtilities.assertNotNull(file, "File");
        AssertUtilities.assertNotNull(reference, "Reference");
        // A missing reference is a caller error, but a missing file being checked simply counts as
        // "not newer".
        if (!reference.exists()) {
            throw new IllegalArgumentException("The reference file '" + reference + "' doesn't exist.");
        }
        if (!file.exists()) {
            return false;
        } else {
            // Strictly greater, so two files with equal timestamps are not newer than each other.
            // Timestamp resolution depends on the file system.
            return file.lastModified() > reference.lastModified();
        }
    }

    /**
     * Checks whether a directory can be read (and therefore listed) by the currently running
     * Java Process.
     *
     * @param directory The directory to read.
     * @return null if the directory can be read and is not null.
     * Otherwise an error message is returned.
     */
    public static String checkDirectoryReadAccessible(File directory) {
        AssertUtilities.assertNotNull(directory, "Directory");
        // The checks run in order, so only the first failing condition is reported, and null means
        // every check passed.
        if (!directory.exists()) {
            return "Given directory '" + directory.getAbsolutePath() + "' does not exist.";
        } else if (!directory.isDirectory()) {
            return "Given file '" + directory.getAbsolutePath() + "' is not a directory.";
        } else if (!directory.canRead()) {
            return "Given directory '" + directory.getAbsolutePath() + "' is not readable.";
        } else {
            return null;
        }
    }

    /**
     * Checks whether a file/path can be read by the currently running Java process.
     *
     * @param file The file or path to read.
     * @return null if the file/path can be read and is not null.
     * Otherwise an error message is returned.
     */
    public static String checkFileReadAccessible(File file) {
        AssertUtilities.assertNotNull(file, "file");
        // isFile rejects directories and other non-regular entries that exist.
        if (!file.exists()) {
            return "Given file '" + file.getAbsolutePath() + "' does not exist.";
        } else if (!file.isFile()) {
            return "Given file '" + file.getAbsolutePath() + "' is not a normal file.";
        } else if (!file.canRead()) {
            return "Given file '" + file.getAbsolutePath() + "' is not readable.";
        } else {
            return null;
        }
    }

    /**
     * Checks whether a directory can be read, and written to by the currently running Java
     * Process.
     *
     * @param directory The directory to read/write to.
     * @return null if the directory can be written to and is not null. Otherwise an error
     * message is returned.
     */
    public static String checkDirectoryFullyAccessible(File directory) {
        // Reuses the read checks first, so a missing directory reports "does not exist" rather
        // than "not writable".
        String readAccessible = checkDirectoryReadAccessible(directory);
        if (readAccessible != null) {
            return readAccessible;
        }
        if (!directory.canWrite()) {
            return "Given directory '" + directory.getAbsolutePath() + "' is not writable.";
        } else {
            return null;
        }
    }

    /**
     * Touches the file.
     *
     * @param file The file to touch. If it does not exist, it will be created (touched).
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "TryFinallyCanBeTryWithResources"})
    public static void touch(File file) {
        AssertUtilities.assertNotNull(file, "File");
        if (file.exists()) {
            // An existing file only gets its modification time updated, and its content is left as
            // is.
            if (!file.setLastModified(System.currentTimeMillis())) {
                throw new UncheckedIOException("Unable to set the last modification time for file '" +
                                               file.getAbsolutePath() + "'.");
            }
        } else {
            File parent = file.getParentFile();
            if (parent != null) {
                // A file with no parent path, such as a bare relative name, skips directory
                // creation.
                if (!parent.exists()) {
                    if (!parent.mkdirs()) {
                        throw new UncheckedIOException("File '" +
                                                       file.getAbsolutePath() +
                                                       "' could not be created."
                        );
                    }
                }
            }
            try {
                // Opening an output stream creates the file empty. It is closed right away because
                // only its existence matters.
                FileOutputStream out = new FileOutputStream(file);
                IOUtilities.closeQuietly(out);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(
                        "File '" + file.getAbsolutePath() + "' could not be created/opened."
                );
            }
        }
    }

    /**
     * Gets the temporary directory as set by the "java.io.tmpdir" system property.
     *
     * @return The temporary directory that can be used by the currently running Java process.
     */
    public static File getTempDir() {
        String property = System.getProperty("java.io.tmpdir");
        // Returns null if the property is unset, but throws if the directory is set and not
        // readable and writable.
        if (property == null) {
            return null;
        }
        File tempDir = new File(property);
        String fullyAccessible = checkDirectoryFullyAccessible(tempDir);
        if (fullyAccessible != null) {
            throw new UncheckedIOException(fullyAccessible);
        }
        return tempDir;
    }

    /**
     * Deletes the file if it is not open by another process.
     *
     * @param file The file to delete.
     * @return {@code true} if the delete operation succeeds, otherwise {@code false}.
     */
    public static boolean deleteFile(File file) {
        // Returns false only after scheduling deletion on exit and truncating a file (not a
        // directory) to zero length, so the caller can treat false as "content removed, file may
        // remain".
        AssertUtilities.assertNotNull(file, "file");
        // 1. First try a normal delete:
        boolean deleted = file.delete();
        if (deleted) {
            return true;
        }
        // 2. Windows: force close of any open streams to the file by issuing a GC,
        // then yield so the above can take effect.
        System.gc();
        // Collecting garbage may release unreferenced streams that still hold the file open on
        // platforms that block deletion of open files.
        Thread.yield();
        // 2.a. Try to delete the file again:
        deleted = file.delete();
        if (deleted) {
            return true;
        }
        // 3. Try to delete the file on exit, and truncate the file to size 0 in case it
        // cannot be deleted at all.
        file.deleteOnExit();
        // Make sure that no content is left; a directory that is not empty has none to truncate.
        if (!file.isDirectory()) {
            truncateFile(file, 0);
        }
        return false;
    }

    /**
     * Truncates the file to the new length.
     *
     * @param file      The file to truncate.
     * @param newLength The new length you want to get the file truncated to.
     */
    public static void truncateFile(File file, long newLength) {
        // 0 is passed by deleteFile, so the assertion must accept zero.
        AssertUtilities.assertPositiveLong(newLength);
        AssertUtilities.assertNotNull(file, "file");
        // Only shrinks the file. A requested length at or above the current size leaves it
        // untouched, and a missing file is ignored.
        if (file.exists() && file.length() > newLength) {
            RandomAccessFile randomAccessFile = null;
            try {
                randomAccessFile = new RandomAccessFile(file, "rw");
                randomAccessFile.setLength(newLength);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } finally {
                IOUtilities.closeQuietly(randomAccessFile);
            }
        }
    }

    /**
     * Returns the filename with any extension removed.
     * In case of .tar.gz compounds only the last extension ({@code .gz}) is removed.
     *
     * @param filename The filename to strip of its extension.
     * @return The filename without its extension, i.e. filename.extension is transformed to filename.
     * If the name does not contain a '.' then the filename is returned.
     */
    public static String removeExtension(String filename) {
        AssertUtilities.assertNotNull(filename, "file name");
        // Uses the last dot, so "a.tar.gz" becomes "a.tar", and ".profile" becomes "".
        int index = filename.lastIndexOf('.');
        if (-1 == index) {
            return filename;
        }
        return filename.substring(0, index);
    }

    /**
     * Copies a file to an other file. If the destination file exists, it will be erased. If the
     * destination file does not exist, it will be created.
     *
     * @param srcFile  Source
     * @param destFile Destination
     * @throws IllegalArgumentException Thrown
     *                                  <ul>
     *                                      <li>if the {@code srcFile} or {@code destFile} are null</li>
     *                                      <li>if the {@code srcFile} is not found</li>
     *                                      <li>if the {@code destFile} exists but cannot be written to</li>
     *                                      <li>if the {@code srcFile} and {@code destFile} are the same</li>
     *                                      <li>if the {@code srcFile} is a directory</li>
     *                                      <li>if the {@code destFile} exists and is a directory</li>
     *                                      <li>if the {@code destFile} directory cannot be created</li>
     *                                  </ul>
     */
    public static void copyFile(File srcFile, File destFile) {
        AssertUtilities.assertNotNull(srcFile, "source");
        AssertUtilities.assertNotNull(destFile, "destination");
        if (!srcFile.exists()) {
            throw new IllegalArgumentException(String.format("Source '%s' does not exist.", srcFile));
        }
        if (srcFile.isDirectory()) {
            throw new IllegalArgumentException(String.format("Source '%s' is a directory.", srcFile));
        }
        try {
            // Canonical paths catch the same file reached through different relative paths or
            // links, which would otherwise be truncated while opening the output.
            if (srcFile.getCanonicalPath().equals(destFile.getCanonicalPath())) {
                throw new IllegalArgumentException(
                        String.format("Source '%s' and destination '%s' are the same.", srcFile, destFile)
                );
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Parent directories are created before the read-only check, so they can be left behind
        // even when the copy is then rejected.
        if (destFile.getParentFile() != null && !destFile.getParentFile().exists()) {
            if (!destFile.getParentFile().mkdirs()) {
                throw new IllegalArgumentException(
                        String.format("Destination '%s' directory cannot be created.", destFile)
                );
            }
        }
        if (destFile.exists() && !destFile.canWrite()) {
            throw new IllegalArgumentException(
                    String.format("Destination '%s' exists but is read-only.", destFile)
            );
        }
        doCopyFile(srcFile, destFile);
    }

    /**
     * Internal copy method for a file.
     *
     * @param srcFile  File to read from.
     * @param destFile File to write to.
     * @throws AssertionError     if {@code srcFile} or {@code destFile} is null.
     * @throws IllegalArgumentException If {@code destFile} is a directory.
     * @throws IllegalStateException If the full content has not been copied.
     * @throws CheckedExceptionTunnel if an I/O error occurs.
     */
    private static void doCopyFile(File srcFile, File destFile)
            throws AssertionError, IllegalStateException {
        assert srcFile != null : "Unspecified source file";
        assert destFile != null : "Unspecified destination file";
        // Checked here as well because doCopyDirectory calls this method directly without going
        // through copyFile's validation.
        if (destFile.exists() && destFile.isDirectory()) {
            throw new IllegalArgumentException(
                    String.format("Destination '%s' exists but is a directory.", destFile.getAbsolutePath())
            );
        }
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(srcFile);
            // Opening the output truncates any existing destination before copying.
            output = new FileOutputStream(destFile);
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int n = 0;
            //noinspection AssignmentUsedAsCondition
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new CheckedExceptionTunnel(e);
        } finally {
            IOUtilities.closeQuietly(input);
            IOUtilities.closeQuietly(output);
        }
        // Compared after the streams are closed so the destination length reflects all written
        // bytes.
        if (srcFile.length() != destFile.length()) {
            throw new IllegalStateException(
                    String.format("Failed to copy full contents from '%s' to '%s'.", srcFile, destFile)
            );
        }
    }

    /**
     * Checks whether the given file exists and is accessible.
     *
     * @param file Given file.
     * @throws IllegalArgumentException if
     *                               <ul>
     *                                   <li>the file does not exist</li>
     *                                   <li>the file cannot be read</li>
     *                                   <li>the file cannot be written</li>
     *                               </ul>
     */
    public static void assertFullyAccessible(File file) throws IllegalArgumentException {
        // Throws NullPointerException on null since there is no null check. It works for
        // directories as well as files.
        String absolutePath = file.getAbsolutePath();
        if (!file.exists()) {
            throw new IllegalArgumentException(String.format("Given file '%s' does not exist.", absolutePath));
        }
        if (!file.canRead()) {
            throw new IllegalArgumentException(String.format("Given file '%s' can not be read.", absolutePath));
        }
        if (!file.canWrite()) {
            throw new IllegalArgumentException(String.format("Given file '%s' can not be written.", absolutePath));
        }
    }

    /**
     * Adds a File to a given directory.
     *
     * @param pathToDirectory Path to a directory.
     * @param fileName        File name.
     * @param fileContent     Byte array with the file content.
     * @throws CheckedExceptionTunnel if an I/O error occurs.
     */
    public static void addFileToDirectory(String pathToDirectory, String fileName, byte[] fileContent) {
        File file = new File(pathToDirectory + File.separator + fileName);
        if (file.getParentFile() != null) {
            // This will automatically create multiple subfolders if necessary.
            //noinspection ResultOfMethodCallIgnored
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            // An existing file with this name is overwritten.
            out = new FileOutputStream(file);
            out.write(fileContent);
        } catch (IOException e) {
            throw new CheckedExceptionTunnel(e);
        } finally {
            IOUtilities.closeQuietly(out);
        }
    }

    /**
     * Remove files from a given directory.
     *
     * @param directoryName Name of the directory.
     * @param fileName      Name of the file.
     * @return {@code true} if removal succeeds, otherwise {@code false}.
     * @throws AssertionError     if {@code directoryName} or {@code fileName}
     *                            is blank.
     * @throws IllegalArgumentException If the directory does not exist.
     */
    public static boolean removeFileFromDirectory(String directoryName, String fileName)
            throws AssertionError, IllegalArgumentException {
        assert !StringUtilities.isBlank(directoryName) : "Given directory name can not be blank.";
        assert !StringUtilities.isBlank(fileName) : "Given file name can not be blank.";
        File directory = new File(directoryName);
        if (!directory.exists()) {
            throw new IllegalArgumentException("Given directory does not exist.");
        }
        // Same semantics as deleteFile: false means the file may remain but has been truncated.
        return deleteFile(new File(directory, fileName));
    }

    /**
     * Recursively copies the source directory to the given destination. State is not preserved.
     *
     * @param srcDir  Source directory.
     * @param destDir Destination.
     * @throws AssertionError     if {@code srcDir} or {@code destDir} is null.
     * @throws IllegalArgumentException if the {@code srcDir} and {@code destDir} are the same, or
     *                                  {@code destDir} is inside {@code srcDir}.
     * @throws CheckedExceptionTunnel if an I/O error occurs.
     */
    public static void copyDirectory(File srcDir, File destDir)
            throws AssertionError, CheckedExceptionTunnel {
        assert srcDir != null : "Unspecified source directory";
        assert destDir != null : "Unspecified destination directory";
        // The source must be writable too, not only readable.
        assertFullyAccessible(srcDir);
        try {
            final String srcPath = srcDir.getCanonicalPath();
            final String destPath = destDir.getCanonicalPath();
            if (srcPath.equals(destPath)) {
                throw new IllegalArgumentException("Source '" + srcDir + "' and destination '" + destDir +
                                                   "' are the same");
            }
            // A destination inside the source would be copied into itself again and again.
            if (destPath.startsWith(srcPath + File.separator)) {
                throw new IllegalArgumentException("Destination '" + destDir + "' is inside source '" + srcDir + "'");
            }
        } catch (IOException e) {
            throw new CheckedExceptionTunnel(e);
        }
        doCopyDirectory(srcDir, destDir);
    }

    /**
     * Internal method to copy a directory.
     *
     * @param srcDir  Source directory.
     * @param destDir Destination directory.
     * @throws IllegalArgumentException If {@code destDir} is not a directory.
     * @throws IllegalStateException       If
     *                                  <ul>
     *                                      <li>the destination directory cannot be created</li>
     *                                      <li>the {@code srcDir} cannot be listed</li>
     *                                  </ul>
     * @see #copyDirectory(File, File)
     */
    private static void doCopyDirectory(File srcDir, File destDir)
            throws IllegalArgumentException, IllegalStateException, AssertionError {
        // An existing destination directory is merged into. Files with the same names are
        // overwritten.
        if (destDir.exists()) {
            if (!destDir.isDirectory()) {
                throw new IllegalArgumentException(
                        "Destination '" + destDir + "' exists but is not a directory"
                );
            }
        } else {
            if (!destDir.mkdirs()) {
                throw new IllegalStateException(
                        "Destination '" + destDir + "' directory cannot be created"
                );
            }
        }
        // listFiles returns null on I/O error or when the path is not a directory. An empty array
        // means an empty directory, which is still copied.
        final File[] files = srcDir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File copiedFile = new File(destDir, files[i].getName());
                if (files[i].isDirectory()) {
                    doCopyDirectory(files[i], copiedFile);
                } else {
                    doCopyFile(files[i], copiedFile);
                }
            }
        } else {
            throw new IllegalStateException("Failed to list contents of " + srcDir);
        }
    }

    /**
     * Loads the contents of a file to a string.
     *
     * @param file The file to be read.
     * @return The complete contents of the file.
     */
    public static String loadToString(File file) {
        // Validation
        AssertUtilities.assertNotNull(file, "file");
        // Load the file
        Reader fileReader = null;
        try {
            fileReader = new FileReader(file);
            return IOUtilities.readString(new BufferedReader(fileReader));
        } catch (IOException ex) {
            // Wraps checked I/O failures into an unchecked exception for the caller.
            throw CheckedExceptionTunnel.wrapIfNecessary(ex);
        } finally {
            IOUtilities.closeQuietly(fileReader);
        }
    }

    /**
     * Deletes a directory and its contents.
     *
     * @param directory Directory to delete.
     * @throws AssertionError           if directory is null.
     * @throws IllegalArgumentException    if the given file is not a directory or not fully accessible.
     * @throws IllegalStateException      if the directory cannot be listed.
     */
    public static void deleteDir(File directory) {
        assert directory != null : "Unspecified directory";
        assertDirectory(directory);
        // The full-access check applies at every recursion level, so one unwritable subdirectory
        // aborts the deletion part way through.
        assertFullyAccessible(directory);
        final File[] files = directory.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    // Results of deleteFile are ignored, so undeletable files remain truncated and
                    // deletion of the parent then fails silently.
                    deleteFile(file);
                }
            }
            // Finally delete the browsed directory as well.
            deleteFile(directory);
        } else {
            throw new IllegalStateException("Failed to list contents of '" + directory + "'");
        }
    }

    /**
     * Asserts whether the given file is a directory.
     *
     * @param directory Given file/directory.
     * @throws IllegalArgumentException If the given file is not a directory.
     */
    private static void assertDirectory(File directory) throws IllegalArgumentException {
        if (!directory.isDirectory()) {
            throw new IllegalArgumentException("Given directory '" + directory.getAbsolutePath() +
                                               "' is not a directory.");
        }
    }

    /**
     * Moves a file (or directory).
     *
     * @param source      Source file to be moved.
     * @param destination Move to this destination.
     * @throws AssertionError     if {@code source} or {@code destination} is {@code null}.
     */
    public static void move(File source, File destination) {
        assert source != null : "Unspecified source";
        assert destination != null : "Unspecified destination";
        assertFullyAccessible(source);
        // renameTo can fail, for example across file systems. The fallback copies and then
        // deletes.
        final boolean renameSuccessful = source.renameTo(destination);
        if (!renameSuccessful) {
            if (source.isDirectory()) {
                // copyDirectory checks that the source is fully accessible before copying.
                copyDirectory(source, destination);
                deleteDir(source);
            } else {
                copyFile(source, destination);
                deleteFile(source);
            }
        }
    }

    /**
     * Lists files of a directory.
     *
     * @param directory  Directory to be listed.
     * @param fileFilter Filter for files.
     * @param dirFilter  Filter for dirs.
     * @return A List of type File.
     */
    public static List<File> listFiles(File directory, FileFilter fileFilter, FileFilter dirFilter) {
        AssertUtilities.assertNotNull(directory, "directory");
        assertDirectory(directory);
        // Only regular files are collected. Directories are traversed but never added.
        List<File> files = new ArrayList<>();
        innerListFiles(files, directory, fileFilter, dirFilter);
        return files;
    }

    /**
     * Gets a displayable size for a file size.
     *
     * @param size The size to be formatted for display.
     * @return The formatted size.
     */
    public static final synchronized String byteCountToDisplaySize(long size) {
        AssertUtilities.assertPositiveLong(size);
        // Rejects negative sizes.
        assert size > -1 : "Negative size value";
        String displaySize;
        // Picks the largest unit with at least one whole unit, e.g. 1536 gives "1.50 KB", and 1023
        // gives "1023.00 bytes".
        if (size / ONE_GB > 0) {
            displaySize = SIZE_FORMAT.format((float) size / (float) ONE_GB) + " GB";
        } else if (size / ONE_MB > 0) {
            displaySize = SIZE_FORMAT.format((float) size / (float) ONE_MB) + " MB";
        } else if (size / ONE_KB > 0) {
            displaySize = SIZE_FORMAT.format((float) size / (float) ONE_KB) + " KB";
        } else {
            displaySize = SIZE_FORMAT.format(size) + " bytes";
        }
        return displaySize;
    }

    /**
     * Internal recursive list method.
     *
     * @param files      The resulting files will be added here.
     * @param directory  Root directory.
     * @param fileFilter Filter for files.
     * @param dirFilter  Filter for directories.
     */
    private static <C extends Collection<File>> void innerListFiles(C files,
                                                                    File directory,
                                                                    FileFilter fileFilter,
                                                                    FileFilter dirFilter) {
        // listFiles returns null for an unreadable directory or on an I/O error; such a directory
        // adds nothing and the listing goes on.
        File[] found = directory.listFiles();
        if (found == null) {
            return;
        }
        for (File file : found) {
            if (file.isDirectory()) {
                // A null filter accepts everything. A rejected directory has its whole subtree
                // skipped.
                if (dirFilter == null || dirFilter.accept(file)) {
                    innerListFiles(files, file, fileFilter, dirFilter);
                }
            } else {
                if (fileFilter == null || fileFilter.accept(file)) {
                    files.add(file);
                }
            }
        }
    }

}
