/*
 * Carries a required integer code and a required message string, written under tags 1 and 2 by the
 * nested adapter along with any unknown data kept from decoding. encode and encodedSize handle
 * both fields without null checks, and Builder.b() throws if either is missing. As a result, every
 * instance produced by decoding has both values.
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

public final class Result2 extends b<Result2, Result2.Builder> {

    private static final long serialVersionUID = 0L;

    public static final e<Result2> ADAPTER = new ResultAdapter();

    /**
     * Zero. The Builder never substitutes it, because a missing code makes b() throw.
     */
    public static final Integer DEFAULT_CODE = 0;

    public final Integer code;

    public final String message;

    public Result2(Integer code, String message, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.message = message;
    }

    private static final class ResultAdapter extends e {

        ResultAdapter() {
            super(a_2.c, Result2.class);
        }

        /**
         * Both terms are unconditional, unlike the optional fields of the other messages here;
         * this relies on both values being non-null.
         */
        public int encodedSize(Result2 value) {
            return d_4.a(1, value.code) +
                    p_3.a(2, value.message) +
                    value.a().size();
        }

        @Override
        public int a(Object o) {
            return encodedSize((Result2) o);
        }

        @Override
        public Object a(f reader) throws IOException {
            return decode(reader);
        }

        public void encode(g writer, Result2 value) throws IOException {
            d_4.a(writer, 1, value.code);
            p_3.a(writer, 2, value.message);
            writer.a(value.a());
        }

        @Override
        public void a(g writer, Object o) throws IOException {
            encode(writer, (Result2) o);
        }

        public Result2 decode(f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            // If either tag is missing from the input, builder.b() throws after the loop and the
            // whole decode fails.
            for (int tag; (tag = reader.b()) != -1; ) {
                switch (tag) {
                    case 1: builder.setCode(d_4.a(reader)); break;
                    case 2: builder.setMessage(p_3.a(reader)); break;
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
        // Both fields are appended unconditionally: label, code, label, message; then the first
        // two characters are swapped for another label and a closing brace is added.
        return new StringBuilder().append(StringLookup.lookup("", ""))
                .append(code).append(StringLookup.lookup("", "")).append(message)
                .replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    public static final class Builder extends b.a<Result2, Builder> {
        public Integer code;

        public String message;

        public Builder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Rejects a null code or message by throwing the helper's exception, which receives each
         * value paired with a label. Only when both are present is the instance built, with
         * super.a() as its unknown-field data.
         */
        public Result2 b() {
            if (code == null || message == null) {
                throw com.heytap.nearx.a.a.a.b.a(code, StringLookup.lookup("", ""), message, StringLookup.lookup("", ""));
            }
            return new Result2(code, message, super.a());
        }
    }
}
