/*
 * Holds an immutable ad configuration message of seven fields and converts it to and from a tagged
 * wire form through the ADAPTER instance. AdConfigBuilder collects values one setter at a time,
 * and its b() method creates the immutable object. The adapter's decodeMessage feeds each tag it
 * reads into those same setters and calls b() at the end, so decoded input passes the same
 * required-field check as manual building. encodedSize and encode visit tags 1 to 7 in the same
 * order and skip the same null optional fields, so both treat the same fields as present.
 */
package com.ixtavio.mobad.b.message;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;
import com.heytap.nearx.a.a.e;
import com.heytap.nearx.a.a.f;
import com.heytap.nearx.a.a.g;

import java.io.IOException;

import okio.ByteString;

public final class AdConfig2 extends com.heytap.nearx.a.a.b<AdConfig2, AdConfig2.AdConfigBuilder> {
    /**
     * Single adapter instance, passed to the superclass by the constructor, so every AdConfig2
     * carries the same adapter.
     */
    public static final e<AdConfig2> ADAPTER = new AdConfigAdapter();
    /**
     * Nothing in this class applies these defaults: the builder and decoder leave an unset flag or
     * index null, and b() rejects a null index instead of substituting zero.
     */
    public static final Integer DEFAULT_END_INDEX = 0;
    public static final Boolean DEFAULT_ENABLED_FLAG = true;
    public static final Integer DEFAULT_START_INDEX = 0;
    public static final Boolean DEFAULT_VISIBLE_FLAG = true;
    private static final long serialVersionUID = 0;
    /**
     * Tags 1 to 4 (title, subtitle, startIndex, endIndex) are non-null in any object made by b();
     * extra and both flags may be null. No ordering between startIndex and endIndex is checked
     * anywhere here.
     */
    public final Integer endIndex;
    public final Boolean enabledFlag;
    public final AdvertInfo extra;
    public final Integer startIndex;
    public final String subtitle;
    public final String title;
    public final Boolean visibleFlag;

    /**
     * Stores the values as given with no checks; only AdConfigBuilder.b() enforces the required
     * fields.
     */
    public AdConfig2(String title, String subtitle, Integer startIndex, Integer endIndex, AdvertInfo extra, Boolean enabledFlag, Boolean visibleFlag, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.title = title;
        this.subtitle = subtitle;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.extra = extra;
        this.enabledFlag = enabledFlag;
        this.visibleFlag = visibleFlag;
    }

    /**
     * Mutable collector: each setter overwrites any earlier value and returns the same builder, so
     * calls can be chained and the last call for a field wins.
     */
    public static final class AdConfigBuilder extends com.heytap.nearx.a.a.b.a<AdConfig2, AdConfigBuilder> {
        public Integer endIndex;
        public Boolean enabledFlag;
        public AdvertInfo extra;
        public Integer startIndex;
        public String subtitle;
        public String title;
        public Boolean visibleFlag;

        public AdConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AdConfigBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public AdConfigBuilder setStartIndex(Integer startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public AdConfigBuilder setEndIndex(Integer endIndex) {
            this.endIndex = endIndex;
            return this;
        }

        public AdConfigBuilder setExtra(AdvertInfo extra) {
            this.extra = extra;
            return this;
        }

        public AdConfigBuilder setEnabledFlag(Boolean enabledFlag) {
            this.enabledFlag = enabledFlag;
            return this;
        }

        public AdConfigBuilder setVisibleFlag(Boolean visibleFlag) {
            this.visibleFlag = visibleFlag;
            return this;
        }

        // Builds the config; title, subtitle and both indexes are required.
        public AdConfig2 b() {
            // Any single missing field among the four triggers the throw; the call receives all
            // four values, set or not, each followed by a StringLookup result.
            if (title == null || subtitle == null || startIndex == null || endIndex == null) {
                throw com.heytap.nearx.a.a.a.b.a(title, StringLookup.lookup("", ""), subtitle, StringLookup.lookup("", ""), startIndex, StringLookup.lookup("", ""), endIndex, StringLookup.lookup("", ""));
            }
            // super.a() supplies the final ByteString argument of the constructor.
            return new AdConfig2(title, subtitle, startIndex, endIndex, extra, enabledFlag, visibleFlag, super.a());
        }
    }

    private static final class AdConfigAdapter extends e {
        AdConfigAdapter() {
            super(a_2.c, AdConfig2.class);
        }

