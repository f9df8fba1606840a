/*
 * Defines an immutable message of four Integer fields on wire tags 1 to 4, plus raw unknown-field
 * bytes, together with its adapter and Builder. Field first is required: the Builder refuses to
 * build without it, and sizeOf, encode and toString use it without a null check. The other three
 * fields are written only when non-null. Decoding fills a Builder tag by tag and finishes with
 * Builder.b(), so input lacking tag 1 fails at that step.
 */
package com.ixtavio.mobad.protocol;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;
import com.heytap.nearx.a.a.f;
import com.heytap.nearx.a.a.g;

import java.io.IOException;

import okio.ByteString;

public final class IntTuple extends com.heytap.nearx.a.a.b<IntTuple, IntTuple.Builder> {
    private static final long serialVersionUID = 0L;

    public static final com.heytap.nearx.a.a.e<IntTuple> ADAPTER = new ProtoAdapter_IntTuple();

    /**
     * These defaults are not applied by the constructor or the Builder; unset optional fields
     * remain null.
     */
    public static final Integer DEFAULT_FIRST = 0;

    public static final Integer DEFAULT_SECOND = 0;

    public static final Integer DEFAULT_THIRD = 0;

    public static final Integer DEFAULT_FOURTH = 0;

    public final Integer first;

    public final Integer second;

    public final Integer third;

    public final Integer fourth;

    /**
     * Unlike Builder.b(), the constructor accepts a null first, although sizeOf, encode and
     * toString all assume it is set.
     */
    public IntTuple(Integer first,Integer second,Integer third,Integer fourth, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.first = first;
        this.second=second;
        this.third=third;
        this.fourth=fourth;
    }

    @Override
    public String toString() {
            StringBuilder builder = new StringBuilder();
        // first is appended with no null check because it is required; a null would print as the
        // text null.
        builder.append(StringLookup.get("", ""));
            builder.append(first);
        if (second != null) {
                builder.append(StringLookup.get("", ""));
                builder.append(second);
            }
        if (third != null) {
                builder.append(StringLookup.get("", ""));
                builder.append(third);
            }
        if (fourth != null) {
                builder.append(StringLookup.get("", ""));
                builder.append(fourth);
            }
        // The first two characters are replaced by a looked-up prefix, and a closing brace is
        // appended.
        return builder.replace(0, 2, StringLookup.get("", "")).append('}').toString();
    }

    private static final class ProtoAdapter_IntTuple extends com.heytap.nearx.a.a.e {
        ProtoAdapter_IntTuple() {
            super(a_2.c, IntTuple.class);
        }

        public int sizeOf(IntTuple value) {
        // Tag 1 is always counted because first is required, while optional tags add their size
        // only when set; the unknown bytes are added last. This must match encode field for field.
        return (com.heytap.nearx.a.a.e.d_4.a( 1, value.first))+(value.second != null ? com.heytap.nearx.a.a.e.d_4.a( 2, value.second) : 0)+(value.third != null ? com.heytap.nearx.a.a.e.d_4.a( 3, value.third) : 0)+(value.fourth != null ? com.heytap.nearx.a.a.e.d_4.a( 4, value.fourth) : 0)+ value.a().size();
        }

        @Override
        public int a(Object o) {
            return sizeOf((IntTuple) o);
        }

        @Override
        public Object a(f reader) throws IOException {
            return decode(reader);
        }

        public IntTuple decode(f reader) throws IOException {
            final IntTuple.Builder builder = new IntTuple.Builder();
            final long msgEnd=reader.a();
            for (;;) {
            // -1 ends the loop; each known tag below overwrites the Builder's field, so a repeated
            // tag keeps its last value.
            final int tag=reader.b();
            if(tag==-1)break;
            switch (tag){
                case 1:{
                    builder.setFirst(com.heytap.nearx.a.a.e.d_4.a(reader));
                } continue;
                case 2:{
                    builder.setSecond(com.heytap.nearx.a.a.e.d_4.a(reader));
                } continue;
                case 3:{
                    builder.setThird(com.heytap.nearx.a.a.e.d_4.a(reader));
                } continue;
                case 4:{
                    builder.setFourth(com.heytap.nearx.a.a.e.d_4.a(reader));
                } continue;
                default: {
                // keep fields this version does not know
                final a_2 fieldEncoding=reader.c();
                // The unknown field is decoded with the adapter for its own wire encoding and
                // stored on the Builder, so it is written back on encode.
                builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                }
            }}
            reader.a(msgEnd);
        // Builder.b() throws here if tag 1 never appeared; for example, input holding only tags 2
        // and 3 fails to decode.
        return builder.b();
        }

        public void encode(g writer, IntTuple value) throws IOException {
            // Written unconditionally, because first is required; the optional tags follow only
            // when set, and the unknown bytes come last.
            com.heytap.nearx.a.a.e.d_4.a(writer, 1, value.first);
            if (value.second != null)com.heytap.nearx.a.a.e.d_4.a(writer, 2, value.second);
            if (value.third != null)com.heytap.nearx.a.a.e.d_4.a(writer, 3, value.third);
            if (value.fourth != null)com.heytap.nearx.a.a.e.d_4.a(writer, 4, value.fourth);
        writer.a(value.a());
        }

        @Override
        public void a(g writer, Object o) throws IOException {
            encode(writer, (IntTuple) o);
        }
    }

    public static final class Builder extends com.heytap.nearx.a.a.b.a<IntTuple, Builder> {

        public Integer first;

        public Integer second;

        public Integer third;

        public Integer fourth;

        /**
         * Rejects a missing first by throwing the exception built from the looked-up field label;
         * second, third and fourth may stay null.
         */
        public IntTuple b() {
            if (first == null) {
                throw com.heytap.nearx.a.a.a.b.a(first, StringLookup.get("", ""));
            }
            return new IntTuple(first,second,third,fourth, super.a());
        }

        public Builder setFirst(Integer first) {
            this.first = first;
            return this;
        }

        public Builder setSecond(Integer second) {
            this.second = second;
            return this;
        }

        public Builder setThird(Integer third) {
            this.third = third;
            return this;
        }

        public Builder setFourth(Integer fourth) {
            this.fourth = fourth;
            return this;
        }

    }
}
