// Stand-in for the MobAd SDK's bundled protobuf runtime: the base of every message and its builder.
package com.heytap.nearx.a.a;

import java.io.IOException;
import java.io.Serializable;

import okio.Buffer;
import okio.ByteString;

public abstract class b<M extends b<M, B>, B extends b.a<M, B>> implements Serializable {
    private static final long serialVersionUID = 0L;

    private final transient e<M> adapter;
    private final transient ByteString unknownFields;

    protected b(e<M> adapter, ByteString unknownFields) {
        if (adapter == null) throw new NullPointerException("adapter == null");
        this.adapter = adapter;
        this.unknownFields = unknownFields == null ? ByteString.EMPTY : unknownFields;
    }

    /** The fields this message's schema does not know, as read. */
    public final ByteString a() {
        return unknownFields == null ? ByteString.EMPTY : unknownFields;
    }

    /** This message in its wire form. */
    @SuppressWarnings("unchecked")
    public final byte[] b() {
        return adapter.b((M) this);
    }

    public abstract static class a<M extends b<M, B>, B extends a<M, B>> {
        private Buffer unknownFieldsBuffer;
        private g unknownFieldsWriter;

        protected a() {
        }

        /** Keeps fields that were read but are not in the schema. */
        public final a<M, B> a(ByteString unknownFields) {
            if (unknownFields.size() > 0) {
                prepare();
                try {
                    unknownFieldsWriter.a(unknownFields);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
            return this;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public final a<M, B> a(int tag, a_2 fieldEncoding, Object value) {
            prepare();
            try {
                ((e) fieldEncoding.a()).a(unknownFieldsWriter, tag, value);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return this;
        }

        /** The unknown fields kept so far. */
        public final ByteString a() {
            if (unknownFieldsBuffer == null) return ByteString.EMPTY;
            try {
                unknownFieldsWriter.flush();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return unknownFieldsBuffer.snapshot();
        }

        /** Builds the message; builders that name this step build() have no other. */
        public M b() {
            throw new UnsupportedOperationException(getClass().getName() + " builds with build()");
        }

        /** The build step under the name most callers give it. */
        public M build() {
            return b();
        }

        private void prepare() {
            if (unknownFieldsBuffer == null) {
                unknownFieldsBuffer = new Buffer();
                unknownFieldsWriter = new g(unknownFieldsBuffer.outputStream());
            }
        }
    }
}
