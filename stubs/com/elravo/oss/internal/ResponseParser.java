// Stand-in for the bundled OSS client's response parser (vendor SDK not served).
package com.elravo.oss.internal;

import java.io.IOException;

public interface ResponseParser<T> {
    T parse(ResponseMessage response) throws IOException;
}
