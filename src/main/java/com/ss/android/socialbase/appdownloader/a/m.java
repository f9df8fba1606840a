/*
 * Builds an Intent whose data URI is a prefix followed by a query string made from key/value pairs
 * derived from settings plus a path value. b() reads each piece from the inherited settings object
 * this.b and passes it through f.c.a with a shared key. It returns null as soon as a pair is empty
 * or malformed. a(Map) then joins the collected map into the query.
 */
package com.ss.android.socialbase.appdownloader.a;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class m extends a {

    public m(Context context, DownloadSetting downloadSetting, String filePath) {
        super(context, downloadSetting, filePath);
    }

    /**
     * Each entry becomes key, separator, URL-encoded value, separator, and a null map yields an
     * empty string. HashMap iteration order is unspecified, so the order of parameters in the
     * result is not fixed.
     */
    public static String a(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            stringBuffer.append(entry.getKey());
            stringBuffer.append(StringLookup.lookup("", ""));
            stringBuffer.append(URLEncoder.encode(entry.getValue()));
            stringBuffer.append(StringLookup.lookup("", ""));
        }
        String query = stringBuffer.toString();
        // Drop the trailing separator
        return query.endsWith(StringLookup.lookup("", "")) ? query.substring(0, query.length() - 1) : query;
    }

    @Override
    public Intent b() {
        String key = this.b.optString(StringLookup.lookup("", ""));
        String firstPair = com.ss.android.socialbase.appdownloader.f.c.a(this.b.optString(StringLookup.lookup("", "")), key);
        if (TextUtils.isEmpty(firstPair)) {
            return null;
        }
        // Each pair must split into exactly two pieces; a string that splits into three pieces,
        // for example, returns null rather than building a partial URI.
        String[] split = firstPair.split(StringLookup.lookup("", ""));
        if (split.length != 2) {
            return null;
        }
        String secondPair = com.ss.android.socialbase.appdownloader.f.c.a(this.b.optString(StringLookup.lookup("", "")), key);
        if (TextUtils.isEmpty(secondPair)) {
            return null;
        }
        String[] secondSplit = secondPair.split(StringLookup.lookup("", ""));
        if (secondSplit.length != 2) {
            return null;
        }
        String[] firstEntry = {split[0], split[1]};
        String[] secondEntry = {secondSplit[0], secondSplit[1]};
        String pathKey = com.ss.android.socialbase.appdownloader.f.c.a(this.b.optString(StringLookup.lookup("", "")), key);
        String uriPrefix = com.ss.android.socialbase.appdownloader.f.c.a(this.b.optString(StringLookup.lookup("", "")), key);
        String action = com.ss.android.socialbase.appdownloader.f.c.a(this.b.optString(StringLookup.lookup("", "")), key);
        // Keys that collide overwrite earlier ones, so the path entry wins if its key matches
        // either pair's key.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(firstEntry[0], firstEntry[1]);
        hashMap.put(secondEntry[0], secondEntry[1]);
        hashMap.put(pathKey, this.c_3);
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setData(Uri.parse(uriPrefix + a(hashMap)));
        intent.addFlags(268468224);
        return intent;
    }
}
