// Stand-in for the Noah SDK's request body (vendor SDK not served).
package com.elravo.sdk.common.net.request;

import com.elravo.sdk.common.net.io.BufferSink;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public abstract class RequestBody2 {

    public abstract MediaType2 contentType();

    public long contentLength() {
        return -1;
    }

    public abstract void writeTo(BufferSink sink) throws IOException;

    public static RequestBody2 create(final MediaType2 contentType, final byte[] content) {
        final byte[] bytes = content == null ? new byte[0] : content;
        return new RequestBody2() {
            @Override
            public MediaType2 contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(BufferSink sink) throws IOException {
                sink.write(bytes);
            }
        };
    }

    public static RequestBody2 create(MediaType2 contentType, String content) {
        Charset charset = contentType != null ? contentType.charset(Charset.forName("UTF-8")) : Charset.forName("UTF-8");
        return create(contentType, content == null ? new byte[0] : content.getBytes(charset));
    }

    public static RequestBody2 create(final MediaType2 contentType, final File file) {
        return new RequestBody2() {
            @Override
            public MediaType2 contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferSink sink) throws IOException {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = in.read(chunk)) != -1) {
                        byte[] part = new byte[n];
                        System.arraycopy(chunk, 0, part, 0, n);
                        sink.write(part);
                    }
                }
            }
        };
    }
}
