// Stand-in for the walle channel reader's exception: the APK signing block was not found.
package com.meituan.android.walle;

public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
