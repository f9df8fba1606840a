/*
 * Models a message with four required fields, name (1), width (2), duration (3) and content type
 * (4), and four optional ones, height, start time, end time and ratio (5 to 8). MediaConfigAdapter
 * sizes and writes the required fields unconditionally and the optional ones only when non-null.
 * It parses a stream back through Builder, whose b() rejects any missing required field. The
 * layout matches MaterialInfo, differing in field set and in the separate adapters used for the
 * Long duration and the Float ratio.
 */
package com.ixtavio.mobad.protocol;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

public final class MediaConfig extends com.heytap.nearx.a.a.b<MediaConfig, MediaConfig.Builder> {
    public static final com.heytap.nearx.a.a.e<MediaConfig> ADAPTER = new MediaConfigAdapter();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_WIDTH = 0;

    public static final Long DEFAULT_DURATION = 0L;

    public static final ContentType DEFAULT_CONTENT_TYPE = ContentType.DEFAULT;

    public static final Integer DEFAULT_HEIGHT = 0;

    public static final Integer DEFAULT_START_TIME = 0;

    public static final Integer DEFAULT_END_TIME = 0;

    public static final Float DEFAULT_RATIO = 0f;

    public final String name;

    public final Integer width;

    public final Long duration;

    public final ContentType contentType;

    public final Integer height;

    public final Integer startTime;

    public final Integer endTime;

    public final Float ratio;

    /**
     * Parameters follow field-number order 1 to 8, with the trailing ByteString last; nothing here
     * checks the required fields.
     */
    public MediaConfig(String name, Integer width, Long duration, ContentType contentType, Integer height, Integer startTime, Integer endTime, Float ratio, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.width = width;
        this.duration = duration;
        this.contentType = contentType;
        this.height = height;
        this.startTime = startTime;
        this.endTime = endTime;
        this.ratio = ratio;
    }

