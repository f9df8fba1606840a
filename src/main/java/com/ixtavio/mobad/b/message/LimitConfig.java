/*
 * Immutable message pairing an optional name string with an optional Integer count under tags 1
 * and 2, with an Adapter to size, write and read it and a Builder that decode fills. The string
 * goes through p_3 and the Integer through d_4, the same pair in encodedSize, encode and decode.
 * The bytes from value.a() are counted and written after the known fields.
 */
package com.ixtavio.mobad.b.message;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

public final class LimitConfig extends com.heytap.nearx.a.a.b<LimitConfig, LimitConfig.Builder> {
    private static final long serialVersionUID = 0L;

    public static final com.heytap.nearx.a.a.e<LimitConfig> ADAPTER = new Adapter();

    /**
     * Fixed at 100. The constructor and decode store a missing count as null rather than this
     * value.
     */
    public static final Integer DEFAULT_COUNT = 100;

    public final String name;

    public final Integer count;

    public LimitConfig(String name, Integer count, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.count = count;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (name != null) builder.append(StringLookup.lookup("", "")).append(name);
        if (count != null) builder.append(StringLookup.lookup("", "")).append(count);
        // A null name or count is left out of the text. replace then swaps the first two
        // characters for a looked-up string, and on an empty builder the end index is clamped, so
        // only that string and '}' remain.
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    private static final class Adapter extends com.heytap.nearx.a.a.e {
        Adapter() {
            super(a_2.c, LimitConfig.class);
        }

        public int encodedSize(LimitConfig value) {
            return (value.name != null ? com.heytap.nearx.a.a.e.p_3.a(1, value.name) : 0)
                    + (value.count != null ? com.heytap.nearx.a.a.e.d_4.a(2, value.count) : 0) + value.a().size();
        }

        @Override
        public int a(Object o) {
            return encodedSize((LimitConfig) o);
        }

        @Override
        public Object a(com.heytap.nearx.a.a.f reader) throws IOException {
            return decode(reader);
        }

        public void encode(com.heytap.nearx.a.a.g writer, LimitConfig value) throws IOException {
            if (value.name != null) com.heytap.nearx.a.a.e.p_3.a(writer, 1, value.name);
            if (value.count != null) com.heytap.nearx.a.a.e.d_4.a(writer, 2, value.count);
            writer.a(value.a());
        }

        @Override
        public void a(com.heytap.nearx.a.a.g writer, Object o) throws IOException {
            encode(writer, (LimitConfig) o);
        }

        public LimitConfig decode(com.heytap.nearx.a.a.f reader) throws IOException {
            Builder builder = new Builder();
            // Reading stops when reader.b() returns -1, and the token taken here is passed back to
            // reader.a(token) after the loop.
            long token = reader.a();
            int tag;
            while ((tag = reader.b()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setName(p_3.a(reader));
                        break;
                    case 2:
                        // A repeated tag 2 calls setCount again, so the last count read is kept.
                        builder.setCount(d_4.a(reader));
                        break;
                    default:
                        // Unknown tags are kept as unknown fields.
                        a_2 type = reader.c();
                        builder.a(tag, type, type.a().a(reader));
                }
            }
            reader.a(token);
            return builder.b();
        }
    }

    public static final class Builder extends com.heytap.nearx.a.a.b.a<LimitConfig, Builder> {
        public String name;

        public Integer count;

        public Builder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public LimitConfig b() {
            return new LimitConfig(name, count, super.a());
        }
    }
}
