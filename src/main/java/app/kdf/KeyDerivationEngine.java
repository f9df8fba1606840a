package app.kdf;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** PBKDF2 (RFC 2898) over the HMAC that its parameters name. */
public class KeyDerivationEngine {
    private final KeyDerivationParams params;

    public KeyDerivationEngine(KeyDerivationParams params) {
        this.params = params;
    }

    public byte[] deriveKey(char[] password, int length) {
        HmacPrf prf = new HmacPrf(params.getHashAlgorithm());
        prf.init(toBytes(password));
        int hLen = prf.getHLen();
        int blocks = (length + hLen - 1) / hLen;
        byte[] out = new byte[blocks * hLen];
        byte[] salt = params.getSalt();
        for (int i = 1; i <= blocks; i++) {
            byte[] u = prf.doFinal(concat(salt, i));
            byte[] t = u.clone();
            for (int r = 1; r < params.getIterationCount(); r++) {
                u = prf.doFinal(u);
                for (int k = 0; k < t.length; k++) {
                    t[k] ^= u[k];
                }
            }
            System.arraycopy(t, 0, out, (i - 1) * hLen, hLen);
        }
        return Arrays.copyOf(out, length);
    }

    private byte[] toBytes(char[] password) {
        Charset cs = StandardCharsets.UTF_8;
        String name = params.getCharset();
        if (name != null && !name.isEmpty() && Charset.isSupported(name)) {
            cs = Charset.forName(name);
        }
        ByteBuffer bb = cs.encode(CharBuffer.wrap(password));
        byte[] bytes = new byte[bb.remaining()];
        bb.get(bytes);
        return bytes;
    }

    private static byte[] concat(byte[] salt, int i) {
        byte[] b = new byte[salt.length + 4];
        System.arraycopy(salt, 0, b, 0, salt.length);
        b[salt.length] = (byte) (i >>> 24);
        b[salt.length + 1] = (byte) (i >>> 16);
        b[salt.length + 2] = (byte) (i >>> 8);
        b[salt.length + 3] = (byte) i;
        return b;
    }
}
