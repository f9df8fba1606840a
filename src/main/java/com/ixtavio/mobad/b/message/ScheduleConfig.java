/*
 * Immutable message with an optional Boolean, two optional strings and two optional Longs under
 * tags 1 to 5, with an Adapter that sizes, writes and reads it and a Builder that decode fills.
 * The helper for each field follows its type in all three places: c_3 for tag 1, p_3 for tags 2
 * and 3, and i_3 for the Long tags 4 and 5. Decode collects fields into the Builder and sends
 * unrecognised tags through builder.a. b() then turns the result into a message carrying super.a()
 * as unknownFields.
 */
package com.ixtavio.mobad.b.message;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

public final class ScheduleConfig extends com.heytap.nearx.a.a.b<ScheduleConfig, ScheduleConfig.Builder> {
    private static final long serialVersionUID = 0L;

    public static final com.heytap.nearx.a.a.e<ScheduleConfig> ADAPTER = new Adapter();

    /**
     * These defaults are plain constants. An absent enabled, startTime or endTime stays null after
     * decode rather than taking these values.
     */
    public static final Boolean DEFAULT_ENABLED = false;

    public static final Long DEFAULT_OFFSET = 0L;

    /**
     * Same Long object as DEFAULT_OFFSET, so both are 0.
     */
    public static final Long DEFAULT_START_TIME = DEFAULT_OFFSET;

    public final Boolean enabled;

    public final String name;

    public final String url;

    /**
     * startTime and endTime are independent Longs, and nothing here checks that one comes before
     * the other.
     */
    public final Long startTime;

    public final Long endTime;

    public ScheduleConfig(Boolean enabled, String name, String url, Long startTime, Long endTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.enabled = enabled;
        this.name = name;
        this.url = url;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (enabled != null) builder.append(StringLookup.lookup("", "")).append(enabled);
        if (name != null) builder.append(StringLookup.lookup("", "")).append(name);
        if (url != null) builder.append(StringLookup.lookup("", "")).append(url);
        if (startTime != null) builder.append(StringLookup.lookup("", "")).append(startTime);
        if (endTime != null) builder.append(StringLookup.lookup("", "")).append(endTime);
        // Only non-null fields add text. The first two characters become another looked-up string,
        // and with all five fields null the clamped replace gives only that string and '}'.
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    private static final class Adapter extends com.heytap.nearx.a.a.e {
        Adapter() {
            super(a_2.c, ScheduleConfig.class);
        }

        /**
         * Example: a message with only name and endTime set sums p_3.a(2, name), i_3.a(5, endTime)
         * and value.a().size(), and the other three terms add 0.
         */
        public int encodedSize(ScheduleConfig value) {
            return (value.enabled != null ? com.heytap.nearx.a.a.e.c_3.a(1, value.enabled) : 0)
                    + (value.name != null ? com.heytap.nearx.a.a.e.p_3.a(2, value.name) : 0)
                    + (value.url != null ? com.heytap.nearx.a.a.e.p_3.a(3, value.url) : 0)
                    + (value.startTime != null ? com.heytap.nearx.a.a.e.i_3.a(4, value.startTime) : 0)
                    + (value.endTime != null ? com.heytap.nearx.a.a.e.i_3.a(5, value.endTime) : 0) + value.a().size();
        }

        @Override
        public int a(Object o) {
            return encodedSize((ScheduleConfig) o);
        }

        @Override
        public Object a(com.heytap.nearx.a.a.f reader) throws IOException {
            return decode(reader);
        }

        /**
         * Fields are written in tag order 1 to 5, and the bytes from value.a() are written last
         * and counted by encodedSize.
         */
        public void encode(com.heytap.nearx.a.a.g writer, ScheduleConfig value) throws IOException {
            if (value.enabled != null) com.heytap.nearx.a.a.e.c_3.a(writer, 1, value.enabled);
            if (value.name != null) com.heytap.nearx.a.a.e.p_3.a(writer, 2, value.name);
            if (value.url != null) com.heytap.nearx.a.a.e.p_3.a(writer, 3, value.url);
            if (value.startTime != null) com.heytap.nearx.a.a.e.i_3.a(writer, 4, value.startTime);
            if (value.endTime != null) com.heytap.nearx.a.a.e.i_3.a(writer, 5, value.endTime);
            writer.a(value.a());
        }

        @Override
        public void a(com.heytap.nearx.a.a.g writer, Object o) throws IOException {
            encode(writer, (ScheduleConfig) o);
        }

        public ScheduleConfig decode(com.heytap.nearx.a.a.f reader) throws IOException {
            Builder builder = new Builder();
            // The token is returned through reader.a(token) once reader.b() signals -1.
            long token = reader.a();
            int tag;
            while ((tag = reader.b()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setEnabled(c_3.a(reader));
                        break;
                    case 2:
                        builder.setName(p_3.a(reader));
                        break;
                    case 3:
                        builder.setUrl(p_3.a(reader));
                        break;
                    case 4:
                        // Tags 4 and 5 are both read with i_3, matching the writer, and a repeated
                        // tag overwrites the earlier value.
                        builder.setStartTime(i_3.a(reader));
                        break;
                    case 5:
                        builder.setEndTime(i_3.a(reader));
                        break;
                    default:
                        // Unknown tags are kept as unknown fields.
                        a_2 type = reader.c();
                        builder.a(tag, type, type.a().a(reader));
                }
            }
            reader.a(token);
            return builder.b();
        }
    }

    public static final class Builder extends com.heytap.nearx.a.a.b.a<ScheduleConfig, Builder> {
        public Boolean enabled;

        public String name;

        public String url;

        public Long startTime;

        public Long endTime;

        public Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Any setter left uncalled passes null to the constructor.
         */
        public ScheduleConfig b() {
            return new ScheduleConfig(enabled, name, url, startTime, endTime, super.a());
        }
    }
}
