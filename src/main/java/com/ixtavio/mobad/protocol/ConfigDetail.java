/*
 * Defines a message of nine final fields, with a builder and a wire adapter that sizes, writes and
 * reads it by field numbers 1 to 9. Instances come from the builder's build(), which demands
 * startTime and resource, or from the adapter's decode loop, which fills a fresh builder tag by
 * tag and then calls build(). newBuilder() works the other way and seeds a builder from an
 * existing instance. The three lists are repeated fields. startTime and resource are always
 * written, and the other four single values are written only when non-null. A change to the field
 * set must be made alike in the constructor, newBuilder, toString, encodedSize, encode, decode and
 * the builder.
 */
package com.ixtavio.mobad.protocol;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class ConfigDetail extends com.heytap.nearx.a.a.b<ConfigDetail, ConfigDetail.ConfigDetailBuilder> {
    private static final long serialVersionUID = 0L;

    /**
     * Repeated field 1; decode appends one MaterialInfo for each occurrence of that tag.
     */
    public final List<MaterialInfo> items;

    /**
     * Repeated field 2, filled the same way as items.
     */
    public final List<AdConfig2> links;

    /**
     * Field 3; build() refuses null here, and encode writes it with no null check.
     */
    public final Long startTime;

    /**
     * Field 4, a nested message; required by build() just as startTime is.
     */
    public final AdSettings resource;

    /**
     * Field 5; optional, left out of encoding and toString when null.
     */
    public final Long endTime;

    public final String title;

    /**
     * Repeated field 7; decode appends one Result2 per occurrence.
     */
    public final List<Result2> buttons;

    public final String subtitle;

    public final String description;

    /**
     * One shared adapter, passed to the base constructor of each instance and used by ExtraInfo to
     * write this message as its nested field 3.
     */
    public static final com.heytap.nearx.a.a.e<ConfigDetail> ADAPTER = new ConfigDetailAdapter();

    /**
     * build() calls this. Each list goes through the same helper with a lookup label before it is
     * stored, while scalar and nested values are kept as given.
     */
    public ConfigDetail(List<MaterialInfo> items, List<AdConfig2> links, Long startTime, AdSettings resource, Long endTime, String title, List<Result2> buttons, String subtitle, String description, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.items = com.heytap.nearx.a.a.a.b.b(StringLookup.lookup("", ""), items);
        this.links = com.heytap.nearx.a.a.a.b.b(StringLookup.lookup("", ""), links);
        this.startTime = startTime;
        this.resource = resource;
        this.endTime = endTime;
        this.title = title;
        this.buttons = com.heytap.nearx.a.a.a.b.b(StringLookup.lookup("", ""), buttons);
        this.subtitle = subtitle;
        this.description = description;
    }

    /**
     * Copies every field into the builder and passes a() on through builder.a, so build() on an
     * unchanged builder gets the same field values back.
     */
    public ConfigDetailBuilder newBuilder() {
        ConfigDetailBuilder builder = new ConfigDetailBuilder();
        builder.items = com.heytap.nearx.a.a.a.b.a(StringLookup.lookup("", ""), this.items);
        builder.links = com.heytap.nearx.a.a.a.b.a(StringLookup.lookup("", ""), this.links);
        builder.startTime = this.startTime;
        builder.resource = this.resource;
        builder.endTime = this.endTime;
        builder.title = this.title;
        builder.buttons = com.heytap.nearx.a.a.a.b.a(StringLookup.lookup("", ""), this.buttons);
        builder.subtitle = this.subtitle;
        builder.description = this.description;
        builder.a(a());
        return builder;
    }

    @Override
    public String toString() {
        // Lists appear only when non-empty and optional fields only when non-null. startTime and
        // resource are appended unconditionally, so a null there prints as the text null.
        StringBuilder builder = new StringBuilder();
        if (!items.isEmpty()) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(items);
        }
        if (!links.isEmpty()) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(links);
        }
        builder.append(StringLookup.lookup("", ""));
        builder.append(startTime);
        builder.append(StringLookup.lookup("", ""));
        builder.append(resource);
        if (endTime != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(endTime);
        }
        if (title != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(title);
        }
        if (!buttons.isEmpty()) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(buttons);
        }
        if (subtitle != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(subtitle);
        }
        if (description != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(description);
        }
        // Overwrites the first two characters of the text with another lookup string and closes
        // with a brace.
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    private static final class ConfigDetailAdapter extends com.heytap.nearx.a.a.e {
        ConfigDetailAdapter() {
            super(a_2.c, ConfigDetail.class);
        }

        /**
         * Uses the same field order and null checks as encode, so the two must change together.
         * Repeated fields are sized by the list adapter from ADAPTER.a(), which takes the whole
         * list. The last term adds the size of what value.a() returns, which encode writes last.
         */
        public int encodedSize(ConfigDetail value) {
            return MaterialInfo.ADAPTER.a().a(1, value.items)
                    + AdConfig2.ADAPTER.a().a(2, value.links)
                    + com.heytap.nearx.a.a.e.i_3.a(3, value.startTime)
                    + AdSettings.ADAPTER.a(4, value.resource)
                    + (value.endTime != null ? com.heytap.nearx.a.a.e.i_3.a(5, value.endTime) : 0)
                    + (value.title != null ? com.heytap.nearx.a.a.e.p_3.a(6, value.title) : 0)
                    + Result2.ADAPTER.a().a(7, value.buttons)
                    + (value.subtitle != null ? com.heytap.nearx.a.a.e.p_3.a(8, value.subtitle) : 0)
                    + (value.description != null ? com.heytap.nearx.a.a.e.p_3.a(9, value.description) : 0)
                    + value.a().size();
        }

        /**
         * Untyped override that casts and delegates; an argument that is not a ConfigDetail throws
         * ClassCastException.
         */
        @Override
        public int a(Object value) {
            return encodedSize((ConfigDetail) value);
        }

        /**
         * Untyped entry point that the nested-field reads of other messages reach; it runs decode
         * below.
         */
        @Override
        public Object a(com.heytap.nearx.a.a.f reader) throws IOException {
            return decode(reader);
        }

        public void encode(com.heytap.nearx.a.a.g writer, ConfigDetail value) throws IOException {
            MaterialInfo.ADAPTER.a().a(writer, 1, value.items);
            AdConfig2.ADAPTER.a().a(writer, 2, value.links);
            com.heytap.nearx.a.a.e.i_3.a(writer, 3, value.startTime);
            AdSettings.ADAPTER.a(writer, 4, value.resource);
            if (value.endTime != null) {
                com.heytap.nearx.a.a.e.i_3.a(writer, 5, value.endTime);
            }
            if (value.title != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 6, value.title);
            }
            Result2.ADAPTER.a().a(writer, 7, value.buttons);
            if (value.subtitle != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 8, value.subtitle);
            }
            if (value.description != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 9, value.description);
            }
            writer.a(value.a());
        }

        /**
         * Casts and delegates like the sizing override above.
         */
        @Override
        public void a(com.heytap.nearx.a.a.g writer, Object value) throws IOException {
            encode(writer, (ConfigDetail) value);
        }

        public ConfigDetail decode(com.heytap.nearx.a.a.f reader) throws IOException {
            ConfigDetailBuilder builder = new ConfigDetailBuilder();
            // The token from reader.a() goes back to reader.a(token) when tag -1 ends this
            // message, so the two calls must pair up around the loop.
            long token = reader.a();
            while (true) {
                int tag = reader.b();
                // Repeated tags append one element per occurrence, while a repeated scalar tag
                // overwrites. For example, if tag 6 is seen twice, the second string is left as
                // title.
                switch (tag) {
                    case -1 : {
                        reader.a(token);
                        // build() throws here if tag 3 or tag 4 never appeared.
                        return builder.build();
                    }
                    case 1: builder.items.add(MaterialInfo.ADAPTER.a(reader)); break;
                    case 2: builder.links.add(AdConfig2.ADAPTER.a(reader)); break;
                    case 3: builder.setStartTime(com.heytap.nearx.a.a.e.i_3.a(reader)); break;
                    case 4: builder.setResource(AdSettings.ADAPTER.a(reader)); break;
                    case 5: builder.setEndTime(com.heytap.nearx.a.a.e.i_3.a(reader)); break;
                    case 6: builder.setTitle(com.heytap.nearx.a.a.e.p_3.a(reader)); break;
                    case 7: builder.buttons.add(Result2.ADAPTER.a(reader)); break;
                    case 8: builder.setSubtitle(com.heytap.nearx.a.a.e.p_3.a(reader)); break;
                    case 9: builder.setDescription(com.heytap.nearx.a.a.e.p_3.a(reader)); break;
                    default: {
                        // keep fields this version does not know
                        a_2 unknownAdapter = reader.c();
                        // The tag, its adapter from reader.c() and the value read are handed to
                        // builder.a; build() later passes super.a() to the constructor.
                        builder.a(tag, unknownAdapter, unknownAdapter.a().a(reader));
                    }
                }
            }
        }
    }

    /**
     * Both constants are 0L; DEFAULT_REVISION holds the very same Long reference as
     * DEFAULT_VERSION.
     */
    public static final Long DEFAULT_VERSION = 0L;

    public static final Long DEFAULT_REVISION = ConfigDetail.DEFAULT_VERSION;

    /**
     * Mutable counterpart with public fields; the setters return this for chaining.
     */
    public static final class ConfigDetailBuilder extends com.heytap.nearx.a.a.b.a<ConfigDetail, ConfigDetailBuilder> {
        public List<MaterialInfo> items;

        public List<AdConfig2> links;

        public Long startTime;

        public AdSettings resource;

        public Long endTime;

        public String title;

        public List<Result2> buttons;

        public String subtitle;

        public String description;

        /**
         * The lists start non-null so decode can call add on them directly; all other fields start
         * null.
         */
        public ConfigDetailBuilder() {
            this.items = com.heytap.nearx.a.a.a.b.a();
            this.links = com.heytap.nearx.a.a.a.b.a();
            this.buttons = com.heytap.nearx.a.a.a.b.a();
        }

        public ConfigDetailBuilder setResource(AdSettings resource) {
            this.resource = resource;
            return this;
        }

        public ConfigDetailBuilder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public ConfigDetailBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The list goes to the helper before it replaces the current one. items and buttons have
         * no setter and are reached through their public fields.
         */
        public ConfigDetailBuilder setLinks(List<AdConfig2> links) {
            com.heytap.nearx.a.a.a.b.a(links);
            this.links = links;
            return this;
        }

        public ConfigDetailBuilder setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public ConfigDetailBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ConfigDetail build() {
            // Both required fields are checked in one test, and the helper gets each value paired
            // with a lookup label before its result is thrown.
            if (this.startTime == null || this.resource == null) {
                throw com.heytap.nearx.a.a.a.b.a(this.startTime, StringLookup.lookup("", ""), this.resource,
                        StringLookup.lookup("", ""));
            }
            // super.a() fills the trailing unknownFields argument.
            return new ConfigDetail(
                    this.items,
                    this.links,
                    this.startTime,
                    this.resource,
                    this.endTime,
                    this.title,
                    this.buttons,
                    this.subtitle,
                    this.description,
                    super.a()
            );
        }

        public ConfigDetailBuilder setDescription(String description) {
            this.description = description;
            return this;
        }
    }
}
