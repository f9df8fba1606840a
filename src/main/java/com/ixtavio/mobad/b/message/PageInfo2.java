/*
 * Holds four optional fields, type, title, count and rank, under tags 1 to 4, and converts them to
 * and from a tag-numbered binary form. PageInfoAdapter's encodedSize and encode skip null fields
 * using identical tests, and decode fills a Builder from whatever tags arrive until the reader
 * yields -1. The constructor takes its arguments in tag order (type, title, count, rank), not in
 * field declaration order, so title is the second argument.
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

public final class PageInfo2 extends b<PageInfo2, PageInfo2.Builder> {
    public static final e<PageInfo2> ADAPTER = new PageInfoAdapter();

    public static final Integer DEFAULT_TYPE = 0;

    public static final Integer DEFAULT_COUNT = DEFAULT_TYPE;

    /**
     * All three defaults chain to one boxed 0; decode never substitutes them, so any field missing
     * from the input stays null.
     */
    public static final Integer DEFAULT_RANK = DEFAULT_COUNT;

    private static final long serialVersionUID = 0L;

    public final Integer type;

    public final Integer count;

    public final Integer rank;

    public final String title;

    public PageInfo2(Integer type, String title, Integer count, Integer rank, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.title = title;
        this.count = count;
        this.rank = rank;
    }

    /**
     * Each present field is prefixed with its own looked-up label and null fields are left out, so
     * an all-null PageInfo2 yields only the replacement text from the replace call followed by
     * '}'.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.type != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.type);
        }

        if(this.title != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.title);
        }

        if(this.count != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.count);
        }

        if(this.rank != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.rank);
        }

        builder.replace(0, 2, StringLookup.lookup("", ""));
        builder.append('}');
        return builder.toString();
    }

    private static final class PageInfoAdapter extends e {
        PageInfoAdapter() {
            super(a_2.c, PageInfo2.class);
        }

        /**
         * Sizes only non-null fields: title goes through the string adapter p_3 and the three
         * integers through d_4. With type = 2 and only title otherwise set to "x", the total is
         * d_4.a(1, 2) + p_3.a(2, "x") + value.a().size().
         */
        public int encodedSize(PageInfo2 value) {
            int titleSize = 0;
            int size = value.type != null ? this.d_4.a(1, value.type) : 0;
            if(value.title != null) {
                titleSize = this.p_3.a(2, value.title);
            }

            size += titleSize;
            if(value.count != null) {
                size += this.d_4.a(3, value.count);
            }

            if(value.rank != null) {
                size += this.d_4.a(4, value.rank);
            }

            return size + value.a().size();
        }

        @Override
        public int a(Object value) {
            return this.encodedSize(((PageInfo2)value));
        }

        /**
         * Tags 1 to 4 reach their setters, and the last copy of a repeated tag wins; other tags
         * take the unknown-field path. The token from reader.a() is returned to reader.a(token)
         * once reader.b() gives -1.
         */
        public PageInfo2 decode(f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            while(true) {
                int tag = reader.b();
                if(tag == -1) {
                    break;
                }

                switch(tag) {
                    case 1: {
                        builder.type(this.d_4.a(reader));
                        break;
                    }
                    case 2: {
                        builder.title(this.p_3.a(reader));
                        break;
                    }
                    case 3: {
                        builder.count(this.d_4.a(reader));
                        break;
                    }
                    case 4: {
                        builder.rank(this.d_4.a(reader));
                        break;
                    }
                    default: {
                        // unknown tags are kept as unknown fields
                        a_2 fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                        break;
                    }
                }
            }

            reader.a(token);
            return builder.b();
        }

        @Override
        public Object a(f reader) throws IOException {
            return this.decode(reader);
        }

        /**
         * Writes the present fields in tag order and then value.a(); each null test mirrors
         * encodedSize, so the written length equals the computed one.
         */
        public void encode(g writer, PageInfo2 value) throws IOException {
            if(value.type != null) {
                this.d_4.a(writer, 1, value.type);
            }

            if(value.title != null) {
                this.p_3.a(writer, 2, value.title);
            }

            if(value.count != null) {
                this.d_4.a(writer, 3, value.count);
            }

            if(value.rank != null) {
                this.d_4.a(writer, 4, value.rank);
            }

            writer.a(value.a());
        }

        @Override
        public void a(g writer, Object value) throws IOException {
            this.encode(writer, ((PageInfo2)value));
        }
    }

    /**
     * Setters may be called in any order or not at all, because b() requires nothing.
     */
    public static final class Builder extends b.a<PageInfo2, PageInfo2.Builder> {
        public Integer type;
        public String title;
        public Integer count;
        public Integer rank;

        public Builder() {
            super();
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        /**
         * super.a() fills the unknownFields argument, carrying over tags that decode passed to
         * builder.a(...).
         */
        public PageInfo2 b() {
            return new PageInfo2(this.type, this.title, this.count, this.rank, super.a());
        }

        public Builder rank(Integer rank) {
            this.rank = rank;
            return this;
        }
    }
}
