// Stand-in for the Noah SDK's buffered output (vendor SDK not served).
package com.elravo.sdk.common.net.io;

import java.io.Closeable;
import java.io.IOException;

public interface BufferSink extends Closeable {
    BufferSink write(byte[] data) throws IOException;

    void flush() throws IOException;
}
