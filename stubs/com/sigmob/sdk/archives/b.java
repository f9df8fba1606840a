// Stand-in for the Sigmob SDK's archive reader: the (renamed) archive exception.
package com.sigmob.sdk.archives;

public class b extends ArchiveException {
    public b(String message) {
        super(message);
    }

    public b(String message, Throwable cause) {
        super(message, cause);
    }
}
