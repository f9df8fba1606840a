/*
 * Immutable message holding four nested messages, five strings and one Boolean, each optional and
 * keyed by tag numbers 1 to 10. Callers fill a Builder and call build(), and the adapter's reader
 * does the same. build() hands every field plus a ByteString to the constructor. The static
 * ADAPTER sizes, writes and reads instances; its size and write paths skip the same null fields in
 * the same tag order, so the computed length matches the bytes written. Nested fields delegate to
 * each nested type's own ADAPTER, so changing one of those types changes this message's encoding
 * too.
 */
package com.ixtavio.mobad.b.message;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

/**
 * Protobuf message combining four nested messages with five string fields and a flag.
 */
public final class AdvertInfo extends com.heytap.nearx.a.a.b<AdvertInfo, AdvertInfo.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Static final, so it is created once when the class loads. The constructor passes it to its
     * base class, and callers use it to encode or decode.
     */
    public static final com.heytap.nearx.a.a.e<AdvertInfo> ADAPTER = new MessageAdapter();

    public static final Boolean DEFAULT_ENABLED = Boolean.FALSE;

    /**
     * Tag 1, handled by MaterialInfo.ADAPTER. As with every field here, null means absent, and the
     * adapter writes nothing and counts 0 bytes for it.
     */
    public final MaterialInfo info;

    /**
     * Tag 2, sized, written and read through ExtraInfo2.ADAPTER.
     */
    public final ExtraInfo2 imageInfo;

    /**
     * Tag 3, sized, written and read through MetricInfo.ADAPTER.
     */
    public final MetricInfo videoInfo;

    /**
     * Tag 4, sized, written and read through DeepLinkInfo.ADAPTER.
     */
    public final DeepLinkInfo deepLink;

    /**
     * Tags 5 to 9 are name, description, url, source and tag, in that order, and all go through
     * the same string adapter p_3.
     */
    public final String name;

    public final String description;

    public final String url;

    public final String source;

    public final String tag;

    /**
     * Tag 10, the only field sized, written and read through c_3. It stays null when tag 10 is
     * absent from the input, because build() passes the builder's value as is.
     */
    public final Boolean enabled;

    /**
     * Parameters image and video land in imageInfo and videoInfo. The argument order must stay in
     * step with the call in Builder.build().
     */
    public AdvertInfo(MaterialInfo info, ExtraInfo2 image, MetricInfo video, DeepLinkInfo deepLink, String name, String desc, String url, String source, String tag, Boolean enabled, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.info = info;
        this.imageInfo = image;
        this.videoInfo = video;
        this.deepLink = deepLink;
        this.name = name;
        this.description = desc;
        this.url = url;
        this.source = source;
        this.tag = tag;
        this.enabled = enabled;
    }

    /**
     * Mutable counterpart with public fields. Each setter returns the builder for chaining, and a
     * setter called twice keeps only the last value.
     */
    public static final class Builder extends com.heytap.nearx.a.a.b.a<AdvertInfo, Builder> {

        public MaterialInfo info;

        public ExtraInfo2 imageInfo;

        public MetricInfo videoInfo;

        public DeepLinkInfo deepLink;

        public String name;

        public String description;

        public String url;

        public String source;

        public String tag;

        public Boolean enabled;

        public Builder() {
        }

        public Builder setInfo(MaterialInfo info) {
            this.info = info;
            return this;
        }

        public Builder setImageInfo(ExtraInfo2 imageInfo) {
            this.imageInfo = imageInfo;
            return this;
        }

        public Builder setVideoInfo(MetricInfo videoInfo) {
            this.videoInfo = videoInfo;
            return this;
        }

        public Builder setDeepLink(DeepLinkInfo deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public AdvertInfo build() {
            // super.a() supplies the ByteString that the constructor receives as unknownFields.
            return new AdvertInfo(info, imageInfo, videoInfo, deepLink, name, description, url, source, tag, enabled, super.a());
        }
    }

    /**
     * Sizes, writes and reads the message field by field, keyed by tag number.
     */
    private static final class MessageAdapter extends com.heytap.nearx.a.a.e<AdvertInfo> {
        MessageAdapter() {
            super(a_2.c, AdvertInfo.class);
        }

        @Override
        public int a(AdvertInfo value) {
            // Gives the encoded length in bytes. Each non-null field adds the size its adapter
            // reports for its tag, and the size of the ByteString from value.a() is added at the
            // end. Example: with only name set, the result is p_3.a(5, name) plus that
            // ByteString's size, and every other term is 0.
            return (value.info != null ? MaterialInfo.ADAPTER.a(1, value.info) : 0)
                + (value.imageInfo != null ? ExtraInfo2.ADAPTER.a(2, value.imageInfo) : 0)
                + (value.videoInfo != null ? MetricInfo.ADAPTER.a(3, value.videoInfo) : 0)
                + (value.deepLink != null ? DeepLinkInfo.ADAPTER.a(4, value.deepLink) : 0)
                + (value.name != null ? com.heytap.nearx.a.a.e.p_3.a(5, value.name) : 0)
                + (value.description != null ? com.heytap.nearx.a.a.e.p_3.a(6, value.description) : 0)
                + (value.url != null ? com.heytap.nearx.a.a.e.p_3.a(7, value.url) : 0)
                + (value.source != null ? com.heytap.nearx.a.a.e.p_3.a(8, value.source) : 0)
                + (value.tag != null ? com.heytap.nearx.a.a.e.p_3.a(9, value.tag) : 0)
                + (value.enabled != null ? com.heytap.nearx.a.a.e.c_3.a(10, value.enabled) : 0)
                + value.a().size();
        }

        @Override
        public void a(com.heytap.nearx.a.a.g writer, AdvertInfo value) throws IOException {
            // Fields go out in ascending tag order, each guarded by the same null check used when
            // sizing, so the written bytes match the computed length.
            if (value.info != null) {
                MaterialInfo.ADAPTER.a(writer, 1, value.info);
            }
            if (value.imageInfo != null) {
                ExtraInfo2.ADAPTER.a(writer, 2, value.imageInfo);
            }
            if (value.videoInfo != null) {
                MetricInfo.ADAPTER.a(writer, 3, value.videoInfo);
            }
            if (value.deepLink != null) {
                DeepLinkInfo.ADAPTER.a(writer, 4, value.deepLink);
            }
            if (value.name != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 5, value.name);
            }
            if (value.description != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 6, value.description);
            }
            if (value.url != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 7, value.url);
            }
            if (value.source != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 8, value.source);
            }
            if (value.tag != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 9, value.tag);
            }
            if (value.enabled != null) {
                com.heytap.nearx.a.a.e.c_3.a(writer, 10, value.enabled);
            }
            // The ByteString from value.a() is written last, after all known fields, matching the
            // final term of the size sum.
            writer.a(value.a());
        }

        @Override
        public AdvertInfo a(com.heytap.nearx.a.a.f reader) throws IOException {
            Builder builder = new Builder();
            // The token from reader.a() must be handed back through reader.a(token) after the
            // loop, so the pair brackets this message's fields.
            long token = reader.a();
            while (true) {
                // reader.b() yields the next tag, or -1 once this message's fields are used up,
                // which ends the loop.
                int tag = reader.b();
                if (tag == -1)
                    break;
                switch (tag) {
                    case 1:
                        // A nested message is decoded by its own adapter from the same reader. If
                        // tag 1 appears twice, the second value replaces the first.
                        builder.setInfo(MaterialInfo.ADAPTER.a(reader));
                        break;
                    case 2:
                        builder.setImageInfo(ExtraInfo2.ADAPTER.a(reader));
                        break;
                    case 3:
                        builder.setVideoInfo(MetricInfo.ADAPTER.a(reader));
                        break;
                    case 4:
                        builder.setDeepLink(DeepLinkInfo.ADAPTER.a(reader));
                        break;
                    case 5:
                        builder.setName(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 6:
                        builder.setDescription(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 7:
                        builder.setUrl(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 8:
                        builder.setSource(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 9:
                        builder.setTag(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    case 10:
                        builder.setEnabled(com.heytap.nearx.a.a.e.c_3.a(reader));
                        break;
                    default:
                        // Unrecognised tags are kept as unknown fields
                        a_2 fieldEncoding = reader.c();
                        // Example: a tag 11 field matches no case, so the encoding from reader.c()
                        // picks the adapter that reads its value, and builder.a records it under
                        // tag 11.
                        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                }
            }
            reader.a(token);
            return builder.build();
        }

    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each non-null field adds a looked-up label followed by its value, in tag order. Nested
        // messages contribute their own toString().
        if (info != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(info);
        }
        if (imageInfo != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(imageInfo);
        }
        if (videoInfo != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(videoInfo);
        }
        if (deepLink != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(deepLink);
        }
        if (name != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(name);
        }
        if (description != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(description);
        }
        if (url != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(url);
        }
        if (source != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(source);
        }
        if (tag != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(tag);
        }
        if (enabled != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(enabled);
        }
        // Replaces the first two characters of the built text with another looked-up string and
        // appends '}'. With every field null the builder is empty, and StringBuilder.replace
        // clamps the end to the length, so the result is just that string plus '}'.
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }
}
