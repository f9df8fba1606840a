/*
 * Parses a single-ad response: it logs the payload, checks the status code, and on any code other
 * than 1 throws RequestException with the code and message mapped through ErrorMessages. Otherwise
 * the nested object is handed to AdModelParser and its AdInfo2 result returned. A missing nested
 * object is only logged, not rejected.
 */
package com.vivo.mobilead.parser;

import ZN6hfv.UxhSlYxRhr_2;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdModelParser;
import com.vivo.mobilead.model.AdInfo2;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleAdParser extends AbstractJsonParser {
    @Override // com.vivo.mobilead.parser.AbstractJsonParser
    protected Object parseBody(JSONObject json) throws RequestException, JSONException {
        // Stays null only when json is null, which parse already excludes.
        AdInfo2 adInfo = null;
        if (json != null) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + json);
            int code = JsonParserUtil.getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), json);
            String message = JsonParserUtil.getString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), json);
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + code + UxhSlYxRhr_2.UxhSlYxRhr("", "") + message);
            if (code != 1) {
                throw new RequestException(ErrorMessages.normalizeSize(code), ErrorMessages.getMessageOrDefault(code, message));
            }
            JSONObject data = JsonParserUtil.getObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""), json);
            // Both branches differ only in the log line; parsing continues either way.
            if (data == null) {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            } else {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }
            // data may be null here, and what comes back then is decided by AdModelParser.
            adInfo = AdModelParser.getInstance().parse(data);
        }
        return adInfo;
    }
}
