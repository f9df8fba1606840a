package app.crypto;

/** Bytes as hexadecimal digits. */
public final class HexUtil {
    private static final char[] LOWER = "0123456789abcdef".toCharArray();
    private static final char[] UPPER = "0123456789ABCDEF".toCharArray();

    private HexUtil() {
    }

    public static char[] encode(byte[] data, boolean upperCase) {
        char[] digits = upperCase ? UPPER : LOWER;
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = digits[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = digits[data[i] & 0xf];
        }
        return out;
    }
}
