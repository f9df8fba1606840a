/*
 * Turns a library name into a file name. A name that already has the looked-up prefix and suffix
 * is kept as it is, and any other name goes through System.mapLibraryName.
 */
package app.device2;

import app.strings.StringLookup;

final class LibraryFileNameMapper implements IdUtils.ProviderTag {
    public String toLibraryFileName(String nativeLibName) {
        return nativeLibName.startsWith(StringLookup.lookup("", ""))
                && nativeLibName.endsWith(StringLookup.lookup("", "")) ? nativeLibName : System.mapLibraryName(nativeLibName);
    }
}
