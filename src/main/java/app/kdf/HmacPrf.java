package app.kdf;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** An HMAC over the data it is fed (HMAC-SHA1 unless another algorithm is named). */
public class HmacPrf {
    private static final String DEFAULT_ALGORITHM = "HmacSHA1";
    private final String algorithm;
    private Mac mac;

    public HmacPrf(String algorithm) {
        this.algorithm = algorithm == null || algorithm.isEmpty() ? DEFAULT_ALGORITHM : algorithm;
    }

    public void init(byte[] key) {
        try {
            mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(byte[] data, int offset, int length) {
        mac.update(data, offset, length);
    }

    public byte[] doFinal(byte[] data) {
        return mac.doFinal(data);
    }

    public byte[] doFinal() {
        return mac.doFinal();
    }

    public int getHLen() {
        return mac.getMacLength();
    }
}
