// Stand-in for the MobAd SDK's bundled protobuf runtime: reads and writes one type (scalars, messages, lists, maps).
package com.heytap.nearx.a.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Utf8;

public abstract class e<E> {
    public static final e<Boolean> c_3 = new e<Boolean>(a_2.a, Boolean.class) {
        @Override public int a(Boolean value) { return 1; }
        @Override public void a(g writer, Boolean value) throws IOException { writer.out().writeBoolNoTag(value); }
        @Override public Boolean a(f reader) throws IOException { return reader.in().readBool(); }
    };
    public static final e<Integer> d_4 = new e<Integer>(a_2.a, Integer.class) {
        @Override public int a(Integer value) { return CodedOutputStream.computeInt32SizeNoTag(value); }
        @Override public void a(g writer, Integer value) throws IOException { writer.out().writeInt32NoTag(value); }
        @Override public Integer a(f reader) throws IOException { return reader.in().readInt32(); }
    };
    public static final e<Integer> g_5 = new e<Integer>(a_2.d, Integer.class) {
        @Override public int a(Integer value) { return 4; }
        @Override public void a(g writer, Integer value) throws IOException { writer.out().writeFixed32NoTag(value); }
        @Override public Integer a(f reader) throws IOException { return reader.in().readFixed32(); }
    };
    public static final e<Long> i_3 = new e<Long>(a_2.a, Long.class) {
        @Override public int a(Long value) { return CodedOutputStream.computeInt64SizeNoTag(value); }
        @Override public void a(g writer, Long value) throws IOException { writer.out().writeInt64NoTag(value); }
        @Override public Long a(f reader) throws IOException { return reader.in().readInt64(); }
    };
    public static final e<Long> j_3 = new e<Long>(a_2.a, Long.class) {
        @Override public int a(Long value) { return CodedOutputStream.computeUInt64SizeNoTag(value); }
        @Override public void a(g writer, Long value) throws IOException { writer.out().writeUInt64NoTag(value); }
        @Override public Long a(f reader) throws IOException { return reader.in().readUInt64(); }
    };
    public static final e<Long> l_3 = new e<Long>(a_2.b, Long.class) {
        @Override public int a(Long value) { return 8; }
        @Override public void a(g writer, Long value) throws IOException { writer.out().writeFixed64NoTag(value); }
        @Override public Long a(f reader) throws IOException { return reader.in().readFixed64(); }
    };
    public static final e<Float> n_34 = new e<Float>(a_2.d, Float.class) {
        @Override public int a(Float value) { return 4; }
        @Override public void a(g writer, Float value) throws IOException { writer.out().writeFloatNoTag(value); }
        @Override public Float a(f reader) throws IOException { return reader.in().readFloat(); }
    };
    public static final e<Double> o_3 = new e<Double>(a_2.b, Double.class) {
        @Override public int a(Double value) { return 8; }
        @Override public void a(g writer, Double value) throws IOException { writer.out().writeDoubleNoTag(value); }
        @Override public Double a(f reader) throws IOException { return reader.in().readDouble(); }
    };
    public static final e<String> p_3 = new e<String>(a_2.c, String.class) {
        @Override public int a(String value) { return (int) Utf8.size(value); }
        @Override public void a(g writer, String value) throws IOException { writer.a(ByteString.encodeUtf8(value)); }
        @Override public String a(f reader) throws IOException { return reader.in().readString(); }
    };
    public static final e<ByteString> q_3 = new e<ByteString>(a_2.c, ByteString.class) {
        @Override public int a(ByteString value) { return value.size(); }
        @Override public void a(g writer, ByteString value) throws IOException { writer.a(value); }
        @Override public ByteString a(f reader) throws IOException { return ByteString.of(reader.in().readByteArray()); }
    };

    private final a_2 fieldEncoding;
    final Class<?> javaType;

    public e(a_2 fieldEncoding, Class<?> javaType) {
        this.fieldEncoding = fieldEncoding;
        this.javaType = javaType;
    }

    /** Size of the value's body, without tag or length prefix. */
    public abstract int a(E value);

    /** Writes the value's body, without tag or length prefix. */
    public abstract void a(g writer, E value) throws IOException;

    /** Reads one value. */
    public abstract E a(f reader) throws IOException;

