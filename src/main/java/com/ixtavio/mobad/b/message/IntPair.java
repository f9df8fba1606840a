/*
 * Represents a pair of optional integers, first and second, whose tagged binary conversion lives
 * in the static ADAPTER, an anonymous subclass of e built in the static block. A null field is
 * skipped by size and encode, a missing tag leaves its field null on decode, and Builder.b()
 * builds with whatever was set. Tags other than 1 and 2 are handed to the builder's inherited a
 * method instead of being rejected.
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

public final class IntPair
        extends b<IntPair, IntPair.Builder> {
    public static final e<IntPair> ADAPTER;
    public static final Integer DEFAULT_FIRST;
    public static final Integer DEFAULT_SECOND;
    private static final long serialVersionUID = 0L;
    public final Integer first;
    public final Integer second;

    static {
        // d_4 is the Integer-typed member inherited from e, the same one GroupResponse uses for
        // its version.
        e adapter = new e(a_2.c, IntPair.class) {
            public final int a(IntPair intPair) {
                int size = 0;
                // A null field adds nothing, matching encode, which skips the same nulls; with
                // both fields null, only the inherited a() value's size counts.
                if (intPair.first != null) {
                    size += d_4.a(1, intPair.first);
                }
                if (intPair.second != null) {
                    size += d_4.a(2, intPair.second);
                }
                return size + intPair.a().size();
            }

            @Override
            public int a(Object o) {
                return a((IntPair) o);
            }

            @Override
            public Object a(f reader) throws IOException {
                return decode(reader);
            }

            public final IntPair decode(f reader)
                    throws IOException {
                IntPair.Builder builder = new IntPair.Builder();
                long token = reader.a();
                for (; ; ) {
                    int tag = reader.b();
                    switch (tag) {
                        case -1:
                            reader.a(token);
                            return builder.b();
                        case 1:
                            // A repeated tag overwrites, so the last value read is kept.
                            builder.first = d_4.a(reader);
                            break;
                        case 2:
                            builder.second = d_4.a(reader);
                            break;
                        default:
                            a_2 encoding = reader.c();
                            builder.a(tag, encoding, encoding.a().a(reader));
                    }
                }
            }

            public final void encode(g writer, IntPair intPair)
                    throws IOException {
                if (intPair.first != null) {
                    d_4.a(writer, 1, intPair.first);
                }
                if (intPair.second != null) {
                    d_4.a(writer, 2, intPair.second);
                }
                writer.a(intPair.a());
            }

            @Override
            public void a(g writer, Object o) throws IOException {
                encode(writer, (IntPair) o);
            }

        };
        ADAPTER = adapter;
        DEFAULT_FIRST = Integer.valueOf(0);
        DEFAULT_SECOND = Integer.valueOf(0);
    }

    public IntPair(Integer first, Integer second, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.first = first;
        this.second = second;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        if (first != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(first);
        }
        if (second != null) {
            builder.append(StringLookup.lookup("", ""));
            builder.append(second);
        }
        // With both fields null the builder is empty, yet replace(0, 2, ...) still works because
        // StringBuilder clamps the end to the length, giving the looked-up string then '}'. With
        // only second set, the replace cuts into second's label.
        builder.replace(0, 2, StringLookup.lookup("", ""));
        builder.append('}');
        return builder.toString();
    }

    public static final class Builder
            extends b.a<IntPair, IntPair.Builder> {
        public Integer first;
        public Integer second;

        public final Builder setFirst(Integer first) {
            this.first = first;
            return this;
        }

        public final Builder setSecond(Integer second) {
            this.second = second;
            return this;
        }

        /**
         * Never throws, since unlike GroupResponse's builder it has no required fields.
         */
        public final IntPair b() {
            return new IntPair(first, second, a());
        }

    }
}
