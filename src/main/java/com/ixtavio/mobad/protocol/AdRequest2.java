/*
 * Holds one immutable request message of fourteen numbered fields plus carried-over unknown data,
 * and converts it to and from the wire form through the nested adapter exposed as ADAPTER.
 * Decoding walks the incoming tags and feeds each value into a Builder, and Builder.b() rejects
 * the result unless requestId, sessionId, type and version are all set. Encoding and size
 * computation write those four fields unconditionally and skip any other field that is null.
 * Nested messages are delegated to the ADAPTER of their own class, so each tag number (1 to 14)
 * must stay identical across encodedSize, encode and decode.
 */
package com.ixtavio.mobad.protocol;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;
import com.heytap.nearx.a.a.b;
import com.heytap.nearx.a.a.e;
import com.heytap.nearx.a.a.f;
import com.heytap.nearx.a.a.g;

import java.io.IOException;

import okio.ByteString;

public final class AdRequest2 extends b<AdRequest2, AdRequest2.Builder> {

    private static final long serialVersionUID = 0L;

    /**
     * One static adapter is shared by all instances; every constructor call hands it to the
     * superclass together with the unknown-field data.
     */
    public static final e<AdRequest2> ADAPTER = new AdRequestAdapter();

    /**
     * Zero. DEFAULT_VERSION below is assigned this same Integer object, so changing this
     * initialiser changes both defaults.
     */
    public static final Integer DEFAULT_TYPE = 0;

    public static final Integer DEFAULT_VERSION = DEFAULT_TYPE;

    /**
     * Zero. DEFAULT_SEQUENCE is assigned this same Long object, so both defaults always hold the
     * same value.
     */
    public static final Long DEFAULT_TIMESTAMP = 0L;

    public static final Long DEFAULT_SEQUENCE = DEFAULT_TIMESTAMP;

    /**
     * requestId, sessionId, type and version are required: Builder.b() throws when any of them is
     * null, and the adapter writes them without a null check.
     */
    public final String requestId;

    public final String sessionId;

    public final Integer type;

    public final Integer version;

    /**
     * Optional from here on: each of these fields may be null, and a null one adds nothing to
     * encodedSize, is not written by encode and is left out of toString.
     */
    public final Long timestamp;

    public final String traceId;

    /**
     * Held as an AdRequest message and sized, written and read through AdRequest.ADAPTER under tag
     * 7.
     */
    public final AdRequest device;

    public final Quota quota;

    public final ConfigInfo network;

    public final ClickConfig location;

    public final ClientInfo client;

    public final Long sequence;

    public final AppInfo2 extra;

    public final LabeledValue slot;

    /**
     * Stores each argument exactly as passed; the required-field check happens in Builder.b(), not
     * here.
     */
    public AdRequest2(String requestId, String sessionId, Integer type, Integer version, Long timestamp, String traceId, AdRequest device, Quota quota, ConfigInfo network, ClickConfig location, ClientInfo client, Long sequence, AppInfo2 extra, LabeledValue slot, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.requestId = requestId;
        this.sessionId = sessionId;
        this.type = type;
        this.version = version;
        this.timestamp = timestamp;
        this.traceId = traceId;
        this.device = device;
        this.quota = quota;
        this.network = network;
        this.location = location;
        this.client = client;
        this.sequence = sequence;
        this.extra = extra;
        this.slot = slot;
    }

    /**
     * Declared as a raw subclass, so the typed encodedSize, encode and decode are reached through
     * the Object-typed overrides below, which cast their argument.
     */
    private static final class AdRequestAdapter extends e {

        AdRequestAdapter() {
            super(a_2.c, AdRequest2.class);
        }

