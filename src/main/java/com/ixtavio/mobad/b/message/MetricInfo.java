/*
 * Describes dimensions as optional Integer width and height (tags 1 and 2) and an optional Float
 * ratio (tag 3), with an adapter that sizes, writes and reads them and a builder that collects
 * them. Both Integer fields use d_4 for sizing, writing and reading, while ratio uses n_34 in all
 * three places. Changing a field's type therefore means changing its helper in sizeOf, writeTo and
 * readFrom together. Nothing here relates ratio to width and height, and all three values are
 * stored as given.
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

public final class MetricInfo extends b<MetricInfo, MetricInfo.MetricInfoBuilder> {
    public static final e<MetricInfo> ADAPTER = new MetricInfoAdapter();
    private static final long serialVersionUID = 0;
    public static final Integer DEFAULT_WIDTH = 0;
    public static final Integer DEFAULT_HEIGHT = 0;
    public static final Float DEFAULT_RATIO = 0.0f;
    public final Integer width;
    public final Integer height;
    public final Float ratio;

    public MetricInfo(Integer width, Integer height, Float ratio, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.width = width;
        this.height = height;
        this.ratio = ratio;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Zero counts as present and is printed, since only null is skipped. Example: width 0 with
        // height null prints the width label and 0 and leaves height out.
        if(this.width != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.width);
        }
        if(this.height != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.height);
        }
        if(this.ratio != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.ratio);
        }
        return builder.replace(0, 2, StringLookup.lookup("", ""))
            .append('}')
            .toString();
    }

    private static final class MetricInfoAdapter extends e {
        MetricInfoAdapter() {
            super(a_2.c, MetricInfo.class);
        }

        public int sizeOf(MetricInfo value) {
            // Each present field adds its helper's size for its tag. Example: width and ratio set
            // gives d_4.a(1, width) + 0 + n_34.a(3, ratio) + value.a().size().
            return (value.width != null ? d_4.a(1, value.width) : 0)
                + (value.height != null ? d_4.a(2, value.height) : 0)
                + (value.ratio != null ? n_34.a(3, value.ratio) : 0) + value.a()
                .size();
        }

        @Override
        public int a(Object value) {
            return sizeOf((MetricInfo) value);
        }

        @Override
        public Object a(f reader) throws IOException {
            return readFrom(reader);
        }

        /**
         * Only non-null fields are written, in tag order, matching the null checks in sizeOf one
         * for one.
         */
        public void writeTo(g writer, MetricInfo value) throws IOException {
            if(value.width != null) {
                d_4.a(writer, 1, value.width);
            }
            if(value.height != null) {
                d_4.a(writer, 2, value.height);
            }
            if(value.ratio != null) {
                n_34.a(writer, 3, value.ratio);
            }
            writer.a(value.a());
        }

        @Override
        public void a(g writer, Object value) throws IOException {
            writeTo(writer, (MetricInfo) value);
        }

        public MetricInfo readFrom(f reader) throws IOException {
            MetricInfoBuilder builder = new MetricInfoBuilder();
            // The token from reader.a() is handed back through reader.a(token) after the loop
            // ends, before build() runs.
            long token = reader.a();
            while(true) {
                int tag = reader.b();
                if(tag == -1) {
                    break;
                }
                switch(tag) {
                    case 1:
                        builder.setWidth(d_4.a(reader));
                        break;
                    case 2:
                        builder.setHeight(d_4.a(reader));
                        break;
                    case 3:
                        // ratio is decoded with n_34, the same helper that writeTo and sizeOf use
                        // for tag 3. A repeated tag here replaces the earlier value.
                        builder.setRatio(n_34.a(reader));
                        break;
                    default:
                        // A tag other than 1, 2 or 3 is read through its encoding's adapter. The
                        // value is handed to builder.a together with the tag and encoding.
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

    public static final class MetricInfoBuilder extends com.heytap.nearx.a.a.b.a<MetricInfo, MetricInfoBuilder> {
        public Integer width;
        public Integer height;
        public Float ratio;

        public MetricInfoBuilder setWidth(Integer width) {
            this.width = width;
            return this;
        }

        public MetricInfoBuilder setHeight(Integer height) {
            this.height = height;
            return this;
        }

        public MetricInfoBuilder setRatio(Float ratio) {
            this.ratio = ratio;
            return this;
        }

        /**
         * build() checks nothing, so a MetricInfo can come out with all three fields null.
         */
        public MetricInfo build() {
            return new MetricInfo(this.width, this.height, this.ratio, super.a());
        }
    }
}
