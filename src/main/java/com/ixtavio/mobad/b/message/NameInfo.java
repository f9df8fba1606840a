/*
 * Pairs an optional key string (tag 1) with an optional value string (tag 2), alongside an adapter
 * that computes the pair's size, writes it and reads it, and a builder that assembles it. Both
 * fields go through p_3 in sizeOf, writeTo and readFrom. A null field is skipped in each of those
 * and in toString. Nothing ties key to value, so either, both or neither may be set.
 */
package com.ixtavio.mobad.b.message;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;
import com.heytap.nearx.a.a.b;
import com.heytap.nearx.a.a.e;
import com.heytap.nearx.a.a.f;
import com.heytap.nearx.a.a.g;

import java.io.IOException;

import okio.ByteString;

public final class NameInfo extends b<NameInfo, NameInfo.NameInfoBuilder> {
    public static final e<NameInfo> ADAPTER = new NameInfoAdapter();
    private static final long serialVersionUID = 0;
    public final String key;
    public final String value;

    public NameInfo(String key, String value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.key != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.key);
        }
        if(this.value != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.value);
        }
        // With key null and value set, the text holds only the value label and value. Its first
        // two characters are swapped for another looked-up string before '}' is appended.
        return builder.replace(0, 2, StringLookup.lookup("", ""))
            .append('}')
            .toString();
    }

    private static final class NameInfoAdapter extends e {
        NameInfoAdapter() {
            super(a_2.c, NameInfo.class);
        }

        public int sizeOf(NameInfo value) {
            // Example: key set and value null gives p_3.a(1, key) + 0 + value.a().size(). Here
            // value.value is the string field, while the parameter value is the whole NameInfo.
            return (value.key != null ? p_3.a(1, value.key) : 0)
                + (value.value != null ? p_3.a(2, value.value) : 0) + value.a()
                .size();
        }

        @Override
        public int a(Object value) {
            return sizeOf((NameInfo) value);
        }

        @Override
        public Object a(f reader) throws IOException {
            return readFrom(reader);
        }

        /**
         * key is written before value, each under the same tag sizeOf uses, and value.a() is
         * written last.
         */
        public void writeTo(g writer, NameInfo value) throws IOException {
            if(value.key != null) {
                p_3.a(writer, 1, value.key);
            }
            if(value.value != null) {
                p_3.a(writer, 2, value.value);
            }
            writer.a(value.a());
        }

        @Override
        public void a(g writer, Object value) throws IOException {
            writeTo(writer, (NameInfo) value);
        }

        public NameInfo readFrom(f reader) throws IOException {
            NameInfoBuilder builder = new NameInfoBuilder();
            long token = reader.a();
            while(true) {
                // Tag -1 ends the loop. If tag 1 or 2 appears more than once, the later string
                // replaces the earlier one in the builder.
                int tag = reader.b();
                if(tag == -1) {
                    break;
                }
                switch(tag) {
                    case 1:
                        builder.setKey(p_3.a(reader));
                        break;
                    case 2:
                        builder.setValue(p_3.a(reader));
                        break;
                    default:
                        // A tag other than 1 or 2 is read through the adapter of the encoding from
                        // reader.c() and handed to builder.a.
                        a_2 encoding = reader.c();
                        builder.a(tag, encoding, encoding.a()
                            .a(reader));
                        break;
                }
            }
            reader.a(token);
            return builder.build();
        }
    }

    public static final class NameInfoBuilder extends com.heytap.nearx.a.a.b.a<NameInfo, NameInfoBuilder> {
        public String key;
        public String value;

        public NameInfoBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public NameInfoBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        /**
         * Neither field is required. super.a() becomes the constructor's unknownFields argument.
         */
        public NameInfo build() {
            return new NameInfo(this.key, this.value, super.a());
        }
    }
}
