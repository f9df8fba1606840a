/*
 * Maps numeric error codes to message text, and offers int helpers that rewrite a value by
 * prefixing it with a looked-up string. The message table is a static SparseArray, filled lazily
 * on the first getMessage or getMessageOrDefault call; after that both methods read the same
 * shared map. The normalize methods all follow one pattern: concatenate, parse, and fall back to
 * the original number when parsing fails.
 */
package com.vivo.mobilead.unified.base.error;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.SparseArray;

public class ErrorMessages {
    private static SparseArray<String> messages = new SparseArray<>();

    public static int normalizeCode(int code) {
        try {
            // Any NumberFormatException, including one from text whose value exceeds 2147483647,
            // is caught, and the input is returned unchanged.
            int parseCode = Integer.parseInt(StringLookup.resolve("", "") + code);
            return parseCode;
        } catch (Exception exception) {
        }
        return code;
    }

    /**
     * Same concatenate-and-parse pattern as normalizeCode, with its own prefix lookup.
     */
    public static int normalizeCount(int count) {
        try {
            int i = Integer.parseInt(StringLookup.resolve("", "") + count);
            return i;
        } catch (Exception exception) {
        }
        return count;
    }

    public static int normalizeLevel(int page) {
        try {
            int i = Integer.parseInt(StringLookup.resolve("", "") + page);
            return i;
        } catch (Exception exception) {
        }
        return page;
    }

    public static int normalizeSize(int size) {
        try {
            int i = Integer.parseInt(StringLookup.resolve("", "") + size);
            return i;
        } catch (Exception exception) {
        }
        return size;
    }

    public static String getMessage(int code) {
        // An empty map means it is not yet filled. Once initMessages runs the size is nonzero, so
        // filling happens only on the first lookup.
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        // Covers unmapped codes such as 20004 as well as mapped codes with empty text; both yield
        // the fallback lookup string.
        if (TextUtils.isEmpty(msg)) {
            msg = StringLookup.resolve("", "");
        }
        return msg;
    }

    public static int normalizeKind(int kind) {
        try {
            return Integer.parseInt(StringLookup.resolve("", "") + kind);
        } catch (Exception exception) {
        }
        return kind;
    }

    public static String getMessageOrDefault(int code, String defaultValue) {
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        if (TextUtils.isEmpty(msg)) {
            // Same lookup as getMessage, but the caller's default replaces the built-in fallback,
            // and a null default is returned as null.
            msg = defaultValue;
        }
        return msg;
    }

    /**
     * Registers nine codes: 2, 4, 5, and 20001 to 20007 except 20004.
     */
    private static void initMessages() {
        messages.put(2,
                StringLookup.resolve("", ""));
        messages.put(4,
                StringLookup.resolve("", ""));
        messages.put(5,
                StringLookup.resolve("", ""));

        messages.put(20001,
                StringLookup.resolve("", ""));
        messages.put(20002,
                StringLookup.resolve("", ""));
        messages.put(20003,
                StringLookup.resolve("", ""));
        messages.put(20005,
                StringLookup.resolve("", ""));
        messages.put(20006,
                StringLookup.resolve("", ""));
        messages.put(20007,
                StringLookup.resolve("", ""));
    }
}
