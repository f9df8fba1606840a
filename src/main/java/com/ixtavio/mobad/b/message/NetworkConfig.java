/*
 * Immutable message of seven optional settings, six Integer and one Boolean, under tags 1 to 7,
 * with an Adapter that sizes, writes and reads them and a Builder that decode fills with one
 * setter per tag. Encoding writes the non-null fields in tag order, using c_3 for tag 5 and d_4
 * for the rest, then the bytes of value.a(). encodedSize must add the same terms for its count to
 * match what encode writes. Decoding ends with Builder.b(), which passes super.a() as
 * unknownFields to the constructor.
 */
package com.ixtavio.mobad.b.message;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

public final class NetworkConfig extends com.heytap.nearx.a.a.b<NetworkConfig, NetworkConfig.Builder> {
    private static final long serialVersionUID = 0L;

    public static final com.heytap.nearx.a.a.e<NetworkConfig> ADAPTER = new Adapter();

    /**
     * The DEFAULT_ constants are plain values. The constructor and decode leave any absent field
     * null and never substitute them.
     */
    public static final Integer DEFAULT_CONNECT_TIMEOUT = 3000;

    public static final Integer DEFAULT_READ_TIMEOUT = 15000;

    public static final Integer DEFAULT_RETRY_COUNT = 30;

    public static final Integer DEFAULT_INTERVAL = 2000;

    public static final Boolean DEFAULT_ENABLED = true;

    /**
     * Refers to the same Integer as DEFAULT_RETRY_COUNT, so both are 30 and change together.
     */
    public static final Integer DEFAULT_MAX_RETRY = DEFAULT_RETRY_COUNT;

    public static final Integer DEFAULT_BACKOFF = 1000;

    /**
     * Tag 1. Each of these fields stays null when its tag was not read or its setter was not
     * called.
     */
    public final Integer connectTimeout;

    public final Integer readTimeout;

    public final Integer writeTimeout;

    public final Integer interval;

    /**
     * Tag 5 is the only Boolean, so it is sized, written and read with c_3, where the Integer
     * fields use d_4.
     */
    public final Boolean enabled;

    public final Integer backoff;

    public final Integer retryCount;

