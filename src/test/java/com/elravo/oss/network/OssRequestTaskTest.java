package com.elravo.oss.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import app.strings.StringLookup;

import com.elravo.oss.internal.RequestMessage;
import com.elravo.oss.internal.ResponseMessage;
import com.elravo.oss.internal.ResponseParser;
import com.elravo.oss.model.OSSRequest;
import com.elravo.oss.model.OSSResult;
import com.elravo.sdk.common.net.io.BufferSink;
import com.elravo.sdk.common.net.request.NetCall;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.RequestConfig;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** An upload's body goes out with its request, whether it is given as bytes or as a stream. */
public class OssRequestTaskTest {

    /** Keeps the request it is asked to send, and sends nothing. */
    private static final class CapturingClient extends RequestConfig {
        NetRequest sent;

        @Override
        public NetCall newCall(NetRequest request) {
            sent = request;
            throw new IllegalStateException("not sent");
        }
    }

    private static byte[] bodyOf(NetRequest request) throws IOException {
        assertNotNull("the request carries no body", request.body());
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.body().writeTo(new BufferSink() {
            @Override
            public BufferSink write(byte[] data) {
                out.write(data, 0, data.length);
                return this;
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return out.toByteArray();
    }

    private static NetRequest send(RequestMessage message) {
        CapturingClient client = new CapturingClient();
        OssRequestTask<OSSResult> task = new OssRequestTask<>(message, new ResponseParser<OSSResult>() {
            @Override
            public OSSResult parse(ResponseMessage response) {
                return new OSSResult();
            }
        }, new OssClientConfig(client, new OSSRequest()), 0);
        try {
            task.execute();
            fail("the capturing client sends nothing");
        } catch (Exception expected) {
            // the call never left
        }
        return client.sent;
    }

    private static RequestMessage upload() {
        RequestMessage message = new RequestMessage();
        // an upload method, under the name the task reads it by
        message.setMethod(StringLookup.lookup("", ""));
        message.setUrl("https://bucket.example/object");
        return message;
    }

    @Test
    public void uploadDataAndContentStreamAreSentAsTheBody() throws IOException {
        byte[] data = "hello oss".getBytes("UTF-8");

        RequestMessage bytes = upload();
        bytes.setUploadData(data);
        NetRequest sentBytes = send(bytes);
        assertEquals(bytes.getMethod(), sentBytes.method());
        assertArrayEquals(data, bodyOf(sentBytes));

        RequestMessage stream = upload();
        stream.setContent(new ByteArrayInputStream(data));
        stream.setContentLength(data.length);
        stream.setChecksumEnabled(true);
        NetRequest sentStream = send(stream);
        assertEquals(data.length, sentStream.body().contentLength());
        assertArrayEquals(data, bodyOf(sentStream));
    }
}
