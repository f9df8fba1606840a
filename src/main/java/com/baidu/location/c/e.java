/*
 * Resolves a text for an integer type code by choosing a pair of arguments and passing them to
 * StringLookup. When i.a().i() is true, one pair is used whatever the type; otherwise the codes
 * fall into four groups.
 */
package com.baidu.location.c;

import app.strings.StringLookup;

public final class e {
    public static String a(int type) {
        String locTypeStr;
        String locTypeKey;
        // This check comes first, so the type argument has no effect while it holds.
        if (i.a().i()) {
            locTypeStr = "";
            locTypeKey = "";
        } else {
            switch (type) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    locTypeStr = "";
                    locTypeKey = "";
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    locTypeStr = "";
                    locTypeKey = "";
                    break;
                case 13:
                    locTypeStr = "";
                    locTypeKey = "";
                    break;
                // Zero, negative codes and codes above 15 land here.
                default:
                    locTypeStr = "";
                    locTypeKey = "";
                    break;
            }
        }
        return StringLookup.lookup(locTypeStr, locTypeKey);
    }
}
