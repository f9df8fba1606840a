// Stand-in for the plugin host's byte source: the stream that a resource chunk is read from.
package com.bytedance.pangle.res.archive;

import java.io.FilterInputStream;
import java.io.InputStream;

public class ByteSource extends FilterInputStream {
    public ByteSource(InputStream in) {
        super(in);
    }
}