        public int encodedSize(AdConfig2 value) {
            // Required fields are always summed, while extra and the flags add a term only when
            // non-null, and value.a().size() comes last. For example, with extra, enabledFlag and
            // visibleFlag all null, the sum holds just the four tag terms plus value.a().size().
            return e.p_3.a(1, value.title) + e.p_3.a(2, value.subtitle) + e.d_4.a(3, value.startIndex) + e.d_4.a(4, value.endIndex) + (value.extra != null ? AdvertInfo.ADAPTER.a(5, value.extra) : 0) + (value.enabledFlag != null ? e.c_3.a(6, value.enabledFlag) : 0) + (value.visibleFlag != null ? e.c_3.a(7, value.visibleFlag) : 0) + value.a().size();
        }

        @Override
        public int a(Object value) {
            return encodedSize((AdConfig2) value);
        }

        @Override
        public Object a(f reader) throws IOException {
            return decodeMessage(reader);
        }

        /**
         * Writes tags in the order 1 to 7 and writer.a(value.a()) last, matching the terms of
         * encodedSize; the four required fields are written without a null check.
         */
        public void encode(g writer, AdConfig2 value) throws IOException {
            e.p_3.a(writer, 1, value.title);
            e.p_3.a(writer, 2, value.subtitle);
            e.d_4.a(writer, 3, value.startIndex);
            e.d_4.a(writer, 4, value.endIndex);
            if (value.extra != null) {
                AdvertInfo.ADAPTER.a(writer, 5, value.extra);
            }
            if (value.enabledFlag != null) {
                e.c_3.a(writer, 6, value.enabledFlag);
            }
            if (value.visibleFlag != null) {
                e.c_3.a(writer, 7, value.visibleFlag);
            }
            writer.a(value.a());
        }

        @Override
        public void a(g writer, Object value) throws IOException {
            encode(writer, (AdConfig2) value);
        }

        public AdConfig2 decodeMessage(f reader) throws IOException {
            AdConfigBuilder builder = new AdConfigBuilder();
            // The token from reader.a() is kept for the whole loop and handed back to
            // reader.a(token) only after the key -1 ends it, so the pair brackets one message.
            long token = reader.a();
            while (true) {
                int key = reader.b();
                if (key != -1) {
                    // A tag seen twice calls its setter twice, so the later value replaces the
                    // earlier one.
                    switch (key) {
                        case 1:
                            builder.setTitle(e.p_3.a(reader));
                            break;
                        case 2:
                            builder.setSubtitle(e.p_3.a(reader));
                            break;
                        case 3:
                            builder.setStartIndex(e.d_4.a(reader));
                            break;
                        case 4:
                            builder.setEndIndex(e.d_4.a(reader));
                            break;
                        case 5:
                            builder.setExtra(AdvertInfo.ADAPTER.a(reader));
                            break;
                        case 6:
                            builder.setEnabledFlag(e.c_3.a(reader));
                            break;
                        case 7:
                            builder.setVisibleFlag(e.c_3.a(reader));
                            break;
                        default:
                            // Keys outside 1 to 7 are not an error: the key, the encoding from
                            // reader.c() and the result of fieldEncoding.a().a(reader) are passed
                            // to builder.a.
                            a_2 fieldEncoding = reader.c();
                            builder.a(key, fieldEncoding, fieldEncoding.a().a(reader));
                            break;
                    }
                } else {
                    reader.a(token);
                    // Because b() checks the required fields, input lacking any of tags 1 to 4
                    // makes decoding throw instead of returning a partial object.
                    return builder.b();
                }
            }
        }
    }

    @Override
    public String toString() {
        // Required values are appended unconditionally, so a null one appears as the text null;
        // each optional value and its preceding lookup result appear only when that value is
        // non-null.
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.lookup("", ""));
        builder.append(title);
        builder.append(StringLookup.lookup("", ""));
        builder.append(subtitle);
        builder.append(StringLookup.lookup("", ""));
        builder.append(startIndex);
        builder.append(StringLookup.lookup("", ""));
        builder.append(endIndex);
        if (extra != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(extra);
        }
        if (enabledFlag != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(enabledFlag);
        }
        if (visibleFlag != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(visibleFlag);
        }
        // The first two characters of the built text are replaced by another lookup result before
        // a closing brace is appended.
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }
}
