/*
 * Parses an ad-list response by reading a status code and message and throwing RequestException
 * unless the code is 1, then building one AdModel per element of a JSON array. The adType and
 * version given at construction matter only for one error code, which also disables
 * ExitFloatController before the exception is thrown. A missing array ends in RequestException
 * 402121.
 */
package com.vivo.mobilead.parser;

import ZN6hfv.UxhSlYxRhr_2;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatController;
import com.vivo.mobilead.util.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends AbstractJsonParser {
    /**
     * Read only on the error path, where it is compared with 5 and version with 43.
     */
    private int adType;
    private int version;

    public AdListParser(int adType, int version) {
        this.adType = adType;
        this.version = version;
    }

    @Override // com.vivo.mobilead.parser.AbstractJsonParser
    protected Object parseBody(JSONObject json) throws RequestException, JSONException {
        if (json != null) {
            int code = JsonParserUtil.getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), json);
            String message = JsonParserUtil.getString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), json);
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + code + UxhSlYxRhr_2.UxhSlYxRhr("", "") + message);
            if (code != 1) {
                // This error code turns the exit float off for ad type 5, version 43.
                if (code == 20240401 && this.adType == 5 && this.version == 43) {
                    ExitFloatController.getInstance().setEnabled(false);
                }
                // The code and message both pass through ErrorMessages before being thrown, so
                // callers see the mapped values rather than the raw server ones.
                throw new RequestException(ErrorMessages.normalizeSize(code), ErrorMessages.getMessageOrDefault(code, message));
            }
            JSONArray adArray = JsonParserUtil.getJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", ""), json);
            ArrayList arrayList = new ArrayList();
            // Array order is kept, and an empty array yields an empty list rather than an error.
            if (adArray != null) {
                for (int index = 0; index < adArray.length(); index++) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // aborts the whole list.
                    arrayList.add(new AdModel(adArray.getJSONObject(index)));
                }
                return arrayList;
            }
        }
        // In practice reached only when the array is missing, because parse never passes a null
        // object here.
        throw new RequestException(402121, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }
}
