/*
 * Holds three optional strings, name (tag 1), value (tag 2) and source (tag 3), and converts them
 * to and from tagged bytes through its nested adapter. encodedSizeOf and encodeFields walk the
 * fields in the same order and skip nulls. decodeMessage fills ClientExtraBuilder tag by tag and
 * calls b(), which accepts any combination of fields, including all of them null.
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

public final class ClientExtra extends b<ClientExtra, ClientExtra.ClientExtraBuilder> {
    public static final e<ClientExtra> ADAPTER = new ClientExtraAdapter();

    private static final long serialVersionUID = 0L;

    public final String name;

    public final String value;

    public final String source;

    public ClientExtra(String name, String value, String source, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.value = value;
        this.source = source;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.name != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.name);
        }
        if (this.value != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.value);
        }
        if (this.source != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.source);
        }
        // With every field null the text is empty; StringBuilder.replace clamps the end index to
        // the length, so this just inserts the looked-up string before the brace instead of
        // throwing.
        return sb.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    private static final class ClientExtraAdapter extends e {
        ClientExtraAdapter() {
            super(a_2.c, ClientExtra.class);
        }

        /**
         * A null field adds 0, so an instance with only name set costs p_3.a(1, name) plus the
         * size of a(). The tags here must match those in encodeFields.
         */
        public int encodedSizeOf(ClientExtra clientExtra) {
            String name = clientExtra.name;
            int encodedSizeWithTag = name != null ? p_3.a(1, name) : 0;
            String value = clientExtra.value;
            int encodedSizeWithTag2 = encodedSizeWithTag + (value != null ? p_3.a(2, value) : 0);
            String source = clientExtra.source;
            return encodedSizeWithTag2 + (source != null ? p_3.a(3, source) : 0) + clientExtra.a().size();
        }

        /**
         * The adapter extends e without type arguments, so these entry points take Object and
         * cast; a wrong type throws ClassCastException.
         */
        @Override
        public int a(Object clientExtra) {
            return encodedSizeOf((ClientExtra) clientExtra);
        }

        @Override
        public Object a(f protoReader) throws IOException {
            return decodeMessage(protoReader);
        }

        /**
         * Writes the present fields in tag order 1, 2, 3, then the bytes from a().
         */
        public void encodeFields(g protoWriter, ClientExtra clientExtra) throws IOException {
            String name = clientExtra.name;
            if (name != null) {
                p_3.a(protoWriter, 1, name);
            }
            String value = clientExtra.value;
            if (value != null) {
                p_3.a(protoWriter, 2, value);
            }
            String source = clientExtra.source;
            if (source != null) {
                p_3.a(protoWriter, 3, source);
            }
            protoWriter.a(clientExtra.a());
        }

        @Override
        public void a(g protoWriter, Object clientExtra) throws IOException {
            encodeFields(protoWriter, (ClientExtra) clientExtra);
        }

        /**
         * Loops until the reader gives -1, returns to it the token taken from protoReader.a(), and
         * builds. A later duplicate of a tag replaces the earlier value.
         */
        public ClientExtra decodeMessage(f protoReader) throws IOException {
            ClientExtraBuilder builder = new ClientExtraBuilder();
            long readToken = protoReader.a();
            while (true) {
                int tag = protoReader.b();
                if (tag == -1) {
                    protoReader.a(readToken);
                    return builder.b();
                } else if (tag == 1) {
                    builder.setName(p_3.a(protoReader));
                } else if (tag == 2) {
                    builder.setValue(p_3.a(protoReader));
                } else if (tag != 3) {
                    // Tag 3 is handled by the final else; tags outside 1 to 3 go to the builder's
                    // a(tag, ...) with the encoding from protoReader.c().
                    a_2 fieldEncoding = protoReader.c();
                    builder.a(tag, fieldEncoding, fieldEncoding.a().a(protoReader));
                } else {
                    builder.setSource(p_3.a(protoReader));
                }
            }
        }
    }

    public static final class ClientExtraBuilder extends com.heytap.nearx.a.a.b.a<ClientExtra, ClientExtraBuilder> {
        public String name;

        public String value;

        public String source;

        public ClientExtraBuilder setName(String str) {
            this.name = str;
            return this;
        }

        /**
         * Applies no checks and no defaults, so unset fields stay null in the built message.
         */
        public ClientExtra b() {
            return new ClientExtra(this.name, this.value, this.source, super.a());
        }

        public ClientExtraBuilder setValue(String str) {
            this.value = str;
            return this;
        }

        public ClientExtraBuilder setSource(String str) {
            this.source = str;
            return this;
        }
    }
}
