/*
 * Immutable message with twelve optional strings and one optional Integer, tagged 1 to 13, built
 * through a Builder and encoded by the static ADAPTER. Sizing and writing walk the fields in tag
 * order and skip nulls in both, so the computed length matches the bytes written. Reading loops
 * over tags and routes each to a setter, and tags with no matching case go to builder.a. Every
 * string goes through the adapter p_3, while level at tag 12 goes through d_4, so the two must not
 * be swapped. toString lists the non-null fields with looked-up labels.
 */
package com.ixtavio.mobad.b.message;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

/**
 * Protobuf message with thirteen optional fields: twelve strings and one integer (tag 12).
 */
public final class MaterialInfo extends com.heytap.nearx.a.a.b<MaterialInfo, MaterialInfo.Builder> {

    private static final long serialVersionUID = 0L;

    /**
     * Static and shared. The constructor passes it to the base class, and AdvertInfo.ADAPTER calls
     * it to size, write and read that message's tag 1.
     */
    public static final com.heytap.nearx.a.a.e<MaterialInfo> ADAPTER = new MessageAdapter();

    public static final Integer DEFAULT_LEVEL = 0;

    /**
     * Tag 1. Null means absent, and the adapter then writes nothing and counts 0 bytes for it; the
     * same holds for every field below.
     */
    public final String name;

    public final String description;

    public final String iconUrl;

    public final String actionUrl;

    public final String packageName;

    public final String versionName;

    /**
     * Tag 7, a plain string like its neighbours. Nothing here checks its length or content.
     */
    public final String md5;

    public final String source;

    public final String category;

    public final String summary;

    public final String tag;

    /**
     * Tag 12, the one field sized, written and read with d_4 rather than p_3. It stays null when
     * the tag is missing, because build() passes the builder's value as is.
     */
    public final Integer level;

    /**
     * Tag 13, the last known field written before the trailing ByteString.
     */
    public final String extra;

