/*
 * Caches strings and JsonModel objects in a named SharedPreferences file, with an expiry time
 * stored inside each entry's JSON. The put methods store now plus ttl, or -1 for no expiry. The
 * get methods return an entry while it is unexpired and delete it once it has expired.
 */
package velroza

import android.app.Application
import android.content.SharedPreferences
import org.json.JSONException
import org.json.JSONObject

class PrefCache(application: Application, name: String) {
    
    private var prefs: SharedPreferences? =
        PreferenceStore.openPreferences(application, name, 0)
    
    // 从缓存中获取数据
    fun getString(key: String): String? {
        // Any failure, such as a stored value that is not valid JSON, returns null and leaves the
        // entry in place.
        try {
            val string = prefs?.getString(key, null) ?: return null
            val json = JSONObject(string)
            val optLong = json.optLong(StringTable.StringLookup.lookup("", ""))
            // 判断是否过期
            if (optLong == -1L || (optLong > 0L && System.currentTimeMillis() < optLong)) {
                return json.optString(StringTable.StringLookup.lookup("", ""))
            }
            // 移除过期数据
            prefs?.edit()?.remove(key)?.apply()
        } catch (_: Throwable) {
        }
        return null
    }
    
    @Throws(JSONException::class)
    fun putString(key: String, value: String?, ttl: Long) {
        val json = JSONObject()
        json.put(StringTable.StringLookup.lookup("", ""), value)
        json.put(
            StringTable.StringLookup.lookup("", ""),
            if (ttl == -1L) -1L else System.currentTimeMillis() + ttl
        )
        // apply writes in the background. If prefs is null, nothing is stored and no error is
        // raised.
        prefs?.edit()?.putString(key, json.toString())?.apply()
    }
    
    /**
     * Uses the same expiry rule as getString, but the whole stored object, including the expiry
     * field, is handed to JsonModel.parse.
     */
    fun <T : JsonModel> getObject(key: String, entityClass: Class<T>): T? {
        try {
            val string = prefs?.getString(key, null)
            if (string != null) {
                val json = JSONObject(string)
                val optLong = json.optLong(StringTable.StringLookup.lookup("", ""))
                // 判断是否过期
                if (optLong == -1L || (optLong > 0L && System.currentTimeMillis() < optLong)) {
                    return JsonModel.parse(json, entityClass)
                }
                // 移除过期数据
                prefs?.edit()?.remove(key)?.apply()
            }
        } catch (_: Throwable) {
        }
        return null
    }
    
    @Throws(JSONException::class)
    fun putObject(key: String, modal: JsonModel, ttl: Long) {
        // The expiry is written into the model's own JSON, so any model field under that name is
        // replaced.
        val json = modal.toJsonObject()
        json.put(
            StringTable.StringLookup.lookup("", ""),
            if (ttl == -1L) -1L else System.currentTimeMillis() + ttl
        )
        prefs?.edit()?.putString(key, json.toString())?.apply()
    }
}