    /** Size of the field: tag, length prefix where the type has one, and body; 0 for a value that is absent. */
    public int a(int tag, E value) {
        if (value == null) return 0;
        int size = a(value);
        if (fieldEncoding == a_2.c) size += CodedOutputStream.computeUInt32SizeNoTag(size);
        return size + CodedOutputStream.computeTagSize(tag);
    }

    /** Writes the field with its tag; nothing for a value that is absent. */
    public void a(g writer, int tag, E value) throws IOException {
        if (value == null) return;
        writer.writeTag(tag, fieldEncoding);
        if (fieldEncoding == a_2.c) writer.writeLength(a(value));
        a(writer, value);
    }

    public final byte[] b(E value) {
        Buffer buffer = new Buffer();
        try {
            g writer = new g(buffer.outputStream());
            a(writer, value);
            writer.flush();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return buffer.readByteArray();
    }

    public final byte[] encode(E value) {
        return b(value);
    }

    public final E a(byte[] bytes) throws IOException {
        return a(new f(CodedInputStream.newInstance(bytes)));
    }

    public final E decode(byte[] bytes) throws IOException {
        return a(bytes);
    }

    public final E a(InputStream stream) throws IOException {
        return a(new f(CodedInputStream.newInstance(stream)));
    }

    public final E decode(InputStream stream) throws IOException {
        return a(stream);
    }

    public final E a(BufferedSource source) throws IOException {
        return a(source.readByteArray());
    }

    /** The adapter of a repeated field of this type: each element is written as a field of its own. */
    public final e<List<E>> a() {
        final e<E> element = this;
        return new e<List<E>>(fieldEncoding, List.class) {
            @Override public int a(List<E> value) { throw new UnsupportedOperationException(); }
            @Override public void a(g writer, List<E> value) { throw new UnsupportedOperationException(); }
            @Override public List<E> a(f reader) throws IOException {
                return Collections.singletonList(element.a(reader));
            }

            @Override public int a(int tag, List<E> value) {
                int size = 0;
                if (value != null) for (E item : value) size += element.a(tag, item);
                return size;
            }

            @Override public void a(g writer, int tag, List<E> value) throws IOException {
                if (value != null) for (E item : value) element.a(writer, tag, item);
            }
        };
    }

    /** The adapter of a map field: each entry is a message with the key as field 1 and the value as field 2. */
    public static <K, V> e<Map<K, V>> a(final e<K> keyAdapter, final e<V> valueAdapter) {
        return new e<Map<K, V>>(a_2.c, Map.class) {
            @Override public int a(Map<K, V> value) { throw new UnsupportedOperationException(); }
            @Override public void a(g writer, Map<K, V> value) { throw new UnsupportedOperationException(); }

            @Override public Map<K, V> a(f reader) throws IOException {
                K key = null;
                V value = null;
                long token = reader.a();
                for (int tag; (tag = reader.b()) != -1; ) {
                    if (tag == 1) key = keyAdapter.a(reader);
                    else if (tag == 2) value = valueAdapter.a(reader);
                }
                reader.a(token);
                if (key == null) throw new IllegalStateException("map entry without key");
                if (value == null) throw new IllegalStateException("map entry without value");
                return Collections.singletonMap(key, value);
            }

            private int entrySize(K key, V value) {
                return keyAdapter.a(1, key) + valueAdapter.a(2, value);
            }

            @Override public int a(int tag, Map<K, V> value) {
                int size = 0;
                if (value != null) for (Map.Entry<K, V> entry : value.entrySet()) {
                    int entrySize = entrySize(entry.getKey(), entry.getValue());
                    size += CodedOutputStream.computeTagSize(tag)
                            + CodedOutputStream.computeUInt32SizeNoTag(entrySize) + entrySize;
                }
                return size;
            }

            @Override public void a(g writer, int tag, Map<K, V> value) throws IOException {
                if (value == null) return;
                for (Map.Entry<K, V> entry : value.entrySet()) {
                    writer.writeTag(tag, a_2.c);
                    writer.writeLength(entrySize(entry.getKey(), entry.getValue()));
                    keyAdapter.a(writer, 1, entry.getKey());
                    valueAdapter.a(writer, 2, entry.getValue());
                }
            }
        };
    }

    /** An enum value that the schema does not know. */
    public static final class a extends IllegalArgumentException {
        public final int a;

        public a(int value, Class<?> type) {
            super("unknown enum value " + value + " for " + type.getName());
            this.a = value;
        }
    }
}
