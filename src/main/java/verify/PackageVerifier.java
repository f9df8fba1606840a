package verify;

/** Checks, when the start requires it, that the installed package carries a signature. */
public final class PackageVerifier {
    private static volatile boolean required;

    private PackageVerifier() {
    }

    public static void setRequired(boolean value) {
        required = value;
    }

    /** True when no check is required or the package is signed. */
    public static boolean check() {
        return !required || !Verifier.signature().isEmpty();
    }
}
