/*
 * Sends one HTTP or HTTPS request to the identifier service and packs the outcome into an
 * UploadResult. send opens the connection and, for HTTPS, installs a cached SNI socket factory and
 * hostname verifier. It then sets headers, including the local audid, the package name, the
 * request time and a signature over them and the body, and writes the body. Finally it reads the
 * status, the signature header, the server timestamp and the response bytes. Each failure is
 * logged and ends in an early return of the partly filled result, so callers must check statusCode
 * and data rather than expect an exception. A server clock that strays beyond the tolerance is
 * pushed into AudidManager.
 */
package com.elravo.external.utdid.ta.audid.upload;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.elravo.external.utdid.ta.audid.AudidManager;
import com.elravo.external.utdid.ta.audid.utils.Logger2;
import com.elravo.external.utdid.ta.audid.utils.StringCodec;
import com.elravo.external.utdid.ta.utdid2.android.utils.Base64Encoder;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

/**
 * 发送 Audid 请求
 */
public class HttpUploader {

    /**
     * Both timeouts are 10 * 1000 = 10000 milliseconds, applied separately to connecting and to
     * reading.
     */
    private static final int READ_TIMEOUT = 10 * 1000;

    private static final int CONNECT_TIMEOUT = 10 * 1000;

    /**
     * 30 * 60 * 1000 = 1800000 milliseconds, thirty minutes of allowed clock difference before the
     * server time is adopted.
     */
    private static final long TIME_TOLERANCE = 30 * 60 * 1000;

