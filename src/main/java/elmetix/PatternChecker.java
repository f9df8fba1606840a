package elmetix;

import java.util.regex.Pattern;

/** Checks an invite code as the user typed it: it must hold a run of letters or digits. */
public final class PatternChecker {

    private static final Pattern CODE = Pattern.compile("[A-Za-z0-9]+");

    private PatternChecker() {
    }

    public static boolean containsMatch(String text) {
        return text != null && CODE.matcher(text.trim()).find();
    }
}
