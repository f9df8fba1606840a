/*
 * Defines a four-field message that can wrap a ConfigDetail, with a builder and a wire adapter
 * keyed by field numbers 1 to 4. Decoding fills a builder tag by tag until tag -1 and then calls
 * build(), which requires type and timestamp. Field 3 is read through ConfigDetail.ADAPTER, so
 * decoding one ExtraInfo runs the ConfigDetail decode loop for its nested detail. type and
 * timestamp are always sized and written, while name and detail are handled only when non-null.
 */
package com.ixtavio.mobad.protocol;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

public final class ExtraInfo extends com.heytap.nearx.a.a.b<ExtraInfo, ExtraInfo.ExtraInfoBuilder> {
    private static final long serialVersionUID = 0L;

    /**
     * Field 1; required by build().
     */
    public final Integer type;

    /**
     * Field 2; optional.
     */
    public final String name;

    /**
     * Field 3, a nested message; optional, and sized and written through ConfigDetail.ADAPTER.
     */
    public final ConfigDetail detail;

    /**
     * Field 4; required by build().
     */
    public final Long timestamp;

    public static final com.heytap.nearx.a.a.e<ExtraInfo> ADAPTER = new ExtraInfoAdapter();

    /**
     * All four values are stored as given; there are no list fields to pass through the helper.
     */
    public ExtraInfo(Integer type, String name, ConfigDetail detail, Long timestamp, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.name = name;
        this.detail = detail;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // type and timestamp print unconditionally, while name and detail print only when
        // non-null, and detail prints through ConfigDetail.toString.
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.lookup("", ""));
        builder.append(type);
        if (name != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(name);
        }
        if (detail != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(detail);
        }
        builder.append(StringLookup.lookup("", ""));
        builder.append(timestamp);
        // Uses the same head replacement and closing brace as ConfigDetail.toString.
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    private static final class ExtraInfoAdapter extends com.heytap.nearx.a.a.e {
        ExtraInfoAdapter() {
            super(a_2.c, ExtraInfo.class);
        }

        /**
         * Must keep the same field set and null checks as encode. For example, with name and
         * detail null, only fields 1 and 4 plus the a() bytes are counted.
         */
        public int encodedSize(ExtraInfo value) {
            return com.heytap.nearx.a.a.e.d_4.a(1, value.type)
                    + (value.name != null ? com.heytap.nearx.a.a.e.p_3.a(2, value.name) : 0)
                    + (value.detail != null ? ConfigDetail.ADAPTER.a(3, value.detail) : 0)
                    + com.heytap.nearx.a.a.e.i_3.a(4, value.timestamp)
                    + value.a().size();
        }

        @Override
        public int a(Object value) {
            return encodedSize((ExtraInfo) value);
        }

        @Override
        public Object a(com.heytap.nearx.a.a.f reader) throws IOException {
            return decode(reader);
        }

        public void encode(com.heytap.nearx.a.a.g writer, ExtraInfo value) throws IOException {
            com.heytap.nearx.a.a.e.d_4.a(writer, 1, value.type);
            if (value.name != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 2, value.name);
            }
            if (value.detail != null) {
                ConfigDetail.ADAPTER.a(writer, 3, value.detail);
            }
            com.heytap.nearx.a.a.e.i_3.a(writer, 4, value.timestamp);
            writer.a(value.a());
        }

        @Override
        public void a(com.heytap.nearx.a.a.g writer, Object value) throws IOException {
            encode(writer, (ExtraInfo) value);
        }

        public ExtraInfo decode(com.heytap.nearx.a.a.f reader) throws IOException {
            ExtraInfoBuilder builder = new ExtraInfoBuilder();
            // Pairs with reader.a(token) at tag -1, as in ConfigDetail's decode.
            long token = reader.a();
            while (true) {
                int tag = reader.b();
                // Every tag here is single-valued, so a later occurrence overwrites an earlier
                // one.
                switch (tag) {
                    case -1 : {
                        reader.a(token);
                        return builder.build();
                    }
                    case 1: builder.setType(com.heytap.nearx.a.a.e.d_4.a(reader)); break;
                    case 2: builder.setName(com.heytap.nearx.a.a.e.p_3.a(reader)); break;
                    // Recurses into ConfigDetail's decode loop, which may itself throw if its own
                    // required fields are absent.
                    case 3: builder.setDetail(ConfigDetail.ADAPTER.a(reader)); break;
                    case 4: builder.setTimestamp(com.heytap.nearx.a.a.e.i_3.a(reader)); break;
                    default: {
                        // keep fields this version does not know
                        a_2 unknownAdapter = reader.c();
                        builder.a(tag, unknownAdapter, unknownAdapter.a().a(reader));
                    }
                }
            }
        }
    }

    /**
     * No constructor is declared, so every field starts null, and build() fails unless setType and
     * setTimestamp have been called.
     */
    public static final class ExtraInfoBuilder extends com.heytap.nearx.a.a.b.a<ExtraInfo, ExtraInfoBuilder> {
        public Integer type;

        public String name;

        public ConfigDetail detail;

        public Long timestamp;

        public ExtraInfoBuilder setDetail(ConfigDetail detail) {
            this.detail = detail;
            return this;
        }

        public ExtraInfoBuilder setType(Integer type) {
            this.type = type;
            return this;
        }

        public ExtraInfoBuilder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public ExtraInfoBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public ExtraInfo build() {
            // Thrown whenever a required field is missing, whether a caller skipped it or a
            // decoded message lacked tag 1 or tag 4.
            if (type == null || timestamp == null) {
                throw com.heytap.nearx.a.a.a.b.a(type, StringLookup.lookup("", ""), timestamp,
                        StringLookup.lookup("", ""));
            }
            return new ExtraInfo(
                    this.type,
                    this.name,
                    this.detail,
                    this.timestamp,
                    super.a()
            );
        }
    }

    /**
     * Both defaults are zero.
     */
    public static final Integer DEFAULT_TYPE = 0;

    public static final Long DEFAULT_TIMESTAMP = 0L;
}
