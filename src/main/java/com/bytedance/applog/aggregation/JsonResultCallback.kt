/*
 * Receives an object result with a JSON payload, either of which may be null.
 */
package com.bytedance.applog.aggregation

import org.json.JSONObject

interface JsonResultCallback {
    fun onObjectResult(v: Any?, result: JSONObject?)
}
