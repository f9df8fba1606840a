/*
 * Holds an immutable message of five required text fields and converts it to and from a tagged
 * wire form through ADAPTER. StringRecordBuilder gathers the texts through chained setters, and
 * its b() refuses to build unless all five are set. decodeMessage fills the builder from tags 1 to
 * 5 and ends with b(), so decoded input must carry every one of those tags. encodedSize and encode
 * both cover tags 1 to 5 in order followed by value.a().
 */
package com.ixtavio.mobad.b.message;

import app.strings.StringLookup;

import com.heytap.nearx.a.a.a_2;
import com.heytap.nearx.a.a.e;
import com.heytap.nearx.a.a.f;
import com.heytap.nearx.a.a.g;

import java.io.IOException;

import okio.ByteString;

public final class StringRecord extends com.heytap.nearx.a.a.b<StringRecord, StringRecord.StringRecordBuilder> {
    public static final e<StringRecord> ADAPTER = new StringRecordAdapter();
    private static final long serialVersionUID = 0;
    /**
     * Declared in a different order from the constructor parameters; the tags follow the
     * constructor order: firstText 1, secondText 2, thirdText 3, fourthText 4, fifthText 5.
     */
    public final String firstText;
    public final String fourthText;
    public final String fifthText;
    public final String secondText;
    public final String thirdText;

    /**
     * Stores the texts as given with no checks; only StringRecordBuilder.b() rejects null fields.
     */
    public StringRecord(String firstText, String secondText, String thirdText, String fourthText, String fifthText, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    /**
     * Each setter overwrites any earlier value and returns the same builder, so the last call for
     * a field wins.
     */
    public static final class StringRecordBuilder extends com.heytap.nearx.a.a.b.a<StringRecord, StringRecordBuilder> {
        public String firstText;
        public String fourthText;
        public String fifthText;
        public String secondText;
        public String thirdText;

        public StringRecordBuilder setFirstText(String firstText) {
            this.firstText = firstText;
            return this;
        }

        public StringRecordBuilder setSecondText(String secondText) {
            this.secondText = secondText;
            return this;
        }

        public StringRecordBuilder setThirdText(String thirdText) {
            this.thirdText = thirdText;
            return this;
        }

        public StringRecordBuilder setFourthText(String fourthText) {
            this.fourthText = fourthText;
            return this;
        }

        public StringRecordBuilder setFifthText(String fifthText) {
            this.fifthText = fifthText;
            return this;
        }

        // Builds the record; all five texts are required.
        public StringRecord b() {
            // The whole condition is one OR, so the throw receives all five values, including
            // those that are set, each followed by a StringLookup result.
            if (firstText == null || secondText == null || thirdText == null || fourthText == null || fifthText == null) {
                throw com.heytap.nearx.a.a.a.b.a(firstText, StringLookup.lookup("", ""), secondText, StringLookup.lookup("", ""), thirdText, StringLookup.lookup("", ""), fourthText, StringLookup.lookup("", ""), fifthText, StringLookup.lookup("", ""));
            }

            // super.a() supplies the final ByteString argument of the constructor.
            return new StringRecord(firstText, secondText, thirdText, fourthText, fifthText, super.a());
        }
    }

    private static final class StringRecordAdapter extends e {
        StringRecordAdapter() {
            super(a_2.c, StringRecord.class);
        }

        public int encodedSize(StringRecord value) {
            // No term is guarded by a null check as in AdConfig2; a record made by b() has all
            // five texts set, and value.a().size() is added last.
            return e.p_3.a(1, value.firstText) + e.p_3.a(2, value.secondText) + e.p_3.a(3, value.thirdText) + e.p_3.a(4, value.fourthText) + e.p_3.a(5, value.fifthText) + value.a().size();
        }

        @Override
        public int a(Object value) {
            return encodedSize((StringRecord) value);
        }

        @Override
        public Object a(f reader) throws IOException {
            return decodeMessage(reader);
        }

        /**
         * Writes tags 1 to 5 in order and then writer.a(value.a()), matching the terms of
         * encodedSize.
         */
        public void encode(g writer, StringRecord value) throws IOException {
            e.p_3.a(writer, 1, value.firstText);
            e.p_3.a(writer, 2, value.secondText);
            e.p_3.a(writer, 3, value.thirdText);
            e.p_3.a(writer, 4, value.fourthText);
            e.p_3.a(writer, 5, value.fifthText);
            writer.a(value.a());
        }

        @Override
        public void a(g writer, Object value) throws IOException {
            encode(writer, (StringRecord) value);
        }

        public StringRecord decodeMessage(f reader) throws IOException {
            StringRecordBuilder builder = new StringRecordBuilder();

            // The token from reader.a() is held until the loop ends and then handed back to
            // reader.a(token).
            long token = reader.a();
            int key;
            // The condition reads the next key and stops at -1, so that key is never dispatched; a
            // repeated tag calls its setter again and the later text wins.
            while ((key = reader.b()) != -1) {
                switch (key) {
                    case 1:
                        builder.setFirstText(e.p_3.a(reader));
                        break;
                    case 2:
                        builder.setSecondText(e.p_3.a(reader));
                        break;
                    case 3:
                        builder.setThirdText(e.p_3.a(reader));
                        break;
                    case 4:
                        builder.setFourthText(e.p_3.a(reader));
                        break;
                    case 5:
                        builder.setFifthText(e.p_3.a(reader));
                        break;
                    // Keys other than 1 to 5 go, with the encoding from reader.c() and the result
                    // of fieldEncoding.a().a(reader), to builder.a rather than raising an error.
                    default:
                        a_2 fieldEncoding = reader.c();
                        builder.a(key, fieldEncoding, fieldEncoding.a().a(reader));
                }
            }
            reader.a(token);
            // Input missing any of the five tags makes this call throw, so decoding never yields a
            // partial record.
            return builder.b();
        }
    }

    @Override
    public String toString() {
        // All five texts are appended unconditionally after their lookup results, so a null text
        // appears as null.
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.lookup("", ""));
        builder.append(firstText);
        builder.append(StringLookup.lookup("", ""));
        builder.append(secondText);
        builder.append(StringLookup.lookup("", ""));
        builder.append(thirdText);
        builder.append(StringLookup.lookup("", ""));
        builder.append(fourthText);
        builder.append(StringLookup.lookup("", ""));
        builder.append(fifthText);
        // The first two characters of the built text are replaced by another lookup result before
        // a closing brace is appended.
        return builder.replace(0, 2, StringLookup.lookup("", "")).append('}').toString();
    }
}
