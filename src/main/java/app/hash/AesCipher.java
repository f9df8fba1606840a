package app.hash;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.lingala.zip4j.exception.ZipException;

/** AES block encryption with one key: the keystream step of AES in counter mode. */
public class AesCipher {
    private final Cipher cipher;

    public AesCipher(byte[] key) throws ZipException {
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        } catch (GeneralSecurityException e) {
            throw new ZipException(e);
        }
    }

    /** Encrypts one 16-byte block of in into out. */
    public void encryptBlock(byte[] in, byte[] out) throws ZipException {
        try {
            cipher.doFinal(in, 0, 16, out, 0);
        } catch (GeneralSecurityException e) {
            throw new ZipException(e);
        }
    }
}
