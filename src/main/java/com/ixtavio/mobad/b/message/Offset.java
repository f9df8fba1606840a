/*
 * Holds an optional pair of integer offsets and converts it to and from a tag-numbered binary
 * form, with offsetX under tag 1 and offsetY under tag 2. OffsetAdapter sizes and writes only the
 * non-null fields, and decode gathers whatever tags arrive into a Builder whose b() accepts any
 * combination, including neither.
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

public final class Offset extends b<Offset, Offset.Builder> {
    public static final e<Offset> ADAPTER = new OffsetAdapter();

    public static final Integer DEFAULT_OFFSET_X = 0;

    /**
     * Both defaults are the same boxed 0; decode leaves an absent offset null rather than filling
     * in these values.
     */
    public static final Integer DEFAULT_OFFSET_Y = DEFAULT_OFFSET_X;

    private static final long serialVersionUID = 0L;

    public final Integer offsetX;

    public final Integer offsetY;

    /**
     * Convenience constructor that supplies ByteString.EMPTY as the unknown fields.
     */
    public Offset(Integer offsetX, Integer offsetY) {
        this(offsetX, offsetY, ByteString.EMPTY);
    }

    public Offset(Integer offsetX, Integer offsetY, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.offsetX != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.offsetX);
        }

        if(this.offsetY != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.offsetY);
        }

        // When both offsets are null the builder is still empty here; StringBuilder.replace clamps
        // the end index to the current length, so the looked-up text is inserted instead of an
        // exception being thrown.
        builder.replace(0, 2, StringLookup.lookup("", ""));
        builder.append('}');
        return builder.toString();
    }

    private static final class OffsetAdapter extends e {
        OffsetAdapter() {
            super(a_2.c, Offset.class);
        }

        /**
         * Sums only the present fields: with offsetX = 5 and offsetY null the result is d_4.a(1,
         * 5) + 0 + value.a().size(), matching encode, which writes just tag 1.
         */
        public int encodedSize(Offset value) {
            int offsetYSize = 0;
            int size = value.offsetX != null ? this.d_4.a(1, value.offsetX) : 0;
            if(value.offsetY != null) {
                offsetYSize = this.d_4.a(2, value.offsetY);
            }

            return size + offsetYSize + value.a().size();
        }

        @Override
        public int a(Object value) {
            return this.encodedSize(((Offset)value));
        }

        public Offset decode(f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            while(true) {
                int tag = reader.b();
                if(tag == -1) {
                    break;
                }

                // Nested tests send tag 1 to offsetX, tag 2 to offsetY and every other tag to the
                // unknown-field path; a repeated tag overwrites the earlier value.
                if(tag != 1) {
                    if(tag != 2) {
                        // unknown tags are kept as unknown fields
                        a_2 fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                    }
                    else {
                        builder.offsetY(this.d_4.a(reader));
                    }
                }
                else {
                    builder.offsetX(this.d_4.a(reader));
                }
            }

            // Hands back the token from reader.a() before building, closing this message's span.
            reader.a(token);
            return builder.b();
        }

        @Override
        public Object a(f reader) throws IOException {
            return this.decode(reader);
        }

        public void encode(g writer, Offset value) throws IOException {
            if(value.offsetX != null) {
                this.d_4.a(writer, 1, value.offsetX);
            }

            if(value.offsetY != null) {
                this.d_4.a(writer, 2, value.offsetY);
            }

            writer.a(value.a());
        }

        @Override
        public void a(g writer, Object value) throws IOException {
            this.encode(writer, ((Offset)value));
        }
    }

    public static final class Builder extends b.a<Offset, Offset.Builder> {
        public Integer offsetX;
        public Integer offsetY;

        public Builder() {
            super();
        }

        public Builder offsetX(Integer offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder offsetY(Integer offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /**
         * Checks nothing, so it cannot fail on missing values; an Offset decoded from an empty
         * stream has both offsets null.
         */
        public Offset b() {
            return new Offset(this.offsetX, this.offsetY, super.a());
        }
    }
}
