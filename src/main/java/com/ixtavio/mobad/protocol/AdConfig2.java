/*
 * Holds an ad configuration message of fifteen tagged fields, all declared final, and converts it
 * to and from a tag-keyed binary form. AdConfigBuilder collects field values, and its b() refuses
 * to build when name, enabled or strategy is null. The private adapter's decodeMessage fills a
 * builder tag by tag and finishes with b(), while encodedSize and encode walk the same tags 1 to
 * 15 in ascending order. Optional fields are left out of both the size and the output when null,
 * so those two methods must skip exactly the same fields. Enum tags whose value fails to decode
 * are passed to builder.a under their tag instead of a setter.
 */
package com.ixtavio.mobad.protocol;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class AdConfig2 extends com.heytap.nearx.a.a.b<AdConfig2, AdConfig2.AdConfigBuilder> {
    private static final long serialVersionUID = 0L;

    /**
     * Built during class initialisation and handed to the superclass by the constructor, so each
     * AdConfig2 carries this adapter; AdConfigAdapter below does the sizing, writing and reading.
     */
    public static final com.heytap.nearx.a.a.e<AdConfig2> ADAPTER = new AdConfigAdapter();

    public static final Boolean DEFAULT_BOOL_FALSE = false;



    public static final AdPolicyEnum DEFAULT_POSITION = AdPolicyEnum.DEFAULT;

    public static final ContentType DEFAULT_TYPE = ContentType.DEFAULT;

    public static final Long DEFAULT_TIMEOUT = 3000L;

    public static final Integer DEFAULT_COUNT = 0;

    public static final Boolean DEFAULT_BOOL_TRUE = true;

    public static final ReflectBridge DEFAULT_STRATEGY = ReflectBridge.DEFAULT;

    /**
     * The defaults from here down read earlier constants, so each must stay below the one it
     * reads, because a static initialiser cannot use a later field by its simple name. For
     * example, DEFAULT_HIDE_FLAG reads DEFAULT_SKIP_FLAG, which reads DEFAULT_ALLOW_FLAG, which
     * reads DEFAULT_BOOL_FALSE, so all three are false.
     */
    public static final Boolean DEFAULT_ALLOW_FLAG = DEFAULT_BOOL_FALSE;

    public static final Boolean DEFAULT_SKIP_FLAG = DEFAULT_ALLOW_FLAG;

    /**
     * Resolves to 0 through DEFAULT_COUNT, and DEFAULT_LIMIT below reads this one, so it is 0 as
     * well.
     */
    public static final Integer DEFAULT_RETRY_COUNT = DEFAULT_COUNT;

    public static final Integer DEFAULT_LIMIT = DEFAULT_RETRY_COUNT;

    public static final Boolean DEFAULT_HIDE_FLAG = DEFAULT_SKIP_FLAG;

    /**
     * Unlike the other flag defaults, this one resolves to true through DEFAULT_BOOL_TRUE.
     */
    public static final Boolean DEFAULT_SHOW_FLAG = DEFAULT_BOOL_TRUE;

    /**
     * name, enabled and strategy are the fields AdConfigBuilder.b() insists on, and the adapter
     * writes them without a null check; every other scalar field is optional.
     */
    public final String name;


    /**
     * Repeated field: each tag-2 record in the input adds one MediaConfig, in input order.
     */
    public final List<MediaConfig> items;


    public final Boolean enabled;


    public final AdPolicyEnum position;


    public final ContentType type;

    public final Long timeout;

    public final Integer retryCount;


    public final Boolean allowFlag;

    public final ReflectBridge strategy;

    public final Boolean skipFlag;

    public final Boolean hideFlag;

    public final Integer count;

    public final Integer limit;

    public final Boolean showFlag;

    public final Boolean extraFlag;

    /**
     * Assigns values as given, with no defaults filled in for null optional fields; unknownFields
     * goes to the superclass together with ADAPTER.
     */
    public AdConfig2(String name, List<MediaConfig> items, Boolean enabled, AdPolicyEnum position, ContentType type, Long timeout, Integer retryCount, Boolean allowFlag, ReflectBridge strategy, Boolean skipFlag, Boolean hideFlag, Integer count, Integer limit, Boolean showFlag, Boolean extraFlag, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        // items is the only field passed through a helper call before it is stored; every other
        // field is assigned directly.
        this.items = com.heytap.nearx.a.a.a.b.b(StringLookup.resolve("", ""), items);
        this.enabled = enabled;
        this.position = position;
        this.type = type;
        this.timeout = timeout;
        this.retryCount = retryCount;
        this.allowFlag = allowFlag;
        this.strategy = strategy;
        this.skipFlag = skipFlag;
        this.hideFlag = hideFlag;
        this.count = count;
        this.limit = limit;
        this.showFlag = showFlag;
        this.extraFlag = extraFlag;
    }

    /**
     * Builds a brace-style dump whose labels come from StringLookup, leaving out null optional
     * fields and an empty items list.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.resolve("", ""));
        builder.append(name);
        // An empty items list is omitted, in the same way that null optional fields are skipped
        // below.
        if (!items.isEmpty()) {
            builder.append(StringLookup.resolve("", ""));
            builder.append(items);
        }
        // enabled, and later strategy, are appended with no null check because they are
        // builder-required fields.
        builder.append(StringLookup.resolve("", ""));
        builder.append(enabled);
        if (position != null) {
            builder.append(StringLookup.resolve("", ""));
            builder.append(position);
        }
        if (type != null) {
            builder.append(StringLookup.resolve("", ""));
            builder.append(type);
        }
        if (timeout != null) {
            builder.append(StringLookup.resolve("", ""));
            builder.append(timeout);
        }
        if (retryCount != null) {
            builder.append(StringLookup.resolve("", ""));
            builder.append(retryCount);
        }
        if (allowFlag != null) {
            builder.append(StringLookup.resolve("", ""));
            builder.append(allowFlag);
        }
        builder.append(StringLookup.resolve("", ""));
        builder.append(strategy);
        if (skipFlag != null) {
            builder.append(StringLookup.resolve("", ""));
            builder.append(skipFlag);
        }
        if (hideFlag != null) {
            builder.append(StringLookup.resolve("", ""));
            builder.append(hideFlag);
        }
        if (count != null) {
            builder.append(StringLookup.resolve("", ""));
            builder.append(count);
        }
        if (limit != null) {
            builder.append(StringLookup.resolve("", ""));
            builder.append(limit);
        }
        if (showFlag != null) {
            builder.append(StringLookup.resolve("", ""));
            builder.append(showFlag);
        }
        if (extraFlag != null) {
            builder.append(StringLookup.resolve("", ""));
            builder.append(extraFlag);
        }
        // replace(0, 2, …) swaps out the first two characters of the text built so far. If the
        // text is shorter than that, StringBuilder replaces up to its end. The closing '}' is then
        // appended.
        return builder.replace(0, 2, StringLookup.resolve("", "")).append('}').toString();
    }

    // Reads and writes AdConfig2 field by field, keyed by tag number
    private static final class AdConfigAdapter extends com.heytap.nearx.a.a.e {
        AdConfigAdapter() {
            super(a_2.c, AdConfig2.class);
        }

        /**
         * Must sum exactly what encode writes, using the same tags, the same per-field encoders
         * and the same null checks. For example, count (tag 12) and limit (tag 13) use d_4 here,
         * in encode and in decodeMessage, while retryCount (tag 7) uses g_5 in all three places.
         */
        public int encodedSize(AdConfig2 value) {
            int size = 0
                    + com.heytap.nearx.a.a.e.p_3.a(1, value.name)
                    +
                    MediaConfig.ADAPTER.a().a(2, value.items)
                    +
                    com.heytap.nearx.a.a.e.c_3.a(3, value.enabled) +
                    (value.position != null ? AdPolicyEnum.ADAPTER.a(4, value.position) : 0) +
                    (value.type != null ? ContentType.ADAPTER.a(5, value.type) : 0) +
                    (value.timeout != null ? com.heytap.nearx.a.a.e.i_3.a(6, value.timeout) : 0) +
                    (value.retryCount != null ? com.heytap.nearx.a.a.e.g_5.a(7, value.retryCount) : 0) +
                    (value.allowFlag != null ? com.heytap.nearx.a.a.e.c_3.a(8, value.allowFlag) : 0)
                    +
                    ReflectBridge.ADAPTER.a(9, value.strategy) +
                    (value.skipFlag != null ? com.heytap.nearx.a.a.e.c_3.a(10, value.skipFlag) : 0) +
                    (value.hideFlag != null ? com.heytap.nearx.a.a.e.c_3.a(11, value.hideFlag) : 0) +
                    (value.count != null ? com.heytap.nearx.a.a.e.d_4.a(12, value.count) : 0) +
                    (value.limit != null ? com.heytap.nearx.a.a.e.d_4.a(13, value.limit) : 0) +
                    (value.showFlag != null ? com.heytap.nearx.a.a.e.c_3.a(14, value.showFlag) : 0) +
                    (value.extraFlag != null ? com.heytap.nearx.a.a.e.c_3.a(15, value.extraFlag) : 0);
            // encode writes value.a() after tag 15, so its size is added last to keep the two
            // methods in step.
            return size + value.a().size();
        }

        /**
         * Untyped entry point that casts and delegates, so passing anything other than an
         * AdConfig2 raises ClassCastException.
         */
        @Override
        public int a(Object value) {
            return encodedSize((AdConfig2) value);
        }

        /**
         * Untyped decode entry point; it returns whatever decodeMessage builds, after the builder
         * has checked the required fields.
         */
        @Override
        public Object a(com.heytap.nearx.a.a.f reader) throws IOException {
            return decodeMessage(reader);
        }

        /**
         * Writes fields in ascending tag order. name, items, enabled and strategy are written
         * unconditionally; the others are written only when non-null, mirroring encodedSize.
         */
        public void encode(com.heytap.nearx.a.a.g writer, AdConfig2 value) throws IOException {
            com.heytap.nearx.a.a.e.p_3.a(writer, 1, value.name);
            MediaConfig.ADAPTER.a().a(writer, 2, value.items);
            com.heytap.nearx.a.a.e.c_3.a(writer, 3, value.enabled);
            if (value.position != null) AdPolicyEnum.ADAPTER.a(writer, 4, value.position);
            if (value.type != null) ContentType.ADAPTER.a(writer, 5, value.type);
            if (value.timeout != null)
                com.heytap.nearx.a.a.e.i_3.a(writer, 6, value.timeout);
            if (value.retryCount != null)
                com.heytap.nearx.a.a.e.g_5.a(writer, 7, value.retryCount);
            if (value.allowFlag != null)
                com.heytap.nearx.a.a.e.c_3.a(writer, 8, value.allowFlag);
            ReflectBridge.ADAPTER.a(writer, 9, value.strategy);
            if (value.skipFlag != null)
                com.heytap.nearx.a.a.e.c_3.a(writer, 10, value.skipFlag);
            if (value.hideFlag != null)
                com.heytap.nearx.a.a.e.c_3.a(writer, 11, value.hideFlag);
            if (value.count != null) com.heytap.nearx.a.a.e.d_4.a(writer, 12, value.count);
            if (value.limit != null) com.heytap.nearx.a.a.e.d_4.a(writer, 13, value.limit);
            if (value.showFlag != null)
                com.heytap.nearx.a.a.e.c_3.a(writer, 14, value.showFlag);
            if (value.extraFlag != null)
                com.heytap.nearx.a.a.e.c_3.a(writer, 15, value.extraFlag);
            // Written after the last tag, matching the size that encodedSize adds last.
            writer.a(value.a());
        }

        @Override
        public void a(com.heytap.nearx.a.a.g writer, Object value) throws IOException {
            encode(writer, (AdConfig2) value);
        }

        /**
         * Reads tags until reader.b() yields -1 and routes each one to the builder. When a tag
         * repeats, the last value wins for singular fields, but tag 2 appends, so two tag-2
         * records produce a two-element items list. The final b() throws if name, enabled or
         * strategy never arrived.
         */
        public AdConfig2 decodeMessage(com.heytap.nearx.a.a.f reader) throws IOException {
            AdConfigBuilder builder = new AdConfigBuilder();
            // The value from reader.a() is handed back to reader.a(token) once the loop ends, so
            // any code added here must keep that pairing intact.
            long token = reader.a();
            while (true) {
                int tag = reader.b();
                if (tag == -1) break;
                switch (tag) {
                    case 1:
                        builder.setName
                                (com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 2:
                        builder.items.add(MediaConfig.ADAPTER.a(reader));
                        break;
                    case 3:
                        builder.setEnabled
                                (com.heytap.nearx.a.a.e.c_3.a(reader));
                        break;
                    case 4:
                        try {
                            builder.setPosition
                                    (AdPolicyEnum.ADAPTER.a(reader));
                        } catch (com.heytap.nearx.a.a.e.a e) {
                            // unrecognised enum value: kept as an unknown field
                            builder.a(tag, a_2.a, Long.valueOf(e.a));
                        }
                        break;
                    case 5:
                        try {
                            builder.setType(ContentType.ADAPTER.a(reader));
                        } catch (com.heytap.nearx.a.a.e.a e) {
                            builder.a(tag, a_2.a, Long.valueOf(e.a));
                        }
                        break;
                    case 6:
                        builder.setTimeout(com.heytap.nearx.a.a.e.i_3.a(reader));
                        break;
                    case 7:
                        builder.setRetryCount(com.heytap.nearx.a.a.e.g_5.a(reader));
                        break;
                    case 8:
                        builder.setAllowFlag(com.heytap.nearx.a.a.e.c_3.a(reader));
                        break;
                    // strategy is required, so if its enum value fails to decode and no later tag
                    // 9 succeeds, the field stays null and b() throws at the end.
                    case 9:
                        try {
                            builder.setStrategy(ReflectBridge.ADAPTER.a(reader));
                        } catch (com.heytap.nearx.a.a.e.a e) {
                            builder.a(tag, a_2.a, Long.valueOf(e.a));
                        }
                        break;
                    case 10:
                        builder.setSkipFlag(com.heytap.nearx.a.a.e.c_3.a(reader));
                        break;
                    case 11:
                        builder.setHideFlag(com.heytap.nearx.a.a.e.c_3.a(reader));
                        break;
                    case 12:
                        builder.setCount(com.heytap.nearx.a.a.e.d_4.a(reader));
                        break;
                    case 13:
                        builder.setLimit(com.heytap.nearx.a.a.e.d_4.a(reader));
                        break;
                    case 14:
                        builder.setShowFlag(com.heytap.nearx.a.a.e.c_3.a(reader));
                        break;
                    case 15:
                        builder.setExtraFlag(com.heytap.nearx.a.a.e.c_3.a(reader));
                        break;
                    // Tags outside 1–15 are not dropped: the encoding returned by reader.c()
                    // decodes the value, which is then passed with its tag to builder.a.
                    default:
                        a_2 fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                }
            }
            reader.a(token);
            // Validates the required fields and constructs the immutable message from the
            // builder's state.
            return builder.b();
        }
    }

    /**
     * Mutable holder filled through its public fields or through setters, each of which returns
     * this for chaining; b() turns the collected values into an AdConfig2.
     */
    public static final class AdConfigBuilder extends com.heytap.nearx.a.a.b.a<AdConfig2, AdConfigBuilder> {
        public String name;

        public List<MediaConfig> items;

        public Boolean enabled;

        public AdPolicyEnum position;

        public ContentType type;

        public Long timeout;

        public Integer retryCount;

        public Boolean allowFlag;

        public ReflectBridge strategy;

        public Boolean skipFlag;

        public Boolean hideFlag;

        public Integer count;

        public Integer limit;

        public Boolean showFlag;

        public Boolean extraFlag;

        public AdConfigBuilder() {
            // items gets a list up front because decodeMessage calls items.add directly for tag 2;
            // there is no setter for items.
            this.items = com.heytap.nearx.a.a.a.b.a();
        }

        public AdConfigBuilder setType(ContentType type) {
            this.type = type;
            return this;
        }

        public AdConfigBuilder setStrategy(ReflectBridge strategy) {
            this.strategy = strategy;
            return this;
        }

        public AdConfigBuilder setPosition(AdPolicyEnum position) {
            this.position = position;
            return this;
        }

        public AdConfigBuilder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public AdConfigBuilder setRetryCount(Integer retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public AdConfigBuilder setTimeout(Long timeout) {
            this.timeout = timeout;
            return this;
        }

        public AdConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public AdConfigBuilder setAllowFlag(Boolean allowFlag) {
            this.allowFlag = allowFlag;
            return this;
        }

        public AdConfigBuilder setCount(Integer count) {
            this.count = count;
            return this;
        }

        /**
         * Requires name, enabled and strategy; any other field may be null, and items may be
         * empty. The final constructor argument, a(), fills the unknownFields slot.
         */
        public AdConfig2 b() {
            if (name == null || enabled == null || strategy == null) {
                throw com.heytap.nearx.a.a.a.b.a(name, StringLookup.resolve("", ""), enabled,
                        StringLookup.resolve("", ""), strategy,
                        StringLookup.resolve("", ""));
            }
            return new AdConfig2(name, items, enabled, position, type, timeout, retryCount, allowFlag, strategy, skipFlag, hideFlag, count, limit, showFlag, extraFlag, a());
        }

        /**
         * Setters do no checking: passing null to an optional field such as this one leaves it out
         * of size, output and toString.
         */
        public AdConfigBuilder setSkipFlag(Boolean skipFlag) {
            this.skipFlag = skipFlag;
            return this;
        }

        public AdConfigBuilder setLimit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public AdConfigBuilder setHideFlag(Boolean hideFlag) {
            this.hideFlag = hideFlag;
            return this;
        }

        public AdConfigBuilder setShowFlag(Boolean showFlag) {
            this.showFlag = showFlag;
            return this;
        }

        /**
         * Tag 15, the highest tag that decodeMessage handles by name; any higher tag falls through
         * to the default branch.
         */
        public AdConfigBuilder setExtraFlag(Boolean extraFlag) {
            this.extraFlag = extraFlag;
            return this;
        }
    }
}
