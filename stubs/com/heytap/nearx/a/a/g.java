// Stand-in for the MobAd SDK's bundled protobuf runtime: writes fields, handing the wire work on to protobuf-java.
package com.heytap.nearx.a.a;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.OutputStream;

import okio.ByteString;

public final class g {
    private final CodedOutputStream out;

    g(OutputStream sink) {
        this.out = CodedOutputStream.newInstance(sink);
    }

    /** Writes bytes that are already encoded (a message's unknown fields). */
    public void a(ByteString bytes) throws IOException {
        out.writeRawBytes(bytes.toByteArray());
    }

    void writeTag(int fieldNumber, a_2 fieldEncoding) throws IOException {
        out.writeTag(fieldNumber, fieldEncoding.wireType);
    }

    void writeLength(int length) throws IOException {
        out.writeUInt32NoTag(length);
    }

    CodedOutputStream out() {
        return out;
    }

    void flush() throws IOException {
        out.flush();
    }
}
