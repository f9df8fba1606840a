/*
 * Bundles three optional strings (type, source and target) with a String-to-Integer map, extras,
 * into an immutable value built through the nested Builder and serialized by the static ADAPTER.
 * The strings use field numbers 1 to 3 and are skipped when null. The map uses field number 4 and
 * goes through a dedicated map adapter that the Adapter builds from the string and Integer
 * adapters. decode merges every field-4 read into the builder's map, sets the strings directly and
 * keeps unrecognized tags as raw bytes for re-encoding.
 */
package com.ixtavio.mobad.b.message;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;
import com.heytap.nearx.a.a.b;
import com.heytap.nearx.a.a.e;
import com.heytap.nearx.a.a.f;
import com.heytap.nearx.a.a.g;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class ExtraInfo extends b<ExtraInfo, ExtraInfo.Builder> {
    public static final e<ExtraInfo> ADAPTER;
    private static final long serialVersionUID = 0;
    public final Map<String, Integer> extras;
    public final String source;
    public final String target;
    public final String type;

    public static final class Builder extends b.a<ExtraInfo, Builder> {
        /**
         * decode adds each field-4 read to this map with putAll. Entries from repeated field-4
         * occurrences therefore accumulate, and a later duplicate key overwrites an earlier value.
         */
        public Map<String, Integer> extras = com.heytap.nearx.a.a.a.b.b();
        public String source;
        public String target;
        public String type;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setExtras(Map<String, Integer> map) {
            // Unlike decode, which merges into the existing map, this replaces the builder's map
            // with the caller's instance.
            com.heytap.nearx.a.a.a.b.a(map);
            this.extras = map;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public ExtraInfo b() {
            return new ExtraInfo(this.type, this.source, this.target, this.extras, super.a());
        }

        public Builder setTarget(String target) {
            this.target = target;
            return this;
        }
    }

    private static final class Adapter extends e {
        /**
         * Built once for each Adapter from the key and value adapters that match the Map<String,
         * Integer> type, and reused by encodedSize, encode and decode for field 4.
         */
        private final e<Map<String, Integer>> mapAdapter = e.a(e.p_3, e.d_4);

        Adapter() {
            super(a_2.c, ExtraInfo.class);
        }

        public int encodedSize(ExtraInfo extraInfo) {
            String type = extraInfo.type;
            String source = extraInfo.source;
            String target = extraInfo.target;
            // The three strings are counted only when non-null. The map term is always passed to
            // mapAdapter with no null check, and the retained unknown bytes come last.
            return (type != null ? e.p_3.a(1, type) : 0) + 0 + (source != null ? e.p_3.a(2, source) : 0) + (target != null ? e.p_3.a(3, target) : 0) + this.mapAdapter.a(4, extraInfo.extras) + extraInfo.a().size();
        }

        @Override
        public int a(Object o) {
            return encodedSize((ExtraInfo) o);
        }

        @Override
        public Object a(f reader) throws IOException {
            return decode(reader);
        }

        public void encode(g writer, ExtraInfo extraInfo) throws IOException {
            String type = extraInfo.type;
            if (type != null) {
                e.p_3.a(writer, 1, type);
            }
            String source = extraInfo.source;
            if (source != null) {
                e.p_3.a(writer, 2, source);
            }
            String target = extraInfo.target;
            if (target != null) {
                e.p_3.a(writer, 3, target);
            }
            // Unlike the string fields, the map is handed to mapAdapter on every encode, after
            // fields 1 to 3 and before the unknown bytes.
            this.mapAdapter.a(writer, 4, extraInfo.extras);
            writer.a(extraInfo.a());
        }

        @Override
        public void a(g writer, Object o) throws IOException {
            encode(writer, (ExtraInfo) o);
        }

        public ExtraInfo decode(f reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            while (true) {
                int tag = reader.b();
                if (tag == -1) {
                    break;
                } else if (tag == 1) {
                    builder.setType(e.p_3.a(reader));
                } else if (tag == 2) {
                    builder.setSource(e.p_3.a(reader));
                } else if (tag == 3) {
                    builder.setTarget(e.p_3.a(reader));
                } else if (tag != 4) {
                    // Unknown tag: keep its raw value as an unknown field.
                    a_2 encoding = reader.c();
                    builder.a(tag, encoding, encoding.a().a(reader));
                } else {
                    // Only tag 4 reaches this branch. Each read is merged rather than assigned, so
                    // the map can be sent in several pieces.
                    builder.extras.putAll(this.mapAdapter.a(reader));
                }
            }
            reader.a(token);
            return builder.b();
        }
    }

    public ExtraInfo(String type, String source, String target, Map<String, Integer> map, ByteString byteString) {
        super(ADAPTER, byteString);
        this.type = type;
        this.source = source;
        this.target = target;
        this.extras = com.heytap.nearx.a.a.a.b.a(StringLookup.get("", ""), map);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.type != null) {
            sb.append(StringLookup.get("", ""));
            sb.append(this.type);
        }
        if (this.source != null) {
            sb.append(StringLookup.get("", ""));
            sb.append(this.source);
        }
        if (this.target != null) {
            sb.append(StringLookup.get("", ""));
            sb.append(this.target);
        }
        // The map is printed with its own toString, and only when it has at least one entry.
        // Because isEmpty is called directly, extras must hold a non-null map.
        if (!this.extras.isEmpty()) {
            sb.append(StringLookup.get("", ""));
            sb.append(this.extras);
        }
        // The first two appended characters are swapped for the lookup result and '}' closes the
        // text. StringBuilder clamps the end index, so an empty builder does not throw.
        StringBuilder replace = sb.replace(0, 2, StringLookup.get("", ""));
        replace.append('}');
        return replace.toString();
    }

    static {
        // Set once during class initialization. Every constructor passes this adapter to the base
        // class.
        Adapter adapter = new Adapter();
        ADAPTER = adapter;
    }
}
