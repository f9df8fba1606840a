/*
 * Turns a builder into outgoing requests. send checks the type, builds a list of at most one URL
 * with its macros filled in, and starts a FeedbackSender for each non-empty entry using the
 * builder's retry count, type, callback and adapter. A null builder, another type, an empty URL or
 * a rejected URL produces no request and no callback.
 */
package com.elravo.adn.custom.feedback;

import app.strings.StringLookup;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDispatcher {

    /**
     * The length is checked before macros are replaced, so a filled-in URL may end up longer than
     * this.
     */
    private static final int MAX_URL_LENGTH = 10240;

    private static final String TAG = "";
    private static final boolean DEBUG = false;

    public static void send(@Nullable final FeedbackBuilder builder) {
        if (builder == null) {
            return;
        }

        List<String> urlList = collectUrls(builder);
        if (urlList != null && !urlList.isEmpty()) {
            for (String url : urlList) {
                // replaceMacros returns null for rejected URLs, and TextUtils.isEmpty treats null
                // as empty, so those entries are skipped.
                if (!TextUtils.isEmpty(url)) {
                    new FeedbackSender(builder.getRetryCount(), url, builder.getType()).send(builder.getCallback(), builder.getAdAdapter());
                }
            }
        }
    }

    private static List<String> collectUrls(@NonNull FeedbackBuilder builder) {
        if (builder.getType() != FeedbackBuilder.FeedbackType.TYPE_FEEDBACK_URL) {
            return null;
        }

        return buildUrlList(builder);
    }


    private static List<String> buildUrlList(@NonNull FeedbackBuilder builder) {
        List<String> urlList = new ArrayList<>();
        String url = builder.getUrl();
        if (!TextUtils.isEmpty(url)) {
            urlList.add(replaceMacros(url, builder.getSessionId(), builder.getAdIndex()));
        }
        return urlList;
    }

    // Rejects overlong or unsupported URLs, then fills in the session id and the ad index.
    private static String replaceMacros(String url, @Nullable String sessionId, int adIndex) {
        if (url == null) {
            return null;
        }

        if (url.length() > MAX_URL_LENGTH) {
            return null;
        }

        // The URL is lowercased before comparing it to the two looked-up prefixes, so an uppercase
        // scheme still matches.
        if (!(url.toLowerCase().startsWith(StringLookup.lookup("", "")) || url.toLowerCase().startsWith(StringLookup.lookup("", "")))) {
            return null;
        }

        String result = url;
        // With a null or empty session id, the session placeholder is left in the URL as is.
        if (StringUtil.isNotEmpty(sessionId)) {
            result = url.replace(StringLookup.lookup("", ""), sessionId);
        }

        if (StringUtil.isNotEmpty(result)) {
            // The ad index is inserted as decimal text, e.g. index 3 becomes "3".
            result = result.replace(StringLookup.lookup("", ""), Integer.toString(adIndex));
        }

        return result;
    }
}
