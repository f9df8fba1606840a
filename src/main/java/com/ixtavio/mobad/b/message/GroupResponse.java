/*
 * Represents a message with a group id, a group name, a list of TextInfo items and a version,
 * mapped to tags 1 to 4 and converted to and from a tagged binary form by the static ADAPTER.
 * Decoding reads tags until the reader returns -1 and then builds through Builder.b(). b() rejects
 * a missing id, name or version, so input lacking tag 1, 2 or 4 fails to decode. Sizing and
 * encoding handle the four fields in tag order, then the value of the inherited a().
 */
package com.ixtavio.mobad.b.message;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;
import com.heytap.nearx.a.a.f;
import com.heytap.nearx.a.a.g;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GroupResponse
        extends com.heytap.nearx.a.a.b<GroupResponse, GroupResponse.Builder> {
    public static final com.heytap.nearx.a.a.e<GroupResponse> ADAPTER;
    public static final Integer DEFAULT_VERSION;
    private static final long serialVersionUID = 0L;
    public final String groupId;
    public final String groupName;
    public final List<TextInfo> items;
    public final Integer version;

    static {
        // ADAPTER exists before any instance does, since the constructor hands it to the
        // superclass.
        ADAPTER = new GroupResponse.Adapter();
        DEFAULT_VERSION = Integer.valueOf(0);
    }

    public GroupResponse(String groupId, String groupName, List<TextInfo> items, Integer version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.groupId = groupId;
        this.groupName = groupName;
        this.items = com.heytap.nearx.a.a.a.b.b(StringLookup.lookup("", ""), items);
        this.version = version;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.lookup("", ""));
        builder.append(this.groupId);
        builder.append(StringLookup.lookup("", ""));
        builder.append(this.groupName);
        // An empty list leaves the items part out, while a null version is still appended as the
        // text null.
        if (!this.items.isEmpty()) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.items);
        }
        builder.append(StringLookup.lookup("", ""));
        builder.append(this.version);
        // The first two characters built so far are swapped for another looked-up string before
        // '}' closes the text.
        builder.replace(0, 2, StringLookup.lookup("", ""));
        builder.append('}');
        return builder.toString();
    }

    private static final class Adapter extends com.heytap.nearx.a.a.e {

        Adapter() {
            super(a_2.c, GroupResponse.class);
        }

        public final int a(GroupResponse response) {
            com.heytap.nearx.a.a.e<String> stringAdapter = com.heytap.nearx.a.a.e.p_3;
            // Sizes are summed in the same tag order encode writes them, so the two methods must
            // change together when a field is added.
            int size = stringAdapter.a(1, response.groupId);
            size += stringAdapter.a(2, response.groupName);
            size += TextInfo.ADAPTER.a().a(3, response.items);
            size += com.heytap.nearx.a.a.e.d_4.a(4, response.version);
            return size + response.a().size();
        }

        @Override
        public int a(Object o) {
            return a((GroupResponse) o);
        }

        @Override
        public Object a(f reader) throws IOException {
            return decode(reader);
        }

        public final GroupResponse decode(f reader)
                throws IOException {
            Builder builder = new Builder();
            // The value taken here is handed back through reader.a(token) when tag -1 ends the
            // loop, before the builder builds.
            long token = reader.a();
            for (; ; ) {
                int tag = reader.b();
                a_2 encoding;
                switch (tag) {
                    case -1:
                        reader.a(token);
                        return builder.b();
                    case 1:
                        builder.setGroupId(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 2:
                        builder.setGroupName(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 3:
                        // Each tag-3 entry appends one TextInfo, so repeated entries accumulate in
                        // input order, while tags 1, 2 and 4 overwrite and the last occurrence
                        // wins.
                        builder.items.add(TextInfo.ADAPTER.a(reader));
                        break;
                    case 4:
                        builder.setVersion(com.heytap.nearx.a.a.e.d_4.a(reader));
                        break;
                    default:
                        // Any other tag has its encoding read and its value decoded with that
                        // encoding, and all three go to the builder's inherited a(tag, encoding,
                        // value), so such tags do not stop decoding.
                        encoding = reader.c();
                        builder.a(tag, encoding, encoding.a().a(reader));
                        break;
                }
            }
        }

        public final void encode(g writer, GroupResponse response)
                throws IOException {
            com.heytap.nearx.a.a.e<String> stringAdapter = com.heytap.nearx.a.a.e.p_3;
            stringAdapter.a(writer, 1, response.groupId);
            stringAdapter.a(writer, 2, response.groupName);
            TextInfo.ADAPTER.a().a(writer, 3, response.items);
            com.heytap.nearx.a.a.e.d_4.a(writer, 4, response.version);
            writer.a(response.a());
        }

        @Override
        public void a(g writer, Object o) throws IOException {
            encode(writer, (GroupResponse) o);
        }

    }

    public static final class Builder
            extends com.heytap.nearx.a.a.b.a<GroupResponse, Builder> {
        public String groupId;
        public String groupName;
        public List<TextInfo> items;
        public Integer version;

        public Builder() {
            // items starts as a list so decode can add to it directly; only the single-valued
            // fields get setters.
            items = com.heytap.nearx.a.a.a.b.a();
        }

        public final GroupResponse b() {
            String groupId = this.groupId;
            // Only items may be empty; a missing id, name or version throws whatever the helper
            // builds from the three values and looked-up strings.
            if (groupId == null || groupName == null || version == null) {
                throw com.heytap.nearx.a.a.a.b.a(groupId, StringLookup.lookup("", ""), groupName,
                        StringLookup.lookup("", ""), version,
                        StringLookup.lookup("", ""));
            }
            return new GroupResponse(this.groupId, groupName, items, version, super.a());
        }

        public final Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public final Builder setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public final Builder setVersion(Integer version) {
            this.version = version;
            return this;
        }

    }
}
