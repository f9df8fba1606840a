/*
 * Fetches one ad over the network and turns the reply into AdData2. requestAd checks its arguments
 * and connectivity, then loadAd encodes the AdMeta with the AdCodec. It builds a Request2 carrying
 * headers and the body, gzip-compressing bodies of 1024 bytes or more. It sends the request
 * through the session's requester or NetworkFacade and decodes a 200 reply through the same codec.
 * Failures come back as AdError2 values rather than exceptions: 10100 for no network, 10101 for a
 * failure while sending or reading, 10102 for a decode failure, the HTTP status for non-200
 * replies, and -1 in the remaining cases.
 */
package com.ixtavio.mobad.model.remote;

import android.text.TextUtils;

import app.strings.StringLookup;
import com.ixtavio.cmn.an.text.StringUtils;
import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.an.h.network.NetworkUtil;
import com.ixtavio.cmn.biz.region.DeviceIdGenerator;
import com.ixtavio.cmn.compress.GzipUtils;
import com.ixtavio.cmn.func.http.NetworkFacade;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.model.request.AdCodec;
import com.ixtavio.mobad.model.request.AdRequester;
import com.ixtavio.mobad.model.cache.AdData2;
import com.ixtavio.mobad.model.cache.AdError2;
import com.ixtavio.mobad.model.cache.AdMeta;
import com.ixtavio.mobad.model.track.ElapsedTimer;
import com.ixtavio.mobad.model.utils.UrlUtils;
import com.ixtavio.mobad.service.info.DeviceInfoManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkAdRequester implements AdRequester {

    private AdCodec encoder;
    private AdSession adContext;

    public NetworkAdRequester(AdSession adContext, AdCodec encoder) {
        // Stores what getSession returns rather than the passed object; later calls use getContext
        // and getRequester on it.
        this.adContext = adContext.getSession();
        this.encoder = encoder;
    }

    /**
     * Any tag list, even an empty one, selects the alternate base URL; only a null list gives the
     * default.
     */
    private String pickBaseUrl(List<String> tags) {
        String baseUrl;
        if (tags == null) {
            baseUrl = UrlUtils.getDefaultBaseUrl();
        } else {
            baseUrl = UrlUtils.getAlternateBaseUrl();
        }

        return baseUrl;
    }

    private byte[] fetchData(AdMeta data) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), encoder, StringLookup.lookup("", ""), data);

        byte[] postData = null;

        // postData stays null when the session, codec or meta is missing or encoding throws;
        // loadAd then fails when it reads the length and returns its default error.
        if (adContext != null && encoder != null && data != null) {

            try {
                postData = encoder.encode(adContext, data);
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), postData);
        return postData;
    }


    private AdData2 loadAd(String url, AdMeta data, ElapsedTimer timer) {

        // Default result, returned unchanged in several cases: an empty base URL, a failure while
        // building the request, no response, or a 200 reply whose body is missing, empty or
        // decodes to null.
        AdData2 rspData = new AdError2(-1, StringLookup.lookup("", ""));
        Request2 req;
        Response2 rsp = null;
        try {
            String baseUrl = pickBaseUrl(data.getTags());

            if (TextUtils.isEmpty(baseUrl)) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                return rspData;
            }

            byte[] postData;
            postData = fetchData(data);

            if (timer != null) {
                // The first lap is taken right after encoding, before headers and compression are
                // added.
                timer.recordFirstLap();
            }

            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + postData.length);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            headers.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            headers.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            // Besides the fixed header pairs, the request carries a generated device id and the
            // device version code.
            headers.put(StringLookup.lookup("", ""), DeviceIdGenerator.generateId(adContext.getContext()));
            headers.put(StringLookup.lookup("", ""), "" + DeviceInfoManager.getInstance().getDeviceVersionCode());
            // Larger bodies are sent gzip-compressed
            if (postData.length >= 1024) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                // For example, a 1023-byte body is sent as is, while a 1024-byte body is
                // compressed and gets one extra header.
                postData = GzipUtils.compress(postData);
                headers.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }

            req = new Request2.Builder().setKey(StringLookup.lookup("", ""))
                    .setValue(baseUrl).setBody(postData).setHeaders(headers).build();
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + req);
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
            return rspData;
        }

        try {
            // Fall back to the shared network facade when the session's requester gives no response
            rsp = adContext.getRequester().execute(req);
            if (rsp == null) {
                // Both paths send the same Request2; the facade is tried only when the first call
                // returns null.
                rsp = NetworkFacade.getInstance().request(adContext.getContext(), req);
            }
            if (rsp != null) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), rsp);
                if (HttpURLConnection.HTTP_OK == rsp.code) {
                    boolean isGzip = false;
                    if (rsp.meta != null) {
                        String contentEncoding = rsp.meta.get(StringLookup.lookup("", ""));
                        if (contentEncoding != null) {
                            // The header value is compared case-insensitively; when it matches,
                            // the read bytes are decompressed before decoding.
                            isGzip = StringLookup.lookup("", "").equalsIgnoreCase(contentEncoding);
                        }
                    }
                    InputStream inputStream = rsp.stream;
                    if (inputStream != null) {
                        byte[] rspBytes = FileUtils.readStreamBytes(inputStream);
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + isGzip);
                        if (isGzip) {
                            rspBytes = GzipUtils.decompress(rspBytes);
                        }

                        if (rspBytes != null && rspBytes.length > 0) {
                            try {
                                if (encoder != null) {
                                    AdData2 decodeData = encoder.decode(rspBytes);
                                    if (decodeData != null) {
                                        rspData = decodeData;
                                    }
                                }
                            } catch (Exception e) {
                                Logger2.verbose(StringLookup.lookup("", ""), "", e);
                                // A codec exception is reported as 10102 instead of leaving the -1
                                // default.
                                rspData = new AdError2(10102, StringLookup.lookup("", ""));
                            }
                        }
                    }
                } else {
                    String rspMsg = rsp.message;
                    if (rspMsg == null) {
                        rspMsg = StringLookup.lookup("", "");
                    }
                    Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", "") + rsp.code + StringLookup.lookup("", "") + rspMsg);
                    // The HTTP status becomes the error code, so a 404 reply yields AdError2(404,
                    // message), with a looked-up text when the server sends no message.
                    rspData = new AdError2(rsp.code, rspMsg);
                }
            }
        } catch (Throwable e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
            // Catching Throwable turns errors from the requester, stream reading or decompression
            // into code 10101.
            rspData = new AdError2(10101, StringLookup.lookup("", ""));
        } finally {
            try {
                // Closing in finally releases the response on every path, including after a decode
                // failure or a non-200 status.
                if (rsp != null)
                    rsp.close();
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        }

        return rspData;
    }

    @Override
    public AdData2 requestAd(String url, AdMeta requestMeta, ElapsedTimer timer) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("","") + System.currentTimeMillis());
        AdData2 rspData = new AdError2(-1, StringLookup.lookup("", ""));
        // An empty url or null meta skips all work and returns the -1 default.
        if (!StringUtils.isEmpty(url) && requestMeta != null) {
            try {
                if (NetworkUtil.isNetworkConnected(adContext.getContext())) {
                    rspData = loadAd(url, requestMeta, timer);
                    Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""), rspData);
                } else {
                    // Without a connection, no request is built and 10100 is returned.
                    rspData = new AdError2(10100, StringLookup.lookup("", ""));
                }
            } catch (Exception e) {
                // An exception here is only logged, so the -1 default is returned.
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("","") + System.currentTimeMillis());
        return rspData;
    }
}
