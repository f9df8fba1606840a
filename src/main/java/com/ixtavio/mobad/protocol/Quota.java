/*
 * Holds an optional name and an optional integer limit, written under tags 1 and 2 by the nested
 * adapter. Unrecognised tags are kept during decode and re-emitted after the known fields on
 * encode. Decoding fills a Builder whose b() accepts nulls for both fields.
 */
package com.ixtavio.mobad.protocol;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;
import com.heytap.nearx.a.a.b;
import com.heytap.nearx.a.a.e;
import com.heytap.nearx.a.a.f;
import com.heytap.nearx.a.a.g;

import java.io.IOException;

import okio.ByteString;

public final class Quota extends b<Quota, Quota.Builder> {

    private static final long serialVersionUID = 0L;

    public static final e<Quota> ADAPTER = new QuotaAdapter();

    /**
     * 100. Nothing here applies this value: a decoded message with no tag 2 ends up with limit
     * null, so any caller that needs a default must substitute it itself.
     */
    public static final Integer DEFAULT_LIMIT = 100;

    public final String name;

    public final Integer limit;

    public Quota(String name, Integer limit, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.limit = limit;
    }

    private static final class QuotaAdapter extends e {

        QuotaAdapter() {
            super(a_2.c, Quota.class);
        }

        /**
         * A null limit contributes 0 rather than the size of DEFAULT_LIMIT, matching encode, which
         * skips it.
         */
        public int encodedSize(Quota value) {
            return (value.name != null ? p_3.a(1, value.name) : 0) +
                    (value.limit != null ? d_4.a(2, value.limit) : 0) +
                    value.a().size();
        }

        @Override
        public int a(Object o) {
            return encodedSize((Quota) o);
        }

        @Override
        public Object a(f reader) throws IOException {
            return decode(reader);
        }

        public void encode(g writer, Quota value) throws IOException {
            if (value.name != null) {
                p_3.a(writer, 1, value.name);
            }
            if (value.limit != null) {
                d_4.a(writer, 2, value.limit);
            }
            writer.a(value.a());
        }

        @Override
        public void a(g writer, Object o) throws IOException {
            encode(writer, (Quota) o);
        }

        /**
         * Tag 1 fills name and tag 2 fills limit; a repeated tag overwrites the earlier value, and
         * any other tag goes to the unknown data.
         */
        public Quota decode(f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            for (int tag; (tag = reader.b()) != -1; ) {
                switch (tag) {
                    case 1: builder.setName(p_3.a(reader)); break;
                    case 2: builder.setLimit(d_4.a(reader)); break;
                    default: {
                        // unrecognised tag: kept as an unknown field
                        a_2 fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                    }
                }
            }
            reader.a(token);
            return builder.b();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (name != null) builder.append(StringLookup.lookup("", "")).append(name);
        if (limit != null) builder.append(StringLookup.lookup("", "")).append(limit);
        // With both fields null the builder is still empty, and replace clamps its end index to
        // the length, so this yields only the label and the brace without throwing.
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    public static final class Builder extends b.a<Quota, Quota.Builder> {
        public String name;

        public Integer limit;

        public Builder setLimit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Passes limit through unchanged, so a missing limit stays null here.
         */
        public Quota b() {
            return new Quota(name, limit, super.a());
        }
    }
}
