/*
 * Sends a map of string parameters as a URL-encoded request body over HTTPS and returns either the
 * server's reply or a status message built by JsonBuilder with a numeric code. post copies the
 * caller's map and reads the target address from one of its entries. It then calls openConnection,
 * which classifies the active network through getNetworkType to pick an HTTP proxy or a direct
 * link, and sendRequest, which writes the encodeParams output and reads the reply. Both helpers
 * report failures only by writing the shared result field, which post returns. isNetworkAvailable
 * is a separate check that does not touch that field.
 */
package app.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpPoster {
    /**
     * Supplies the ConnectivityManager used by getNetworkType and isNetworkAvailable; it must be
     * non-null before either runs, or their calls throw inside their catch blocks.
     */
    private Context context = null;
    /**
     * Set by post from the parameter map before openConnection parses it.
     */
    private String url = null;
    private HashMap<String, String> params = null;
    /**
     * Holds the outcome shared by openConnection, sendRequest and post: a reply body or a coded
     * status message. post does not clear it first, so each path that ends a call assigns it.
     */
    private String result = null;

    public HttpPoster(Context context) {
        this.context = context;
    }

    /**
     * Copies entry by entry so later changes to the caller's map do not alter what is sent. A null
     * key would make toString throw here.
     */
    private HashMap<String, String> copyMap(HashMap<String, String> source) {
        HashMap<String, String> target = new HashMap<String, String>();
        for (String key:source.keySet()) {
            target.put(key.toString(), source.get(key.toString()));
        }
        return target;
    }

    /**
     * Returns a configured connection or null; on null, result already holds code -10 (no usable
     * network type) or -11 (bad address or other failure).
     */
    private HttpsURLConnection openConnection() {
        try {
            URL url_obj = new URL(this.url);
            DebugLog.debug(Strings.StringLookup.lookup("", "") + this.url);

            // Get network addr_type
            String addrType = getNetworkType(this.context);
            // getNetworkType gives null when it has no manager or no active network, or when it
            // throws; null and empty both stop the request here.
            if (addrType == null || addrType.equals("")) {
                DebugLog.error(Strings.StringLookup.lookup("", ""));
                result = JsonBuilder.buildMessage(
                        -10,
                        Strings.StringLookup.lookup("", "")
                );
                return null;
            }
            DebugLog.debug(Strings.StringLookup.lookup("", "") + addrType);

            // Open connection using proxy if necessary
            HttpsURLConnection connection;
            // Two network types from the lookup get an HTTP proxy on port 80; every other type
            // connects directly.
            if (addrType.equals(Strings.StringLookup.lookup("", ""))) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(Strings.StringLookup.lookup("", ""), 80));
                // The cast needs an https address: any other scheme yields a connection that is
                // not HttpsURLConnection, and the cast failure is caught below as a general
                // exception with code -11.
                connection = (HttpsURLConnection) url_obj.openConnection(proxy);
            } else if (addrType.equals(Strings.StringLookup.lookup("", ""))) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(Strings.StringLookup.lookup("", ""), 80));
                connection = (HttpsURLConnection) url_obj.openConnection(proxy);
            } else {
                connection = (HttpsURLConnection) url_obj.openConnection();
            }
            connection.setHostnameVerifier(new HostVerifier(this));

            // Set connection properties
            connection.setDoInput(true);
            // Enabling output lets sendRequest call getOutputStream to write the encoded body.
            connection.setDoOutput(true);
            connection.setRequestMethod(Strings.StringLookup.lookup("", ""));
            // Both timeouts are in milliseconds, so connecting and each read may wait up to 50
            // seconds before throwing.
            connection.setConnectTimeout(50000);
            connection.setReadTimeout(50000);

            return connection;
        }
        catch (MalformedURLException e) {
            if (DebugLog.debugEnabled) {
                e.printStackTrace();
                DebugLog.debug(e.getMessage());
            }
            result = JsonBuilder.buildMessage(
                    -11, Strings.StringLookup.lookup("", "")
            );
        }
        catch (Exception e) {
            if (DebugLog.debugEnabled) {
                e.printStackTrace();
                DebugLog.debug(e.getMessage());
            }
            result = JsonBuilder.buildMessage(
                    -11, Strings.StringLookup.lookup("", "")
            );
        }
        return null;
    }

    /**
     * Maps the active network to a label, checking transports in a fixed priority. For example, a
     * network with both Wi-Fi and VPN transports gets the Wi-Fi label because that test comes
     * first.
     */
    private String getNetworkType(Context context) {
        // This default is returned when no transport matches, when the capabilities are null, or
        // when an older device's extra info matches none of the four names.
        String result = Strings.StringLookup.lookup("", "");
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(
                    Strings.StringLookup.lookup("", "")
            );
            if (connManager == null) {
                return null;
            }
            else if (Build.VERSION.SDK_INT >= 29) {
                Network activeNetwork = connManager.getActiveNetwork();
                NetworkCapabilities connCapabilities = connManager.getNetworkCapabilities(
                        activeNetwork
                );
                if (connCapabilities != null) {
                    boolean hasWifi = connCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI
                    );
                    boolean hasCellular = connCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                    );
                    boolean hasEthernet = connCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_ETHERNET
                    );
                    boolean hasLowpan = connCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_LOWPAN
                    );
                    boolean hasVpn = connCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_VPN
                    );
                    boolean hasWifiAware = connCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI_AWARE
                    );

                    if (hasWifi) {
                        result = Strings.StringLookup.lookup("", "");
                    }
                    else if (hasCellular) {
                        result = Strings.StringLookup.lookup("", "");
                    }
                    else if (hasEthernet) {
                        result = Strings.StringLookup.lookup("", "");
                    }
                    else if (hasLowpan) {
                        result = Strings.StringLookup.lookup("", "");
                    }
                    else if (hasVpn) {
                        result = Strings.StringLookup.lookup("", "");
                    }
                    else if (hasWifiAware) {
                        result = Strings.StringLookup.lookup("", "");
                    }
                    else {
                        return result;
                    }
                }
            }
            else {
                NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
                if (activeNetwork == null || !activeNetwork.isAvailable()) {
                    return null;
                } else {
                    String nwName = activeNetwork.getExtraInfo();
                    // The name is trimmed and lower-cased before comparison, so case and
                    // surrounding spaces in the extra info do not matter. Only one of the four
                    // matching names gets the first label; the other three share the second.
                    if (nwName != null && (nwName.trim().toLowerCase()
                            .equals(Strings.StringLookup.lookup("", "")) ||
                            nwName.trim().toLowerCase().equals(Strings.StringLookup.lookup("", "")) ||
                            nwName.trim().toLowerCase().equals(Strings.StringLookup.lookup("", "")) ||
                            nwName.trim().toLowerCase().equals(Strings.StringLookup.lookup("", "")))) {
                        if (nwName.trim().toLowerCase().equals(Strings.StringLookup.lookup("", ""))) {
                            result = Strings.StringLookup.lookup("", "");
                        } else {
                            result =  Strings.StringLookup.lookup("", "");
                        }
                    }
                }
            }

        }
        catch (Exception e) {
            if (DebugLog.debugEnabled) {
                e.printStackTrace();
            }
            // Any failure, including a null context, yields null so that openConnection reports no
            // network.
            result = null;
        }

        return result;
    }

    /**
     * Writes the encoded parameters, reads the reply, and leaves the outcome in result. err stays
     * true unless the whole outer try finishes, so it separates a completed exchange from one that
     * threw.
     */
    private void sendRequest(HttpsURLConnection connection) {
        DebugLog.debug(Strings.StringLookup.lookup("", "") + this.url);
        if (this.params == null) {
            this.result = JsonBuilder.buildErrorMessage(
                    Strings.StringLookup.lookup("", "")
            );
            return;
        }

        boolean err = true;
        int response_code = -1;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            // Closing the writer below also closes this stream; the close in the final finally
            // covers the case where writing threw first.
            outputStream = connection.getOutputStream();
            BufferedWriter writer= new BufferedWriter(
                new OutputStreamWriter(outputStream, Strings.StringLookup.lookup("", "")));
            // A null parameter value makes the encoding throw, which lands in the general
            // Exception handler with code -11.
            writer.write(encodeParams(this.params));
            DebugLog.debug(encodeParams(this.params));
            writer.flush();
            writer.close();

            connection.connect();
            boolean readFailed = false;
            try {
                try {
                    // For error status codes of 400 or above, getInputStream throws IOException,
                    // so those replies end in the inner catch with response_code still -1.
                    inputStream = connection.getInputStream();

                    response_code = connection.getResponseCode();

                    if (response_code == connection.HTTP_OK) {
                        bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Strings.StringLookup.lookup("", "")));
                        StringBuffer buffer = new StringBuffer();
                        int temp_char = 0;

                        // The reply is read one char at a time until end of stream and kept whole,
                        // with no size limit.
                        while ((temp_char = bufferedReader.read()) != -1) {
                            buffer.append((char)temp_char);
                        }
                        this.result = buffer.toString();
                    }
                }
                catch (IOException e) {
                    if (DebugLog.debugEnabled) {
                        e.printStackTrace();
                        DebugLog.debug(Strings.StringLookup.lookup("", "") + e.getMessage());
                    }
                    this.result = JsonBuilder.buildMessage(
                            -11, Strings.StringLookup.lookup("", "") + e.getMessage()
                    );
                    readFailed = true;
                }
            }
            finally {
                if (inputStream != null && bufferedReader != null) {
                    bufferedReader.close();
                    inputStream.close();
                }
                connection.disconnect();
            }

            // Only reached when nothing in the outer try threw, so err becomes false unless the
            // inner read failed.
            err = readFailed;
        }
        catch (MalformedURLException e) {
            if (DebugLog.debugEnabled) {
                e.printStackTrace();
            }
            this.result = JsonBuilder.buildMessage(
                    -11, Strings.StringLookup.lookup("", "") + e.getMessage()
            );
        }
        catch (IOException e) {
            if (DebugLog.debugEnabled) {
                e.printStackTrace();
            }
            this.result = JsonBuilder.buildMessage(
                    -11, Strings.StringLookup.lookup("", "") + e.getMessage()
            );
        }
        catch (Exception e) {
            if (DebugLog.debugEnabled) {
                e.printStackTrace();
            }
            this.result = JsonBuilder.buildMessage(
                    -11, Strings.StringLookup.lookup("", "") + e.getMessage()
            );
        }
        finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException e) {
                    if (DebugLog.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Request went through but the server did not answer with OK
        if (!err && connection.HTTP_OK != response_code) {
            DebugLog.debug(Strings.StringLookup.lookup("", "") + response_code);
            this.result = JsonBuilder.buildMessage(
                    -11, Strings.StringLookup.lookup("", "") + response_code
            );
        }
        else if (this.result == null) {
            DebugLog.debug(Strings.StringLookup.lookup("", ""));
            this.result = JsonBuilder.buildMessage(
                    -1, Strings.StringLookup.lookup("", "")
            );
        }
        else {
            DebugLog.debug(Strings.StringLookup.lookup("", "") + this.result);
        }
    }

    /**
     * Joins URL-encoded key and value pairs with two looked-up separators, in HashMap iteration
     * order rather than insertion order. For example, a value "a b" is encoded with the space as
     * "+".
     */
    private static String encodeParams(HashMap<String, String> params) throws UnsupportedEncodingException{
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry :params.entrySet()){
            if (first)
                first = false;
            else
                result.append(Strings.StringLookup.lookup("", ""));
            result.append(URLEncoder.encode(entry.getKey(), Strings.StringLookup.lookup("", "")));
            result.append(Strings.StringLookup.lookup("", ""));
            result.append(URLEncoder.encode(entry.getValue(), Strings.StringLookup.lookup("", "")));
        }
        return result.toString();
    }

    /**
     * The address entry stays in the copied map, so it is also sent in the body along with the
     * other parameters.
     */
    protected String post(HashMap<String, String> params) {
        this.params = copyMap(params);

        this.url = this.params.get(Strings.StringLookup.lookup("", ""));

        HttpsURLConnection connection = this.openConnection();
        // When openConnection fails, it has already stored the error message, which is returned
        // unchanged.
        if (connection == null) {
            DebugLog.error(Strings.StringLookup.lookup("", ""));
        }
        else {
            this.sendRequest(connection);
        }

        return this.result;
    }

    /**
     * On API 29 and later, the active network must report both internet and validated
     * capabilities. On older devices, an available active network is enough.
     */
    protected boolean isNetworkAvailable() {
        DebugLog.debug(Strings.StringLookup.lookup("", ""));

        try {
            ConnectivityManager conManager = (ConnectivityManager) this.context.getSystemService(
                    Strings.StringLookup.lookup("", "")
            );

            if (conManager == null) {
                return false;
            } else if (Build.VERSION.SDK_INT >= 29) {
                Network activeNetwork = conManager.getActiveNetwork();
                NetworkCapabilities connCapabilities = conManager.getNetworkCapabilities(
                        activeNetwork
                );
                return connCapabilities != null
                        && connCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && connCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            } else {
                NetworkInfo activeNetwork = conManager.getActiveNetworkInfo();
                if (activeNetwork == null || !activeNetwork.isAvailable()) {
                    return false;
                }
            }
        }
        catch (Exception e) {
            if (DebugLog.debugEnabled) {
                e.printStackTrace();
            }
            // Any exception, such as a null context, is treated as no network.
            return false;
        }

        // Only the pre-29 branch reaches this point, since the newer branch returns its own
        // answer.
        DebugLog.debug(Strings.StringLookup.lookup("", ""));
        return true;
    }
}