    static {
        // Sets one JVM system property once at class load, before any connection made by this
        // class.
        System.setProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    /**
     * Created from the host of the first HTTPS URL sent and then reused for every later HTTPS
     * call, whatever its host.
     */
    private static SniSocketFactory sslSocketFactory = null;
    private static SniHostnameVerifier hostnameVerifier = null;

    public static UploadResult send(String url, String body, boolean isPost) {
        DataOutputStream postOut = null;
        DataInputStream in = null;

        ByteArrayOutputStream byteInputBuffer = null;

        UploadResult result = new UploadResult();

        // An empty URL, or one without a host, returns the default result with statusCode -1 and
        // no data, before any connection exists.
        if (TextUtils.isEmpty(url)) {
            return result;
        }

        HttpURLConnection connection = null;
        // 获取HttpURLConnection连接对象
        try {
            URL realUrl = new URL(url);

            if (TextUtils.isEmpty(realUrl.getHost())) {
                return result;
            }

            connection = (HttpURLConnection) realUrl.openConnection();

            if (connection instanceof HttpsURLConnection) {
                if (sslSocketFactory == null) {
                    sslSocketFactory = new SniSocketFactory(realUrl.getHost());
                }
                if (hostnameVerifier == null) {
                    hostnameVerifier = new SniHostnameVerifier(realUrl.getHost());
                }
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
            }
        } catch (MalformedURLException e) {
            Logger2.e("", e);

            return result;
        } catch (IOException e) {
            Logger2.e("", e);

            return result;
        } catch (Throwable t) {
            Logger2.e("", t);

            return result;
        }

        if (null != connection) {
            // 设置是否从 HttpUrlConnection 输入,默认是ture
            connection.setDoInput(true);
            // The request method depends only on isPost; whether a body is written depends on body
            // being non-empty, further down.
            if (isPost) {
                // 设置是否使用向 HttpUrlConnection 输出
                connection.setDoOutput(true);

                try {
                    // 设置发送方法
                    connection.setRequestMethod(StringLookup.lookup("", ""));
                } catch (ProtocolException e) {
                    Logger2.e("", e);

                    return result;
                }
            } else {
                try {
                    // 设置发送方法
                    connection.setRequestMethod(StringLookup.lookup("", ""));
                } catch (ProtocolException e) {
                    Logger2.e("", e);

                    return result;
                }
            }

            connection.setUseCaches(false);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);

            // 设置请求的头
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            connection.setRequestProperty(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));

            // Collects the signed string in header order: the audid if present, the package name
            // if present, a looked-up constant, the request time, then the body.
            StringBuilder sb = new StringBuilder();

            // 本地 audid
            String localAudid = AudidManager.getInstance().getAudid();
            if (!TextUtils.isEmpty(localAudid)) {
                connection.setRequestProperty(StringLookup.lookup("", ""), localAudid);
                sb.append(localAudid);
            }
            // 应用pkg
            String appPkg = AudidManager.getInstance().getContext().getPackageName();
            if (!TextUtils.isEmpty(appPkg)) {
                try {
                    connection
                            .setRequestProperty(StringLookup.lookup("", ""),
                                    URLEncoder.encode(appPkg, StringLookup.lookup("", "")));
                    // The package name joins the signed string unencoded, although the header
                    // carries its URL-encoded form; if encoding throws, neither is added.
                    sb.append(appPkg);
                } catch (Exception e2) {
                }
            }
            connection.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

            // 请求时间信息
            sb.append(StringLookup.lookup("", ""));
            String requestTime = AudidManager.getInstance().getCurrentTimeString();
            connection.setRequestProperty(StringLookup.lookup("", ""), requestTime);
            Logger2.d("", StringLookup.lookup("", "") + requestTime);
            sb.append(requestTime);

            sb.append(body);
            String requestSign = sb.toString();
            // The signature is StringCodec.convert of the joined string, then Base64 with flag 2,
            // and it is sent as a single header.
            requestSign = StringCodec.convert(requestSign);
            requestSign = Base64Encoder.encodeToString(requestSign.getBytes(),
                    2);
            connection.setRequestProperty(StringLookup.lookup("", ""), requestSign);

            // t1 is taken before connect, so elapsedTime covers connecting, writing and reading
            // the headers but not reading the response body.
            long t1 = System.currentTimeMillis();
            try {
                connection.connect();

                if (null != body && body.length() > 0) {
                    // 向HttpUrlConnection 对象中写入数据
                    postOut = new DataOutputStream(connection.getOutputStream());

                    postOut.writeBytes(body);
                    // 刷新输出流
                    postOut.flush();
                }
            } catch (Throwable t) {
                Logger2.d("", t);

                result.elapsedTime = System.currentTimeMillis() - t1;
                return result;
            } finally {
                if (null != postOut) {
                    try {
                        // 关闭流，同时将调用 out.flush()
                        postOut.close();
                    } catch (IOException e) {
                        Logger2.d("", e);
                    }
                    postOut = null;
                }
            }

            // 获取响应码
            try {
                // A failure here leaves statusCode at -1, but the method still goes on to the
                // timestamp and body reads.
                result.statusCode = connection.getResponseCode();
                result.responseSign = connection.getHeaderField(StringLookup.lookup("", ""));
            } catch (Exception e2) {
                Logger2.d("", e2);
            }

            // 获取服务器时间戳
            try {
                // A missing or non-numeric header throws and is ignored, leaving timestamp at 0.
                // Example: with local time 10000000 and server time 12000000, the gap of 2000000
                // exceeds 1800000, so setServerTime is called; a server value of 11000000 is
                // within tolerance and ignored.
                result.timestamp = Long.parseLong(connection
                        .getHeaderField(StringLookup.lookup("", "")));
                Logger2.d("", StringLookup.lookup("", "") + result.timestamp);
                long localTime = AudidManager.getInstance().getCurrentTime();
                if (result.timestamp > 0
                        && (result.timestamp > (localTime + TIME_TOLERANCE) || result.timestamp < (localTime - TIME_TOLERANCE))) {
                    AudidManager.getInstance().setServerTime(result.timestamp);
                }
            } catch (Exception e2) {
            }

            // 设置消耗时间
            result.elapsedTime = System.currentTimeMillis() - t1;

            try {
                byteInputBuffer = new ByteArrayOutputStream();

                try {
                    in = new DataInputStream(connection.getInputStream());

                    byte data[] = new byte[2048];

                    for (int count = -1; (count = in.read(data, 0, 2048)) != -1;) {
                        byteInputBuffer.write(data, 0, count);
                    }
                } catch (IOException e) {
                    Logger2.d("", e);

                    try {
                        in = new DataInputStream(connection.getErrorStream());

                        byte data[] = new byte[2048];

                        for (int count = -1; (count = in.read(data, 0, 2048)) != -1;) {
                            byteInputBuffer.write(data, 0, count);
                        }
                    } catch (Exception e1) {
                        Logger2.d("", e1);
                        // 错误流读取失败时不返回数据
                        return result;
                    }
                }
            } finally {
                if (null != in) {
                    try {
                        in.close();
                    } catch (Exception e2) {
                        Logger2.d("", e2);
                    }
                    in = null;
                }
            }
            // data stays null for an empty body, so by data alone callers cannot tell an empty
            // reply from a failed read.
            if (byteInputBuffer.size() > 0) {
                result.data = byteInputBuffer.toByteArray();
            }

            return result;
        }

        return result;
    }
}
