// Stand-in for the MobAd SDK's bundled protobuf runtime: reads and writes an enum as its number.
package com.heytap.nearx.a.a;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class EnumAdapter<E extends Enum<E> & EnumAdapter.Valued> extends e<E> {
    /** An enum that the wire carries as a number. */
    public interface Valued {
        int getValue();
    }

    private final Class<E> type;

    public EnumAdapter(Class<E> type) {
        super(a_2.a, type);
        this.type = type;
    }

    @Override
    public int a(E value) {
        return CodedOutputStream.computeInt32SizeNoTag(value.getValue());
    }

    @Override
    public void a(g writer, E value) throws IOException {
        writer.out().writeInt32NoTag(value.getValue());
    }

    @Override
    public E a(f reader) throws IOException {
        int value = reader.in().readInt32();
        for (E constant : type.getEnumConstants()) {
            if (constant.getValue() == value) return constant;
        }
        throw new e.a(value, type);
    }
}
