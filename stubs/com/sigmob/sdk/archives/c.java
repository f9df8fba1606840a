// Stand-in for the Sigmob SDK's archive reader: an archive input stream; c() moves to the next entry (null at the end).
package com.sigmob.sdk.archives;

import java.io.IOException;
import java.io.InputStream;

public abstract class c extends InputStream {
    public abstract a c() throws IOException;
}
