/*
 * Holds a final Integer code under field tag 1 and a final String message under tag 2, along with
 * a nested adapter that computes a size, writes and reads the message, and a builder that
 * assembles it. Decoding runs through readFrom, which passes each tag to CodeInfoBuilder setters
 * and finishes in build(), where a missing code is rejected. Encoding runs through writeTo, and
 * sizeOf adds up the same fields under the same tags. ADAPTER is the single shared instance that
 * each constructor passes to the superclass.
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

public final class CodeInfo2 extends b<CodeInfo2, CodeInfo2.CodeInfoBuilder> {
    public static final e<CodeInfo2> ADAPTER = new CodeInfoAdapter();
    public static final Integer DEFAULT_CODE = 0;
    private static final long serialVersionUID = 0;
    public final Integer code;
    public final String message;

    public CodeInfo2(Integer code, String message, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.lookup("", ""));
        builder.append(this.code);
        if(this.message != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.message);
        }
        // Replaces the first two characters of the text built so far with another looked-up
        // string, then closes with '}'. code is appended without a check, so a null code prints as
        // "null", which is what StringBuilder.append(Object) writes for null.
        return builder.replace(0, 2, StringLookup.lookup("", ""))
            .append('}')
            .toString();
    }

    private static final class CodeInfoAdapter extends e {
        CodeInfoAdapter() {
            super(a_2.c, CodeInfo2.class);
        }

        public int sizeOf(CodeInfo2 value) {
            // Unlike message, code is counted with no null check, as in writeTo. Example: with
            // message null, the total is d_4.a(1, code) + 0 + value.a().size().
            return d_4.a(1, value.code) + (value.message != null ? p_3.a(2, value.message) : 0) + value.a()
                .size();
        }

        @Override
        public int a(Object value) {
            return sizeOf((CodeInfo2) value);
        }

        @Override
        public Object a(f reader) throws IOException {
            return readFrom(reader);
        }

        public void writeTo(g writer, CodeInfo2 value) throws IOException {
            d_4.a(writer, 1, value.code);
            if(value.message != null) {
                p_3.a(writer, 2, value.message);
            }
            writer.a(value.a());
        }

        @Override
        public void a(g writer, Object value) throws IOException {
            writeTo(writer, (CodeInfo2) value);
        }

        public CodeInfo2 readFrom(f reader) throws IOException {
            CodeInfoBuilder builder = new CodeInfoBuilder();
            // The token taken before the first tag is handed back through reader.a(token) once tag
            // -1 ends the loop. Only after that is build() called.
            long token = reader.a();
            while(true) {
                int tag = reader.b();
                if(tag == -1) {
                    break;
                }
                switch(tag) {
                    case 1:
                        builder.setCode(d_4.a(reader));
                        break;
                    case 2:
                        builder.setMessage(p_3.a(reader));
                        break;
                    default:
                        // A tag other than 1 or 2 still has its value read, through the adapter of
                        // the encoding from reader.c(). That value is passed to builder.a with the
                        // tag and encoding rather than left unread.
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

    public static final class CodeInfoBuilder extends com.heytap.nearx.a.a.b.a<CodeInfo2, CodeInfoBuilder> {
        public Integer code;
        public String message;

        public CodeInfoBuilder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public CodeInfoBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CodeInfo2 build() {
            if(this.code == null) {
                // A null code makes build() throw whatever com.heytap.nearx.a.a.a.b.a returns, so
                // input with no tag 1 fails inside readFrom. message may stay null.
                throw com.heytap.nearx.a.a.a.b.a(this.code, StringLookup.lookup("", ""));
            }
            return new CodeInfo2(this.code, this.message, super.a());
        }
    }
}
