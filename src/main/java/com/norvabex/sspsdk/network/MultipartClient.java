/*
 * Builds and sends a multipart form body over one HttpURLConnection. upload opens the connection
 * and sets headers, one of which carries a boundary made from a random UUID. Through a single
 * buffered stream it then writes each non-empty text parameter, then each existing non-empty file,
 * and finally the closing boundary. responseCode holds the outcome: -1 before upload has run, the
 * HTTP status once the body is sent, or -7 if anything inside upload throws. The reply text is
 * returned only for status 200; otherwise the result is an empty string.
 */
package com.norvabex.sspsdk.network;

import app.strings.StringLookup;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.log.Logger2;

import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * multipart 表单提交客户端。
 */
public class MultipartClient {

    /**
     * Sits between the field-name parameter and the file-name parameter on a file part's header
     * line.
     */
    private static final byte[] SEPARATOR_PARAM = new byte[]{';', ' '};
    /**
     * Ends each header line, forms the blank line that closes a part's headers, and follows each
     * part's content.
     */
    private static final byte[] CRLF = {'\r', '\n'};
    /**
     * Starts every boundary line; the final boundary also ends with it, which marks the end of the
     * body.
     */
    private static final byte[] TWO_DASHES = new byte[]{'-', '-'};
    private static final byte[] QUOTE = new byte[]{'"'};
    // 写在每个字段名之前
    private static final byte[] NAME_PREFIX = StringLookup.lookup(
            "", "").getBytes();
    // 文件分段的第二行头部
    private static final byte[] FILE_PART_HEADER = StringLookup.lookup(
            "", "").getBytes();
    // 写在文件名之前
    private static final byte[] FILE_NAME_PREFIX = StringLookup.lookup(
            "", "").getBytes();

    /**
     * NetworkManager reads this after upload returns. It stays -1 until a status arrives and
     * becomes -7 on any exception caught inside upload.
     */
    protected int responseCode = -1;

