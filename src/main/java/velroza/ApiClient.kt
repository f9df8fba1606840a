/*
 * Sends device-tagged requests through the storage object of the AppLogClient config and parses
 * each reply into an ApiResponse. fetch and post build the request the same way: buildUrl appends
 * the device payload fields as query parameters, the whole URL is encrypted with CryptoHelper.key,
 * and buildHeaders supplies signed headers. Both send with a 60 * 1000 timeout argument. They
 * differ in method code (0 or 1), in the body, and in what a failure returns.
 */
package velroza

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import com.bytedance.bdtracker.n
import org.json.JSONObject

internal class ApiClient(private var config: AppLogClient) {

    companion object {
        /** Whether the app may read the phone's ids: it holds the phone state permission. */
        @JvmStatic
        fun isEnabled(context: Context?): Boolean = context != null &&
            context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
    }
    
    /**
     * Any exception from sending or parsing is swallowed and becomes null, so a caller cannot tell
     * a network failure from a bad reply.
     */
    fun fetch(url: String, deviceInfo: DeviceInfoPayload): ApiResponse<ServerConfig>? {
        return runCatching {
            val storage = config.getStorage()
            val reportClient = config.lifecycleHandler
            val send = storage.send(
                0,
                UrlEncryptor.encrypt(buildUrl(url, deviceInfo.toJsonObject()), CryptoHelper.key),
                null,
                buildHeaders(),
                0,
                true,
                60 * 1000
            )
            ApiResponse.parse(String(send), ServerConfig::class.java)
        }.getOrNull()
    }
    
    /**
     * Starts from the settings' custom config entries, if there are any. The map is then passed to
     * CryptoHelper.signHeaders, and its result is what gets sent; 2 is only the starting capacity.
     */
    fun buildHeaders(
    ): HashMap<String, String> {
        val map = HashMap<String, String>(2)
        val settings = config.getSettings()
        if (settings != null) {
            val customConfig = settings.getCustomConfig()
            if (customConfig != null && customConfig.isNotEmpty()) {
                map.putAll(customConfig)
            }
        }
        return CryptoHelper.signHeaders(map, config)
    }
    
    /**
     * Keeps any query already in url and appends each params key whose string value is non-empty.
     * For example, {a:"1", b:""} turns x?k=v into x?k=v&a=1, and b is dropped.
     */
    fun buildUrl(url: String, params: JSONObject): String {
        val builder = Uri.parse(url).buildUpon()
        
        val keys = params.keys()
        while (keys.hasNext()) {
            val next = keys.next()
            val value = params.optString(next)
            if (value.isNotEmpty()) {
                builder.appendQueryParameter(next, params.optString(next))
            }
        }
        return builder.build().toString()
    }
    
    /**
     * Unlike fetch, this sends the settings record as a JSON body with method code 1 and never
     * returns null: an exception becomes ApiResponse.fromError.
     */
    fun post(url: String, body: SettingsRecord, deviceInfo: DeviceInfoPayload): ApiResponse<n> {
        return runCatching {
            val storage = config.getStorage()
            val reportClient = config.lifecycleHandler
            val send = storage.send(
                1,
                UrlEncryptor.encrypt(buildUrl(url, deviceInfo.toJsonObject()), CryptoHelper.key),
                body.toJsonObject(),
                buildHeaders(),
                0,
                true,
                60 * 1000
            )
            ApiResponse.parse(String(send), n::class.java)
        }.getOrElse {
            ApiResponse.fromError(it)
        }
    }
}
