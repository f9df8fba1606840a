/*
 * Unchecked exception whose message joins the given message and both string arrays between
 * looked-up text pieces. Arrays.toString renders a null array as "null".
 */
package app.device2;

import app.strings.StringLookup;

import java.util.Arrays;

public class DecodeException extends RuntimeException {
    public DecodeException(String message, String[] arrayA, String[] arrayB) {
        super((String) StringLookup.lookup("", "") + message + (String) StringLookup.lookup("", "") + Arrays.toString(arrayA) + (String) StringLookup.lookup("", "") + Arrays.toString(arrayB) + (String) StringLookup.lookup("", ""));
    }
}
