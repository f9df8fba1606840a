// Stand-in for the Sigmob SDK's archive reader: a stream that is not a readable archive.
package com.sigmob.sdk.archives;

public class ArchiveException extends Exception {
    public ArchiveException(String message) {
        super(message);
    }

    public ArchiveException(String message, Throwable cause) {
        super(message, cause);
    }
}
