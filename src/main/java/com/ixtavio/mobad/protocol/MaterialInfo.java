/*
 * Models a message with a required content type (field 1) and name (field 2), an optional
 * description (3), seven optional IntValue sub-messages (4 to 10) and an optional landing URL
 * (11). MaterialInfoAdapter computes the encoded size, writes fields in number order and reads
 * them back through Builder. Builder.b() enforces the two required fields before constructing the
 * immutable object. Fields 4 to 10 are nested messages handled by IntValue.ADAPTER, so IntValue's
 * own required-value rule also applies while this message is read.
 */
package com.ixtavio.mobad.protocol;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

public final class MaterialInfo extends com.heytap.nearx.a.a.b<MaterialInfo, MaterialInfo.Builder> {
    public static final com.heytap.nearx.a.a.e<MaterialInfo> ADAPTER = new MaterialInfoAdapter();

    private static final long serialVersionUID = 0L;

    public static final ContentType DEFAULT_CONTENT_TYPE = ContentType.DEFAULT;

    public final ContentType contentType;

    public final String name;

    public final String description;

    public final IntValue imageInfo;

    public final IntValue iconInfo;

    public final IntValue videoInfo;

    public final IntValue buttonInfo;

    public final IntValue bannerInfo;

    public final IntValue logoInfo;

    public final IntValue extraInfo;

    public final String landingUrl;

