/*
 * Describes a device and app in ten optional tag-numbered fields: seven strings (brand, model,
 * osVersion, appVersion, packageName, channel, region), two Booleans (allowTracking, debugMode)
 * and an Integer versionCode. The nested adapter visits them in tag order 1 to 10 when sizing and
 * writing, using p_3 for strings, c_3 for Booleans and d_4 for the Integer. Decoding dispatches
 * each tag through a switch into DeviceInfoBuilder. The DEFAULT_ constants are set in a static
 * block, but b() does not apply them, so absent fields decode as null.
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

public final class DeviceInfo extends b<DeviceInfo, DeviceInfo.DeviceInfoBuilder> {
    public static final e<DeviceInfo> ADAPTER = new DeviceInfoAdapter();

    /**
     * Assigned in the static block below; both Boolean defaults end up as Boolean.TRUE.
     */
    public static final Boolean DEFAULT_ALLOW_TRACKING;

    public static final Boolean DEFAULT_DEBUG_MODE;

    /**
     * Becomes Integer 0 in the static block.
     */
    public static final Integer DEFAULT_VERSION_CODE;

    private static final long serialVersionUID = 0L;

    public final String brand;

    public final String model;

    public final String osVersion;

    public final String appVersion;

    public final String packageName;

    public final String channel;

    public final Boolean allowTracking;

    public final Boolean debugMode;

    public final String region;

    public final Integer versionCode;

    /**
     * Takes the ten field values in tag order, plus unknownFields, and stores them without checks.
     * Swapping two string arguments, or the two Booleans, still compiles, so the argument order
     * needs care.
     */
    public DeviceInfo(String brand, String model, String osVersion, String appVersion, String packageName, String channel, Boolean allowTracking, Boolean debugMode, String region, Integer versionCode, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.brand = brand;
        this.model = model;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.packageName = packageName;
        this.channel = channel;
        this.allowTracking = allowTracking;
        this.debugMode = debugMode;
        this.region = region;
        this.versionCode = versionCode;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each non-null field adds a looked-up string and its value, in tag order. Booleans and
        // versionCode print through their own toString; for example, versionCode 0 appends 0.
        if (this.brand != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.brand);
        }
        if (this.model != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.model);
        }
        if (this.osVersion != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.osVersion);
        }
        if (this.appVersion != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.appVersion);
        }
        if (this.packageName != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.packageName);
        }
        if (this.channel != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.channel);
        }
        if (this.allowTracking != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.allowTracking);
        }
        if (this.debugMode != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.debugMode);
        }
        if (this.region != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.region);
        }
        if (this.versionCode != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.versionCode);
        }
        // Replaces the first two characters with another looked-up string. If all ten fields are
        // null the text is empty, and replace only inserts that string because the end index is
        // clamped to the length.
        return sb.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    static {
        // DEFAULT_DEBUG_MODE copies DEFAULT_ALLOW_TRACKING, so this assignment must come first.
        // Reversing the two lines would not compile, since a blank final would be read before it
        // is assigned.
        DEFAULT_ALLOW_TRACKING = Boolean.TRUE;
        DEFAULT_DEBUG_MODE = DEFAULT_ALLOW_TRACKING;
        DEFAULT_VERSION_CODE = 0;
    }

    private static final class DeviceInfoAdapter extends e {
        DeviceInfoAdapter() {
            super(a_2.c, DeviceInfo.class);
        }

        /**
         * Adds each non-null field's tagged size. A device with only brand and versionCode set
         * costs p_3.a(1, brand) + d_4.a(10, versionCode) plus the size of a(). A field added here
         * must also be added to encodeFields with the same tag, or the computed size and the
         * written bytes will differ.
         */
        public int encodedSizeOf(DeviceInfo deviceInfo) {
            String brand = deviceInfo.brand;
            int encodedSizeWithTag = brand != null ? p_3.a(1, brand) : 0;
            String model = deviceInfo.model;
            int encodedSizeWithTag2 = encodedSizeWithTag + (model != null ? p_3.a(2, model) : 0);
            String osVersion = deviceInfo.osVersion;
            int encodedSizeWithTag3 = encodedSizeWithTag2 + (osVersion != null ? p_3.a(3, osVersion) : 0);
            String appVersion = deviceInfo.appVersion;
            int encodedSizeWithTag4 = encodedSizeWithTag3 + (appVersion != null ? p_3.a(4, appVersion) : 0);
            String packageName = deviceInfo.packageName;
            int encodedSizeWithTag5 = encodedSizeWithTag4 + (packageName != null ? p_3.a(5, packageName) : 0);
            String channel = deviceInfo.channel;
            int encodedSizeWithTag6 = encodedSizeWithTag5 + (channel != null ? p_3.a(6, channel) : 0);
            Boolean allowTracking = deviceInfo.allowTracking;
            int encodedSizeWithTag7 = encodedSizeWithTag6 + (allowTracking != null ? c_3.a(7, allowTracking) : 0);
            Boolean debugMode = deviceInfo.debugMode;
            int encodedSizeWithTag8 = encodedSizeWithTag7 + (debugMode != null ? c_3.a(8, debugMode) : 0);
            String region = deviceInfo.region;
            int encodedSizeWithTag9 = encodedSizeWithTag8 + (region != null ? p_3.a(9, region) : 0);
            Integer versionCode = deviceInfo.versionCode;
            return encodedSizeWithTag9 + (versionCode != null ? d_4.a(10, versionCode) : 0) + deviceInfo.a().size();
        }

        /**
         * The adapter extends e without type arguments, so this override takes Object and casts;
         * an argument of another type throws ClassCastException.
         */
        @Override
        public int a(Object deviceInfo) {
            return encodedSizeOf((DeviceInfo) deviceInfo);
        }

        @Override
        public Object a(f protoReader) throws IOException {
            return decodeMessage(protoReader);
        }

        /**
         * Writes each non-null field in tag order 1 to 10, then the bytes from a(). A Boolean
         * false is written just like true, because only null is skipped.
         */
        public void encodeFields(g protoWriter, DeviceInfo deviceInfo) throws IOException {
            String brand = deviceInfo.brand;
            if (brand != null) {
                p_3.a(protoWriter, 1, brand);
            }
            String model = deviceInfo.model;
            if (model != null) {
                p_3.a(protoWriter, 2, model);
            }
            String osVersion = deviceInfo.osVersion;
            if (osVersion != null) {
                p_3.a(protoWriter, 3, osVersion);
            }
            String appVersion = deviceInfo.appVersion;
            if (appVersion != null) {
                p_3.a(protoWriter, 4, appVersion);
            }
            String packageName = deviceInfo.packageName;
            if (packageName != null) {
                p_3.a(protoWriter, 5, packageName);
            }
            String channel = deviceInfo.channel;
            if (channel != null) {
                p_3.a(protoWriter, 6, channel);
            }
            Boolean allowTracking = deviceInfo.allowTracking;
            if (allowTracking != null) {
                c_3.a(protoWriter, 7, allowTracking);
            }
            Boolean debugMode = deviceInfo.debugMode;
            if (debugMode != null) {
                c_3.a(protoWriter, 8, debugMode);
            }
            String region = deviceInfo.region;
            if (region != null) {
                p_3.a(protoWriter, 9, region);
            }
            Integer versionCode = deviceInfo.versionCode;
            if (versionCode != null) {
                d_4.a(protoWriter, 10, versionCode);
            }
            protoWriter.a(deviceInfo.a());
        }

        @Override
        public void a(g protoWriter, Object deviceInfo) throws IOException {
            encodeFields(protoWriter, (DeviceInfo) deviceInfo);
        }

        /**
         * Loops until the reader returns -1, then hands back the token taken from protoReader.a()
         * before the loop, and builds. Each known tag calls its matching setter, so a tag that
         * appears twice keeps its last value.
         */
        public DeviceInfo decodeMessage(f protoReader) throws IOException {
            DeviceInfoBuilder builder = new DeviceInfoBuilder();
            long readToken = protoReader.a();
            while (true) {
                int tag = protoReader.b();
                if (tag == -1) {
                    protoReader.a(readToken);
                    return builder.b();
                }
                switch (tag) {
                    case 1:
                        builder.setBrand(p_3.a(protoReader));
                        break;
                    case 2:
                        builder.setModel(p_3.a(protoReader));
                        break;
                    case 3:
                        builder.setOsVersion(p_3.a(protoReader));
                        break;
                    case 4:
                        builder.setAppVersion(p_3.a(protoReader));
                        break;
                    case 5:
                        builder.setPackageName(p_3.a(protoReader));
                        break;
                    case 6:
                        builder.setChannel(p_3.a(protoReader));
                        break;
                    case 7:
                        builder.setAllowTracking(c_3.a(protoReader));
                        break;
                    case 8:
                        builder.setDebugMode(c_3.a(protoReader));
                        break;
                    case 9:
                        builder.setRegion(p_3.a(protoReader));
                        break;
                    case 10:
                        builder.setVersionCode(d_4.a(protoReader));
                        break;
                    // Any tag outside 1 to 10, other than -1, lands here. It is read with the
                    // encoding from protoReader.c() and passed to the builder's a(tag, ...), so
                    // the loop continues past it.
                    default:
                        a_2 fieldEncoding = protoReader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.a().a(protoReader));
                        break;
                }
            }
        }
    }

    /**
     * Holds mutable copies of the ten fields. The declaration order differs from the tag order,
     * but b() passes them to the constructor in tag order.
     */
    public static final class DeviceInfoBuilder extends com.heytap.nearx.a.a.b.a<DeviceInfo, DeviceInfoBuilder> {
        public String brand;

        public Boolean allowTracking;

        public Integer versionCode;

        public String model;

        public String osVersion;

        public String appVersion;

        public String packageName;

        public String channel;

        public Boolean debugMode;

        public String region;

        /**
         * Each setter overwrites the stored value and returns this, so calls can be chained.
         */
        public DeviceInfoBuilder setAllowTracking(Boolean bool) {
            this.allowTracking = bool;
            return this;
        }

        public DeviceInfoBuilder setVersionCode(Integer num) {
            this.versionCode = num;
            return this;
        }

        public DeviceInfoBuilder setBrand(String str) {
            this.brand = str;
            return this;
        }

        public DeviceInfoBuilder setDebugMode(Boolean bool) {
            this.debugMode = bool;
            return this;
        }

        public DeviceInfoBuilder setModel(String str) {
            this.model = str;
            return this;
        }

        /**
         * Passes the fields straight through, with no required fields and no defaults. An unset
         * allowTracking therefore stays null rather than taking DEFAULT_ALLOW_TRACKING.
         */
        public DeviceInfo b() {
            return new DeviceInfo(this.brand, this.model, this.osVersion, this.appVersion, this.packageName, this.channel, this.allowTracking, this.debugMode, this.region, this.versionCode, super.a());
        }

        public DeviceInfoBuilder setOsVersion(String str) {
            this.osVersion = str;
            return this;
        }

        public DeviceInfoBuilder setAppVersion(String str) {
            this.appVersion = str;
            return this;
        }

        public DeviceInfoBuilder setPackageName(String str) {
            this.packageName = str;
            return this;
        }

        public DeviceInfoBuilder setChannel(String str) {
            this.channel = str;
            return this;
        }

        public DeviceInfoBuilder setRegion(String str) {
            this.region = str;
            return this;
        }
    }
}
