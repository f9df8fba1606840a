/*
 * Holds an application record with a required string name under tag 1 and an optional FeatureFlags
 * enum under tag 2. The adapter leaves detail out of the size and the output when it is null.
 * decodeMessage passes an enum value that fails to decode to builder.a instead of setDetail, so
 * detail stays null in that case. The builder's b() requires only name.
 */
package com.ixtavio.mobad.protocol;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

public final class AppInfo2 extends com.heytap.nearx.a.a.b<AppInfo2, AppInfo2.AppInfoBuilder> {
    private static final long serialVersionUID = 0L;

    public static final com.heytap.nearx.a.a.e<AppInfo2> ADAPTER = new AppInfoAdapter();

    /**
     * The constructor stores detail as given, so a null detail stays null rather than taking this
     * value.
     */
    public static final FeatureFlags DEFAULT_DETAIL = FeatureFlags.DEFAULT;

    public final String name;


    public final FeatureFlags detail;

    public AppInfo2(String name, FeatureFlags detail, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.detail = detail;
    }

    /**
     * name is printed unconditionally, while detail is printed only when it is set.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.resolve("", ""));
        builder.append(name);
        if (detail != null) {
            builder.append(StringLookup.resolve("", ""));
            builder.append(detail);
        }
        return builder.replace(0, 2, StringLookup.resolve("", "")).append('}').toString();
    }

    // Reads and writes AppInfo2 field by field, keyed by tag number
    private static final class AppInfoAdapter extends com.heytap.nearx.a.a.e {
        AppInfoAdapter() {
            super(a_2.c, AppInfo2.class);
        }

        /**
         * For example, with detail null, the size is just the tag-1 name size plus
         * value.a().size().
         */
        public int encodedSize(AppInfo2 value) {
            int size = 0
                    + com.heytap.nearx.a.a.e.p_3.a(1, value.name) +
                    (value.detail != null ? FeatureFlags.ADAPTER.a(2, value.detail) : 0);
            return size + value.a().size();
        }

        @Override
        public int a(Object value) {
            return encodedSize((AppInfo2) value);
        }

        @Override
        public Object a(com.heytap.nearx.a.a.f reader) throws IOException {
            return decodeMessage(reader);
        }

        /**
         * The null check on detail must mirror the one in encodedSize so that the written bytes
         * match the computed size.
         */
        public void encode(com.heytap.nearx.a.a.g writer, AppInfo2 value) throws IOException {
            com.heytap.nearx.a.a.e.p_3.a(writer, 1, value.name);
            if (value.detail != null) FeatureFlags.ADAPTER.a(writer, 2, value.detail);
            writer.a(value.a());
        }

        @Override
        public void a(com.heytap.nearx.a.a.g writer, Object value) throws IOException {
            encode(writer, (AppInfo2) value);
        }

        /**
         * Loops over tags until reader.b() yields -1; a repeated tag 1 or 2 overwrites the earlier
         * value, and unknown tags go to builder.a.
         */
        public AppInfo2 decodeMessage(com.heytap.nearx.a.a.f reader) throws IOException {
            AppInfoBuilder builder = new AppInfoBuilder();
            long token = reader.a();
            while (true) {
                int tag = reader.b();
                if (tag == -1) break;
                switch (tag) {
                    case 1:
                        builder.setName
                                (com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 2:
                        try {
                            builder.setDetail(FeatureFlags.ADAPTER.a(reader));
                        } catch (com.heytap.nearx.a.a.e.a e) {
                            // unrecognised enum value: kept as an unknown field
                            builder.a(tag, a_2.a, Long.valueOf(e.a));
                        }
                        // Because detail is optional, a failed enum decode does not make the build
                        // fail, since b() checks only name.
                        break;
                    default:
                        a_2 fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                }
            }
            reader.a(token);
            return builder.b();
        }
    }

    public static final class AppInfoBuilder extends com.heytap.nearx.a.a.b.a<AppInfo2, AppInfoBuilder> {
        public String name;


        public FeatureFlags detail;

        public AppInfoBuilder setDetail(FeatureFlags detail) {
            this.detail = detail;
            return this;
        }

        public AppInfoBuilder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * name is the only required field; if it is null, b() throws instead of constructing the
         * record.
         */
        public AppInfo2 b() {
            if (name == null) {
                throw com.heytap.nearx.a.a.a.b.a(name, StringLookup.resolve("", ""));
            }
            return new AppInfo2(name, detail, a());
        }
    }
}
