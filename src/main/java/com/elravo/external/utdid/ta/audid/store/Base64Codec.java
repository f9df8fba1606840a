/*
 * Turns text into a Base64 string and back, passing the bytes through CryptoKeyUtils.transform on
 * the way: encoding transforms and then Base64-encodes, and decoding Base64-decodes and then
 * transforms. Both methods return an empty string for null or empty input and for any exception,
 * which is only logged.
 */
package com.elravo.external.utdid.ta.audid.store;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.elravo.external.utdid.ta.audid.utils.CryptoKeyUtils;
import com.elravo.external.utdid.ta.audid.utils.Logger2;
import com.elravo.external.utdid.ta.utdid2.android.utils.Base64Encoder;

public class Base64Codec {

    public static String encodeBase64Text(String source) {
        String target = "";
        if (TextUtils.isEmpty(source)) {
            return target;
        }
        try {
            byte[] data = CryptoKeyUtils.transform(source.getBytes());
            // The result string is built with a looked-up charset name, while the input bytes
            // above use the platform default charset.
            target = new String(Base64Encoder.encode(data, 2), StringLookup.lookup("",""));
        } catch (Exception e) {
            Logger2.e("", e);
        }
        return target;
    }

    public static String decodeBase64Text(String source) {
        String target = "";
        if (TextUtils.isEmpty(source)) {
            return target;
        }
        try {
            byte[] data = Base64Encoder.decode(source.getBytes(StringLookup.lookup("", ""))
                    , 2);
            if (null != data) {
                byte[] result = CryptoKeyUtils.transform(data);
                target = new String(result);
            }
        } catch (Exception e) {
            Logger2.e("", e);
        }
        return target;
    }
}
