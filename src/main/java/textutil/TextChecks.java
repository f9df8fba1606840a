package textutil;

import app.util2.StringUtils2;

public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isEmpty(CharSequence s) {
        return StringUtils2.isEmpty(s);
    }
}
