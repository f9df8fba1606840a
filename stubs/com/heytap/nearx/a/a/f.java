// Stand-in for the MobAd SDK's bundled protobuf runtime: reads fields, handing the wire work on to protobuf-java.
package com.heytap.nearx.a.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.net.ProtocolException;

public final class f {
    private static final long TOP_LEVEL = -1L;

    private final CodedInputStream in;
    private int depth;
    private int wireType = -1;

    f(CodedInputStream in) {
        this.in = in;
    }

    /** Starts a message: a nested one is read up to its length prefix. Returns the token for {@link #a(long)}. */
    public long a() throws IOException {
        if (depth++ == 0) {
            return TOP_LEVEL;
        }
        int length = in.readRawVarint32();
        if (length < 0) throw new ProtocolException("negative length: " + length);
        return in.pushLimit(length);
    }

    /** The next field's number, or -1 at the end of the current message. Groups are skipped. */
    public int b() throws IOException {
        while (!in.isAtEnd()) {
            int tag = in.readTag();
            int type = WireFormat.getTagWireType(tag);
            if (type == WireFormat.WIRETYPE_START_GROUP) {
                in.skipField(tag);
                continue;
            }
            if (type == WireFormat.WIRETYPE_END_GROUP) {
                throw new ProtocolException("unexpected end group");
            }
            wireType = type;
            return WireFormat.getTagFieldNumber(tag);
        }
        wireType = -1;
        return -1;
    }

    /** The wire type of the field that {@link #b()} returned last. */
    public a_2 c() {
        return a_2.of(wireType);
    }

    /** Ends the message that {@link #a()} started. */
    public void a(long token) throws IOException {
        depth--;
        if (token == TOP_LEVEL) return;
        if (!in.isAtEnd()) throw new ProtocolException("message not read to its end");
        in.popLimit((int) token);
    }

    CodedInputStream in() {
        return in;
    }
}
