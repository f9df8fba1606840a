package velroza;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Puts a JSON value into a request URL: its text in URL-safe Base64; null for none. */
public final class ParamsHelper {
    private ParamsHelper() {
    }

    public static String encode(JSONObject json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
