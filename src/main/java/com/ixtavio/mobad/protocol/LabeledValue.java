/*
 * Defines an immutable message pairing an optional String label on tag 1 with an optional Integer
 * count on tag 2, plus unrecognised fields kept as raw bytes. Its adapter sizes and encodes only
 * the non-null fields, in tag order, with the unknown bytes last. It decodes by feeding tags into
 * a Builder whose b() builds without any required-field check.
 */
package com.ixtavio.mobad.protocol;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;
import com.heytap.nearx.a.a.f;
import com.heytap.nearx.a.a.g;

import java.io.IOException;

import okio.ByteString;

public final class LabeledValue extends com.heytap.nearx.a.a.b<LabeledValue, LabeledValue.Builder> {
    private static final long serialVersionUID = 0L;

    public static final com.heytap.nearx.a.a.e<LabeledValue> ADAPTER = new ProtoAdapter_LabeledValue();

    /**
     * Not applied on build; an unset count stays null.
     */
    public static final Integer DEFAULT_COUNT = 0;

    public final String label;

    public final Integer count;

    public LabeledValue(String label,Integer count, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.label = label;
        this.count=count;
    }

    @Override
    public String toString() {
            StringBuilder builder = new StringBuilder();
        // Each present field appends a looked-up label and then its value.
        if (label != null) {
                builder.append(StringLookup.get("", ""));
                builder.append(label);
            }
        if (count != null) {
                builder.append(StringLookup.get("", ""));
                builder.append(count);
            }
        // With both fields null the builder is empty, so the result is just the looked-up prefix
        // followed by '}'.
        return builder.replace(0, 2, StringLookup.get("", "")).append('}').toString();
    }

    private static final class ProtoAdapter_LabeledValue extends com.heytap.nearx.a.a.e {
        ProtoAdapter_LabeledValue() {
            super(a_2.c, LabeledValue.class);
        }

        public int sizeOf(LabeledValue value) {
        // Sums the tagged sizes of whichever of label and count are set, plus the unknown bytes,
        // and must stay in step with encode.
        return (value.label != null ? com.heytap.nearx.a.a.e.p_3.a( 1, value.label) : 0)+(value.count != null ? com.heytap.nearx.a.a.e.d_4.a( 2, value.count) : 0)+ value.a().size();
        }

        @Override
        public int a(Object o) {
            return sizeOf((LabeledValue) o);
        }

        @Override
        public Object a(f reader) throws IOException {
            return decode(reader);
        }

        public LabeledValue decode(f reader) throws IOException {
            final LabeledValue.Builder builder = new LabeledValue.Builder();
            final long msgEnd=reader.a();
            for (;;) {
            final int tag=reader.b();
            if(tag==-1)break;
            switch (tag){
                case 1:{
                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    builder.setLabel(com.heytap.nearx.a.a.e.p_3.a(reader));
                } continue;
                case 2:{
                    builder.setCount(com.heytap.nearx.a.a.e.d_4.a(reader));
                } continue;
                default: {
                // keep fields this version does not know
                final a_2 fieldEncoding=reader.c();
                // The unknown field is decoded with the adapter for its own encoding and kept on
                // the Builder, so encode writes it back after the known fields.
                builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                }
            }}
            reader.a(msgEnd);
        // Either field absent from the input stays null on the result.
        return builder.b();
        }

        public void encode(g writer, LabeledValue value) throws IOException {
            // For example, a value with only count set writes just tag 2 and then the unknown
            // bytes.
            if (value.label != null)com.heytap.nearx.a.a.e.p_3.a(writer, 1, value.label);
            if (value.count != null)com.heytap.nearx.a.a.e.d_4.a(writer, 2, value.count);
        writer.a(value.a());
        }

        @Override
        public void a(g writer, Object o) throws IOException {
            encode(writer, (LabeledValue) o);
        }
    }

    public static final class Builder extends com.heytap.nearx.a.a.b.a<LabeledValue, Builder> {

        public String label;

        public Integer count;

        /**
         * No field is required, so any combination of nulls builds.
         */
        public LabeledValue b() {
            return new LabeledValue(label,count, super.a());
        }

        public Builder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

    }
}
