// Stand-in for the Sigmob SDK's archive reader: the archive factory under its full name.
package com.sigmob.sdk.archives;

import java.io.InputStream;

public class ArchiveFactory extends d {
    public c createArchiveInputStream(String format, InputStream in) throws ArchiveException {
        return a(format, in);
    }
}
