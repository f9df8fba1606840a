package crypto.cipher;

import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class AesDecryptorTest {

    private static byte[] bytes(int n, int seed) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (seed + i * 7);
        }
        return b;
    }

    private static byte[] encrypt(byte[] key, byte[] iv, byte[] plain) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c.doFinal(plain);
    }

    @Test
    public void decryptsWhatStandardAesCbcEncrypted() throws Exception {
        byte[] key = bytes(16, 3);
        byte[] iv = bytes(16, 11);
        // several blocks and a partial one: the chaining and the PKCS#7 unpadding both count
        byte[] plain = "a diary entry that spans more than three AES blocks of sixteen bytes"
                .getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(plain, AesDecryptor.decrypt(key, iv, encrypt(key, iv, plain)));
    }

    @Test(expected = BadPaddingException.class)
    public void wrongKeyIsRefusedByThePadding() throws Exception {
        byte[] iv = bytes(16, 11);
        byte[] cipherText = encrypt(bytes(16, 3), iv, bytes(40, 1));
        byte[] wrong = bytes(16, 4);
        AesDecryptor.decrypt(wrong, iv, cipherText);
    }
}