        /**
         * Sums per-field sizes computed with the same tag numbers encode uses, then adds the size
         * of the kept unknown data. Example: with only the four required fields set, the result is
         * the four unconditional terms, ten zeros, and the unknown-data size. Any field added to
         * encode needs a matching term here.
         */
        public int encodedSize(AdRequest2 value) {
            return p_3.a(1, value.requestId) +
                    p_3.a(2, value.sessionId) +
                    d_4.a(3, value.type) +
                    d_4.a(4, value.version) +
                    (value.timestamp != null ? i_3.a(5, value.timestamp) : 0) +
                    (value.traceId != null ? p_3.a(6, value.traceId) : 0) +
                    (value.device != null ? AdRequest.ADAPTER.a(7, value.device) : 0) +
                    (value.quota != null ? Quota.ADAPTER.a(8, value.quota) : 0) +
                    (value.network != null ? ConfigInfo.ADAPTER.a(9, value.network) : 0) +
                    (value.location != null ? ClickConfig.ADAPTER.a(10, value.location) : 0) +
                    (value.client != null ? ClientInfo.ADAPTER.a(11, value.client) : 0) +
                    (value.sequence != null ? i_3.a(12, value.sequence) : 0) +
                    (value.extra != null ? AppInfo2.ADAPTER.a(13, value.extra) : 0) +
                    (value.slot != null ? LabeledValue.ADAPTER.a(14, value.slot) : 0) +
                    value.a().size();
        }

        /**
         * Object-typed entry point; passing anything other than an AdRequest2 fails with
         * ClassCastException.
         */
        @Override
        public int a(Object o) {
            return encodedSize((AdRequest2) o);
        }

        @Override
        public Object a(f reader) throws IOException {
            return decode(reader);
        }

        /**
         * Writes fields in ascending tag order 1 to 14; the optional fields are guarded, so a null
         * one is simply omitted from the output.
         */
        public void encode(g writer, AdRequest2 value) throws IOException {
            p_3.a(writer, 1, value.requestId);
            p_3.a(writer, 2, value.sessionId);
            d_4.a(writer, 3, value.type);
            d_4.a(writer, 4, value.version);
            if (value.timestamp != null) {
                i_3.a(writer, 5, value.timestamp);
            }
            if (value.traceId != null) {
                p_3.a(writer, 6, value.traceId);
            }
            if (value.device != null) {
                AdRequest.ADAPTER.a(writer, 7, value.device);
            }
            if (value.quota != null) {
                Quota.ADAPTER.a(writer, 8, value.quota);
            }
            if (value.network != null) {
                ConfigInfo.ADAPTER.a(writer, 9, value.network);
            }
            if (value.location != null) {
                ClickConfig.ADAPTER.a(writer, 10, value.location);
            }
            if (value.client != null) {
                ClientInfo.ADAPTER.a(writer, 11, value.client);
            }
            if (value.sequence != null) {
                i_3.a(writer, 12, value.sequence);
            }
            if (value.extra != null) {
                AppInfo2.ADAPTER.a(writer, 13, value.extra);
            }
            if (value.slot != null) {
                LabeledValue.ADAPTER.a(writer, 14, value.slot);
            }
            // Re-emits the data kept from unrecognised tags at decode time, placed after all the
            // known fields.
            writer.a(value.a());
        }

        @Override
        public void a(g writer, Object o) throws IOException {
            encode(writer, (AdRequest2) o);
        }

        /**
         * Reads tags until reader.b() returns -1 and sends each known tag to its Builder setter. A
         * tag seen twice overwrites the earlier value, because every setter just assigns. The
         * token from reader.a() is handed back through reader.a(token) only after the loop, so the
         * two calls must stay paired around it.
         */
        public AdRequest2 decode(f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            for (int tag; (tag = reader.b()) != -1; ) {
                switch (tag) {
                    case 1: builder.setRequestId(p_3.a(reader)); break;
                    case 2: builder.setSessionId(p_3.a(reader)); break;
                    case 3: builder.setType(d_4.a(reader)); break;
                    case 4: builder.setVersion(d_4.a(reader)); break;
                    case 5: builder.setTimestamp(i_3.a(reader)); break;
                    case 6: builder.setTraceId(p_3.a(reader)); break;
                    case 7: builder.setDevice(AdRequest.ADAPTER.a(reader)); break;
                    case 8: builder.setQuota(Quota.ADAPTER.a(reader)); break;
                    case 9: builder.setNetwork(ConfigInfo.ADAPTER.a(reader)); break;
                    case 10: builder.setLocation(ClickConfig.ADAPTER.a(reader)); break;
                    case 11: builder.setClient(ClientInfo.ADAPTER.a(reader)); break;
                    case 12: builder.setSequence(i_3.a(reader)); break;
                    case 13: builder.setExtra(AppInfo2.ADAPTER.a(reader)); break;
                    case 14: builder.setSlot(LabeledValue.ADAPTER.a(reader)); break;
                    default: {
                        // unrecognised tag: kept as an unknown field
                        a_2 fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                    }
                }
            }
            reader.a(token);
            // Throws if any of tags 1 to 4 was absent from the input, so the whole decode fails
            // instead of yielding null required fields.
            return builder.b();
        }
    }

