/*
 * Defines an immutable message holding seven nested IntTuple values, three Boolean flags and two
 * Integer counts, each optional, plus any unrecognised fields kept as raw bytes. The nested
 * adapter maps these to wire tags 1 to 12. sizeOf and encode walk the fields in tag order and skip
 * nulls. decode feeds each tag it reads into a Builder until the reader reports the end, then
 * calls Builder.b(). That call carries the Builder's collected unknown fields into the
 * constructor, so encode can write them back after the known ones.
 */
package com.ixtavio.mobad.protocol;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;
import com.heytap.nearx.a.a.f;
import com.heytap.nearx.a.a.g;

import java.io.IOException;

import okio.ByteString;

public final class AdSettings extends com.heytap.nearx.a.a.b<AdSettings, AdSettings.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Shared codec handed to the base class by every constructor call; it holds no per-message
     * state, so one instance serves all messages.
     */
    public static final com.heytap.nearx.a.a.e<AdSettings> ADAPTER = new ProtoAdapter_AdSettings();

    /**
     * None of the DEFAULT_ constants is applied by the constructor or the Builder: a field left
     * unset stays null and is left out of encoding rather than replaced by these values.
     */
    public static final Boolean DEFAULT_FLAG_ONE = false;

    public static final Integer DEFAULT_COUNT_ONE = 3;

    public static final Boolean DEFAULT_FLAG_TWO = true;

    /**
     * Refers to the same Boolean as DEFAULT_FLAG_TWO, so it is true.
     */
    public static final Boolean DEFAULT_FLAG_THREE = DEFAULT_FLAG_TWO;

    public static final Integer DEFAULT_COUNT_TWO = 0;

    /**
     * Fields map to wire tags in declaration order: first to seventh are tags 1 to 7, flagOne 8,
     * countOne 9, flagTwo 10, flagThree 11, countTwo 12; null means the field is absent.
     */
    public final IntTuple first;

    public final IntTuple second;

    public final IntTuple third;

    public final IntTuple fourth;

    public final IntTuple fifth;

    public final IntTuple sixth;

    public final IntTuple seventh;

    public final Boolean flagOne;

    public final Integer countOne;

    public final Boolean flagTwo;

    public final Boolean flagThree;

    public final Integer countTwo;

    /**
     * Stores every value as given, with no null checks or validation; unknownFields goes to the
     * base class, and the adapter reads it back through a() when sizing and encoding.
     */
    public AdSettings(IntTuple first,IntTuple second,IntTuple third,IntTuple fourth,IntTuple fifth,IntTuple sixth,IntTuple seventh,Boolean flagOne,Integer countOne,Boolean flagTwo,Boolean flagThree,Integer countTwo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.first = first;
        this.second=second;
        this.third=third;
        this.fourth=fourth;
        this.fifth=fifth;
        this.sixth=sixth;
        this.seventh=seventh;
        this.flagOne=flagOne;
        this.countOne=countOne;
        this.flagTwo=flagTwo;
        this.flagThree=flagThree;
        this.countTwo=countTwo;
    }

    @Override
    public String toString() {
            // Each present field appends a looked-up label and then its value; absent fields add
            // nothing.
            StringBuilder builder = new StringBuilder();
        if (first != null) {
                builder.append(StringLookup.get("", ""));
                builder.append(first);
            }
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
        if (fifth != null) {
                builder.append(StringLookup.get("", ""));
                builder.append(fifth);
            }
        if (sixth != null) {
                builder.append(StringLookup.get("", ""));
                builder.append(sixth);
            }
        if (seventh != null) {
                builder.append(StringLookup.get("", ""));
                builder.append(seventh);
            }
        if (flagOne != null) {
                builder.append(StringLookup.get("", ""));
                builder.append(flagOne);
            }
        if (countOne != null) {
                builder.append(StringLookup.get("", ""));
                builder.append(countOne);
            }
        if (flagTwo != null) {
                builder.append(StringLookup.get("", ""));
                builder.append(flagTwo);
            }
        if (flagThree != null) {
                builder.append(StringLookup.get("", ""));
                builder.append(flagThree);
            }
        if (countTwo != null) {
                builder.append(StringLookup.get("", ""));
                builder.append(countTwo);
            }
        // The first two characters of the built text are swapped for a looked-up prefix and a
        // closing brace is appended. With every field null the builder is empty, and replace(0, 2,
        // ...) on an empty StringBuilder just inserts the prefix, so the result is that prefix
        // followed by '}'.
        return builder.replace(0, 2, StringLookup.get("", "")).append('}').toString();
    }

    /**
     * Built with the encoding a_2.c and the AdSettings class; the untyped a(...) overrides below
     * cast their argument and forward to the typed sizeOf, decode and encode.
     */
    private static final class ProtoAdapter_AdSettings extends com.heytap.nearx.a.a.e {
        ProtoAdapter_AdSettings() {
            super(a_2.c, AdSettings.class);
        }

        /**
         * Returns the byte count that encode writes: the tagged size of each non-null field from
         * its field adapter, plus the raw unknown-field bytes. It must list the same fields and
         * tags as encode, so a change to one has to be mirrored in the other.
         */
        public int sizeOf(AdSettings value) {
        return (value.first != null ? IntTuple.ADAPTER.a( 1, value.first) : 0)+(value.second != null ? IntTuple.ADAPTER.a( 2, value.second) : 0)+(value.third != null ? IntTuple.ADAPTER.a( 3, value.third) : 0)+(value.fourth != null ? IntTuple.ADAPTER.a( 4, value.fourth) : 0)+(value.fifth != null ? IntTuple.ADAPTER.a( 5, value.fifth) : 0)+(value.sixth != null ? IntTuple.ADAPTER.a( 6, value.sixth) : 0)+(value.seventh != null ? IntTuple.ADAPTER.a( 7, value.seventh) : 0)+(value.flagOne != null ? com.heytap.nearx.a.a.e.c_3.a( 8, value.flagOne) : 0)+(value.countOne != null ? com.heytap.nearx.a.a.e.d_4.a( 9, value.countOne) : 0)+(value.flagTwo != null ? com.heytap.nearx.a.a.e.c_3.a( 10, value.flagTwo) : 0)+(value.flagThree != null ? com.heytap.nearx.a.a.e.c_3.a( 11, value.flagThree) : 0)+(value.countTwo != null ? com.heytap.nearx.a.a.e.d_4.a( 12, value.countTwo) : 0)+ value.a().size();
        }

        @Override
        public int a(Object o) {
            return sizeOf((AdSettings) o);
        }

        @Override
        public Object a(f reader) throws IOException {
            return decode(reader);
        }

        public AdSettings decode(f reader) throws IOException {
            final AdSettings.Builder builder = new AdSettings.Builder();
            // The token returned here marks the start of this message; it is handed back to
            // reader.a(msgEnd) after the loop to finish the message.
            final long msgEnd=reader.a();
            for (;;) {
            // reader.b() yields the next field tag, or -1 once this message has no more fields.
            final int tag=reader.b();
            if(tag==-1)break;
            switch (tag){
                // Each known tag is decoded with the adapter for its declared type. A repeated tag
                // simply overwrites the Builder's earlier value, so the last occurrence wins.
                case 1:{
                    builder.setFirst(IntTuple.ADAPTER.a(reader));
                } continue;
                case 2:{
                    builder.setSecond(IntTuple.ADAPTER.a(reader));
                } continue;
                case 3:{
                    builder.setThird(IntTuple.ADAPTER.a(reader));
                } continue;
                case 4:{
                    builder.setFourth(IntTuple.ADAPTER.a(reader));
                } continue;
                case 5:{
                    builder.setFifth(IntTuple.ADAPTER.a(reader));
                } continue;
                case 6:{
                    builder.setSixth(IntTuple.ADAPTER.a(reader));
                } continue;
                case 7:{
                    builder.setSeventh(IntTuple.ADAPTER.a(reader));
                } continue;
                case 8:{
                    builder.setFlagOne(com.heytap.nearx.a.a.e.c_3.a(reader));
                } continue;
                case 9:{
                    builder.setCountOne(com.heytap.nearx.a.a.e.d_4.a(reader));
                } continue;
                case 10:{
                    builder.setFlagTwo(com.heytap.nearx.a.a.e.c_3.a(reader));
                } continue;
                case 11:{
                    builder.setFlagThree(com.heytap.nearx.a.a.e.c_3.a(reader));
                } continue;
                case 12:{
                    builder.setCountTwo(com.heytap.nearx.a.a.e.d_4.a(reader));
                } continue;
                default: {
                // keep fields this version does not know
                final a_2 fieldEncoding=reader.c();
                // The value is decoded with the adapter for its own wire encoding rather than
                // skipped, and the Builder keeps the tag, the encoding and the value. Builder.b()
                // then passes them to the constructor as unknown bytes, which encode writes back
                // out.
                builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
                }
            }}
            reader.a(msgEnd);
        // Fields never seen in the input stay null on the result; no defaults are filled in.
        return builder.b();
        }

        /**
         * Writes the fields in ascending tag order, skipping nulls, and appends the preserved
         * unknown bytes last. For example, a message with only flagOne and countTwo set writes tag
         * 8, then tag 12, then any unknown bytes.
         */
        public void encode(g writer, AdSettings value) throws IOException {
            if (value.first != null)IntTuple.ADAPTER.a(writer, 1, value.first);
            if (value.second != null)IntTuple.ADAPTER.a(writer, 2, value.second);
            if (value.third != null)IntTuple.ADAPTER.a(writer, 3, value.third);
            if (value.fourth != null)IntTuple.ADAPTER.a(writer, 4, value.fourth);
            if (value.fifth != null)IntTuple.ADAPTER.a(writer, 5, value.fifth);
            if (value.sixth != null)IntTuple.ADAPTER.a(writer, 6, value.sixth);
            if (value.seventh != null)IntTuple.ADAPTER.a(writer, 7, value.seventh);
            if (value.flagOne != null)com.heytap.nearx.a.a.e.c_3.a(writer, 8, value.flagOne);
            if (value.countOne != null)com.heytap.nearx.a.a.e.d_4.a(writer, 9, value.countOne);
            if (value.flagTwo != null)com.heytap.nearx.a.a.e.c_3.a(writer, 10, value.flagTwo);
            if (value.flagThree != null)com.heytap.nearx.a.a.e.c_3.a(writer, 11, value.flagThree);
            if (value.countTwo != null)com.heytap.nearx.a.a.e.d_4.a(writer, 12, value.countTwo);
        writer.a(value.a());
        }

        @Override
        public void a(g writer, Object o) throws IOException {
            encode(writer, (AdSettings) o);
        }
    }

    /**
     * Mutable accumulator used by decode and by callers; its public fields start null, and each
     * setter assigns its field and returns this for chaining.
     */
    public static final class Builder extends com.heytap.nearx.a.a.b.a<AdSettings, Builder> {

        public IntTuple first;

        public IntTuple second;

        public IntTuple third;

        public IntTuple fourth;

        public IntTuple fifth;

        public IntTuple sixth;

        public IntTuple seventh;

        public Boolean flagOne;

        public Integer countOne;

        public Boolean flagTwo;

        public Boolean flagThree;

        public Integer countTwo;

        /**
         * Builds without validation, so any mix of null fields is accepted; super.a() supplies the
         * Builder's unknown-field bytes.
         */
        public AdSettings b() {
            return new AdSettings(first,second,third,fourth,fifth,sixth,seventh,flagOne,countOne,flagTwo,flagThree,countTwo, super.a());
        }

        public Builder setFirst(IntTuple first) {
            this.first = first;
            return this;
        }

        public Builder setFlagOne(Boolean flagOne) {
            this.flagOne = flagOne;
            return this;
        }

        public Builder setCountOne(Integer countOne) {
            this.countOne = countOne;
            return this;
        }

        public Builder setSecond(IntTuple second) {
            this.second = second;
            return this;
        }

        public Builder setFlagTwo(Boolean flagTwo) {
            this.flagTwo = flagTwo;
            return this;
        }

        public Builder setCountTwo(Integer countTwo) {
            this.countTwo = countTwo;
            return this;
        }

        public Builder setThird(IntTuple third) {
            this.third = third;
            return this;
        }

        public Builder setFlagThree(Boolean flagThree) {
            this.flagThree = flagThree;
            return this;
        }

        public Builder setFourth(IntTuple fourth) {
            this.fourth = fourth;
            return this;
        }

        public Builder setFifth(IntTuple fifth) {
            this.fifth = fifth;
            return this;
        }

        public Builder setSixth(IntTuple sixth) {
            this.sixth = sixth;
            return this;
        }

        public Builder setSeventh(IntTuple seventh) {
            this.seventh = seventh;
            return this;
        }

    }
}
