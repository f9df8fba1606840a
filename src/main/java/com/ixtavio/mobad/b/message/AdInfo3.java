/*
 * Holds one immutable record of twelve fields and converts it to and from a tag-numbered binary
 * form. Five fields are required (packageName, version, minSdk, maxSdk, label) and seven are
 * optional, five of which are nested messages with their own ADAPTER. AdInfoAdapter does the
 * conversion: encodedSize and encode walk the fields in tag order 1 to 12, and decode feeds each
 * tag it reads into a Builder until the reader yields -1, then calls Builder.b(). Builder.b() is
 * the only place the required fields are checked, so a decoded stream missing any of them throws
 * instead of producing an instance.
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

public final class AdInfo3 extends b<AdInfo3, AdInfo3.Builder> {
    /**
     * Single shared adapter; the constructor hands it to the superclass, so every AdInfo3 is tied
     * to this one AdInfoAdapter instance.
     */
    public static final e<AdInfo3> ADAPTER = new AdInfoAdapter();

    public static final Integer DEFAULT_MIN_SDK = 0;

    /**
     * Reuses the same boxed zero as DEFAULT_MIN_SDK, so both defaults are 0; decode does not
     * substitute them, and an absent minSdk or maxSdk stays null until Builder.b() rejects it.
     */
    public static final Integer DEFAULT_MAX_SDK = DEFAULT_MIN_SDK;

    private static final long serialVersionUID = 0L;

    public final String description;

    public final Integer maxSdk;

    public final Integer minSdk;

    public final String packageName;

    public final String version;

    public final SwitchConfig timing;

    public final LimitConfig video;

    public final ConfigEntry action;

    public final AdvertInfo material;

    public final String extra;

    public final String label;

    public final ScheduleConfig image;

    /**
     * Assigns every argument as given, with no checks of its own; the required-field rule is
     * enforced only in Builder.b(), which also supplies unknownFields from the builder.
     */
    public AdInfo3(String packageName, String version, Integer minSdk, Integer maxSdk, String label, String description, AdvertInfo material, LimitConfig video, ScheduleConfig image, SwitchConfig timing, ConfigEntry action, String extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.packageName = packageName;
        this.version = version;
        this.minSdk = minSdk;
        this.maxSdk = maxSdk;
        this.label = label;
        this.description = description;
        this.material = material;
        this.video = video;
        this.image = image;
        this.timing = timing;
        this.action = action;
        this.extra = extra;
    }

    /**
     * Puts a looked-up separator before each field; the five required fields are appended
     * unconditionally, so a null prints as the text null, while the seven optional ones appear
     * only when non-null.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.lookup("", ""));
        builder.append(this.packageName);
        builder.append(StringLookup.lookup("", ""));
        builder.append(this.version);
        builder.append(StringLookup.lookup("", ""));
        builder.append(this.minSdk);
        builder.append(StringLookup.lookup("", ""));
        builder.append(this.maxSdk);
        builder.append(StringLookup.lookup("", ""));
        builder.append(this.label);
        if(this.description != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.description);
        }

        if(this.material != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.material);
        }

        if(this.video != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.video);
        }

        if(this.image != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.image);
        }

        if(this.timing != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.timing);
        }

        if(this.action != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.action);
        }

        if(this.extra != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(this.extra);
        }

        // Swaps the first two characters of the assembled text for another looked-up string and
        // then closes with '}'.
        builder.replace(0, 2, StringLookup.lookup("", ""));
        builder.append('}');
        return builder.toString();
    }

    private static final class AdInfoAdapter extends e {
        AdInfoAdapter() {
            super(a_2.c, AdInfo3.class);
        }

        /**
         * Must count exactly what encode writes: the five required fields are sized
         * unconditionally and each optional field only under the same null test encode uses,
         * otherwise the computed length would disagree with the emitted bytes. For example, a
         * value whose only optional fields are description and extra totals the sizes for tags 1
         * to 6 and 12 plus value.a().size().
         */
        public int encodedSize(AdInfo3 value) {
            e<String> stringAdapter = this.p_3;
            int size = stringAdapter.a(1, value.packageName) + stringAdapter.a(2, value.version) + this.d_4.a(3, value.minSdk) + this.d_4.a(4, value.maxSdk) + stringAdapter.a(5, value.label);
            int extraSize = 0;
            size += value.description != null ? stringAdapter.a(6, value.description) : 0;
            if(value.material != null) {
                size += AdvertInfo.ADAPTER.a(7, value.material);
            }

            if(value.video != null) {
                size += LimitConfig.ADAPTER.a(8, value.video);
            }

            if(value.image != null) {
                size += ScheduleConfig.ADAPTER.a(9, value.image);
            }

            if(value.timing != null) {
                size += SwitchConfig.ADAPTER.a(10, value.timing);
            }

            if(value.action != null) {
                size += ConfigEntry.ADAPTER.a(11, value.action);
            }

            if(value.extra != null) {
                extraSize = stringAdapter.a(12, value.extra);
            }

            // value.a().size() accounts for the bytes encode appends last through
            // writer.a(value.a()).
            return size + extraSize + value.a().size();
        }

        /**
         * Untyped override required by the base adapter; it only casts and delegates, so a value
         * that is not an AdInfo3 raises ClassCastException.
         */
        @Override
        public int a(Object value) {
            return this.encodedSize(((AdInfo3)value));
        }

        /**
         * Tags may arrive in any order; a repeated tag calls its setter again, so the last
         * occurrence wins. Tags 7 to 11 are decoded by the nested type's own ADAPTER.
         */
        public AdInfo3 decode(f reader) throws IOException {
            Builder builder = new Builder();
            // The token returned here is passed back to reader.a(token) after the loop, so the two
            // calls bracket this message's fields.
            long token = reader.a();
            while(true) {
                int tag = reader.b();
                // -1 from reader.b() is the loop's only exit.
                if(tag == -1) {
                    break;
                }

                switch(tag) {
                    case 1: {
                        builder.packageName(this.p_3.a(reader));
                        break;
                    }
                    case 2: {
                        builder.version(this.p_3.a(reader));
                        break;
                    }
                    case 3: {
                        builder.minSdk(this.d_4.a(reader));
                        break;
                    }
                    case 4: {
                        builder.maxSdk(this.d_4.a(reader));
                        break;
                    }
                    case 5: {
                        builder.label(this.p_3.a(reader));
                        break;
                    }
                    case 6: {
                        builder.description(this.p_3.a(reader));
                        break;
                    }
                    case 7: {
                        builder.material(AdvertInfo.ADAPTER.a(reader));
                        break;
                    }
                    case 8: {
                        builder.video(LimitConfig.ADAPTER.a(reader));
                        break;
                    }
                    case 9: {
                        builder.image(ScheduleConfig.ADAPTER.a(reader));
                        break;
                    }
                    case 10: {
                        builder.timing(SwitchConfig.ADAPTER.a(reader));
                        break;
                    }
                    case 11: {
                        builder.action(ConfigEntry.ADAPTER.a(reader));
                        break;
                    }
                    case 12: {
                        builder.extra(this.p_3.a(reader));
                        break;
                    }
                    default: {
                        // unknown tags are kept as unknown fields
                        a_2 fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                    }
                }
            }

            reader.a(token);
            // Builder.b() throws if any of tags 1 to 5 never arrived, so decoding fails rather
            // than returning a partial AdInfo3.
            return builder.b();
        }

        @Override
        public Object a(f reader) throws IOException {
            return this.decode(reader);
        }

        /**
         * Writes tags 1 to 5 without null checks and tags 6 to 12 only when non-null, in ascending
         * tag order; these tests and tag numbers must stay aligned with encodedSize and decode.
         */
        public void encode(g writer, AdInfo3 value) throws IOException {
            e<String> stringAdapter = this.p_3;
            stringAdapter.a(writer, 1, value.packageName);
            stringAdapter.a(writer, 2, value.version);
            e<Integer> intAdapter = this.d_4;
            intAdapter.a(writer, 3, value.minSdk);
            intAdapter.a(writer, 4, value.maxSdk);
            stringAdapter.a(writer, 5, value.label);
            if(value.description != null) {
                stringAdapter.a(writer, 6, value.description);
            }

            if(value.material != null) {
                AdvertInfo.ADAPTER.a(writer, 7, value.material);
            }

            if(value.video != null) {
                LimitConfig.ADAPTER.a(writer, 8, value.video);
            }

            if(value.image != null) {
                ScheduleConfig.ADAPTER.a(writer, 9, value.image);
            }

            if(value.timing != null) {
                SwitchConfig.ADAPTER.a(writer, 10, value.timing);
            }

            if(value.action != null) {
                ConfigEntry.ADAPTER.a(writer, 11, value.action);
            }

            if(value.extra != null) {
                stringAdapter.a(writer, 12, value.extra);
            }

            // Appends value.a() after all known fields, the counterpart of value.a().size() in
            // encodedSize.
            writer.a(value.a());
        }

        @Override
        public void a(g writer, Object value) throws IOException {
            this.encode(writer, ((AdInfo3)value));
        }
    }

    /**
     * Mutable collector filled by decode or by callers; fields are public, setters return this for
     * chaining, and b() turns the collected values into an immutable AdInfo3.
     */
    public static final class Builder extends b.a<AdInfo3, AdInfo3.Builder> {
        public String packageName;
        public String version;
        public Integer minSdk;
        public Integer maxSdk;
        public String label;
        public String description;
        public AdvertInfo material;
        public LimitConfig video;
        public ScheduleConfig image;
        public SwitchConfig timing;
        public ConfigEntry action;
        public String extra;

        public Builder() {
            super();
        }

        public Builder timing(SwitchConfig timing) {
            this.timing = timing;
            return this;
        }

        public Builder material(AdvertInfo material) {
            this.material = material;
            return this;
        }

        public Builder image(ScheduleConfig image) {
            this.image = image;
            return this;
        }

        public Builder action(ConfigEntry action) {
            this.action = action;
            return this;
        }

        public Builder video(LimitConfig video) {
            this.video = video;
            return this;
        }

        public Builder minSdk(Integer minSdk) {
            this.minSdk = minSdk;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder maxSdk(Integer maxSdk) {
            this.maxSdk = maxSdk;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public AdInfo3 b() {
            // Any one null among the five required fields aborts the build; the thrown object
            // comes from the library helper, which receives each required value paired with a
            // looked-up name.
            if(this.packageName == null || this.version == null || this.minSdk == null || this.maxSdk == null || this.label == null) {
                throw com.heytap.nearx.a.a.a.b.a(this.packageName, StringLookup.lookup("", ""), this.version, StringLookup.lookup("", ""), this.minSdk, StringLookup.lookup("", ""), this.maxSdk, StringLookup.lookup("", ""), this.label, StringLookup.lookup("", ""));
            }

            // super.a() fills the unknownFields parameter, carrying along the tags decode handed
            // to builder.a(...).
            return new AdInfo3(this.packageName, this.version, this.minSdk, this.maxSdk, this.label, this.description, this.material, this.video, this.image, this.timing, this.action, this.extra, super.a());
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }
    }
}
