/*
 * Runs Android runtime-permission requests for the splash screen and routes their results.
 * requestPermissions asks for the not-yet-granted basic permissions under code 3000.
 * onRequestPermissionsResult then either proceeds with afterPermissionGranted, asks again, or
 * sends the user to the app settings screen. Extended requests use codes 3001 to 3004. Their
 * PermissionCallback objects wait in pendingCallbacks until a result arrives through
 * onRequestPermissionsResult or, after openAppSettings, through onActivityResult, and each one is
 * removed as it is used.
 */
package app.config3

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import elmetix.CrashReporter
import app.strings.StringLookup
import app.util2.Callback2
import app.util2.StringUtils2
import com.android.base.helper.ToastHelper
import com.teltavio.qtmm.about_cocos.base.BaseAdaptActivity
import com.teltavio.qtmm.about_cocos.pager.SplashActivity
import permission.PermissionCallback

/**
 * Runtime permission management utility
 */
object PermissionHelper {

    // Callbacks waiting for a result, keyed by request code
    private val pendingCallbacks = SparseArray<PermissionCallback>()

    @JvmStatic
    fun clearPendingCallbacks() {
        // Drops every waiting callback, so later results for those codes find nothing and notify
        // no one.
        pendingCallbacks.clear()
    }

    /** Handle result from Settings activity (callback-based API) */
    private fun dispatchPermissionResult(activity: BaseAdaptActivity, requestCode: Int, permission: String) {
        // Returns early when no callback was stored, for example when openAppSettings was called
        // without one. The permission is checked fresh because the settings screen returns no
        // grant result. onDenied gets true as its second argument on this path.
        val cb = takePendingCallback(requestCode) ?: return
        if (hasPermissions(activity, permission)) cb.onGranted()
        else cb.onDenied(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission), true)
    }

    /** Retrieves and removes the callback registered for a request code */
    private fun takePendingCallback(requestCode: Int): PermissionCallback? {
        val cb = pendingCallbacks.get(requestCode)
        // Deleting right after reading makes each callback fire at most once. Deleting a missing
        // key does nothing.
        pendingCallbacks.delete(requestCode)
        return cb
    }

    /** Handle result from runtime permission request (callback-based API) */
    private fun handleRequestResult(requestCode: Int, grantResults: IntArray, shouldShowRationale: Boolean) {
        val cb = takePendingCallback(requestCode)
        // Only the first grant result is checked. An empty array, such as from an interrupted
        // request, counts as denied. onDenied gets false as its second argument here, where
        // dispatchPermissionResult passes true.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            cb?.onGranted()
        else
            cb?.onDenied(shouldShowRationale, false)
    }

    // ============ Core permission operations ============

    fun onActivityResult(
        activity: SplashActivity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        when (requestCode) {
            // Returning from the settings screen opened for code 3000 re-runs the basic check with
            // notifyCallback set, so callback hears the outcome if everything is now granted.
            3000 -> requestPermissions(activity, true)
            3001 -> dispatchPermissionResult(activity, requestCode, StringLookup.decode("", ""))
            3002 -> dispatchPermissionResult(activity, requestCode, StringLookup.decode("", ""))
            3003 -> dispatchPermissionResult(activity, requestCode, StringLookup.decode("", ""))
            3004 -> dispatchPermissionResult(activity, requestCode, StringLookup.decode("", ""))
        }
    }


    /**
     * Empty permission strings are skipped and count as granted. A null activity gives false. No
     * permissions at all gives true.
     */
    fun hasPermissions(activity: BaseAdaptActivity?, vararg permissions: String): Boolean {
        if (activity == null) return false
        for (perm in permissions) {
            if (StringUtils2.isNotEmpty(perm)
                && ContextCompat.checkSelfPermission(activity, perm)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    private var callback: Callback2<String>? = null
    /**
     * Counts empty result arrays for code 3000 in onRequestPermissionsResult.
     */
    private var retryCount = 0 // 重试次数计数器

    fun requestPermissions(activity: SplashActivity, notifyCallback: Boolean = false) {
        // Before Android 6.0 permissions are granted at install time, so the flow goes straight to
        // afterPermissionGranted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 基础权限列表
            val basicPerms = arrayOf(
                StringLookup.decode("", ""),
                StringLookup.decode("", ""),
                StringLookup.decode("", "")
            )

            // 筛选未授予的基础权限
            val notGranted = basicPerms.filter { !hasPermissions(activity, it) }
            // With nothing left to ask for, callback is told only when notifyCallback is true. It
            // is cleared either way, and the activity continues.
            if (notGranted.isEmpty()) {
                if (notifyCallback) callback?.back(StringLookup.decode("", ""))
                callback = null
                activity.afterPermissionGranted()
                return
            }

            // 发起权限请求
            ActivityCompat.requestPermissions(
                activity,
                notGranted.toTypedArray(),
                3000
            )
        } else { //6.0以下默认授权
            activity.afterPermissionGranted()
            callback = null
        }
    }

    fun onRequestPermissionsResult(
        activity: SplashActivity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            3000 -> { // 基础权限回调
                if (grantResults.isNotEmpty()) {
                    var allGranted = true
                    // The loop stops at the first denied permission. For grantResults [GRANTED,
                    // DENIED], index 1 decides between asking again and opening settings, and
                    // later entries are not examined.
                    for (i in grantResults.indices) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false
                            val perm = permissions[i]
                            // 判断是否需要展示权限说明（用户之前拒绝过但未勾选"不再询问"）
                            val shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)
                            // A true rationale result means the user can still be asked, so the
                            // same request is issued again. A false result sends them to settings
                            // under code 3000, which onActivityResult turns into a fresh check.
                            if (shouldShow) {
                                // 引导用户重新授权
                                requestPermissions(activity)
                            } else {
                                // 用户勾选"不再询问"，引导去设置页
                                openAppSettings(activity, requestCode)
                                ToastHelper.show(StringLookup.decode("", ""))
                                callback?.back(StringLookup.decode("", ""))
                            }
                            break
                        }
                    }
                    if (allGranted) {
                        callback?.back(StringLookup.decode("", ""))
                        callback = null
                        activity.afterPermissionGranted() // 权限通过后的后续操作
                    } else {
                        callback?.back(StringLookup.decode("", ""))
                    }
                } else { // 权限列表为空（异常情况）
                    // Worked example: the first three empty results each re-issue the request. The
                    // fourth opens settings, shows a toast and reports an exception.
                    retryCount++
                    if (retryCount > 3) { // 重试次数过多，提示去设置页
                        openAppSettings(activity, 3000)
                        ToastHelper.show(StringLookup.decode("", ""))
                        CrashReporter.reportException(Exception(StringLookup.decode("", "")))
                    } else { // 重新请求权限
                        requestPermissions(activity)
                    }
                }
            }
            // 扩展权限回调
            3001 -> handleRequestResult(requestCode, grantResults, ActivityCompat.shouldShowRequestPermissionRationale(activity, StringLookup.decode("", "")))
            3002 -> handleRequestResult(requestCode, grantResults, ActivityCompat.shouldShowRequestPermissionRationale(activity, StringLookup.decode("", "")))
            3003 -> handleRequestResult(requestCode, grantResults, ActivityCompat.shouldShowRequestPermissionRationale(activity, StringLookup.decode("", "")))
            3004 -> handleRequestResult(requestCode, grantResults, ActivityCompat.shouldShowRequestPermissionRationale(activity, StringLookup.decode("", "")))
        }
    }

    fun openAppSettings(activity: BaseAdaptActivity?, requestCode: Int, callback: PermissionCallback? = null) {

        if (activity == null) return
        // The callback is stored under requestCode before the settings screen opens, so
        // onActivityResult can pass it to dispatchPermissionResult. A null activity returns before
        // anything is stored.
        if (callback != null) pendingCallbacks.put(requestCode, callback)
        val intent = Intent(StringLookup.decode("", "")).apply {
            data = Uri.fromParts(StringLookup.decode("", ""), activity.packageName, null)
        }
        // The result comes back through the activity's onActivityResult, which is expected to
        // forward it to this object's onActivityResult with the same request code.
        activity.startActivityForResult(intent, requestCode)
    }
}
