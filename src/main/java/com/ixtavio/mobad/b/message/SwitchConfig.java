/*
 * Models a switch entry made of an optional Boolean enabled flag plus optional title and content
 * strings, as an immutable value built through the nested Builder. The static ADAPTER writes
 * enabled under field number 1 through e.c_3, and title and content under 2 and 3 through the
 * string adapter, skipping any that are null. It then appends the retained unknown bytes. decode
 * reads tags until -1, routes 1 to 3 to the setters and keeps any other tag as raw data.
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

public final class SwitchConfig extends b<SwitchConfig, SwitchConfig.Builder> {
    public static final e<SwitchConfig> ADAPTER;
    public static final Boolean DEFAULT_ENABLED = Boolean.FALSE;
    private static final long serialVersionUID = 0;
    public final String content;
    public final Boolean enabled;
    public final String title;

    public static final class Builder extends b.a<SwitchConfig, Builder> {
        public String content;
        /**
         * Stored as a Boolean rather than a boolean, so null can mean unset. A null flag leaves
         * field 1 out of both the size and the encoded output.
         */
        public Boolean enabled;
        public String title;

        public Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public SwitchConfig b() {
            return new SwitchConfig(this.enabled, this.title, this.content, super.a());
        }
    }

    private static final class Adapter extends e {
        Adapter() {
            super(a_2.c, SwitchConfig.class);
        }

        public int encodedSize(SwitchConfig switchConfig) {
            Boolean enabled = switchConfig.enabled;
            // The flag is sized with e.c_3, the same adapter encode and decode use for field 1.
            // The two strings and the unknown bytes are added after it.
            int size = enabled != null ? e.c_3.a(1, enabled) : 0;
            String title = switchConfig.title;
            int size2 = size + (title != null ? e.p_3.a(2, title) : 0);
            String content = switchConfig.content;
            return size2 + (content != null ? e.p_3.a(3, content) : 0) + switchConfig.a().size();
        }

        @Override
        public int a(Object o) {
            return encodedSize((SwitchConfig) o);
        }

        @Override
        public Object a(f reader) throws IOException {
            return decode(reader);
        }

        /**
         * The write order is 1, 2, 3, then unknown bytes, and encodedSize mirrors the same null
         * checks. Both methods must change together.
         */
        public void encode(g writer, SwitchConfig switchConfig) throws IOException {
            Boolean enabled = switchConfig.enabled;
            if (enabled != null) {
                e.c_3.a(writer, 1, enabled);
            }
            String title = switchConfig.title;
            if (title != null) {
                e.p_3.a(writer, 2, title);
            }
            String content = switchConfig.content;
            if (content != null) {
                e.p_3.a(writer, 3, content);
            }
            writer.a(switchConfig.a());
        }

        @Override
        public void a(g writer, Object o) throws IOException {
            encode(writer, (SwitchConfig) o);
        }

        public SwitchConfig decode(f reader) throws IOException {
            Builder builder = new Builder();
            // The token opened here is returned with reader.a(token) after the tag loop, which
            // ends when reader.b() yields -1.
            long token = reader.a();
            while (true) {
                int tag = reader.b();
                if (tag == -1) {
                    break;
                } else if (tag == 1) {
                    // The value read with e.c_3 is passed straight to the Boolean setter. A
                    // repeated field 1 keeps the last value.
                    builder.setEnabled(e.c_3.a(reader));
                } else if (tag == 2) {
                    builder.setTitle(e.p_3.a(reader));
                } else if (tag != 3) {
                    // Unknown tag: keep its raw value as an unknown field.
                    a_2 encoding = reader.c();
                    builder.a(tag, encoding, encoding.a().a(reader));
                } else {
                    // Only tag 3 reaches this branch, because -1, 1, 2 and every other tag are
                    // handled above.
                    builder.setContent(e.p_3.a(reader));
                }
            }
            reader.a(token);
            return builder.b();
        }
    }

    public SwitchConfig(Boolean enabled, String title, String content, ByteString byteString) {
        super(ADAPTER, byteString);
        this.enabled = enabled;
        this.title = title;
        this.content = content;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.enabled != null) {
            sb.append(StringLookup.get("", ""));
            // Appending a Boolean adds "true" or "false". Fields that are null are left out
            // entirely.
            sb.append(this.enabled);
        }
        if (this.title != null) {
            sb.append(StringLookup.get("", ""));
            sb.append(this.title);
        }
        if (this.content != null) {
            sb.append(StringLookup.get("", ""));
            sb.append(this.content);
        }
        // The first two characters of the built text are replaced with the lookup result, and '}'
        // is appended. An empty builder still works, because the end index is clamped.
        StringBuilder replace = sb.replace(0, 2, StringLookup.get("", ""));
        replace.append('}');
        return replace.toString();
    }

    static {
        // ADAPTER is assigned when the class is initialized, and every constructor hands it to the
        // base class.
        Adapter adapter = new Adapter();
        ADAPTER = adapter;
    }
}
