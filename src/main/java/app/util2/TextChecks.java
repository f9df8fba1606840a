package app.util2;

public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isEmpty(CharSequence s) {
        return StringUtils2.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return StringUtils2.isNotEmpty(s);
    }

    public interface Callback2<T> extends app.util2.Callback2<T> {
    }

    public interface Action extends app.util2.Action {
    }
}
