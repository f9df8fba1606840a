/*
 * Adapts AdInfo.AdDrawInfo to the JsonParser2 interface by reading and writing its one integer
 * field, videoSoundType, under a key obtained from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdDrawJsonParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      // The cast throws ClassCastException if the model is not an AdDrawInfo.
      parseAdDrawInfo((AdInfo.AdDrawInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return adDrawInfoToJson((AdInfo.AdDrawInfo) model, json);
   }

   private static void parseAdDrawInfo(AdInfo.AdDrawInfo info, JSONObject json) {
      if (json == null) {
         return;
      }
      // optInt gives 0 when the key is absent or not numeric, so a missing field resets
      // videoSoundType to 0.
      info.videoSoundType = json.optInt(StringLookup.lookup("",""));
   }

   private static JSONObject adDrawInfoToJson(AdInfo.AdDrawInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Zero is left out because parsing already turns a missing key into 0, so a round trip keeps
      // the value.
      if (info.videoSoundType != 0) {
         String key = StringLookup.lookup("","");
         JsonUtils.putValue(result, key, info.videoSoundType);
      }

      return result;
   }
}
