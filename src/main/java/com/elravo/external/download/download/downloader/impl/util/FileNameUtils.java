/*
 * Produces a file name that does not yet exist in a given directory. It splits the name at the
 * last occurrence of a looked-up separator into a base and an extension. It then builds candidates
 * from the base, a looked-up string, a counter starting at 1, a second looked-up string and the
 * extension, and increases the counter until File.exists reports no file.
 */
package com.elravo.external.download.download.downloader.impl.util;

import app.strings.StringLookup;

import java.io.File;

public class FileNameUtils {
    public static final int MAX_NAME_LENGTH = 255;
    public static final int MAX_PATH_LENGTH = 255;


    public static String generateUniqueName(String dir, String name) {
        int lastIndexOfDot = name.lastIndexOf(StringLookup.lookup("", ""));
        int length = name.length();
        String extension = "";
        String fileName = name;
        // With no separator found, the whole name is the base and the extension stays empty.
        if (lastIndexOfDot != -1) {
            extension = name.substring(lastIndexOfDot, length);
            fileName = name.substring(0, lastIndexOfDot);
        }

        int i = 1;
        while (true) {
            // The base name may use 255 minus 2, minus the extension length, minus the counter's
            // digit count. For example, an extension of length 4 with i = 12 leaves 255 - 2 - 4 -
            // 2 = 247.
            int maxLength = MAX_NAME_LENGTH - 2 - extension.length() - String.valueOf(i).length();
            if (fileName.length() > maxLength) {
                // An over-long base is cut one character below the budget. Because the shortened
                // base is kept, it is cut again only when a longer counter lowers the budget
                // further.
                maxLength--;
                fileName = fileName.substring(0, maxLength);
            }

            String newName = fileName + StringLookup.lookup("", "") + i + StringLookup.lookup("", "") + extension;
            File newFile = new File(dir, newName);
            boolean exists = newFile.exists();
            if (exists) {
                i ++;
            } else {
                return newName;
            }
        }
    }
}
