/*
 * Runs one object-storage request synchronously. It validates and prepares the request message,
 * builds a NetRequest with URL, headers and, for two method names, a body, then executes it on the
 * configured client and wraps the reply in a ResponseMessage. Error statuses go through
 * ResponseErrorParser and successes through the given ResponseParser, and the config's completion
 * callback is told of either outcome. Failures go to RetryHandler, which may rerun execute
 * recursively on the same task, so retryCount and the request message are shared by every attempt.
 */
package com.elravo.oss.network;

import app.strings.StringLookup;

import android.util.Log;

import com.elravo.logger.util.OSSLog;
import com.elravo.oss.ClientException;
import com.elravo.oss.ServiceException;
import com.elravo.oss.internal.RequestMessage;
import com.elravo.oss.internal.ResponseErrorParser;
import com.elravo.oss.internal.ResponseMessage;
import com.elravo.oss.internal.ResponseParser;
import com.elravo.oss.internal.RetryHandler;
import com.elravo.oss.model.OSSRequest;
import com.elravo.oss.model.OSSResult;
import com.elravo.sdk.common.net.io.BufferSink;
import com.elravo.sdk.common.net.request.MediaType2;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.common.net.request.RequestBody2;
import com.elravo.sdk.common.net.request.RequestConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.zip.CheckedInputStream;

public class OssRequestTask<T extends OSSResult> implements Callable {
    
    private static final String TAG = StringLookup.lookup("", "");
    private OssClientConfig clientConfig;
    private ResponseParser<T> responseParser;
    private RequestMessage requestInfo;
    private RetryHandler retryPolicy;
    private RequestConfig httpClient;
    /**
     * Only ever incremented, never reset, so one task instance covers one request and all of its
     * retries.
     */
    private int retryCount = 0;
    
    /**
     * maxRetryCount only seeds RetryHandler, and the client is read from the config once here, so
     * every retry uses the same client.
     */
    public OssRequestTask(RequestMessage requestInfo, ResponseParser<T> responseParser, OssClientConfig clientConfig, int maxRetryCount) {
        this.responseParser = responseParser;
        this.requestInfo = requestInfo;
        this.clientConfig = clientConfig;
        this.httpClient = clientConfig.getClient();
        this.retryPolicy = new RetryHandler(maxRetryCount);
    }
    
    @Override
    public Object call() {
        return execute();
    }

