// Stand-in for the bundled OSS client's local failure (network, I/O) (vendor SDK not served).
package com.elravo.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