    /**
     * Each segment is a looked-up label followed by a value. The required fields are always
     * appended, and StringBuilder prints "null" for a null one; optional fields are appended only
     * when non-null. The first two characters are then replaced by another label and a closing
     * brace is appended.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.lookup("", "")).append(requestId);
        builder.append(StringLookup.lookup("", "")).append(sessionId);
        builder.append(StringLookup.lookup("", "")).append(type);
        builder.append(StringLookup.lookup("", "")).append(version);
        if (timestamp != null) builder.append(StringLookup.lookup("", "")).append(timestamp);
        if (traceId != null) builder.append(StringLookup.lookup("", "")).append(traceId);
        if (device != null) builder.append(StringLookup.lookup("", "")).append(device);
        if (quota != null) builder.append(StringLookup.lookup("", "")).append(quota);
        if (network != null) builder.append(StringLookup.lookup("", "")).append(network);
        if (location != null) builder.append(StringLookup.lookup("", "")).append(location);
        if (client != null) builder.append(StringLookup.lookup("", "")).append(client);
        if (sequence != null) builder.append(StringLookup.lookup("", "")).append(sequence);
        if (extra != null) builder.append(StringLookup.lookup("", "")).append(extra);
        if (slot != null) builder.append(StringLookup.lookup("", "")).append(slot);
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    /**
     * Mutable accumulator filled during decode; its fields are public and stay null until set.
     */
    public static final class Builder extends b.a<AdRequest2, Builder> {
        public String requestId;

        public String sessionId;

        public Integer type;

        public Integer version;

        public Long timestamp;

        public String traceId;

        public AdRequest device;

        public Quota quota;

        public ConfigInfo network;

        public ClickConfig location;

        public ClientInfo client;

        public Long sequence;

        public AppInfo2 extra;

        public LabeledValue slot;

        /**
         * Setters only assign and return this for chaining, so the order of calls does not matter
         * and a later call replaces an earlier one.
         */
        public Builder setSlot(LabeledValue slot) {
            this.slot = slot;
            return this;
        }

        public Builder setDevice(AdRequest device) {
            this.device = device;
            return this;
        }

        public Builder setNetwork(ConfigInfo network) {
            this.network = network;
            return this;
        }

        public Builder setClient(ClientInfo client) {
            this.client = client;
            return this;
        }

        public Builder setQuota(Quota quota) {
            this.quota = quota;
            return this;
        }

        public Builder setExtra(AppInfo2 extra) {
            this.extra = extra;
            return this;
        }

        public Builder setLocation(ClickConfig location) {
            this.location = location;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setVersion(Integer version) {
            this.version = version;
            return this;
        }

        public Builder setSequence(Long sequence) {
            this.sequence = sequence;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * If any required field is null, this throws the exception returned by the helper, which
         * gets each value paired with a label. Otherwise all fourteen values, plus super.a() as
         * the unknown-field data, go to the constructor in declaration order.
         */
        public AdRequest2 b() {
            if (requestId == null || sessionId == null || type == null || version == null) {
                throw com.heytap.nearx.a.a.a.b.a(requestId, StringLookup.lookup("", ""), sessionId, StringLookup.lookup("", ""), type, StringLookup.lookup("", ""), version, StringLookup.lookup("", ""));
            }
            return new AdRequest2(requestId, sessionId, type, version, timestamp, traceId, device, quota, network, location, client, sequence, extra, slot, super.a());
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }
    }
}