    /**
     * Returns the parsed result on success. On failure it either retries by calling itself or
     * notifies the completion callback and throws the ClientException or ServiceException.
     */
    public T execute() {
        try {
            Exception tempException = null;
            String requestMethod = requestInfo.getMethod();
            ResponseMessage response = null;
            
            try {
                OSSLog.logDebug(StringLookup.lookup("", ""));
                
                // Validation and preparation run again on each retry, against the same request
                // message.
                OSSRequest ossRequest = clientConfig.getRequest();
                com.elravo.oss.common.utils.OSSUtils.validateRequest(ossRequest, requestInfo);
                com.elravo.oss.common.utils.OSSUtils.prepareRequest(ossRequest, requestInfo);
                
                String externalFullUrl = requestInfo.buildUrl();
                NetRequest.NetRequestBuilder builder = NetRequest.newBuilder();
                String requestContentType = requestInfo.getHeaders().get(StringLookup.lookup("", ""));
                builder.url(externalFullUrl);
                builder.headers(requestInfo.getHeaders());
                OSSLog.logDebug(StringLookup.lookup("", "") + requestInfo.getMethod());
                
                String requestMethodStr = requestInfo.getMethod();
                if (requestMethodStr.equals(StringLookup.lookup("", ""))
                        || requestMethodStr.equals(StringLookup.lookup("", ""))) {
                    long contentLength = 0L;
                    InputStream mContent = null;
                    // The body source is chosen in this order: in-memory upload bytes, local file
                    // path, supplied stream, then string body. Only the first and third take the
                    // streamed path below.
                    if (requestInfo.getUploadData() != null) {
                        mContent = new ByteArrayInputStream(requestInfo.getUploadData());
                        contentLength = requestInfo.getUploadData().length;
                    } else if (requestInfo.getUploadFilePath() != null) {
                        String localFilePath = requestInfo.getUploadFilePath();
                        File file = new File(localFilePath);
                        contentLength = file.length();
                        
                        MediaType2 contentType2 = MediaType2.parse(requestContentType);
                        RequestBody2 body = RequestBody2.create(contentType2, file);
                        builder.method(requestMethod, body);
                    } else if (requestInfo.getContent() != null) {
                        mContent = requestInfo.getContent();
                        contentLength = requestInfo.getContentLength();
                    } else {
                        String objectName = requestInfo.getStringBody();
                        
                        MediaType2 contentType2 = MediaType2.parse(requestContentType);
                        RequestBody2 body = RequestBody2.create(contentType2, objectName);
                        builder.method(requestMethod, body);
                    }
                    
                    // Stream content is sent as the body and handed back to the request, optionally wrapped for checksum calculation
                    if (mContent != null) {
                        InputStream tempContent = mContent;
                        if (requestInfo.isChecksumEnabled()) {
                            tempContent = new CheckedInputStream(mContent, new com.elravo.oss.common.utils.ContentChecksum());
                        }
                        requestInfo.setContent(tempContent);
                        requestInfo.setContentLength(contentLength);
                        builder.method(requestMethod, streamBody(MediaType2.parse(requestContentType), tempContent, contentLength));
                    }
                }
                
                NetRequest request = builder.build();
                
                NetResponse httpResponse = httpClient.newCall(request).execute();
                // A null reply is raised as a plain Exception, which the catch below turns into a
                // ClientException.
                if (httpResponse == null) {
                    Log.e(TAG, StringLookup.lookup("", ""));
                    throw new Exception(StringLookup.lookup("", ""));
                }
                
                // The response object is built only after the call returns, so when no exception
                // was recorded it holds a status code and content.
                response = new ResponseMessage();
                response.setRequestMessage(requestInfo);
                response.setResponse(httpResponse);
                
                response.setHeaders(new HashMap());
                response.setStatusCode(httpResponse.getResponseCode());
                response.setContentLength(httpResponse.getBody().contentLength());
                response.setContent(httpResponse.getInputStream());
            } catch (Exception e) {
                OSSLog.logError((StringLookup.lookup("", "") + e.toString()));
                if (OSSLog.isEnableLog()) {
                    e.printStackTrace();
                }
                tempException = e;
                // Only ServiceException and ClientException are kept as they are; anything else is
                // wrapped, so RetryHandler and the callbacks see just those two kinds.
                if (!(tempException instanceof ServiceException) && !(tempException instanceof ClientException)) {
                    tempException = new ClientException(tempException.getMessage(), tempException);
                }
            }
            
            // Status 203 is treated as an error, as is anything from 300 up. So 200 or 299 reach
            // the parser, while 203, 301 or 500 go to ResponseErrorParser, which also gets whether
            // the method equals one looked-up name.
            if (tempException == null && (response.getStatusCode() == 203 || response.getStatusCode() >= 300)) {
                tempException = ResponseErrorParser.parseError(response, StringLookup.lookup("", "").equals(requestMethod));
            } else if (tempException == null) {
                try {
                    // A successful parse returns at once, so retry handling below is reached only
                    // with a non-null exception. A runtime exception from the parser is not caught
                    // here and skips retries and callbacks.
                    T result = responseParser.parse(response);
                    com.elravo.oss.callback.OSSCompletedCallback completedCallback = clientConfig.getCompletedCallback();
                    
                    if (completedCallback != null) {
                        try {
                            clientConfig.getCompletedCallback().onSuccess(clientConfig.getRequest(), result);
                        } catch (Exception e) {
                            // callback failures do not affect the result
                        }
                    }
                    return result;
                } catch (IOException e) {
                    tempException = new ClientException(e.getMessage(), e);
                }
            }
            
            // The retry type depends on the exception and the retries so far. 2 retries at once, 3
            // retries after a clock sync, and any other value ends in failure.
            int retryType = retryPolicy.getRetryType(tempException, retryCount);
            OSSLog.logError(StringLookup.lookup("", "") + retryType);
            
            if (retryType == 2) {
                retryCount++;
                
                if (clientConfig.getRetryCallback() != null) {
                    clientConfig.getRetryCallback().onRetry();
                }
                // Each retry recurses, adding one stack frame, and the inner call's result or
                // exception becomes this call's.
                return execute();
            } else if (retryType == 3) {
                // Sync the local clock with the server date before retrying
                if (response != null) {
                    String dateHeader = response.getHeaders().get(StringLookup.lookup("", ""));
                    try {
                        Date serverDate = com.elravo.oss.common.utils.DateUtil.parseDate(dateHeader);
                        com.elravo.oss.common.utils.DateUtil.setServerTime(serverDate.getTime());
                        requestInfo.getHeaders().put(StringLookup.lookup("", ""), dateHeader);
                    } catch (Exception e) {
                        // A missing or unparsable date is only logged, and the retry still goes
                        // ahead.
                        OSSLog.logError(StringLookup.lookup("", "") + dateHeader);
                    }
                }
                retryCount++;
                
                if (clientConfig.getRetryCallback() != null) {
                    clientConfig.getRetryCallback().onRetry();
                }
                return execute();
            } else if (tempException instanceof ClientException) {
                if (clientConfig.getCompletedCallback() != null) {
                    clientConfig.getCompletedCallback().onFailure(clientConfig.getRequest(), (ClientException) tempException, null);
                }
            } else {
                // Reached with a ServiceException from the try block or with the result of
                // ResponseErrorParser, which is cast without a check.
                if (clientConfig.getCompletedCallback() != null) {
                    clientConfig.getCompletedCallback().onFailure(clientConfig.getRequest(), null, (ServiceException) tempException);
                }
            }
            
            throw tempException;
        } catch (Throwable t) {
            // Every exit by exception passes through sneakyThrow, which never returns, so checked
            // exceptions escape although execute declares none.
            throw sneakyThrow(t);
        }
    }

    // A body that sends the stream as it is read
    private static RequestBody2 streamBody(final MediaType2 contentType, final InputStream content, final long contentLength) {
        return new RequestBody2() {
            @Override
            public MediaType2 contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return contentLength;
            }

            @Override
            public void writeTo(BufferSink sink) throws IOException {
                // Each read of up to 8192 bytes is copied to an array of exactly n bytes, so a
                // 20000-byte stream is written as 8192, 8192 and 3616 bytes. It reads from the
                // stream's current position and does not close it.
                byte[] chunk = new byte[8192];
                int n;
                while ((n = content.read(chunk)) != -1) {
                    sink.write(Arrays.copyOf(chunk, n));
                }
            }
        };
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased, so the original throwable is thrown unchanged whatever its
        // type.
        throw (E) thrown;
    }
}
