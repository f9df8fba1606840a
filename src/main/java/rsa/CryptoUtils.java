package rsa;

import java.security.SecureRandom;
import java.util.Arrays;

/** The shared random source of the RSA code and its range copy. */
final class CryptoUtils {
    static final SecureRandom secureRandom = new SecureRandom();

    private CryptoUtils() {
    }

    static byte[] copyRange(byte[] data, int offset, int count) {
        return Arrays.copyOfRange(data, offset, offset + count);
    }
}