    /**
     * Argument order must match the call in Builder.b(). The constructor does not check required
     * fields, so only b() guards against a null contentType or name.
     */
    public MaterialInfo(ContentType contentType, String name, String description, IntValue imageInfo, IntValue iconInfo, IntValue videoInfo, IntValue buttonInfo, IntValue bannerInfo, IntValue logoInfo, IntValue extraInfo, String landingUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.contentType = contentType;
        this.name = name;
        this.description = description;
        this.imageInfo = imageInfo;
        this.iconInfo = iconInfo;
        this.videoInfo = videoInfo;
        this.buttonInfo = buttonInfo;
        this.bannerInfo = bannerInfo;
        this.logoInfo = logoInfo;
        this.extraInfo = extraInfo;
        this.landingUrl = landingUrl;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Content type and name are always appended, and print as null if the object was built
        // directly with nulls. Each later field is appended only when non-null, in field-number
        // order.
        builder.append(StringLookup.lookup("", "")).append(contentType);
        builder.append(StringLookup.lookup("", "")).append(name);
        if (description != null) {
            builder.append(StringLookup.lookup("", "")).append(description);
        }
        if (imageInfo != null) {
            builder.append(StringLookup.lookup("", "")).append(imageInfo);
        }
        if (iconInfo != null) {
            builder.append(StringLookup.lookup("", "")).append(iconInfo);
        }
        if (videoInfo != null) {
            builder.append(StringLookup.lookup("", "")).append(videoInfo);
        }
        if (buttonInfo != null) {
            builder.append(StringLookup.lookup("", "")).append(buttonInfo);
        }
        if (bannerInfo != null) {
            builder.append(StringLookup.lookup("", "")).append(bannerInfo);
        }
        if (logoInfo != null) {
            builder.append(StringLookup.lookup("", "")).append(logoInfo);
        }
        if (extraInfo != null) {
            builder.append(StringLookup.lookup("", "")).append(extraInfo);
        }
        if (landingUrl != null) {
            builder.append(StringLookup.lookup("", "")).append(landingUrl);
        }
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    private static final class MaterialInfoAdapter extends com.heytap.nearx.a.a.e<MaterialInfo> {
        MaterialInfoAdapter() {
            super(a_2.c, MaterialInfo.class);
        }

        @Override
        public int a(MaterialInfo value) {
            // Fields 1 and 2 are counted unconditionally, and fields 3 to 11 only when non-null,
            // mirroring the checks in the write method; if the two drift apart, the reported size
            // would not match the bytes written. For example, with only content type and name set,
            // the sum is those two terms plus the a() size, and the nine optional terms each
            // contribute 0.
            return ContentType.ADAPTER.a(1, value.contentType)
                    + com.heytap.nearx.a.a.e.p_3.a(2, value.name)
                    + (value.description != null ? com.heytap.nearx.a.a.e.p_3.a(3, value.description) : 0)
                    + (value.imageInfo != null ? IntValue.ADAPTER.a(4, value.imageInfo) : 0)
                    + (value.iconInfo != null ? IntValue.ADAPTER.a(5, value.iconInfo) : 0)
                    + (value.videoInfo != null ? IntValue.ADAPTER.a(6, value.videoInfo) : 0)
                    + (value.buttonInfo != null ? IntValue.ADAPTER.a(7, value.buttonInfo) : 0)
                    + (value.bannerInfo != null ? IntValue.ADAPTER.a(8, value.bannerInfo) : 0)
                    + (value.logoInfo != null ? IntValue.ADAPTER.a(9, value.logoInfo) : 0)
                    + (value.extraInfo != null ? IntValue.ADAPTER.a(10, value.extraInfo) : 0)
                    + (value.landingUrl != null ? com.heytap.nearx.a.a.e.p_3.a(11, value.landingUrl) : 0)
                    + value.a().size();
        }

        @Override
        public void a(com.heytap.nearx.a.a.g writer, MaterialInfo value) throws IOException {
            // Writes in field-number order, 1 through 11, then writes the object's a() result
            // last. A null contentType or name is passed straight to the adapters, since only b()
            // checks them.
            ContentType.ADAPTER.a(writer, 1, value.contentType);
            com.heytap.nearx.a.a.e.p_3.a(writer, 2, value.name);
            if (value.description != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 3, value.description);
            }
            if (value.imageInfo != null) {
                IntValue.ADAPTER.a(writer, 4, value.imageInfo);
            }
            if (value.iconInfo != null) {
                IntValue.ADAPTER.a(writer, 5, value.iconInfo);
            }
            if (value.videoInfo != null) {
                IntValue.ADAPTER.a(writer, 6, value.videoInfo);
            }
            if (value.buttonInfo != null) {
                IntValue.ADAPTER.a(writer, 7, value.buttonInfo);
            }
            if (value.bannerInfo != null) {
                IntValue.ADAPTER.a(writer, 8, value.bannerInfo);
            }
            if (value.logoInfo != null) {
                IntValue.ADAPTER.a(writer, 9, value.logoInfo);
            }
            if (value.extraInfo != null) {
                IntValue.ADAPTER.a(writer, 10, value.extraInfo);
            }
            if (value.landingUrl != null) {
                com.heytap.nearx.a.a.e.p_3.a(writer, 11, value.landingUrl);
            }
            writer.a(value.a());
        }

        @Override
        public MaterialInfo a(com.heytap.nearx.a.a.f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            // Loop and default branch work as in IntValue: each known tag calls its setter, a
            // repeated tag overwrites so the last one wins, and unlisted tags go to builder.a(tag,
            // encoding, value).
            for (int tag; (tag = reader.b()) != -1; ) {
                switch (tag) {
                    case 1: {
                        // If field 1 holds a number ContentType.ADAPTER does not recognize, the
                        // catch keeps parsing going. However, contentType stays null unless a
                        // later field 1 parses, so b() then throws for a missing required field.
                        try {
                            builder.setContentType(ContentType.ADAPTER.a(reader));
                        } catch (com.heytap.nearx.a.a.e.a e) {
                            // an unrecognized enum value is kept as an unknown varint field
                            builder.a(tag, a_2.a, (long) e.a);
                        }
                        break;
                    }
                    case 2: {
                        builder.setName(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    }
                    case 3: {
                        builder.setDescription(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    }
                    case 4: {
                        // Each of fields 4 to 10 is parsed by IntValue.ADAPTER, so a nested
                        // message lacking its own field 1 throws from IntValue.Builder.b() and
                        // aborts this parse as well.
                        builder.setImageInfo(IntValue.ADAPTER.a(reader));
                        break;
                    }
                    case 5: {
                        builder.setIconInfo(IntValue.ADAPTER.a(reader));
                        break;
                    }
                    case 6: {
                        builder.setVideoInfo(IntValue.ADAPTER.a(reader));
                        break;
                    }
                    case 7: {
                        builder.setButtonInfo(IntValue.ADAPTER.a(reader));
                        break;
                    }
                    case 8: {
                        builder.setBannerInfo(IntValue.ADAPTER.a(reader));
                        break;
                    }
                    case 9: {
                        builder.setLogoInfo(IntValue.ADAPTER.a(reader));
                        break;
                    }
                    case 10: {
                        builder.setExtraInfo(IntValue.ADAPTER.a(reader));
                        break;
                    }
                    case 11: {
                        builder.setLandingUrl(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    }
                    default: {
                        a_2 fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                    }
                }
            }
            // Hands back the long from reader.a() only after the loop ends; b() then validates
            // what was collected.
            reader.a(token);
            return builder.b();
        }
    }

    /**
     * Mutable collector with public fields and chained setters. Each setter returns this and
     * accepts null, and nothing is validated until b().
     */
    public static final class Builder extends com.heytap.nearx.a.a.b.a<MaterialInfo, Builder> {
        /**
         * All builder fields start as null. contentType and name must be set before b(), while any
         * optional field left null is omitted from size and write.
         */
        public ContentType contentType;

        public String name;

        public String description;

        public IntValue imageInfo;

        public IntValue iconInfo;

        public IntValue videoInfo;

        public IntValue buttonInfo;

        public IntValue bannerInfo;

        public IntValue logoInfo;

        public IntValue extraInfo;

        public String landingUrl;

        public Builder setContentType(ContentType contentType) {
            this.contentType = contentType;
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

        public Builder setImageInfo(IntValue imageInfo) {
            this.imageInfo = imageInfo;
            return this;
        }

        public Builder setIconInfo(IntValue iconInfo) {
            this.iconInfo = iconInfo;
            return this;
        }

        public Builder setVideoInfo(IntValue videoInfo) {
            this.videoInfo = videoInfo;
            return this;
        }

        public Builder setButtonInfo(IntValue buttonInfo) {
            this.buttonInfo = buttonInfo;
            return this;
        }

        public Builder setBannerInfo(IntValue bannerInfo) {
            this.bannerInfo = bannerInfo;
            return this;
        }

        public Builder setLogoInfo(IntValue logoInfo) {
            this.logoInfo = logoInfo;
            return this;
        }

        public Builder setExtraInfo(IntValue extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setLandingUrl(String landingUrl) {
            this.landingUrl = landingUrl;
            return this;
        }

        @Override
        public MaterialInfo b() {
            // Both required fields are checked in one test. The helper is given each value
            // followed by its label, and whatever it returns is thrown.
            if (contentType == null || name == null) {
                throw com.heytap.nearx.a.a.a.b.a(contentType, StringLookup.lookup("", ""), name,
                        StringLookup.lookup("", ""));
            }
            // Passes the builder's a() result as the last constructor argument; the adapter later
            // sizes and writes that value after the declared fields.
            return new MaterialInfo(contentType, name, description, imageInfo, iconInfo, videoInfo, buttonInfo, bannerInfo, logoInfo, extraInfo, landingUrl, super.a());
        }
    }
}
