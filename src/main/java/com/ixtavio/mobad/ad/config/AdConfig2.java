/*
 * Holds the settings for one ad request: timeout, source id and name, playback and button flags, a
 * display listener and extra data. The nested Builder starts from defaults (5000 ms, autoplay on,
 * mute off, close button and skip on), and its setters quietly drop values they reject. build()
 * succeeds only once a Context was given, and AdConfig2's constructor then copies the Builder's
 * fields; the Context itself is never copied into the config.
 */
package com.ixtavio.mobad.ad.config;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import java.util.Objects;

public class AdConfig2 {
    /**
     * 最小3秒，最大5秒.
     */
    public final long timeoutMillis;

    public final String sourceId;

    public final String sourceName;

    public final boolean autoPlay;

    public final AdDisplayConfig listener;

    public final AdExtra extra;

    public final boolean mute;

    public final boolean showCloseButton;

    public final boolean skipEnabled;

    /**
     * The Context check lives only in Builder.build(), so passing a Builder straight to this
     * public constructor, even one made with a null Context, skips it.
     */
    public AdConfig2(Builder builder) {
        timeoutMillis = builder.timeoutMillis;
        sourceId = builder.sourceId;
        sourceName = builder.sourceName;
        autoPlay = builder.autoPlay;
        listener = builder.listener;
        mute = builder.mute;
        showCloseButton = builder.showCloseButton;
        skipEnabled = builder.skipEnabled;
        this.extra = builder.extra;
    }

    @Override
    public String toString() {
        // The text covers every field except extra and skipEnabled, and a null listener is shown
        // as a looked-up placeholder instead of null.
        return StringLookup.lookup("", "") + timeoutMillis + StringLookup.lookup("", "") + sourceId + '\''
                + StringLookup.lookup("", "") + sourceName + '\'' + StringLookup.lookup("", "") + autoPlay
                + StringLookup.lookup("", "") + (listener == null ? StringLookup.lookup("", "") : listener) + StringLookup.lookup("", "") + mute + '\'' + StringLookup.lookup("", "") + showCloseButton + '}';
    }

    public static class Builder {
        private long timeoutMillis = 5000;
        private String sourceId;
        private String sourceName;
        private boolean autoPlay = true;
        private AdDisplayConfig listener = null;
        private boolean mute = false;
        private AdExtra extra;
        private Context context = null;
        private boolean showCloseButton = true;
        private boolean skipEnabled = true;

        private Builder() {
        }

        public Builder(Context context) {
            if (context != null) {
                // A null Context is accepted here but makes build() throw later; a non-null one is
                // reduced to its application Context, which outlives an Activity passed in.
                this.context = context.getApplicationContext();
            }
        }

        public Builder setTimeoutMillis(long timeout) {
            // Out-of-range values are dropped, not clamped: setTimeoutMillis(2000) or
            // setTimeoutMillis(8000) leaves the previous value (5000 by default), while 4000 is
            // stored.
            if (timeout >= 3000 && timeout <= 5000) {
                timeoutMillis = timeout;
            }
            return this;
        }

        public Builder setSourceId(String sourceId) {
            // TextUtils.isEmpty treats null and "" alike, so neither can clear an id already set;
            // setSourceName follows the same rule.
            if (!TextUtils.isEmpty(sourceId)) {
                this.sourceId = sourceId;
            }
            return this;
        }

        public Builder setSourceName(String sourceName) {
            if (!TextUtils.isEmpty(sourceName)) {
                this.sourceName = sourceName;
            }
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setListener(AdDisplayConfig listener) {
            // Null is ignored, so once a listener is set the Builder cannot reset it to null.
            if (listener != null) {
                this.listener = listener;
            }
            return this;
        }

        public Builder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public Builder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public Builder setExtra(AdExtra extra) {
            this.extra = extra;
            return this;
        }

        public Builder setSkipEnabled(boolean skipEnabled) {
            this.skipEnabled = skipEnabled;
            return this;
        }

        public AdConfig2 build() throws NullPointerException {
            // Only the Context is checked, so sourceId, sourceName and extra may still be null in
            // the built config.
            Objects.requireNonNull(context);
            return new AdConfig2(this);
        }
    }
}
