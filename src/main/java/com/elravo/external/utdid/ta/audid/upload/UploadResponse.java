/*
 * Parses the JSON reply of the identifier service into a code and a message and, as a side effect,
 * stores any ids the reply carries. A non-empty token is written to the external audid file. A
 * non-empty endpoint id is written to the settings store, the external backup and the internal
 * audid store, in that order.
 */
package com.elravo.external.utdid.ta.audid.upload;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.elravo.external.utdid.ta.audid.AudidManager;
import com.elravo.external.utdid.ta.audid.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http 请求后的响应对象
 */
public class UploadResponse {

    private static final String KEY_CODE = StringLookup.lookup("", "");

    private static final String KEY_MESSAGE = StringLookup.lookup("", "");

    private static final String KEY_DATA = StringLookup.lookup("", "");

    private static final String KEY_TOKEN = StringLookup.lookup("", "");

    private static final String KEY_ENDPOINT = StringLookup.lookup("", "");

    /**
     * 返回码
     */
    public int code = -1;

    public String message = "";

    /**
     * Fields are read one by one, so a JSONException partway through leaves earlier fields and any
     * writes already done in place; missing keys keep code at -1 and the message empty.
     */
    public static UploadResponse parseResponse(String response) {
        UploadResponse result = new UploadResponse();
        try {
            JSONObject json = new JSONObject(response);
            if (json.has(KEY_CODE)) {
                result.code = json.getInt(KEY_CODE);
            }
            if (json.has(KEY_MESSAGE)) {
                result.message = json.getString(KEY_MESSAGE);
            }
            if (json.has(KEY_DATA)) {
                JSONObject data = json.getJSONObject(KEY_DATA);
                if (null != data) {
                    if(data.has(KEY_TOKEN)) {
                        String token = data.getString(KEY_TOKEN);
                        if(!TextUtils.isEmpty(token)){
                            AudidFileStore.writeExternalAudid(token);
                        }
                    }
                    if(data.has(KEY_ENDPOINT)){
                        String id = data.getString(KEY_ENDPOINT);
                        if(!TextUtils.isEmpty(id)){
                            AudidFileStore.writeSettingsId(AudidManager.getInstance().getContext(), id);
                            AudidFileStore.writeExternalBackup(id);
                            AudidFileStore.writeInternalAudid(id);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.d("", e.toString());
        }
        return result;
    }

    /**
     * Any non-negative code except 10012 counts as success: -1, the default when no code was
     * parsed, gives false, 0 gives true and 10012 gives false.
     */
    public static boolean isSuccessCode(int code) {
        return code >= 0 && code != 10012;
    }
}
