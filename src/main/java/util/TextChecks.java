package util;

import app.util2.StringUtils2;

public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isEmpty(CharSequence s) {
        return StringUtils2.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return StringUtils2.isNotEmpty(s);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return StringUtils2.equals(a, b);
    }

    public static boolean matches(CharSequence a, CharSequence b) {
        return StringUtils2.equals(a, b);
    }
}
