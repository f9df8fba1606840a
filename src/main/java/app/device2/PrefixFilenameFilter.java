/*
 * Accepts file names that start with the given prefix. NativeLibLoader2 uses it to find every copy
 * of a library file, whatever version suffix it has. The loader argument is not stored.
 */
package app.device2;

import java.io.File;
import java.io.FilenameFilter;

class PrefixFilenameFilter implements FilenameFilter {
    final String prefix;

    PrefixFilenameFilter(NativeLibLoader2 libLoader, String libName) {
        this.prefix = libName;
    }

    @Override
    public boolean accept(File file, String fileName) {
        return fileName.startsWith(this.prefix);
    }
}