    /**
     * 上传数据到指定URL。
     *
     * @param url  目标地址
     * @param data 上传的数据
     * @return HTTP响应内容
     * @see MultipartBody
     */
    public String upload(String url, MultipartBody data) {

        // Stays empty unless the server answers 200, so callers must check responseCode to tell a
        // failure apart from an empty reply.
        String response = "";
        HttpURLConnection conn = null;
        BufferedOutputStream bos = null;
        OutputStream os = null;
        InputStream input = null;
        try {
            // A fresh UUID per call is the part delimiter, and it must match in the header and in
            // every boundary line below; for example, a 36-character UUID string becomes the line
            // --<uuid>.
            String boundary = UUID.randomUUID().toString();
            byte[] boundaryBytes = boundary.getBytes();
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            conn.setUseCaches(false);
            // Output must be enabled before getOutputStream is called, or the body cannot be
            // written.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            // Four request headers are set: one holds the target host, one the device's system
            // agent string, one a fixed value, and the last a fixed prefix followed by the
            // boundary so the server can split the parts.
            conn.setRequestProperty(
                    StringLookup.lookup("", ""), uri.getHost());
            conn.setRequestProperty(
                    StringLookup.lookup("", ""),
                    DeviceInfo.getInstance().getSystemAgent());
            conn.setRequestProperty(
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            conn.setRequestProperty(
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", "") + boundary);
            // Parameters are written before files, each in the iteration order of its collection.
            os = conn.getOutputStream();
            bos = new BufferedOutputStream(os);
            writeParams(bos, boundaryBytes, data.getParams());
            writeFiles(bos, boundaryBytes, data.getFiles());
            // The closing delimiter is --, the boundary, -- and CRLF, for example --<uuid>--,
            // which ends the multipart body.
            bos.write(TWO_DASHES);
            bos.write(boundaryBytes);
            bos.write(TWO_DASHES);
            bos.write(CRLF);
            // Flushing sends the buffered bytes before getResponseCode waits for the server's
            // reply.
            bos.flush();

            int rc = conn.getResponseCode();
            responseCode = rc;
            if (rc == 200) {
                // The whole reply is collected in memory in 1024-byte reads until end of stream,
                // then decoded with the platform default charset.
                ByteArrayOutputStream outs = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int bytesRead;
                input = conn.getInputStream();
                while ((bytesRead = input.read(buf)) != -1) {
                    outs.write(buf, 0, bytesRead);
                }
                response = outs.toString();
                conn.disconnect();
            }
        } catch (Exception ex) {
            // Any failure, from URL parsing through reading the reply, is reduced to -7, and
            // response is returned still empty.
            responseCode = -7;
            Logger2.error(
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), ex);
        } finally {
            // close streams
            try {
                // Each stream is closed in its own try, so a failure on one does not skip the
                // others; closing bos also closes the os it wraps.
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ioe) {
                Logger2.error(
                        StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""), ioe);
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException ioe) {
                Logger2.error(
                        StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""), ioe);
            }
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException ioe) {
                Logger2.error(
                        StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""), ioe);
            }
        }
        return response;
    }

    /**
     * 写入请求参数到HTTP流。
     */
    private void writeParams(BufferedOutputStream bos, byte[] boundary,
                             Map<String, String> params) throws Exception {
        // A null or empty map writes nothing, and entries whose value is null or empty are
        // skipped, so no part with a blank value is sent.
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value == null || value.length() == 0) {
                    continue;
                }
                // Each part is a boundary line, then NAME_PREFIX, the key and a quote, then a
                // blank line, the value bytes and CRLF. Key and value are encoded with the
                // platform default charset.
                bos.write(TWO_DASHES);
                bos.write(boundary);
                bos.write(CRLF);
                bos.write(NAME_PREFIX);
                bos.write(key.getBytes());
                bos.write(QUOTE);
                bos.write(CRLF);
                bos.write(CRLF);
                bos.write(value.getBytes());
                bos.write(CRLF);
                // The stream is flushed after every part rather than only once at the end.
                bos.flush();
            }
        }
    }

    /**
     * 写入文件到HTTP流。
     */
    private void writeFiles(BufferedOutputStream bos, byte[] boundary, List<MultipartBody.FileEntry> files) throws Exception {
        // A null, missing or zero-length file is skipped; for entries that are kept, fp.name and
        // fp.fileName must be non-null because their bytes are written directly.
        if (files != null && files.size() > 0) {
            for (MultipartBody.FileEntry fp : files) {
                File file = fp.file;
                if (file == null || !file.exists() || file.length() <= 0) {
                    continue;
                }
                // The header line holds the name parameter, the separator and the quoted file
                // name. FILE_PART_HEADER follows on its own line, then a blank line before the raw
                // file bytes.
                bos.write(TWO_DASHES);
                bos.write(boundary);
                bos.write(CRLF);
                bos.write(NAME_PREFIX);
                bos.write(fp.name.getBytes());
                bos.write(QUOTE);
                bos.write(SEPARATOR_PARAM);
                bos.write(FILE_NAME_PREFIX);
                bos.write(QUOTE);
                bos.write(fp.fileName.getBytes());
                bos.write(QUOTE);
                bos.write(CRLF);
                bos.write(FILE_PART_HEADER);
                bos.write(CRLF);
                bos.write(CRLF);
                // Both branches copy the file in 4096-byte chunks. From KitKat on,
                // try-with-resources closes it; on earlier versions it is closed by hand in
                // finally.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try (InputStream fin = new FileInputStream(file)) {
                        byte[] buf = new byte[4096];
                        int bytesRead;
                        while ((bytesRead = fin.read(buf)) != -1) {
                            bos.write(buf, 0, bytesRead);
                        }
                    } catch (Exception ex) {
                        Logger2.error(
                                StringLookup
                                        .lookup(
                                                "",
                                                ""),
                                StringLookup
                                        .lookup(
                                                "",
                                                ""),
                                ex);
                    }
                } else {
                    FileInputStream fin = null;
                    try {
                        fin = new FileInputStream(file);
                        byte[] buf = new byte[4096];
                        int bytesRead;
                        while ((bytesRead = fin.read(buf)) != -1) {
                            bos.write(buf, 0, bytesRead);
                        }
                        fin.close();
                    } catch (Exception ex) {
                        Logger2.error(
                                StringLookup
                                        .lookup(
                                                "",
                                                ""),
                                StringLookup
                                        .lookup(
                                                "",
                                                ""),
                                ex);
                    } finally {
                        try {
                            if (fin != null) {
                                fin.close();
                            }
                        } catch (IOException e) {
                            Logger2.error(
                                    StringLookup
                                            .lookup(
                                                    "",
                                                    ""),
                                    StringLookup
                                            .lookup(
                                                    "",
                                                    ""),
                                    e);
                        }
                    }
                }
                // Ends the file content so that the next boundary line starts on a line of its
                // own.
                bos.write(CRLF);
                bos.flush();
            }
        }
    }

}
