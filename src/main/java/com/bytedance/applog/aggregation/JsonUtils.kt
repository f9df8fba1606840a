/*
 * Helpers for org.json that do not throw. The parse functions return null for malformed text, and
 * the copy functions print the error and return whatever was copied so far.
 */
package com.bytedance.applog.aggregation

import org.json.JSONArray
import org.json.JSONObject

object JsonUtils {
    @JvmStatic
    fun mergeJson(dst: JSONObject, src: JSONObject?): JSONObject {
        if (src != null) {
            try {
                val iterator: Iterator<*> = src.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next() as String
                    dst.put(key, src.opt(key))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return dst
    }

    @JvmStatic
    fun copyJson(src: JSONObject): JSONObject {
        val dst = JSONObject()
        try {
            val iterator = src.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                dst.put(key, src.opt(key))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return dst
    }

    @JvmStatic
    fun parseArray(arrayStr: String): JSONArray? {
        var jsonArray: JSONArray? = null
        try {
            jsonArray = JSONArray(arrayStr)
        } catch (ignored: Exception) {

        }
        return jsonArray
    }

    @JvmStatic
    fun parseObject(objectStr: String): JSONObject? {
        var obj: JSONObject? = null
        try {
            obj = JSONObject(objectStr)
        } catch (ignored: Exception) {

        }
        return obj
    }
}
