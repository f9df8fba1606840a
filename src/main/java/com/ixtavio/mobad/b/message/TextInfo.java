/*
 * Holds optional host, path and query strings as an immutable value, built through the nested
 * Builder and serialized by the static ADAPTER under field numbers 1, 2 and 3. encode writes the
 * non-null strings in that order and then any retained unknown bytes, and encodedSize adds up the
 * same parts. decode reads tags until -1, sends the known numbers to their setters and keeps other
 * tags raw. A three-argument constructor lets callers build a value directly with no unknown-field
 * data.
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

public final class TextInfo extends b<TextInfo, TextInfo.Builder> {
    public static final e<TextInfo> ADAPTER;
    private static final long serialVersionUID = 0;
    public final String host;
    public final String path;
    public final String query;

    public static final class Builder extends b.a<TextInfo, Builder> {
        public String host;
        public String path;
        public String query;

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public TextInfo b() {
            return new TextInfo(this.host, this.path, this.query, super.a());
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }
    }

    private static final class Adapter extends e {
        Adapter() {
            super(a_2.c, TextInfo.class);
        }

        public int encodedSize(TextInfo textInfo) {
            String host = textInfo.host;
            // Each non-null string adds its encoded length under its own field number. For
            // example, with only path set, the size is e.p_3.a(2, path) + a().size(), and the
            // second term is 0 when the value was built with ByteString.EMPTY.
            int size = (host != null ? e.p_3.a(1, host) : 0) + 0;
            String path = textInfo.path;
            int size2 = size + (path != null ? e.p_3.a(2, path) : 0);
            String query = textInfo.query;
            return size2 + (query != null ? e.p_3.a(3, query) : 0) + textInfo.a().size();
        }

        @Override
        public int a(Object o) {
            return encodedSize((TextInfo) o);
        }

        @Override
        public Object a(f reader) throws IOException {
            return decode(reader);
        }

        /**
         * Strings are written in order 1, 2, 3, followed by any unknown bytes. The same null
         * checks appear in encodedSize, so the computed size matches what is written.
         */
        public void encode(g writer, TextInfo textInfo) throws IOException {
            String host = textInfo.host;
            if (host != null) {
                e.p_3.a(writer, 1, host);
            }
            String path = textInfo.path;
            if (path != null) {
                e.p_3.a(writer, 2, path);
            }
            String query = textInfo.query;
            if (query != null) {
                e.p_3.a(writer, 3, query);
            }
            writer.a(textInfo.a());
        }

        @Override
        public void a(g writer, Object o) throws IOException {
            encode(writer, (TextInfo) o);
        }

        public TextInfo decode(f reader) throws IOException {
            Builder builder = new Builder();
            // The token from reader.a() must go back to reader.a(token) after the loop. The loop
            // ends only when reader.b() returns -1.
            long token = reader.a();
            while (true) {
                int tag = reader.b();
                if (tag == -1) {
                    break;
                } else if (tag == 1) {
                    builder.setHost(e.p_3.a(reader));
                } else if (tag == 2) {
                    builder.setPath(e.p_3.a(reader));
                } else if (tag != 3) {
                    // Unknown tag: keep its raw value as an unknown field.
                    a_2 encoding = reader.c();
                    builder.a(tag, encoding, encoding.a().a(reader));
                } else {
                    // Only tag 3 arrives here. A repeated tag overwrites the earlier query,
                    // because setQuery simply assigns.
                    builder.setQuery(e.p_3.a(reader));
                }
            }
            reader.a(token);
            return builder.b();
        }
    }

    public TextInfo(String host, String path, String query) {
        // Delegates with ByteString.EMPTY, so a value built this way carries no unknown-field
        // bytes. encode then appends nothing after field 3.
        this(host, path, query, ByteString.EMPTY);
    }

    public TextInfo(String host, String path, String query, ByteString byteString) {
        super(ADAPTER, byteString);
        this.host = host;
        this.path = path;
        this.query = query;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.host != null) {
            sb.append(StringLookup.get("", ""));
            sb.append(this.host);
        }
        if (this.path != null) {
            sb.append(StringLookup.get("", ""));
            sb.append(this.path);
        }
        if (this.query != null) {
            sb.append(StringLookup.get("", ""));
            sb.append(this.query);
        }
        // The first two characters of the appended text are replaced by the lookup result, and '}'
        // closes it. With all three fields null, the result is just the lookup result followed by
        // '}'.
        StringBuilder replace = sb.replace(0, 2, StringLookup.get("", ""));
        replace.append('}');
        return replace.toString();
    }

    static {
        // Assigned once when the class is initialized. Both constructors pass it to the base class
        // through the four-argument form.
        Adapter adapter = new Adapter();
        ADAPTER = adapter;
    }
}