    public NetworkConfig(Integer connectTimeout, Integer readTimeout, Integer writeTimeout, Integer interval, Boolean enabled, Integer backoff, Integer retryCount, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.interval = interval;
        this.enabled = enabled;
        this.backoff = backoff;
        this.retryCount = retryCount;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (connectTimeout != null) builder.append(StringLookup.lookup("", "")).append(connectTimeout);
        if (readTimeout != null) builder.append(StringLookup.lookup("", "")).append(readTimeout);
        if (writeTimeout != null) builder.append(StringLookup.lookup("", "")).append(writeTimeout);
        if (interval != null) builder.append(StringLookup.lookup("", "")).append(interval);
        if (enabled != null) builder.append(StringLookup.lookup("", "")).append(enabled);
        if (backoff != null) builder.append(StringLookup.lookup("", "")).append(backoff);
        if (retryCount != null) builder.append(StringLookup.lookup("", "")).append(retryCount);
        // Every field is optional, so each prefix appears only if its field is set. The first two
        // characters are then replaced by a looked-up string, and when all seven fields are null
        // the clamped replace leaves only that string and '}'.
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    private static final class Adapter extends com.heytap.nearx.a.a.e {
        Adapter() {
            super(a_2.c, NetworkConfig.class);
        }

        public int encodedSize(NetworkConfig value) {
            // Example: with only connectTimeout and enabled set, the sum is d_4.a(1,
            // connectTimeout) + c_3.a(5, enabled) + value.a().size(), and the other five terms are
            // 0.
            return (value.connectTimeout != null ? com.heytap.nearx.a.a.e.d_4.a(1, value.connectTimeout) : 0)
                    + (value.readTimeout != null ? com.heytap.nearx.a.a.e.d_4.a(2, value.readTimeout) : 0)
                    + (value.writeTimeout != null ? com.heytap.nearx.a.a.e.d_4.a(3, value.writeTimeout) : 0)
                    + (value.interval != null ? com.heytap.nearx.a.a.e.d_4.a(4, value.interval) : 0)
                    + (value.enabled != null ? com.heytap.nearx.a.a.e.c_3.a(5, value.enabled) : 0)
                    + (value.backoff != null ? com.heytap.nearx.a.a.e.d_4.a(6, value.backoff) : 0)
                    + (value.retryCount != null ? com.heytap.nearx.a.a.e.d_4.a(7, value.retryCount) : 0) + value.a().size();
        }

        @Override
        public int a(Object o) {
            return encodedSize((NetworkConfig) o);
        }

        @Override
        public Object a(com.heytap.nearx.a.a.f reader) throws IOException {
            return decode(reader);
        }

        public void encode(com.heytap.nearx.a.a.g writer, NetworkConfig value) throws IOException {
            if (value.connectTimeout != null) com.heytap.nearx.a.a.e.d_4.a(writer, 1, value.connectTimeout);
            if (value.readTimeout != null) com.heytap.nearx.a.a.e.d_4.a(writer, 2, value.readTimeout);
            if (value.writeTimeout != null) com.heytap.nearx.a.a.e.d_4.a(writer, 3, value.writeTimeout);
            if (value.interval != null) com.heytap.nearx.a.a.e.d_4.a(writer, 4, value.interval);
            if (value.enabled != null) com.heytap.nearx.a.a.e.c_3.a(writer, 5, value.enabled);
            if (value.backoff != null) com.heytap.nearx.a.a.e.d_4.a(writer, 6, value.backoff);
            if (value.retryCount != null) com.heytap.nearx.a.a.e.d_4.a(writer, 7, value.retryCount);
            // The bytes from value.a() follow the seven tags and are counted by the
            // value.a().size() term in encodedSize.
            writer.a(value.a());
        }

        @Override
        public void a(com.heytap.nearx.a.a.g writer, Object o) throws IOException {
            encode(writer, (NetworkConfig) o);
        }

        public NetworkConfig decode(com.heytap.nearx.a.a.f reader) throws IOException {
            Builder builder = new Builder();
            // The token pairs with reader.a(token) after the loop, and reader.b() returning -1
            // ends the loop.
            long token = reader.a();
            int tag;
            while ((tag = reader.b()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setConnectTimeout(d_4.a(reader));
                        break;
                    case 2:
                        builder.setReadTimeout(d_4.a(reader));
                        break;
                    case 3:
                        builder.setWriteTimeout(d_4.a(reader));
                        break;
                    case 4:
                        builder.setInterval(d_4.a(reader));
                        break;
                    case 5:
                        // Tag 5 is read with c_3, the helper encode uses for it, and passed to
                        // setEnabled as a Boolean.
                        builder.setEnabled(c_3.a(reader));
                        break;
                    case 6:
                        builder.setBackoff(d_4.a(reader));
                        break;
                    case 7:
                        // Setters only assign, so a tag seen twice keeps the last value read.
                        builder.setRetryCount(d_4.a(reader));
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

    public static final class Builder extends com.heytap.nearx.a.a.b.a<NetworkConfig, Builder> {
        public Integer connectTimeout;

        public Integer readTimeout;

        public Integer writeTimeout;

        public Integer interval;

        public Boolean enabled;

        public Integer backoff;

        public Integer retryCount;

        public Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setConnectTimeout(Integer connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * Builds with whatever fields are set, null for the rest, and super.a() as unknownFields.
         * The order in which setters were called does not matter.
         */
        public NetworkConfig b() {
            return new NetworkConfig(connectTimeout, readTimeout, writeTimeout, interval, enabled, backoff, retryCount, super.a());
        }

        public Builder setReadTimeout(Integer readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setWriteTimeout(Integer writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder setInterval(Integer interval) {
            this.interval = interval;
            return this;
        }

        public Builder setBackoff(Integer backoff) {
            this.backoff = backoff;
            return this;
        }

        public Builder setRetryCount(Integer retryCount) {
            this.retryCount = retryCount;
            return this;
        }
    }
}
