/*
 * Holds a required width and height and converts them to and from a tag-numbered binary form, with
 * width under tag 1 and height under tag 10. SizeConfigAdapter sizes and writes both fields
 * unconditionally, and decode collects them into a Builder whose b() throws if either is missing.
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

public final class SizeConfig extends b<SizeConfig, SizeConfig.Builder> {
    public static final e<SizeConfig> ADAPTER = new SizeConfigAdapter();

    public static final Integer DEFAULT_WIDTH = 0;

    /**
     * Both defaults are the same boxed 0; decode does not apply them, so a missing width or height
     * ends in the exception from Builder.b().
     */
    public static final Integer DEFAULT_HEIGHT = DEFAULT_WIDTH;

    private static final long serialVersionUID = 0L;

    public final Integer height;

    public final Integer width;

    public SizeConfig(Integer width, Integer height, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.width = width;
        this.height = height;
    }

    /**
     * Both fields are appended without null checks, so a null value prints as the text null.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.lookup("", ""));
        builder.append(this.width);
        builder.append(StringLookup.lookup("", ""));
        builder.append(this.height);
        builder.replace(0, 2, StringLookup.lookup("", ""));
        builder.append('}');
        return builder.toString();
    }

    private static final class SizeConfigAdapter extends e {
        SizeConfigAdapter() {
            super(a_2.c, SizeConfig.class);
        }

        public int encodedSize(SizeConfig value) {
            e<Integer> intAdapter = this.d_4;
            // Height uses tag 10, not 2; encode and decode use the same number, and a change in
            // only one place would write height under one tag and read it back as an unknown
            // field.
            return intAdapter.a(1, value.width) + intAdapter.a(10, value.height) + value.a().size();
        }

        @Override
        public int a(Object value) {
            return this.encodedSize(((SizeConfig)value));
        }

        public SizeConfig decode(f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            while(true) {
                int tag = reader.b();
                if(tag == -1) {
                    break;
                }

                // Only tags 1 and 10 reach the setters, so a value under tag 2 is not treated as
                // height.
                if(tag != 1) {
                    if(tag != 10) {
                        // unknown tags are kept as unknown fields
                        a_2 fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                    }
                    else {
                        builder.height(this.d_4.a(reader));
                    }
                }
                else {
                    builder.width(this.d_4.a(reader));
                }
            }

            reader.a(token);
            return builder.b();
        }

        @Override
        public Object a(f reader) throws IOException {
            return this.decode(reader);
        }

        public void encode(g writer, SizeConfig value) throws IOException {
            e<Integer> intAdapter = this.d_4;
            intAdapter.a(writer, 1, value.width);
            intAdapter.a(writer, 10, value.height);
            writer.a(value.a());
        }

        @Override
        public void a(g writer, Object value) throws IOException {
            this.encode(writer, ((SizeConfig)value));
        }
    }

    public static final class Builder extends b.a<SizeConfig, SizeConfig.Builder> {
        public Integer width;
        public Integer height;

        public Builder() {
            super();
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public SizeConfig b() {
            // For example, a stream carrying only tag 1 with width 320 leaves height null, so this
            // throws and decode fails instead of returning a SizeConfig.
            if(this.width == null || this.height == null) {
                throw com.heytap.nearx.a.a.a.b.a(this.width, StringLookup.lookup("", ""), this.height, StringLookup.lookup("", ""));
            }

            return new SizeConfig(this.width, this.height, super.a());
        }
    }
}
