package crypto.cipher;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The AES block core under {@link BufferedCipher}: one 16-byte block at a time. */
final class AppContextHolder {
    private static final int BLOCK_SIZE = 16;
    private Cipher cipher;

    int getBlockSize() {
        return BLOCK_SIZE;
    }

    void init(boolean decrypting, byte[] key) throws InvalidKeyException {
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(decrypting ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        } catch (InvalidKeyException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new InvalidKeyException(e);
        }
    }

    void processBlock(byte[] in, int inOffset, byte[] out, int outOffset) {
        try {
            cipher.doFinal(in, inOffset, BLOCK_SIZE, out, outOffset);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
