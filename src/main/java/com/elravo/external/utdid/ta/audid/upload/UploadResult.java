/*
 * Holds what HttpUploader.send learned from one request, with the defaults -1, 0, empty and null
 * left in place for whatever was not received, and checks a response signature.
 */
package com.elravo.external.utdid.ta.audid.upload;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.elravo.external.utdid.ta.audid.utils.Logger2;
import com.elravo.external.utdid.ta.audid.utils.StringCodec;
import com.elravo.external.utdid.ta.utdid2.android.utils.Base64Encoder;

/**
 * http 请求结果，请求后的响应对象
 */
public class UploadResult {

    /**
     * 请求返回结果的状态码
     */
    public int statusCode = -1;

    /**
     * 请求返回结果的时间戳，为服务器时间
     */
    public long timestamp = 0L;

    /**
     * 请求返回结果的签名
     */
    public String responseSign = "";

    /**
     * 请求返回的数据
     */
    public byte[] data = null;

    /**
     * 请求响应耗时
     */
    public long elapsedTime = 0L;


    /**
     * Returns true only when both strings are non-empty and body equals the Base64 form, with flag
     * 2, of StringCodec.convert(sign); empty input, a mismatch or any exception gives false.
     */
    public static boolean verifySign(String sign, String body) {
        try {
            if (!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(body)) {
                Logger2.i("", StringLookup.lookup("", ""), sign, StringLookup.lookup("", ""), body);
                String signature = Base64Encoder.encodeToString(
                        StringCodec.convert(sign).getBytes(),
                        2);
                if (body.equals(signature)) {
                    Logger2.d("", StringLookup.lookup("", ""));
                    return true;
                } else {
                    Logger2.d("", StringLookup.lookup("", ""));
                }
            }
        } catch (Exception e) {
            Logger2.d("", e);
        }

        return false;
    }
}
