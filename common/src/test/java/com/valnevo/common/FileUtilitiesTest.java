/*
 * Tests FileUtilities inside a temporary folder: writing, copying, moving, listing, truncating and
 * deleting files and directories, the access checks that return messages or throw, and name and
 * size formatting. All files live below the rule's root, which JUnit deletes after each test.
 */
package com.valnevo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileFilter;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilitiesTest {

    @Rule
    public TemporaryFolder fTemporaryFolder = new TemporaryFolder();

    @Test
    public void writesCopiesMovesAndDeletesFilesAndDirectories() throws Exception {
        File root = fTemporaryFolder.getRoot();
        // addFileToDirectory creates the missing directories source and sub before writing the
        // file.
        FileUtilities.addFileToDirectory(root + "/source/sub", "a.txt", "hello".getBytes(StandardCharsets.UTF_8));
        File source = new File(root, "source");
        File copy = new File(root, "copy");
        // The copy is recursive: the file in sub is found again below copy.
        FileUtilities.copyDirectory(source, copy);
        assertEquals("hello", FileUtilities.loadToString(new File(copy, "sub/a.txt")));

        File moved = new File(root, "moved");
        // move leaves nothing at the old place.
        FileUtilities.move(copy, moved);
        assertFalse(copy.exists());
        FileFilter textFiles = file -> file.getName().endsWith(".txt");
        // The third argument decides which directories to descend into: null descends into sub and
        // finds the one text file, a filter refusing every directory finds none.
        assertEquals(1, FileUtilities.listFiles(moved, textFiles, null).size());
        assertEquals(0, FileUtilities.listFiles(moved, textFiles, dir -> false).size());
        // A File whose listFiles returns null, as File does for a directory it cannot read, yields
        // an empty list instead of failing.
        File unlistable = new File(moved.getPath()) {
            @Override
            public File[] listFiles() {
                return null;
            }
        };
        assertEquals(0, FileUtilities.listFiles(unlistable, null, null).size());

        File single = new File(root, "single.txt");
        FileUtilities.copyFile(new File(source, "sub/a.txt"), single);
        // Truncating to 2 bytes keeps "he" of "hello".
        FileUtilities.truncateFile(single, 2);
        assertEquals("he", FileUtilities.loadToString(single));
        // Returns true when the named file was removed.
        assertTrue(FileUtilities.removeFileFromDirectory(root.getPath(), "single.txt"));

        // deleteDir removes the directory together with its contents.
        FileUtilities.deleteDir(moved);
        assertFalse(moved.exists());
        File touched = new File(root, "new/dir/t");
        // touch creates the missing parent directories as well as the file.
        FileUtilities.touch(touched);
        assertTrue(touched.isFile());
    }

    @Test
    public void reportsWhatCannotBeAccessed() throws Exception {
        File file = fTemporaryFolder.newFile("f.txt");
        File missing = new File(fTemporaryFolder.getRoot(), "missing");
        // The check methods return null when access is fine and otherwise a message naming the
        // absolute path.
        assertNull(FileUtilities.checkFileReadAccessible(file));
        assertEquals("Given file '" + file.getAbsolutePath() + "' is not a directory.", FileUtilities.checkDirectoryReadAccessible(file));
        assertEquals("Given directory '" + missing.getAbsolutePath() + "' does not exist.", FileUtilities.checkDirectoryFullyAccessible(missing));
        // A missing first file is simply not newer, whereas a missing second file is an argument
        // error.
        assertFalse(FileUtilities.isFileNewer(missing, file));
        assertThrows(IllegalArgumentException.class, () -> FileUtilities.isFileNewer(file, missing));
        // Copying a file onto itself is rejected.
        assertThrows(IllegalArgumentException.class, () -> FileUtilities.copyFile(file, file));
        assertThrows(IllegalArgumentException.class, () -> FileUtilities.copyFile(missing, file));
        assertThrows(IllegalArgumentException.class, () -> FileUtilities.assertFullyAccessible(missing));
        // listFiles requires a directory.
        assertThrows(IllegalArgumentException.class, () -> FileUtilities.listFiles(file, null, null));
        File directory = fTemporaryFolder.newFolder("d");
        // A directory cannot be copied into a directory inside itself.
        assertThrows(IllegalArgumentException.class, () -> FileUtilities.copyDirectory(directory, new File(directory, "copy")));
    }

    @Test
    public void namesFilesAndSizes() {
        // Only the last extension is removed, and a name whose only dot comes first becomes empty.
        assertEquals("a.tar", FileUtilities.removeExtension("a.tar.gz"));
        assertEquals("", FileUtilities.removeExtension(".profile"));
        // Below 1024 the size stays in bytes; 1536 / 1024 = 1.5 gives "1.50 KB", with two
        // decimals.
        assertEquals("1023.00 bytes", FileUtilities.byteCountToDisplaySize(1023));
        assertEquals("1.50 KB", FileUtilities.byteCountToDisplaySize(1536));
        // ONE_GB is a public constant of FileUtilities.
        assertEquals("2.00 GB", FileUtilities.byteCountToDisplaySize(2 * FileUtilities.ONE_GB));
        assertThrows(IllegalArgumentException.class, () -> FileUtilities.byteCountToDisplaySize(-1));
    }
}
