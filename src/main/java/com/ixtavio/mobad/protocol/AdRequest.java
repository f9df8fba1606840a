/*
 * Models a request of four tag-numbered fields: nested DeviceInfo (1) and ClientExtra (2), which
 * b() requires, and the optional strings token (3) and placement (4). The nested adapter sizes and
 * writes an instance field by field. It rebuilds one by reading tags into AdRequestBuilder, whose
 * b() refuses to build unless both nested parts are set.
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

public final class AdRequest extends b<AdRequest, AdRequest.AdRequestBuilder> {
    public static final e<AdRequest> ADAPTER = new AdRequestAdapter();

    private static final long serialVersionUID = 0L;

    public final DeviceInfo deviceInfo;

    public final ClientExtra clientExtra;

    public final String token;

    public final String placement;

    /**
     * Stores the arguments without checks, so the two nested parts are known to be non-null only
     * for instances built through AdRequestBuilder.b().
     */
    public AdRequest(DeviceInfo deviceInfo, ClientExtra clientExtra, String token, String placement, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.deviceInfo = deviceInfo;
        this.clientExtra = clientExtra;
        this.token = token;
        this.placement = placement;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The nested parts are appended without a null test, so a null one prints as null; token
        // and placement appear only when set.
        sb.append(StringLookup.lookup("", ""));
        sb.append(this.deviceInfo);
        sb.append(StringLookup.lookup("", ""));
        sb.append(this.clientExtra);
        if (this.token != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.token);
        }
        if (this.placement != null) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(this.placement);
        }
        // Swaps the first two characters of the accumulated text for another looked-up string and
        // closes with a brace.
        return sb.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    private static final class AdRequestAdapter extends e {
        AdRequestAdapter() {
            super(a_2.c, AdRequest.class);
        }

        /**
         * The two nested parts are always counted, a null token or placement adds 0, and the size
         * of a() is added last. Keep the tags and null tests in step with encodeFields, or the
         * computed size will not match the bytes written.
         */
        public int encodedSizeOf(AdRequest adRequest) {
            int requiredSize = DeviceInfo.ADAPTER.a(1, adRequest.deviceInfo) + ClientExtra.ADAPTER.a(2, adRequest.clientExtra);
            String token = adRequest.token;
            int encodedSizeWithTag = requiredSize + (token != null ? p_3.a(3, token) : 0);
            String placement = adRequest.placement;
            return encodedSizeWithTag + (placement != null ? p_3.a(4, placement) : 0) + adRequest.a().size();
        }

        /**
         * The adapter extends e with no type arguments, so these overrides take Object and cast;
         * an argument of any other type throws ClassCastException.
         */
        @Override
        public int a(Object adRequest) {
            return encodedSizeOf((AdRequest) adRequest);
        }

        @Override
        public Object a(f protoReader) throws IOException {
            return decodeMessage(protoReader);
        }

        /**
         * With token set and placement null, this writes fields 1, 2 and 3 and then the bytes from
         * a().
         */
        public void encodeFields(g protoWriter, AdRequest adRequest) throws IOException {
            DeviceInfo.ADAPTER.a(protoWriter, 1, adRequest.deviceInfo);
            ClientExtra.ADAPTER.a(protoWriter, 2, adRequest.clientExtra);
            String token = adRequest.token;
            if (token != null) {
                p_3.a(protoWriter, 3, token);
            }
            String placement = adRequest.placement;
            if (placement != null) {
                p_3.a(protoWriter, 4, placement);
            }
            protoWriter.a(adRequest.a());
        }

        @Override
        public void a(g protoWriter, Object adRequest) throws IOException {
            encodeFields(protoWriter, (AdRequest) adRequest);
        }

        /**
         * Reads tags until the reader returns -1, then hands it back the value taken from
         * protoReader.a() before the loop, and builds. A tag that appears twice overwrites the
         * earlier value in the builder.
         */
        public AdRequest decodeMessage(f protoReader) throws IOException {
            AdRequestBuilder builder = new AdRequestBuilder();
            long readToken = protoReader.a();
            while (true) {
                int tag = protoReader.b();
                if (tag == -1) {
                    protoReader.a(readToken);
                    return builder.b();
                } else if (tag == 1) {
                    builder.setDeviceInfo(DeviceInfo.ADAPTER.a(protoReader));
                } else if (tag == 2) {
                    builder.setClientExtra(ClientExtra.ADAPTER.a(protoReader));
                } else if (tag == 3) {
                    builder.setToken(p_3.a(protoReader));
                } else if (tag != 4) {
                    // Tag 4 is handled by the final else, so a new tag test has to go before the
                    // tag != 4 branch. Other tags are passed to the builder's a(tag, ...) together
                    // with the encoding from protoReader.c().
                    a_2 fieldEncoding = protoReader.c();
                    builder.a(tag, fieldEncoding, fieldEncoding.a().a(protoReader));
                } else {
                    builder.setPlacement(p_3.a(protoReader));
                }
            }
        }
    }

    public static final class AdRequestBuilder extends com.heytap.nearx.a.a.b.a<AdRequest, AdRequestBuilder> {
        public DeviceInfo deviceInfo;

        public ClientExtra clientExtra;

        public String token;

        public String placement;

        public AdRequestBuilder setDeviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public AdRequestBuilder setClientExtra(ClientExtra clientExtra) {
            this.clientExtra = clientExtra;
            return this;
        }

        public AdRequestBuilder setToken(String str) {
            this.token = str;
            return this;
        }

        /**
         * Both nested parts must be set, otherwise the value from com.heytap.nearx.a.a.a.b.a is
         * thrown. For example, decoding bytes that carry tag 1 but no tag 2 reaches the inner
         * throw instead of returning.
         */
        public AdRequest b() {
            DeviceInfo deviceInfo = this.deviceInfo;
            if (deviceInfo != null) {
                ClientExtra clientExtra = this.clientExtra;
                if (clientExtra != null) {
                    return new AdRequest(this.deviceInfo, this.clientExtra, this.token, this.placement, super.a());
                }
                throw com.heytap.nearx.a.a.a.b.a(deviceInfo, StringLookup.lookup("", ""), this.clientExtra, StringLookup.lookup("", ""));
            }
            throw com.heytap.nearx.a.a.a.b.a(deviceInfo, StringLookup.lookup("", ""), this.clientExtra, StringLookup.lookup("", ""));
        }

        public AdRequestBuilder setPlacement(String str) {
            this.placement = str;
            return this;
        }
    }
}
