/*
 * Runs a sample of the common utilities on concrete input and prints each result: arrays, strings,
 * files in a temporary folder and creating an object from a class name. The file part depends on
 * its order. The folder name is reserved, a file is written under it, copied, read back and
 * measured, and then the whole folder is deleted. The last file line prints whether that deletion
 * took effect.
 */
package com.solvozo.environment.examples;

import com.valnevo.common.ArrayUtilities;
import com.valnevo.common.ClassUtilities;
import com.valnevo.common.FileUtilities;
import com.valnevo.common.StringUtilities;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Uses a few of the common utilities on real input and prints the results.
 */
public final class CommonExample {

    private CommonExample() {
    }

    public static void main(String[] args) throws Exception {
        // addAll places the second array after the first, giving four words in that order.
        String[] words = ArrayUtilities.addAll(new String[] { "client", "environments" }, new String[] { "applet", "standalone" });
        System.out.println("arrays:  " + Arrays.toString(words) + " -> sub array " + Arrays.toString(ArrayUtilities.subArray(words, 1, 3)));
        System.out.println("strings: " + StringUtilities.capitalize(StringUtilities.join(words, ", "))
                + " | " + StringUtilities.replaceAll("a-b-c", "-", " + ")
                + " | blank? " + StringUtilities.isBlank(" \t"));

        // createTempFile reserves a unique name as a plain file, and deleting it frees that name
        // so it can be used as a directory path below.
        File folder = File.createTempFile("common-example", "");
        folder.delete();
        // The copy below reads this file from folder/in, so the write must land in that
        // subdirectory.
        FileUtilities.addFileToDirectory(folder.getPath() + "/in", "note.txt", "utilities at work".getBytes(StandardCharsets.UTF_8));
        File copy = new File(folder, "out/note-copy.txt");
        FileUtilities.copyFile(new File(folder, "in/note.txt"), copy);
        System.out.println("files:   " + copy + " holds '" + FileUtilities.loadToString(copy) + "' ("
                + FileUtilities.byteCountToDisplaySize(copy.length()) + "), without extension: " + FileUtilities.removeExtension(copy.getName()));
        // The next line reports whether the folder no longer exists after this call.
        FileUtilities.deleteDir(folder);
        System.out.println("         temp folder deleted: " + !folder.exists());

        // The second argument gives the type the new object is returned as, so no cast is needed
        // before adding to it.
        List<String> list = ClassUtilities.createInstance("java.util.LinkedList", List.class);
        list.add("created by name");
        System.out.println("classes: " + ClassUtilities.getShortClassName(list.getClass()) + " " + list
                + ", wrapper of int: " + ClassUtilities.toWrapperType(int.class).getName());
    }
}
