/*
 * Hashes bytes or a string in one shot, using an algorithm name supplied by StringLookup.
 * digestString encodes its input with the platform default charset, and digest returns null if the
 * algorithm is unavailable.
 */
package app.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.strings.StringLookup;

public class HashUtil {

    public static MessageDigest getDigest(String algorithm) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algorithm);
    }

    public static byte[] digest(byte[] input) {
        // Each call obtains a fresh MessageDigest, so no digest state is shared between calls or
        // threads.
        final String algorithm = StringLookup.lookup("", "");
        try {
            final MessageDigest messageDigest = getDigest(algorithm);

            messageDigest.update(input);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] digestString(String input) {
        return digest(input.getBytes());
    }
}
