/*
 * Carries three optional strings, title, subtitle and url, under tags 1 to 3, with an adapter that
 * totals their size, writes them and reads them back, and a builder with one chained setter per
 * field. All three fields are handled alike. A null field is skipped in toString, sizeOf and
 * writeTo, and readFrom leaves a field null if its tag never appears. build() accepts any
 * combination, including all three null.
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

public final class ExtraInfo2 extends b<ExtraInfo2, ExtraInfo2.ExtraInfoBuilder> {
    public static final e<ExtraInfo2> ADAPTER = new ExtraInfoAdapter();
    private static final long serialVersionUID = 0;
    public final String title;
    public final String subtitle;
    public final String url;

    public ExtraInfo2(String title, String subtitle, String url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.title != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.title);
        }
        if(this.subtitle != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.subtitle);
        }
        if(this.url != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.url);
        }
        // Example: with only url set, the text is the url label and value with its first two
        // characters swapped for another looked-up string, then '}'. With every field null the
        // builder is empty, so replace(0, 2, ...) clamps its end to 0 and just inserts that
        // string.
        return builder.replace(0, 2, StringLookup.lookup("", ""))
            .append('}')
            .toString();
    }

    private static final class ExtraInfoAdapter extends e {
        ExtraInfoAdapter() {
            super(a_2.c, ExtraInfo2.class);
        }

        public int sizeOf(ExtraInfo2 value) {
            // Each string is sized by p_3.a under its own tag. Example: title and url set with
            // subtitle null gives p_3.a(1, title) + 0 + p_3.a(3, url) + value.a().size().
            return (value.title != null ? p_3.a(1, value.title) : 0)
                + (value.subtitle != null ? p_3.a(2, value.subtitle) : 0)
                + (value.url != null ? p_3.a(3, value.url) : 0) + value.a()
                .size();
        }

        @Override
        public int a(Object value) {
            return sizeOf((ExtraInfo2) value);
        }

        @Override
        public Object a(f reader) throws IOException {
            return readFrom(reader);
        }

        /**
         * Fields are written in tag order 1, 2, 3, each behind the same null check sizeOf uses,
         * and value.a() is written last.
         */
        public void writeTo(g writer, ExtraInfo2 value) throws IOException {
            if(value.title != null) {
                p_3.a(writer, 1, value.title);
            }
            if(value.subtitle != null) {
                p_3.a(writer, 2, value.subtitle);
            }
            if(value.url != null) {
                p_3.a(writer, 3, value.url);
            }
            writer.a(value.a());
        }

        @Override
        public void a(g writer, Object value) throws IOException {
            writeTo(writer, (ExtraInfo2) value);
        }

        public ExtraInfo2 readFrom(f reader) throws IOException {
            ExtraInfoBuilder builder = new ExtraInfoBuilder();
            long token = reader.a();
            while(true) {
                // reader.b() yields the next tag, and -1 ends the loop. If a tag appears twice,
                // the later setter call replaces the earlier string.
                int tag = reader.b();
                if(tag == -1) {
                    break;
                }
                switch(tag) {
                    case 1:
                        builder.setTitle(p_3.a(reader));
                        break;
                    case 2:
                        builder.setSubtitle(p_3.a(reader));
                        break;
                    case 3:
                        builder.setUrl(p_3.a(reader));
                        break;
                    default:
                        // A tag outside 1 to 3 is read through the adapter of its encoding from
                        // reader.c() and passed to builder.a, so the reader moves past it.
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

    public static final class ExtraInfoBuilder extends com.heytap.nearx.a.a.b.a<ExtraInfo2, ExtraInfoBuilder> {
        public String title;
        public String subtitle;
        public String url;

        public ExtraInfoBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ExtraInfoBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ExtraInfoBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ExtraInfo2 build() {
            return new ExtraInfo2(this.title, this.subtitle, this.url, super.a());
        }
    }
}
