/*
 * Holds an optional text label and an optional Integer code as an immutable value, created through
 * the nested Builder and serialized by the static ADAPTER. Encoding writes the label under field
 * number 1 and the code under field number 2, skips any null field, and then appends the bytes
 * that decoding kept for unrecognized tags. Decoding reads tags until the reader returns -1, fills
 * a Builder and finishes with b(). encodedSize and encode must count and write the same fields, or
 * the computed size will not match the bytes written.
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

public final class CodeInfo extends b<CodeInfo, CodeInfo.Builder> {
    public static final e<CodeInfo> ADAPTER;
    public static final Integer DEFAULT_CODE = Integer.valueOf(0);
    private static final long serialVersionUID = 0;
    public final Integer code;
    public final String label;

    public static final class Builder extends b.a<CodeInfo, Builder> {
        public Integer code;
        public String label;

        public Builder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public CodeInfo b() {
            return new CodeInfo(this.label, this.code, super.a());
        }
    }

    private static final class Adapter extends e {
        Adapter() {
            super(a_2.c, CodeInfo.class);
        }

        public int encodedSize(CodeInfo codeInfo) {
            String label = codeInfo.label;
            // Each field adds its own encoded length, and a null field adds 0. The retained
            // unknown bytes are added last, so if both fields are null the size is exactly
            // a().size().
            int size = label != null ? e.p_3.a(1, label) : 0;
            Integer code = codeInfo.code;
            return size + (code != null ? e.d_4.a(2, code) : 0) + codeInfo.a().size();
        }

        @Override
        public int a(Object o) {
            return encodedSize((CodeInfo) o);
        }

        @Override
        public Object a(f reader) throws IOException {
            return decode(reader);
        }

        public void encode(g writer, CodeInfo codeInfo) throws IOException {
            String label = codeInfo.label;
            if (label != null) {
                e.p_3.a(writer, 1, label);
            }
            Integer code = codeInfo.code;
            if (code != null) {
                e.d_4.a(writer, 2, code);
            }
            writer.a(codeInfo.a());
        }

        @Override
        public void a(g writer, Object o) throws IOException {
            encode(writer, (CodeInfo) o);
        }

        public CodeInfo decode(f reader) throws IOException {
            Builder builder = new Builder();
            // The token returned here is handed back to reader.a(token) once the loop ends. The
            // loop stops only when reader.b() returns -1.
            long token = reader.a();
            while (true) {
                int tag = reader.b();
                if (tag == -1) {
                    break;
                } else if (tag == 1) {
                    builder.setLabel(e.p_3.a(reader));
                } else if (tag != 2) {
                    // Unknown tag: keep its raw value as an unknown field.
                    a_2 encoding = reader.c();
                    // The value is read with the adapter taken from the tag's own encoding, so the
                    // reader moves past it and the next tag lines up. encode re-emits these bytes
                    // through writer.a(codeInfo.a()).
                    builder.a(tag, encoding, encoding.a().a(reader));
                } else {
                    // Only tag 2 reaches this branch, because -1, 1 and every other tag are taken
                    // by the branches above. If tag 2 appears twice, the later value wins because
                    // setCode overwrites the field.
                    builder.setCode(e.d_4.a(reader));
                }
            }
            reader.a(token);
            return builder.b();
        }
    }

    public CodeInfo(String label, Integer code, ByteString byteString) {
        super(ADAPTER, byteString);
        this.label = label;
        this.code = code;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.label != null) {
            sb.append(StringLookup.get("", ""));
            sb.append(this.label);
        }
        if (this.code != null) {
            sb.append(StringLookup.get("", ""));
            sb.append(this.code);
        }
        // The first two appended characters are replaced by the lookup result, and '}' closes the
        // text. If both fields are null the builder is empty, and replace(0, 2, ...) simply
        // inserts, because StringBuilder clamps the end index to the length.
        StringBuilder replace = sb.replace(0, 2, StringLookup.get("", ""));
        replace.append('}');
        return replace.toString();
    }

    static {
        // Every constructor passes ADAPTER to the base class, so it is set once here when the
        // class is initialized.
        Adapter adapter = new Adapter();
        ADAPTER = adapter;
    }
}
