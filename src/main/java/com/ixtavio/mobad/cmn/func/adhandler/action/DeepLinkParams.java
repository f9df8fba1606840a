/*
 * Builds one link string for action type 17 by joining a decoded prefix, the deep link, decoded
 * separator text and the package name. An empty deep link leaves link null, which isValid reports
 * as invalid.
 */
package com.ixtavio.mobad.cmn.func.adhandler.action;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.ixtavio.cmn.an.codec.StringCodec;

public class DeepLinkParams implements AdActionType {

    public static final String PREFIX = StringCodec.decode(StringLookup.decode("", ""));
    public final String link;

    public DeepLinkParams(String deepLink, String pkg) {
        this.link = buildLink(deepLink, pkg);
    }

    /**
     * An empty or null pkg is replaced by "" so the concatenation never inserts the text "null".
     * The deep link is inserted as given, without escaping.
     */
    private static final String buildLink(String deepLink, String pkg) {
        String link = null;
        if (TextUtils.isEmpty(deepLink)) {
            return link;
        }
        if (TextUtils.isEmpty(pkg)){
            pkg = "";
        }
        link = PREFIX + deepLink + StringLookup.decode("", "") + pkg + StringLookup.decode("", "");
        return link;
    }

    @Override
    public int getType() {
        return 17;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(link);

    }


}
