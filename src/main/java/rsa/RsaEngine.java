package rsa;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/** Textbook RSA over {@link RsaPadding}: encryption pads then raises to the key's exponent, decryption the reverse. */
final class RsaEngine {
    private int paddingType = 2;
    private boolean encrypt;
    private KeyParams key;
    private RsaPadding padding;

    /** Picks the padding by its name: no padding, OAEP, or PKCS#1 (block type 2). */
    void configure(String name) throws NoSuchPaddingException {
        String lower = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (lower.equals("nopadding")) {
            paddingType = 3;
        } else if (lower.startsWith("oaep")) {
            paddingType = 4;
        } else if (lower.equals("pkcs1padding")) {
            paddingType = 2;
        } else {
            throw new NoSuchPaddingException(name);
        }
    }

    void init(int opMode, KeyParams params, SecureRandom random) {
        encrypt = opMode == Cipher.ENCRYPT_MODE || opMode == Cipher.WRAP_MODE;
        key = params;
        try {
            padding = RsaPadding.create(paddingType, (params.modulus.bitLength() + 7) / 8, random);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    byte[] process(byte[] input, int offset, int length) throws BadPaddingException, IllegalBlockSizeException {
        int keySize = (key.modulus.bitLength() + 7) / 8;
        byte[] block;
        if (encrypt) {
            if (length > padding.getMaxDataSize()) {
                throw new IllegalBlockSizeException(String.valueOf(length));
            }
            block = padding.padRange(input, offset, length);
        } else {
            if (length != keySize) {
                throw new IllegalBlockSizeException(String.valueOf(length));
            }
            block = CryptoUtils.copyRange(input, offset, length);
        }
        BigInteger value = new BigInteger(1, block);
        if (value.compareTo(key.modulus) >= 0) {
            throw new BadPaddingException(String.valueOf(length));
        }
        byte[] out = toFixedLength(value.modPow(key.exponent, key.modulus), keySize);
        return encrypt ? out : padding.unpad(out);
    }

    private static byte[] toFixedLength(BigInteger value, int size) {
        byte[] raw = value.toByteArray();
        if (raw.length == size) {
            return raw;
        }
        byte[] out = new byte[size];
        int copy = Math.min(raw.length, size);
        System.arraycopy(raw, raw.length - copy, out, size - copy, copy);
        return out;
    }
}
