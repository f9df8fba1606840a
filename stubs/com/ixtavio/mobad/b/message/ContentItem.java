// Stand-in for the MobAd SDK's content item message: no field of it is read, so it keeps what it was sent as is.
package com.ixtavio.mobad.b.message;

import com.heytap.nearx.a.a.a_2;
import com.heytap.nearx.a.a.b;
import com.heytap.nearx.a.a.e;
import com.heytap.nearx.a.a.f;
import com.heytap.nearx.a.a.g;

import java.io.IOException;

import okio.ByteString;

public final class ContentItem extends b<ContentItem, ContentItem.Builder> {
    private static final long serialVersionUID = 0L;

    public static final e<ContentItem> ADAPTER = new e<ContentItem>(a_2.c, ContentItem.class) {
        @Override
        public int a(ContentItem value) {
            return value.a().size();
        }

        @Override
        public void a(g writer, ContentItem value) throws IOException {
            writer.a(value.a());
        }

        @Override
        public ContentItem a(f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            for (int tag; (tag = reader.b()) != -1; ) {
                a_2 encoding = reader.c();
                builder.a(tag, encoding, encoding.a().a(reader));
            }
            reader.a(token);
            return builder.b();
        }
    };

    public ContentItem(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    public static final class Builder extends b.a<ContentItem, Builder> {
        @Override
        public ContentItem b() {
            return new ContentItem(a());
        }
    }
}
