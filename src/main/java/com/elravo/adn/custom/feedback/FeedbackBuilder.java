/*
 * A mutable description of one feedback request, filled in through chained setters and read by
 * FeedbackDispatcher when it sends. It holds the URL, session id, ad index, type, retry count,
 * listener and ad adapter. The type defaults to 0, which is not TYPE_FEEDBACK_URL, so setType(100)
 * must be called or dispatch sends nothing.
 */
package com.elravo.adn.custom.feedback;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.common.net.request.NetRequestListener;
import com.elravo.sdk.util.ResultUtil;
import com.elravo.sdk.util.StringUtil;

public class FeedbackBuilder {
    @Nullable
    private String url;
    private int adIndex;
    @Nullable
    private NetRequestListener callback;
    /**
     * FeedbackSender allows up to this many extra attempts after a failed first one, so the
     * default of 2 gives at most three requests.
     */
    private int retryCount = 2;

    @FeedbackType
    private int type;

    private BaseAdAdapter adAdapter;
    @Nullable
    private String sessionId;

    @NonNull
    public FeedbackBuilder setUrl(@NonNull String url) {
        this.url = url;
        return this;
    }

    @NonNull
    public FeedbackBuilder setSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public FeedbackBuilder setCallback(@Nullable NetRequestListener callback) {
        this.callback = callback;
        return this;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public int getAdIndex() {
        return adIndex;
    }

    @Nullable
    public NetRequestListener getCallback() {
        return callback;
    }

    public int getType() {
        return type;
    }

    public int getRetryCount() {
        return retryCount;
    }

    @NonNull
    public FeedbackBuilder copy() {
        FeedbackBuilder feedbackBuilder = new FeedbackBuilder();
        if (StringUtil.isEmpty(url)) {
            ResultUtil.fail(StringLookup.lookup("", ""));
            return feedbackBuilder;
        }

        feedbackBuilder.url = this.url;
        feedbackBuilder.adIndex = this.adIndex;
        feedbackBuilder.sessionId = this.sessionId;
        feedbackBuilder.retryCount = this.retryCount;
        feedbackBuilder.callback = this.callback;
        feedbackBuilder.type = this.type;
        feedbackBuilder.adAdapter = this.adAdapter;
        return feedbackBuilder;
    }

    public FeedbackBuilder setAdAdapter(BaseAdAdapter adAdapter) {
        this.adAdapter = adAdapter;
        return this;
    }

    public BaseAdAdapter getAdAdapter() {
        return adAdapter;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    @NonNull
    public FeedbackBuilder setAdIndex(int adIndex) {
        this.adIndex = adIndex;
        return this;
    }

    @NonNull
    public FeedbackBuilder setType(int type) {
        this.type = type;
        return this;
    }

    @NonNull
    public FeedbackBuilder setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Declares TYPE_FEEDBACK_URL = 100, the one type that FeedbackDispatcher handles.
     */
    public @interface FeedbackType {

        int TYPE_FEEDBACK_URL = 100;
    }
}