    @Override
    public String toString() {
        // The four required fields are always appended; height, startTime, endTime and ratio are
        // appended only when non-null.
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.lookup("", "")).append(name);
        builder.append(StringLookup.lookup("", "")).append(width);
        builder.append(StringLookup.lookup("", "")).append(duration);
        builder.append(StringLookup.lookup("", "")).append(contentType);
        if (height != null) {
            builder.append(StringLookup.lookup("", "")).append(height);
        }
        if (startTime != null) {
            builder.append(StringLookup.lookup("", "")).append(startTime);
        }
        if (endTime != null) {
            builder.append(StringLookup.lookup("", "")).append(endTime);
        }
        if (ratio != null) {
            builder.append(StringLookup.lookup("", "")).append(ratio);
        }
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    private static final class MediaConfigAdapter extends com.heytap.nearx.a.a.e<MediaConfig> {
        MediaConfigAdapter() {
            super(a_2.c, MediaConfig.class);
        }

        @Override
        public int a(MediaConfig value) {
            // Each field uses the same adapter here, in the write method and in the reader, so
            // changing a field's type means changing all three. For example, a config with only
            // the required fields set sums four terms plus the a() size, and the four optional
            // terms contribute 0.
            return com.heytap.nearx.a.a.e.p_3.a(1, value.name)
                    + com.heytap.nearx.a.a.e.d_4.a(2, value.width)
                    + com.heytap.nearx.a.a.e.i_3.a(3, value.duration)
                    + ContentType.ADAPTER.a(4, value.contentType)
                    + (value.height != null ? com.heytap.nearx.a.a.e.d_4.a(5, value.height) : 0)
                    + (value.startTime != null ? com.heytap.nearx.a.a.e.d_4.a(6, value.startTime) : 0)
                    + (value.endTime != null ? com.heytap.nearx.a.a.e.d_4.a(7, value.endTime) : 0)
                    + (value.ratio != null ? com.heytap.nearx.a.a.e.n_34.a(8, value.ratio) : 0)
                    + value.a().size();
        }

        @Override
        public void a(com.heytap.nearx.a.a.g writer, MediaConfig value) throws IOException {
            // Writes fields 1 to 4 without null checks, relying on b() having enforced them. An
            // instance constructed directly with a null required field passes that null to the
            // adapters.
            com.heytap.nearx.a.a.e.p_3.a(writer, 1, value.name);
            com.heytap.nearx.a.a.e.d_4.a(writer, 2, value.width);
            com.heytap.nearx.a.a.e.i_3.a(writer, 3, value.duration);
            ContentType.ADAPTER.a(writer, 4, value.contentType);
            if (value.height != null) {
                com.heytap.nearx.a.a.e.d_4.a(writer, 5, value.height);
            }
            if (value.startTime != null) {
                com.heytap.nearx.a.a.e.d_4.a(writer, 6, value.startTime);
            }
            if (value.endTime != null) {
                com.heytap.nearx.a.a.e.d_4.a(writer, 7, value.endTime);
            }
            if (value.ratio != null) {
                com.heytap.nearx.a.a.e.n_34.a(writer, 8, value.ratio);
            }
            writer.a(value.a());
        }

        @Override
        public MediaConfig a(com.heytap.nearx.a.a.f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            // A repeated tag overwrites its builder field; for example, two field-2 entries leave
            // the second width. Tags 9 and up, and any other unlisted tag, go to the default
            // branch.
            for (int tag; (tag = reader.b()) != -1; ) {
                switch (tag) {
                    case 1: {
                        builder.setName(com.heytap.nearx.a.a.e.p_3.a(reader));
                        break;
                    }
                    case 2: {
                        builder.setWidth(com.heytap.nearx.a.a.e.d_4.a(reader));
                        break;
                    }
                    case 3: {
                        builder.setDuration(com.heytap.nearx.a.a.e.i_3.a(reader));
                        break;
                    }
                    case 4: {
                        // An unrecognized content type number leaves contentType null unless a
                        // later field 4 parses, so b() then throws even though the rest of the
                        // message was read.
                        try {
                            builder.setContentType(ContentType.ADAPTER.a(reader));
                        } catch (com.heytap.nearx.a.a.e.a e) {
                            // an unrecognized enum value is kept as an unknown varint field
                            builder.a(tag, a_2.a, (long) e.a);
                        }
                        break;
                    }
                    case 5: {
                        builder.setHeight(com.heytap.nearx.a.a.e.d_4.a(reader));
                        break;
                    }
                    case 6: {
                        builder.setStartTime(com.heytap.nearx.a.a.e.d_4.a(reader));
                        break;
                    }
                    case 7: {
                        builder.setEndTime(com.heytap.nearx.a.a.e.d_4.a(reader));
                        break;
                    }
                    case 8: {
                        builder.setRatio(com.heytap.nearx.a.a.e.n_34.a(reader));
                        break;
                    }
                    default: {
                        a_2 fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                    }
                }
            }
            // Paired with the reader.a() call at the top of the method; it runs after the loop and
            // before b().
            reader.a(token);
            return builder.b();
        }
    }

    /**
     * Holds fields as they are parsed or set by callers. Setters return this for chaining, and
     * validation waits for b().
     */
    public static final class Builder extends com.heytap.nearx.a.a.b.a<MediaConfig, Builder> {
        public String name;

        public Integer width;

        public Long duration;

        public ContentType contentType;

        public Integer height;

        public Integer startTime;

        public Integer endTime;

        public Float ratio;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setWidth(Integer width) {
            this.width = width;
            return this;
        }

        public Builder setDuration(Long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setContentType(ContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setHeight(Integer height) {
            this.height = height;
            return this;
        }

        public Builder setStartTime(Integer startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(Integer endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setRatio(Float ratio) {
            this.ratio = ratio;
            return this;
        }

        @Override
        public MediaConfig b() {
            // The build fails if any one of the four required fields is null. The helper gets each
            // value followed by its label, and whatever it returns is thrown.
            if (name == null || width == null || duration == null || contentType == null) {
                throw com.heytap.nearx.a.a.a.b.a(name, StringLookup.lookup("", ""), width,
                        StringLookup.lookup("", ""), duration,
                        StringLookup.lookup("", ""), contentType,
                        StringLookup.lookup("", ""));
            }
            // Optional fields may be null here; the adapter then leaves them out when sizing and
            // writing.
            return new MediaConfig(name, width, duration, contentType, height, startTime, endTime, ratio, super.a());
        }
    }
}
