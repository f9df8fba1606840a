// Stand-in for the Noah SDK's response body (vendor SDK not served): read once, under each name the SDK uses.
package com.elravo.sdk.common.net.request;

import com.elravo.sdk.common.net.io.BufferSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public abstract class ResponseBody2 {

    private byte[] cached;

    public abstract MediaType2 contentType();

    public abstract long contentLength();

    public abstract BufferSource source();

    public static ResponseBody2 fromBytes(final MediaType2 contentType, final byte[] content) {
        final byte[] bytes = content == null ? new byte[0] : content;
        return new ResponseBody2() {
            @Override
            public MediaType2 contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public BufferSource source() {
                com.elravo.sdk.common.net.io.Buffer2 buffer = new com.elravo.sdk.common.net.io.Buffer2();
                buffer.write(bytes);
                return buffer;
            }
        };
    }

    public static ResponseBody2 fromSource(final MediaType2 contentType, final long length, final BufferSource source) {
        return new ResponseBody2() {
            @Override
            public MediaType2 contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return length;
            }

            @Override
            public BufferSource source() {
                return source;
            }
        };
    }

    public synchronized byte[] readBytes() throws IOException {
        if (cached == null) {
            BufferSource source = source();
            try {
                cached = source.readByteArray();
            } finally {
                source.close();
            }
        }
        return cached;
    }

    public byte[] bytes() throws IOException {
        return readBytes();
    }

    public byte[] getBytes() throws IOException {
        return readBytes();
    }

    public String readString() throws IOException {
        MediaType2 type = contentType();
        Charset charset = type != null ? type.charset(Charset.forName("UTF-8")) : Charset.forName("UTF-8");
        return new String(readBytes(), charset);
    }

    public String string() throws IOException {
        return readString();
    }

    public String getText() throws IOException {
        return readString();
    }

    public InputStream byteStream() throws IOException {
        return new ByteArrayInputStream(readBytes());
    }
}
