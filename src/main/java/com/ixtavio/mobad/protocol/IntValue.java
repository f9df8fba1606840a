/*
 * Holds one required Integer as field 1 of an immutable message. The nested adapter sizes, writes
 * and reads it. When reading, the adapter fills a Builder, and Builder.b() rejects a missing value
 * before calling the constructor, which hands ADAPTER and its trailing argument to super.
 */
package com.ixtavio.mobad.protocol;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

public final class IntValue extends com.heytap.nearx.a.a.b<IntValue, IntValue.Builder> {
    public static final com.heytap.nearx.a.a.e<IntValue> ADAPTER = new IntValueAdapter();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_VALUE = 0;

    public final Integer value;

    public IntValue(Integer value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.lookup("", "")).append(value);
        // Replaces the first two characters of the built text and closes it with a brace; the
        // labels themselves come from StringLookup.
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    private static final class IntValueAdapter extends com.heytap.nearx.a.a.e<IntValue> {
        IntValueAdapter() {
            super(a_2.c, IntValue.class);
        }

        @Override
        public int a(IntValue value) {
            // Size and write must cover the same fields under the same conditions. Here field 1 is
            // always counted, and then the size of the object's a() result is added.
            return com.heytap.nearx.a.a.e.d_4.a(1, value.value)
                    + value.a().size();
        }

        @Override
        public void a(com.heytap.nearx.a.a.g writer, IntValue value) throws IOException {
            com.heytap.nearx.a.a.e.d_4.a(writer, 1, value.value);
            writer.a(value.a());
        }

        @Override
        public IntValue a(com.heytap.nearx.a.a.f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            // Loops until reader.b() returns -1. A repeated field 1 overwrites the earlier value,
            // so the last one read wins. Any other tag goes to the default branch and is passed to
            // the builder's a(tag, encoding, value).
            for (int tag; (tag = reader.b()) != -1; ) {
                switch (tag) {
                    case 1: {
                        builder.setValue(com.heytap.nearx.a.a.e.d_4.a(reader));
                        break;
                    }
                    default: {
                        a_2 fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                    }
                }
            }
            // The long taken from reader.a() before the loop is handed back here, after all tags
            // are consumed and before building.
            reader.a(token);
            return builder.b();
        }
    }

    public static final class Builder extends com.heytap.nearx.a.a.b.a<IntValue, Builder> {
        public Integer value;

        public Builder setValue(Integer value) {
            this.value = value;
            return this;
        }

        @Override
        public IntValue b() {
            // Value is the only required field, so a stream with no field 1 makes parsing throw
            // here rather than return an IntValue with a null value.
            if (value == null) {
                throw com.heytap.nearx.a.a.a.b.a(value, StringLookup.lookup("", ""));
            }
            return new IntValue(value, super.a());
        }
    }
}
