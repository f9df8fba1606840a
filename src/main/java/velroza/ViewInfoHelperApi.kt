package velroza

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.view.View
import org.json.JSONObject
import java.io.Closeable

/**
 * The view and JSON helpers of ViewInfoHelper.kt under the names that their callers use.
 */
object ViewInfoHelper {
    @JvmStatic fun buildViewInfo(view: View, isClick: Boolean): ViewInfo? = velroza.buildViewInfo(view, isClick)
    @JvmStatic fun fillDefaults(event: EventBase?, json: JSONObject) = velroza.fillDefaults(event, json)
    @JvmStatic fun defaultNameList(): MutableList<String> = velroza.defaultNameList().toMutableList()
    @JvmStatic fun <T> emptyStringList(): MutableList<T> = velroza.emptyStringList<T>().toMutableList()
    @JvmStatic fun closeCursor(cursor: Cursor?) = closeCursorQuietly(cursor)
    @JvmStatic fun closeQuietly(closeable: Closeable?) = velroza.closeQuietly(closeable)
    @JvmStatic fun copyJsonInto(source: JSONObject?, dst: JSONObject): JSONObject = velroza.copyJsonInto(source, dst)
    @JvmStatic fun mergeJson(dst: JSONObject, source: JSONObject?): JSONObject = velroza.mergeJson(dst, source)
    @JvmStatic fun endTransactionSafely(database: SQLiteDatabase?) = endTransactionQuietly(database)
    @JvmStatic fun findClass(className: String?): Class<*>? = velroza.loadClassOrNull(className)
    @JvmStatic fun loadClassOrNull(className: String?): Class<*>? = velroza.loadClassOrNull(className)
    @JvmStatic fun logIfNull(o: Any?, tag: String?): Boolean = velroza.logIfNull(o, tag)
    @JvmStatic fun generateId(): String = generateUniqueId()
    @JvmStatic fun isEmpty(s: String?): Boolean = velroza.isEmpty(s)
    @JvmStatic fun isNotEmpty(s: String?): Boolean = velroza.isNotEmpty(s)
    @JvmStatic fun isValid(s: String?): Boolean = velroza.isNotEmpty(s)
    @JvmStatic fun isValidHexId(id: String?): Boolean = isValidId(id)
    @JvmStatic fun isEqualOrBothEmpty(a: String?, b: String?): Boolean = velroza.isEqualOrBothEmpty(a, b)
    @JvmStatic fun isInstanceOfAny(instance: Any?, vararg classNames: String): Boolean =
        velroza.isInstanceOfAny(instance, *classNames)
    @JvmStatic fun isNonZeroNumber(value: String?): Boolean = velroza.isNonZeroNumber(value)
    @JvmStatic fun jsonEquals(a: JSONObject?, b: JSONObject?): Boolean = velroza.jsonEquals(a, b)
    @JvmStatic fun jsonObjectsEqual(a: JSONObject?, b: JSONObject?, tag: String?): Boolean = jsonObjectEquals(a, b, tag)
    @JvmStatic fun readProcessName(): String? = velroza.readProcessName()
    @JvmStatic fun toStringOrEmpty(obj: Any?): String = velroza.toStringOrEmpty(obj)
}
