/*
 * Immutable message of three optional strings under tags 1 to 3, with a nested Adapter that sizes,
 * writes and reads it and a Builder that decode fills. Decoding sets one field per recognised tag,
 * passes any other tag to the Builder, then calls b(), which hands super.a() to the constructor as
 * unknownFields. Encoding writes each non-null field in tag order and then the bytes from
 * value.a(). encodedSize must add the same terms with the same helpers so its count matches what
 * encode writes.
 */
package com.ixtavio.mobad.b.message;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

public final class ConfigEntry extends com.heytap.nearx.a.a.b<ConfigEntry, ConfigEntry.Builder> {
    private static final long serialVersionUID = 0L;

    public static final com.heytap.nearx.a.a.e<ConfigEntry> ADAPTER = new Adapter();

    public final String key;

    public final String value;

    public final String description;

    /**
     * Null fields are kept as null, and the adapter skips them when sizing and writing, so a null
     * field produces no bytes.
     */
    public ConfigEntry(String key, String value, String description, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.key = key;
        this.value = value;
        this.description = description;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each non-null field is appended after its own looked-up prefix, so absent fields leave
        // no trace in the text.
        if (key != null) builder.append(StringLookup.lookup("", "")).append(key);
        if (value != null) builder.append(StringLookup.lookup("", "")).append(value);
        if (description != null) builder.append(StringLookup.lookup("", "")).append(description);
        // The first two characters are swapped for another looked-up string. With every field null
        // the builder is empty, and StringBuilder.replace clamps the end to the length, so the
        // result is just that string plus '}'.
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    private static final class Adapter extends com.heytap.nearx.a.a.e {
        Adapter() {
            super(a_2.c, ConfigEntry.class);
        }

        /**
         * Example: a message with only key set counts p_3.a(1, key) and value.a().size(), while
         * tags 2 and 3 add 0.
         */
        public int encodedSize(ConfigEntry value) {
            return (value.key != null ? com.heytap.nearx.a.a.e.p_3.a(1, value.key) : 0)
                    + (value.value != null ? com.heytap.nearx.a.a.e.p_3.a(2, value.value) : 0)
                    + (value.description != null ? com.heytap.nearx.a.a.e.p_3.a(3, value.description) : 0) + value.a().size();
        }

        @Override
        public int a(Object o) {
            return encodedSize((ConfigEntry) o);
        }

        @Override
        public Object a(com.heytap.nearx.a.a.f reader) throws IOException {
            return decode(reader);
        }

        public void encode(com.heytap.nearx.a.a.g writer, ConfigEntry value) throws IOException {
            if (value.key != null) com.heytap.nearx.a.a.e.p_3.a(writer, 1, value.key);
            if (value.value != null) com.heytap.nearx.a.a.e.p_3.a(writer, 2, value.value);
            if (value.description != null) com.heytap.nearx.a.a.e.p_3.a(writer, 3, value.description);
            writer.a(value.a());
        }

        @Override
        public void a(com.heytap.nearx.a.a.g writer, Object o) throws IOException {
            encode(writer, (ConfigEntry) o);
        }

        public ConfigEntry decode(com.heytap.nearx.a.a.f reader) throws IOException {
            Builder builder = new Builder();
            // The token from reader.a() must be handed back through reader.a(token) once the loop
            // ends, and a tag of -1 ends the loop.
            long token = reader.a();
            int tag;
            while ((tag = reader.b()) != -1) {
                switch (tag) {
                    case 1:
                        // Setters only assign, so if a tag repeats the later value overwrites the
                        // earlier one and the last occurrence wins.
                        builder.setKey(p_3.a(reader));
                        break;
                    case 2:
                        builder.setValue(p_3.a(reader));
                        break;
                    case 3:
                        builder.setDescription(p_3.a(reader));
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

    public static final class Builder extends com.heytap.nearx.a.a.b.a<ConfigEntry, Builder> {
        public String key;

        public String value;

        public String description;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public ConfigEntry b() {
            return new ConfigEntry(key, value, description, super.a());
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }
    }
}
