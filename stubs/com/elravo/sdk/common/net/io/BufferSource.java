// Stand-in for the Noah SDK's buffered input (vendor SDK not served).
package com.elravo.sdk.common.net.io;

import java.io.Closeable;
import java.io.IOException;

public interface BufferSource extends Closeable {
    boolean exhausted() throws IOException;

    byte[] readByteArray() throws IOException;
}
