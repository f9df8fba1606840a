/*
 * Models a content record with an optional KeyValue primary (tag 1), optional title and
 * description strings (tags 2 and 3), and two KeyValue lists (tags 4 and 5), along with its
 * adapter and builder. readFrom fills a ContentInfoBuilder tag by tag, adding list elements
 * straight into the builder's public lists. build() hands those lists to the constructor, which
 * runs each one through com.heytap.nearx.a.a.a.b.b before storing it. Nested KeyValue values are
 * sized, written and read by KeyValue.ADAPTER. The lists go through the object that
 * KeyValue.ADAPTER.a() returns.
 */
package com.ixtavio.mobad.b.message;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;
import com.heytap.nearx.a.a.b;
import com.heytap.nearx.a.a.e;
import com.heytap.nearx.a.a.f;
import com.heytap.nearx.a.a.g;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class ContentInfo extends b<ContentInfo, ContentInfo.ContentInfoBuilder> {
    public static final e<ContentInfo> ADAPTER = new ContentInfoAdapter();
    private static final long serialVersionUID = 0;
    public final KeyValue primary;
    public final String title;
    public final String description;
    public final List<KeyValue> items;
    public final List<KeyValue> relatedItems;

    public ContentInfo(KeyValue primary, String title, String description, List<KeyValue> items, List<KeyValue> relatedItems, ByteString
        unknownFields) {
        super(ADAPTER, unknownFields);
        this.primary = primary;
        this.title = title;
        this.description = description;
        // Each list is passed through com.heytap.nearx.a.a.a.b.b with a looked-up label instead of
        // being stored as given. toString later calls isEmpty() on the stored results with no null
        // check.
        this.items = com.heytap.nearx.a.a.a.b.b(StringLookup.lookup("", ""), items);
        this.relatedItems = com.heytap.nearx.a.a.a.b.b(StringLookup.lookup("", ""), relatedItems);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.primary != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.primary);
        }
        if(this.title != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.title);
        }
        if(this.description != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.description);
        }
        // Lists are shown only when non-empty, while the other three fields are shown only when
        // non-null. If every field is absent the builder stays empty, and replace(0, 2, ...) still
        // works because StringBuilder clamps an end that lies past the length.
        if(!this.items.isEmpty()) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.items);
        }
        if(!this.relatedItems.isEmpty()) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.relatedItems);
        }
        return builder.replace(0, 2, StringLookup.lookup("", ""))
            .append('}')
            .toString();
    }

    private static final class ContentInfoAdapter extends e {
        ContentInfoAdapter() {
            super(a_2.c, ContentInfo.class);
        }

        public int sizeOf(ContentInfo value) {
            // Each optional single field adds 0 when null. The two lists are sized as wholes by
            // KeyValue.ADAPTER.a() under tags 4 and 5 with no null check, which mirrors writeTo.
            return (value.primary != null ? KeyValue.ADAPTER.a(1, value.primary) : 0)
                + (value.title != null ? p_3.a(2, value.title) : 0)
                + (value.description != null ? p_3.a(3, value.description) : 0)
                + KeyValue.ADAPTER.a()
                .a(4, value.items)
                + KeyValue.ADAPTER.a()
                .a(5, value.relatedItems) + value.a()
                .size();
        }

        @Override
        public int a(Object value) {
            return sizeOf((ContentInfo) value);
        }

        @Override
        public Object a(f reader) throws IOException {
            return readFrom(reader);
        }

        public void writeTo(g writer, ContentInfo value) throws IOException {
            if(value.primary != null) {
                KeyValue.ADAPTER.a(writer, 1, value.primary);
            }
            if(value.title != null) {
                p_3.a(writer, 2, value.title);
            }
            if(value.description != null) {
                p_3.a(writer, 3, value.description);
            }
            // Lists are written after the three single fields, tag 4 before tag 5, and value.a()
            // is written last.
            KeyValue.ADAPTER.a()
                .a(writer, 4, value.items);
            KeyValue.ADAPTER.a()
                .a(writer, 5, value.relatedItems);
            writer.a(value.a());
        }

        @Override
        public void a(g writer, Object value) throws IOException {
            writeTo(writer, (ContentInfo) value);
        }

        public ContentInfo readFrom(f reader) throws IOException {
            ContentInfoBuilder builder = new ContentInfoBuilder();
            long token = reader.a();
            while(true) {
                int tag = reader.b();
                if(tag == -1) {
                    break;
                }
                switch(tag) {
                    case 1:
                        // A repeated tag 1, 2 or 3 overwrites the earlier value in the builder, so
                        // the last occurrence wins. Each tag 4 or 5 instead adds one more element,
                        // keeping duplicates and their wire order.
                        builder.setPrimary(KeyValue.ADAPTER.a(reader));
                        break;
                    case 2:
                        builder.setTitle(p_3.a(reader));
                        break;
                    case 3:
                        builder.setDescription(p_3.a(reader));
                        break;
                    case 4:
                        builder.items.add(KeyValue.ADAPTER.a(reader));
                        break;
                    case 5:
                        builder.relatedItems.add(KeyValue.ADAPTER.a(reader));
                        break;
                    default:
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

    public static final class ContentInfoBuilder extends com.heytap.nearx.a.a.b.a<ContentInfo, ContentInfoBuilder> {
        public KeyValue primary;
        public String title;
        public String description;
        /**
         * Both lists start from com.heytap.nearx.a.a.a.b.a() and have no setters. readFrom adds to
         * them directly, and a caller fills them the same way through these public fields.
         */
        public List<KeyValue> items = com.heytap.nearx.a.a.a.b.a();
        public List<KeyValue> relatedItems = com.heytap.nearx.a.a.a.b.a();

        public ContentInfoBuilder setPrimary(KeyValue primary) {
            this.primary = primary;
            return this;
        }

        public ContentInfoBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ContentInfoBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * No field is required here. The builder's list objects are handed to the constructor,
         * which passes them through com.heytap.nearx.a.a.a.b.b.
         */
        public ContentInfo build() {
            return new ContentInfo(this.primary, this.title, this.description, this.items, this.relatedItems, super.a());
        }
    }
}
