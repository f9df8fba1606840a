/*
 * Carries an optional Boolean enabled (tag 1) and two optional strings, label (tag 2) and reason
 * (tag 3), through a nested adapter that sizes, writes and reads them. The Boolean goes through
 * c_3 and the strings through p_3, in the same order on every path. Decoding collects values in
 * ConfigInfoBuilder, and b() then builds the immutable message.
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

public final class ConfigInfo extends b<ConfigInfo, ConfigInfo.ConfigInfoBuilder> {
    public static final e<ConfigInfo> ADAPTER = new ConfigInfoAdapter();

    /**
     * b() passes enabled through unchanged, so a message without tag 1 decodes with enabled null
     * rather than this value. A caller that needs a definite flag has to fall back to it itself.
     */
    public static final Boolean DEFAULT_ENABLED = Boolean.FALSE;

    private static final long serialVersionUID = 0L;

    public final Boolean enabled;

    public final String label;

    public final String reason;

    public ConfigInfo(Boolean enabled, String label, String reason, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.enabled = enabled;
        this.label = label;
        this.reason = reason;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // enabled prints through Boolean's own text, and null fields are left out. With all three
        // fields null, only the replacement string and the brace remain.
        if (this.enabled != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.enabled);
        }
        if (this.label != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.label);
        }
        if (this.reason != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.reason);
        }
        return sb.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    private static final class ConfigInfoAdapter extends e {
        ConfigInfoAdapter() {
            super(a_2.c, ConfigInfo.class);
        }

        /**
         * Example: with enabled set, label null and reason set, the result is c_3.a(1, enabled) +
         * 0 + p_3.a(3, reason) plus the size of a(). Keep this in step with encodeFields.
         */
        public int encodedSizeOf(ConfigInfo configInfo) {
            Boolean enabled = configInfo.enabled;
            int encodedSizeWithTag = enabled != null ? c_3.a(1, enabled) : 0;
            String label = configInfo.label;
            int encodedSizeWithTag2 = encodedSizeWithTag + (label != null ? p_3.a(2, label) : 0);
            String reason = configInfo.reason;
            return encodedSizeWithTag2 + (reason != null ? p_3.a(3, reason) : 0) + configInfo.a().size();
        }

        /**
         * The raw superclass makes these overrides take Object and cast, so another type throws
         * ClassCastException.
         */
        @Override
        public int a(Object configInfo) {
            return encodedSizeOf((ConfigInfo) configInfo);
        }

        @Override
        public Object a(f protoReader) throws IOException {
            return decodeMessage(protoReader);
        }

        /**
         * Only null fields are skipped, so enabled set to false is still written while a null
         * enabled is not.
         */
        public void encodeFields(g protoWriter, ConfigInfo configInfo) throws IOException {
            Boolean enabled = configInfo.enabled;
            if (enabled != null) {
                c_3.a(protoWriter, 1, enabled);
            }
            String label = configInfo.label;
            if (label != null) {
                p_3.a(protoWriter, 2, label);
            }
            String reason = configInfo.reason;
            if (reason != null) {
                p_3.a(protoWriter, 3, reason);
            }
            protoWriter.a(configInfo.a());
        }

        @Override
        public void a(g protoWriter, Object configInfo) throws IOException {
            encodeFields(protoWriter, (ConfigInfo) configInfo);
        }

        /**
         * Reads until -1, returns the token from protoReader.a() to the reader, then builds. Tag 3
         * sits in the final else, and any other unlisted tag is handed to the builder's a(tag,
         * ...).
         */
        public ConfigInfo decodeMessage(f protoReader) throws IOException {
            ConfigInfoBuilder builder = new ConfigInfoBuilder();
            long readToken = protoReader.a();
            while (true) {
                int tag = protoReader.b();
                if (tag == -1) {
                    protoReader.a(readToken);
                    return builder.b();
                } else if (tag == 1) {
                    builder.setEnabled(c_3.a(protoReader));
                } else if (tag == 2) {
                    builder.setLabel(p_3.a(protoReader));
                } else if (tag != 3) {
                    a_2 fieldEncoding = protoReader.c();
                    builder.a(tag, fieldEncoding, fieldEncoding.a().a(protoReader));
                } else {
                    builder.setReason(p_3.a(protoReader));
                }
            }
        }
    }

    public static final class ConfigInfoBuilder extends com.heytap.nearx.a.a.b.a<ConfigInfo, ConfigInfoBuilder> {
        public Boolean enabled;

        public String label;

        public String reason;

        public ConfigInfoBuilder setEnabled(Boolean bool) {
            this.enabled = bool;
            return this;
        }

        public ConfigInfoBuilder setLabel(String str) {
            this.label = str;
            return this;
        }

        /**
         * Builds with whatever was set; no field is required.
         */
        public ConfigInfo b() {
            return new ConfigInfo(this.enabled, this.label, this.reason, super.a());
        }

        public ConfigInfoBuilder setReason(String str) {
            this.reason = str;
            return this;
        }
    }
}