    /**
     * Argument order follows tags 1 to 13 and must stay in step with the call in Builder.build().
     */
    public MaterialInfo(String name, String description, String iconUrl, String actionUrl, String packageName, String versionName, String md5, String source, String category, String summary, String tag, Integer level, String extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.description = description;
        this.iconUrl = iconUrl;
        this.actionUrl = actionUrl;
        this.packageName = packageName;
        this.versionName = versionName;
        this.md5 = md5;
        this.source = source;
        this.category = category;
        this.summary = summary;
        this.tag = tag;
        this.level = level;
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Each non-null field adds a looked-up label and then its value, in the same order as the
        // tags.
        StringBuilder builder = new StringBuilder();
        if (name != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(name);
        }
        if (description != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(description);
        }
        if (iconUrl != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(iconUrl);
        }
        if (actionUrl != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(actionUrl);
        }
        if (packageName != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(packageName);
        }
        if (versionName != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(versionName);
        }
        if (md5 != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(md5);
        }
        if (source != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(source);
        }
        if (category != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(category);
        }
        if (summary != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(summary);
        }
        if (tag != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(tag);
        }
        if (level != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(level);
        }
        if (extra != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(extra);
        }
        // Replaces the first two characters of the text with another looked-up string and closes
        // with '}'. On an all-null message the builder is empty, and replace only inserts at
        // position 0.
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    /**
     * Mutable holder with public fields, filled by chained setters or by the reader. build()
     * accepts any mix of null fields.
     */
    public static final class Builder extends com.heytap.nearx.a.a.b.a<MaterialInfo, Builder> {
        public String name;

        public String description;

        public String iconUrl;

        public String actionUrl;

        public String packageName;

        public String versionName;

        public String md5;

        public String source;

        public String category;

        public String summary;

        public String tag;

        public Integer level;

        public String extra;

        public Builder() {
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Takes a boxed Integer, so null is accepted and leaves the level unset.
         */
        public Builder setLevel(Integer level) {
            this.level = level;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public MaterialInfo build() {
            // super.a() provides the ByteString that the constructor receives as unknownFields.
            return new MaterialInfo(name, description, iconUrl, actionUrl, packageName, versionName, md5, source, category, summary, tag, level, extra, super.a());
        }

    }


    /**
     * Sizes, writes and reads the message field by field, keyed by tag number.
     */
    private static final class MessageAdapter extends com.heytap.nearx.a.a.e<MaterialInfo> {
        MessageAdapter() {
            super(a_2.c, MaterialInfo.class);
        }

        @Override
        public int a(MaterialInfo value) {
            // Gives the byte length of the encoding: one term per non-null field from its
            // adapter's a(tag, value), plus the size of value.a(). Example: with only level set,
            // the sum is d_4.a(12, level) plus that ByteString's size, and the other twelve terms
            // are 0.
            return (value.name != null ? com.heytap.nearx.a.a.e.p_3.a(1, value.name) : 0)
                + (value.description != null ? com.heytap.nearx.a.a.e.p_3.a(2, value.description) : 0)
                + (value.iconUrl != null ? com.heytap.nearx.a.a.e.p_3.a(3, value.iconUrl) : 0)
                + (value.actionUrl != null ? com.heytap.nearx.a.a.e.p_3.a(4, value.actionUrl) : 0)
                + (value.packageName != null ? com.heytap.nearx.a.a.e.p_3.a(5, value.packageName) : 0)
                + (value.versionName != null ? com.heytap.nearx.a.a.e.p_3.a(6, value.versionName) : 0)
                + (value.md5 != null ? com.heytap.nearx.a.a.e.p_3.a(7, value.md5) : 0)
                + (value.source != null ? com.heytap.nearx.a.a.e.p_3.a(8, value.source) : 0)
                + (value.category != null ? com.heytap.nearx.a.a.e.p_3.a(9, value.category) : 0)
                + (value.summary != null ? com.heytap.nearx.a.a.e.p_3.a(10, value.summary) : 0)
                + (value.tag != null ? com.heytap.nearx.a.a.e.p_3.a(11, value.tag) : 0)
                + (value.level != null ? com.heytap.nearx.a.a.e.d_4.a(12, value.level) : 0)
                + (value.extra != null ? com.heytap.nearx.a.a.e.p_3.a(13, value.extra) : 0)
                + value.a().size();
        }

        @Override
        public void a(com.heytap.nearx.a.a.g writer, MaterialInfo value) throws IOException {
            // Writes in ascending tag order with the same null checks as the size sum. Dropping a
            // check in one place but not the other would make the computed size disagree with the
            // bytes written.
            if (value.name != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 1, value.name);
            }
            if (value.description != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 2, value.description);
            }
            if (value.iconUrl != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 3, value.iconUrl);
            }
            if (value.actionUrl != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 4, value.actionUrl);
            }
            if (value.packageName != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 5, value.packageName);
            }
            if (value.versionName != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 6, value.versionName);
            }
            if (value.md5 != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 7, value.md5);
            }
            if (value.source != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 8, value.source);
            }
            if (value.category != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 9, value.category);
            }
            if (value.summary != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 10, value.summary);
            }
            if (value.tag != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 11, value.tag);
            }
            if (value.level != null) {
                com.heytap.nearx.a.a.e.d_4.a(writer, 12, value.level);
            }
            if (value.extra != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 13, value.extra);
            }
            // Copies the ByteString from value.a() to the output after tag 13, matching the last
            // term of the size sum.
            writer.a(value.a());
        }

        @Override
        public MaterialInfo a(com.heytap.nearx.a.a.f reader) throws IOException {
            Builder builder = new Builder();
            // The token from reader.a() is returned through reader.a(token) once the loop ends,
            // bracketing this message's fields.
            long token = reader.a();
            while (true) {
                // -1 signals that no fields remain and ends decoding.
                int tag = reader.b();
                if (tag == -1)
                    break;
                switch (tag) {
                    case 1:
                        // A later occurrence of a tag overwrites an earlier one, because each case
                        // calls a setter that replaces the builder field.
                        builder.setName(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 2:
                        builder.setDescription(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 3:
                        builder.setIconUrl(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 4:
                        builder.setActionUrl(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 5:
                        builder.setPackageName(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 6:
                        builder.setVersionName(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 7:
                        builder.setMd5(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 8:
                        builder.setSource(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 9:
                        builder.setCategory(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 10:
                        builder.setSummary(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 11:
                        builder.setTag(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 12:
                        // Read with d_4 to match how tag 12 is sized and written; every other case
                        // uses p_3.
                        builder.setLevel(com.heytap.nearx.a.a.e.d_4.a(reader));
                        break;
                    case 13:
                        builder.setExtra(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    default:
                        // Unrecognised tags are kept as unknown fields
                        a_2 fieldEncoding = reader.c();
                        // Example: a tag 14 field falls here. reader.c() gives its encoding, whose
                        // a() adapter reads the value, and builder.a records it under tag 14.
                        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                }
            }
            reader.a(token);
            // Fields whose tags never appeared stay null in the built message.
            return builder.build();
        }

    }

}
