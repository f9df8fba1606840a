/*
 * Carries three optional text fields and converts them to and from the wire form through ADAPTER,
 * with a Builder collecting values during decode. Builder.b() performs no checks, so any mix of
 * nulls, including all three, yields an instance. Unknown tags met while decoding are kept on the
 * instance and written back after the known fields on encode.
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

public final class ClientInfo extends b<ClientInfo, ClientInfo.Builder> {

    private static final long serialVersionUID = 0L;

    public static final e<ClientInfo> ADAPTER = new ClientInfoAdapter();

    /**
     * All three fields may be null; a null one adds nothing to encodedSize, is not written and is
     * omitted from toString.
     */
    public final String packageName;

    public final String versionName;

    public final String appName;

    public ClientInfo(String packageName, String versionName, String appName, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.packageName = packageName;
        this.versionName = versionName;
        this.appName = appName;
    }

    private static final class ClientInfoAdapter extends e {

        ClientInfoAdapter() {
            super(a_2.c, ClientInfo.class);
        }

        /**
         * Example: with only packageName set, the result is the tag-1 term plus 0 plus 0 plus the
         * unknown-data size. The null checks here mirror those in encode, so the two must change
         * together.
         */
        public int encodedSize(ClientInfo value) {
            return (value.packageName != null ? p_3.a(1, value.packageName) : 0) +
                    (value.versionName != null ? p_3.a(2, value.versionName) : 0) +
                    (value.appName != null ? p_3.a(3, value.appName) : 0) +
                    value.a().size();
        }

        @Override
        public int a(Object o) {
            return encodedSize((ClientInfo) o);
        }

        @Override
        public Object a(f reader) throws IOException {
            return decode(reader);
        }

        public void encode(g writer, ClientInfo value) throws IOException {
            if (value.packageName != null) {
                p_3.a(writer, 1, value.packageName);
            }
            if (value.versionName != null) {
                p_3.a(writer, 2, value.versionName);
            }
            if (value.appName != null) {
                p_3.a(writer, 3, value.appName);
            }
            writer.a(value.a());
        }

        @Override
        public void a(g writer, Object o) throws IOException {
            encode(writer, (ClientInfo) o);
        }

        /**
         * Tags 1 to 3 fill the matching setter, absent tags leave their field null, and a repeated
         * tag keeps its last value.
         */
        public ClientInfo decode(f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            for (int tag; (tag = reader.b()) != -1; ) {
                switch (tag) {
                    case 1: builder.setPackageName(p_3.a(reader)); break;
                    case 2: builder.setVersionName(p_3.a(reader)); break;
                    case 3: builder.setAppName(p_3.a(reader)); break;
                    default: {
                        // unrecognised tag: kept as an unknown field
                        a_2 fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                    }
                }
            }
            reader.a(token);
            return builder.b();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (packageName != null) builder.append(StringLookup.lookup("", "")).append(packageName);
        if (versionName != null) builder.append(StringLookup.lookup("", "")).append(versionName);
        if (appName != null) builder.append(StringLookup.lookup("", "")).append(appName);
        // When every field is null, nothing has been appended yet. replace(0, 2, ...) still
        // succeeds because StringBuilder clamps the end index to the current length, so the result
        // is just the replacement label and a closing brace.
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }

    public static final class Builder extends b.a<ClientInfo, Builder> {
        public String packageName;

        public String versionName;

        public String appName;

        public ClientInfo.Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public ClientInfo.Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        /**
         * No validation. The value of super.a() is passed as the unknown-field data alongside the
         * three possibly-null fields.
         */
        public ClientInfo b() {
            return new ClientInfo(packageName, versionName, appName, super.a());
        }

        public ClientInfo.Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }
    }
}
