/*
 * Carries four optional strings (appId, appName, pkgName and version) as an immutable value, built
 * with the nested Builder and serialized by the static ADAPTER under field numbers 1 to 4. encode
 * writes the non-null fields in number order and then the retained unknown bytes, and encodedSize
 * adds up the same parts. decode walks tags until -1 and routes each known number to its setter.
 * Any other tag is kept as raw data, so a round trip through decode and encode preserves it.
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

public final class DeviceInfo extends b<DeviceInfo, DeviceInfo.Builder> {
    public static final e<DeviceInfo> ADAPTER;
    private static final long serialVersionUID = 0;
    public final String appId;
    public final String appName;
    public final String pkgName;
    public final String version;

    public static final class Builder extends b.a<DeviceInfo, Builder> {
        public String appId;
        public String appName;
        public String pkgName;
        public String version;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * Arguments follow the constructor's order (appId, appName, pkgName, version), followed by
         * the unknown-field bytes the base builder collected during decoding.
         */
        public DeviceInfo b() {
            return new DeviceInfo(this.appId, this.appName, this.pkgName, this.version, super.a());
        }

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }
    }

    private static final class Adapter extends e {
        Adapter() {
            super(a_2.c, DeviceInfo.class);
        }

        public int encodedSize(DeviceInfo deviceInfo) {
            String appId = deviceInfo.appId;
            // Sizes are added field by field with the same null checks that encode uses. For
            // example, with only appId and version set, the size is e.p_3.a(1, appId) + e.p_3.a(4,
            // version) + the retained unknown bytes.
            int size = (appId != null ? e.p_3.a(1, appId) : 0) + 0;
            String appName = deviceInfo.appName;
            int size2 = size + (appName != null ? e.p_3.a(2, appName) : 0);
            String pkgName = deviceInfo.pkgName;
            int size3 = size2 + (pkgName != null ? e.p_3.a(3, pkgName) : 0);
            String version = deviceInfo.version;
            return size3 + (version != null ? e.p_3.a(4, version) : 0) + deviceInfo.a().size();
        }

        @Override
        public int a(Object o) {
            return encodedSize((DeviceInfo) o);
        }

        @Override
        public Object a(f reader) throws IOException {
            return decode(reader);
        }

        /**
         * Fields are written in number order 1, 2, 3, 4, with unknown bytes last. Adding a field
         * here means adding the same term to encodedSize.
         */
        public void encode(g writer, DeviceInfo deviceInfo) throws IOException {
            String appId = deviceInfo.appId;
            if (appId != null) {
                e.p_3.a(writer, 1, appId);
            }
            String appName = deviceInfo.appName;
            if (appName != null) {
                e.p_3.a(writer, 2, appName);
            }
            String pkgName = deviceInfo.pkgName;
            if (pkgName != null) {
                e.p_3.a(writer, 3, pkgName);
            }
            String version = deviceInfo.version;
            if (version != null) {
                e.p_3.a(writer, 4, version);
            }
            writer.a(deviceInfo.a());
        }

        @Override
        public void a(g writer, Object o) throws IOException {
            encode(writer, (DeviceInfo) o);
        }

        public DeviceInfo decode(f reader) throws IOException {
            Builder builder = new Builder();
            // Each decode call takes its own token from the reader and returns it at the end. A
            // nested read therefore opens and closes its own token.
            long token = reader.a();
            while (true) {
                int tag = reader.b();
                if (tag == -1) {
                    break;
                } else if (tag == 1) {
                    builder.setAppId(e.p_3.a(reader));
                } else if (tag == 2) {
                    builder.setAppName(e.p_3.a(reader));
                } else if (tag == 3) {
                    builder.setPkgName(e.p_3.a(reader));
                } else if (tag != 4) {
                    // Unknown tag: keep its raw value as an unknown field.
                    a_2 encoding = reader.c();
                    // Tags other than 1 to 4 are stored with their encoding, so no data is lost
                    // when a newer sender adds fields.
                    builder.a(tag, encoding, encoding.a().a(reader));
                } else {
                    // Only tag 4 reaches this point. A repeated tag keeps the last value read,
                    // because the setter overwrites the field.
                    builder.setVersion(e.p_3.a(reader));
                }
            }
            reader.a(token);
            return builder.b();
        }
    }

    public DeviceInfo(String appId, String appName, String pkgName, String version, ByteString byteString) {
        super(ADAPTER, byteString);
        this.appId = appId;
        this.appName = appName;
        this.pkgName = pkgName;
        this.version = version;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.appId != null) {
            sb.append(StringLookup.get("", ""));
            sb.append(this.appId);
        }
        if (this.appName != null) {
            sb.append(StringLookup.get("", ""));
            sb.append(this.appName);
        }
        if (this.pkgName != null) {
            sb.append(StringLookup.get("", ""));
            sb.append(this.pkgName);
        }
        if (this.version != null) {
            sb.append(StringLookup.get("", ""));
            sb.append(this.version);
        }
        // Only non-null fields are appended, each after its own lookup prefix. The first two
        // characters of the result are then replaced and '}' is appended. If no field is set, the
        // output is just the lookup result plus '}'.
        StringBuilder replace = sb.replace(0, 2, StringLookup.get("", ""));
        replace.append('}');
        return replace.toString();
    }

    static {
        // ADAPTER is assigned here because the constructors hand it to the base class on every
        // instance.
        Adapter adapter = new Adapter();
        ADAPTER = adapter;
    }
}
