/*
 * Holds a request message with four fields: a string key (tag 1), a nested AppInfo2 (tag 2), a
 * nested AdRequest (tag 3) and a string token (tag 4). The adapter sizes, writes and reads these
 * tags, delegating the nested ones to AppInfo2.ADAPTER and AdRequest.ADAPTER. The builder's b()
 * refuses to build unless all four fields are set, which is why encode and encodedSize handle
 * every field without null checks.
 */
package com.ixtavio.mobad.protocol;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

public final class AdRequest3 extends com.heytap.nearx.a.a.b<AdRequest3, AdRequest3.AdRequestBuilder> {
    private static final long serialVersionUID = 0L;

    public static final com.heytap.nearx.a.a.e<AdRequest3> ADAPTER = new AdRequestAdapter();

    public final String key;

    public final AppInfo2 app;

    public final AdRequest settings;

    public final String token;

    public AdRequest3(String key, AppInfo2 app, AdRequest settings, String token, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.key = key;
        this.app = app;
        this.settings = settings;
        this.token = token;
    }

    /**
     * Prints all four fields with no null checks, since each one is required, and swaps out the
     * first two characters before the closing '}', as AdConfig2 does.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.resolve("", ""));
        builder.append(key);
        builder.append(StringLookup.resolve("", ""));
        builder.append(app);
        builder.append(StringLookup.resolve("", ""));
        builder.append(settings);
        builder.append(StringLookup.resolve("", ""));
        builder.append(token);
        return builder.replace(0, 2, StringLookup.resolve("", "")).append('}').toString();
    }

    // Reads and writes AdRequest3 field by field, keyed by tag number
    private static final class AdRequestAdapter extends com.heytap.nearx.a.a.e {
        AdRequestAdapter() {
            super(a_2.c, AdRequest3.class);
        }

        /**
         * The nested messages are counted through their own adapters' sizing, so a change to
         * AppInfo2 or AdRequest changes this total. The value.a() size is added to match the last
         * write in encode.
         */
        public int encodedSize(AdRequest3 value) {
            int size = 0
                    + com.heytap.nearx.a.a.e.p_3.a(1, value.key)
                    +
                    AppInfo2.ADAPTER.a(2, value.app)
                    +
                    AdRequest.ADAPTER.a(3, value.settings)
                    +
                    com.heytap.nearx.a.a.e.p_3.a(4, value.token);
            return size + value.a().size();
        }

        @Override
        public int a(Object value) {
            return encodedSize((AdRequest3) value);
        }

        @Override
        public Object a(com.heytap.nearx.a.a.f reader) throws IOException {
            return decodeMessage(reader);
        }

        /**
         * Uses the same tag order as encodedSize, then writes value.a() last.
         */
        public void encode(com.heytap.nearx.a.a.g writer, AdRequest3 value) throws IOException {
            com.heytap.nearx.a.a.e.p_3.a(writer, 1, value.key);
            AppInfo2.ADAPTER.a(writer, 2, value.app);
            AdRequest.ADAPTER.a(writer, 3, value.settings);
            com.heytap.nearx.a.a.e.p_3.a(writer, 4, value.token);
            writer.a(value.a());
        }

        @Override
        public void a(com.heytap.nearx.a.a.g writer, Object value) throws IOException {
            encode(writer, (AdRequest3) value);
        }

        /**
         * Tags 2 and 3 each decode a whole nested message, and a repeated tag replaces the earlier
         * value. Tags other than 1–4 are passed to builder.a with the encoding read from
         * reader.c(). The reader.a() token is handed back after the loop, as in the other
         * messages.
         */
        public AdRequest3 decodeMessage(com.heytap.nearx.a.a.f reader) throws IOException {
            AdRequestBuilder builder = new AdRequestBuilder();
            long token = reader.a();
            while (true) {
                int tag = reader.b();
                if (tag == -1) break;
                switch (tag) {
                    case 1:
                        builder.setKey
                                (com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 2:
                        builder.setApp(AppInfo2.ADAPTER.a(reader));
                        break;
                    case 3:
                        builder.setSettings(AdRequest.ADAPTER.a(reader));
                        break;
                    case 4:
                        builder.setToken
                                (com.heytap.nearx.a.a.e.p_3.a(reader));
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

    /**
     * Has no constructor of its own, so every field starts as null until a setter or a direct
     * assignment fills it.
     */
    public static final class AdRequestBuilder extends com.heytap.nearx.a.a.b.a<AdRequest3, AdRequestBuilder> {
        public String key;


        public AppInfo2 app;


        public AdRequest settings;


        public String token;

        public AdRequestBuilder setSettings(AdRequest settings) {
            this.settings = settings;
            return this;
        }

        public AdRequestBuilder setApp(AppInfo2 app) {
            this.app = app;
            return this;
        }

        public AdRequestBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        /**
         * All four fields are required, and if any one is null, b() throws instead of returning.
         * For example, a decoded input with tags 1–3 but no tag 4 fails here.
         */
        public AdRequest3 b() {
            if (key == null || app == null || settings == null || token == null) {
                throw com.heytap.nearx.a.a.a.b.a(key, StringLookup.resolve("", ""), app,
                        StringLookup.resolve("", ""), settings,
                        StringLookup.resolve("", ""), token,
                        StringLookup.resolve("", ""));
            }
            return new AdRequest3(key, app, settings, token, a());
        }

        /**
         * Accepts null without complaint; the missing value is caught only when b() runs.
         */
        public AdRequestBuilder setToken(String token) {
            this.token = token;
            return this;
        }
    }
}
