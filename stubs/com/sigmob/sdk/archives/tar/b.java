// Stand-in for the Sigmob SDK's archive reader: the (renamed) tar reader; a(header, length) tells whether a block is a tar header.
package com.sigmob.sdk.archives.tar;

import java.io.InputStream;

public class b extends TarArchive {
    public b(InputStream in) {
        super(in);
    }

    public static boolean a(byte[] header, int length) {
        return isTarHeader(header, length);
    }
}
