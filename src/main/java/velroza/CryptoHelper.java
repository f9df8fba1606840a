package velroza;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The client's request crypto: the key of its URL encryption (the app sets none) and the decryption of answers. */
public final class CryptoHelper {
    public static volatile String key;

    /** The query parameters kept out of request URLs: the ids, which the request body carries. */
    public static final String[] filterKeys = {"device_id", "user_id", "secondary_id", "unique_id"};

    public final AppLogClient client;

    public CryptoHelper(AppLogClient client) {
        this.client = client;
    }

    /** The headers of a settings request; the app has no signing key, so they go unsigned. */
    public static java.util.HashMap<String, String> signHeaders(java.util.HashMap<String, String> headers, AppLogClient client) {
        return headers;
    }

    public static java.util.HashMap<String, String> withDeviceHeaders(java.util.HashMap<String, String> headers, AppLogClient client) {
        return signHeaders(headers, client);
    }

    /** Signs a request body under the client's key; the app sets none, so a body goes unsigned. */
    public static void appendParams(AppLogClient client, org.json.JSONObject body) throws org.json.JSONException {
        if (!TextUtils.isEmpty(key)) {
            body.put("sign", UrlEncryptor.encrypt(body.toString(), key));
        }
    }

    /** The URL with its query hidden under the client's key. */
    public String signUrl(String url) {
        return UrlEncryptor.encrypt(url, key);
    }

    /** An answer encrypted with AES (CBC) under the request's key and IV; null where it can't be read. */
    public static byte[] decrypt(byte[] data, String secretKey, String iv) {
        if (data == null || TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(iv)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getBytes(), "AES"),
                    new IvParameterSpec(iv.getBytes()));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
