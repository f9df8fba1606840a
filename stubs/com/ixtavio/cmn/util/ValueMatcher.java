// Stand-in for the SDK's cached-file check: the file at the path holds the expected MD5.
package com.ixtavio.cmn.util;

import com.ixtavio.cmn.file.FileVerifier;

public final class ValueMatcher {
    public static boolean matches(String path, String md5) {
        return FileVerifier.isFileValid(path, md5);
    }
}
