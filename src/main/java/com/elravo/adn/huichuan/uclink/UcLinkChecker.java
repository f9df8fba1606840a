/*
 * Decides whether a click URL matches a link family by comparing its parsed scheme,
 * case-insensitively, with looked-up values. An empty or unparseable URL counts as no match.
 */
package com.elravo.adn.huichuan.uclink;

import app.strings.StringLookup;

import android.net.Uri;
import android.text.TextUtils;

import com.elravo.sdk.util.StringUtil;

public class UcLinkChecker {
    public static boolean isUcLink(String clickUrl) {
        if (StringUtil.isEmpty(clickUrl)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(clickUrl);
            // The first test also requires a non-empty query parameter; the second accepts its
            // scheme alone.
            if (StringLookup.lookup("", "").equalsIgnoreCase(uri.getScheme()) && !TextUtils.isEmpty(uri.getQueryParameter(StringLookup.lookup("", "")))) {
                return true;
            }
            if (StringLookup.lookup("", "").equalsIgnoreCase(uri.getScheme())) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
