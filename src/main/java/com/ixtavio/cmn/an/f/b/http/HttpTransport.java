/*
 * Performs the network side of log archiving for the logger that TraceUploader builds: a bare
 * request that reports only its status code, a streamed file upload, and a fetch of trace
 * configuration parsed from JSON. Each request method opens its own connection from the given URL,
 * passes it through applySslSocketFactory, sets the method and headers from StringLookup, and
 * disconnects in a finally block. No state is kept between calls. Every failure is swallowed and
 * surfaces as a null result rather than an exception.
 */
package com.ixtavio.cmn.an.f.b.http;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.crash.ReflectionHelper;
import com.ixtavio.cmn.an.util.StringUtils2;
import com.oplus.log.archive.LogFilter;
import com.oplus.log.archive.UploadResult;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public class HttpTransport implements LogFilter {
    /**
     * Builds a socket factory from an SSLContext whose protocol name comes from StringLookup.
     * Initialising it with three nulls makes the context use the platform's default key managers,
     * trust managers and random source. Returns null if the protocol is unavailable or init fails,
     * so callers must check for null.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance(StringLookup.lookup("", ""));
            sslContext.init(null, null, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
        }
        return sslSocketFactory;
    }

    /**
     * Only HttpsURLConnection instances are changed; plain HTTP connections pass through
     * untouched. A new factory is created on each call. If creation returns null or anything
     * throws, the connection keeps its default factory.
     */
    private void applySslSocketFactory(HttpURLConnection httpURLConnection) {
        if (httpURLConnection instanceof HttpsURLConnection) {
            try {
                SSLSocketFactory sslSocketFactory = createSslSocketFactory();
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(sslSocketFactory);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Maps a JSON response body onto a UserTraceConfigDto and returns null when
     * StringUtils2.isEmpty reports the input empty or when any parse or reflection step throws.
     * Numeric fields default to 0 when absent. String fields are set only when the key exists and
     * is not JSON null, so otherwise the DTO keeps its own defaults.
     */
    private UserTraceConfigDto parseTraceConfig(String json) {
        if (!StringUtils2.isEmpty(json)) {
            try {
                JSONObject jSONObject = new JSONObject(json);
                UserTraceConfigDto userTraceConfigDto = new UserTraceConfigDto();
                userTraceConfigDto.setTraceId(jSONObject.optLong(StringLookup.lookup("", ""), 0));
                if (!jSONObject.isNull(StringLookup.lookup("", ""))) {
                    userTraceConfigDto.setImei(jSONObject.optString(StringLookup.lookup("", ""), ""));
                }
                userTraceConfigDto.setBeginTime(jSONObject.optLong(StringLookup.lookup("", ""), 0));
                userTraceConfigDto.setEndTime(jSONObject.optLong(StringLookup.lookup("", ""), 0));
                // Read as an int; TraceUploader treats only the value 1 as forced.
                userTraceConfigDto.setForce(jSONObject.optInt(StringLookup.lookup("", ""), 0));
                if (!jSONObject.isNull(StringLookup.lookup("", ""))) {
                    userTraceConfigDto.setTracePkg(jSONObject.optString(StringLookup.lookup("", ""), ""));
                }
                if (!jSONObject.isNull(StringLookup.lookup("", ""))) {
                    String value = jSONObject.optString(StringLookup.lookup("", ""), "");
                    // Set the value through reflection, falling back to a second setter name when the first is absent
                    ReflectionHelper reflectionHelper = new ReflectionHelper(UserTraceConfigDto.class);
                    Method method = reflectionHelper.findMethod(StringLookup.lookup("", ""), String.class);
                    if (method != null) {
                        method.invoke(userTraceConfigDto, value);
                    } else {
                        // If neither setter name exists, the resulting exception reaches the outer
                        // catch and the whole config is discarded, not just this field.
                        reflectionHelper.findMethod(StringLookup.lookup("", ""), String.class).invoke(userTraceConfigDto, value);
                    }
                }
                return userTraceConfigDto;
            } catch (Throwable e) {
            }
        }
        return null;
    }

    @Override
    public UploadResult sendRequest(String url) {
        // Declared outside the try so the finally block can disconnect it. If the URL is empty or
        // openConnection throws, it is still null, and the exception from the disconnect call is
        // swallowed.
        HttpURLConnection httpConn = null;
        try {
            if (StringUtils2.isEmpty(url)) return null;
            httpConn = (HttpURLConnection) new URL(url).openConnection();
            applySslSocketFactory(httpConn);
            httpConn.setDoInput(true);
            httpConn.setDoOutput(true);
            httpConn.setUseCaches(false);
            httpConn.setRequestMethod(StringLookup.lookup("", ""));
            httpConn.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            httpConn.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            httpConn.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            // Only the response code is read and the body is never consumed. Any exception, such
            // as a malformed URL or an unreachable host, makes the method return null.
            httpConn.connect();
            int responseCode = httpConn.getResponseCode();
            return new UploadResult(responseCode);
        } catch (Throwable throwable) {
        } finally {
            try {
                httpConn.disconnect();
            } catch (Throwable e) {
            }
        }
        return null;
    }

    @Override
    public UploadResult uploadFile(String url, File file) {
        HttpURLConnection httpURLConnection = null;
        UploadResult result = null;
        try {
            // A null file, a missing file or an empty URL returns null before any connection is
            // opened.
            if (StringUtils2.isEmpty(url)) {
                return null;
            } else if (file == null) {
                return null;
            } else if (!file.exists()) {
                return null;
            } else {
                httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                applySslSocketFactory(httpURLConnection);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setRequestMethod(StringLookup.lookup("", ""));
                httpURLConnection.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                httpURLConnection.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                httpURLConnection.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                httpURLConnection.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                // try-with-resources closes both streams before the finally block disconnects,
                // even when reading the file or writing to the connection fails.
                try (DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
                     FileInputStream fis = new FileInputStream(file)) {

                    // The file is copied in 1024-byte chunks so it is never held whole in memory.
                    // For example, a 2500-byte file is sent as three writes of 1024, 1024 and 452
                    // bytes.
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = fis.read(buffer)) != -1) {
                        dos.write(buffer, 0, count);
                    }

                    dos.flush();
                    // The response code is requested only after the whole body has been flushed.
                    // If any earlier step throws, result stays null and that null is returned.
                    int responseCode = httpURLConnection.getResponseCode();
                    result = new UploadResult(responseCode);
                }
            }
        } catch (Throwable throwable) {
        } finally {
            try {
                httpURLConnection.disconnect();
            } catch (Throwable e) {
            }
        }
        return result;
    }

    @Override
    public UserTraceConfigDto fetchTraceConfig(String url) {
        HttpURLConnection httpURLConnection = null;
        // Starts empty so that any failure before a full read hands parseTraceConfig an empty
        // string, which it turns into null.
        String response = "";
        try {
            if (StringUtils2.isEmpty(url)) {
                return null;
            } else {
                httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                applySslSocketFactory(httpURLConnection);
                httpURLConnection.setRequestMethod(StringLookup.lookup("", ""));
                // Only the connect phase gets a 5000 ms limit; no read timeout is set here.
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setRequestProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                httpURLConnection.connect();
                InputStream inputStream = httpURLConnection.getInputStream();
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    // Lines are joined without separators, which is harmless for the JSON parse
                    // because line breaks between tokens carry no meaning.
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        stringBuilder.append(readLine);
                    }
                    response = stringBuilder.toString();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Throwable readError) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable closeError) {
                            try {
                                readError.addSuppressed(closeError);
                            } catch (Throwable e) {
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
        } finally {
            try {
                httpURLConnection.disconnect();
            } catch (Throwable e) {
            }
        }
        // Parsing runs after disconnect and outside the try, so a failed request still reaches
        // parseTraceConfig with the empty response and yields null.
        return parseTraceConfig(response);
    }
}
