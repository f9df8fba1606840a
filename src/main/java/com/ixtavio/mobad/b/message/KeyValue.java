/*
 * Represents a pair of optional strings, key and value, mapped to tags 1 and 2 and converted to
 * and from a tagged binary form by the static ADAPTER. The anonymous adapter built in the static
 * block sizes, decodes and encodes both fields with p_3, the string-typed member it inherits from
 * e, and skips whichever field is null. Builder.b() builds without checks, and unrecognised tags
 * go to the builder's inherited a method.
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

public final class KeyValue
        extends b<KeyValue, KeyValue.Builder> {
    public static final e<KeyValue> ADAPTER;
    private static final long serialVersionUID = 0L;
    public final String key;
    public final String value;

    static {
        e adapter = new e(a_2.c, KeyValue.class) {
            public final int a(KeyValue keyValue) {
                int size = 0;
                // A field is counted only when non-null, mirroring encode's checks; an empty
                // string is non-null and still counted.
                if (keyValue.key != null) {
                    size += p_3.a(1, keyValue.key);
                }
                if (keyValue.value != null) {
                    size += p_3.a(2, keyValue.value);
                }
                return size + keyValue.a().size();
            }

            @Override
            public int a(Object o) {
                return a((KeyValue) o);
            }

            @Override
            public Object a(f reader) throws IOException {
                return decode(reader);
            }

            public final KeyValue decode(f reader)
                    throws IOException {
                KeyValue.Builder builder = new KeyValue.Builder();
                long token = reader.a();
                for (; ; ) {
                    int tag = reader.b();
                    switch (tag) {
                        case -1:
                            reader.a(token);
                            return builder.b();
                        case 1:
                            // Decode goes through the setters, which store what they are given, so
                            // a later tag 1 replaces an earlier one.
                            builder.setKey(p_3.a(reader));
                            break;
                        case 2:
                            builder.setValue(p_3.a(reader));
                            break;
                        default:
                            // An unknown tag's value is decoded with the encoding read here and
                            // handed to the builder together with that tag.
                            a_2 encoding = reader.c();
                            builder.a(tag, encoding, encoding.a().a(reader));
                    }
                }
            }

            public final void encode(g writer, KeyValue keyValue)
                    throws IOException {
                if (keyValue.key != null) {
                    p_3.a(writer, 1, keyValue.key);
                }
                if (keyValue.value != null) {
                    p_3.a(writer, 2, keyValue.value);
                }
                // The inherited a() value follows the two string fields, in the order size counts
                // them.
                writer.a(keyValue.a());
            }

            @Override
            public void a(g writer, Object o) throws IOException {
                encode(writer, (KeyValue) o);
            }

        };
        ADAPTER = adapter;
    }

    public KeyValue(String key, String value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.key = key;
        this.value = value;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        if (key != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(key);
        }
        if (value != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(value);
        }
        // When key is null the replace eats into the value's label instead; with both fields null
        // the result is the looked-up string plus '}'.
        builder.replace(0, 2, StringLookup.lookup("", ""));
        builder.append('}');
        return builder.toString();
    }

    public static final class Builder
            extends b.a<KeyValue, KeyValue.Builder> {
        public String key;
        public String value;

        /**
         * Both fields may be null; b() passes whatever is set, plus the builder's inherited a(),
         * to the constructor.
         */
        public final KeyValue b() {
            return new KeyValue(key, value, a());
        }

        public final Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public final Builder setValue(String value) {
            this.value = value;
            return this;
        }
    }
}
