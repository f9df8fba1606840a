package app.settings2;

/** The id kinds a request may ask for: any mix of the six flags that {@link SignatureChecker#collectFlagValues} reads. */
public final class ResultCodes {
    public static final int maxSuccessCode = 1 | 2 | 4 | 8 | 16 | 32;

    private ResultCodes() {
    }
}
