package permission

/** The answer to a runtime permission request. */
interface PermissionCallback {
    fun onGranted()

    /** [showRationale]: the system would explain the request again; [fromSettings]: the answer came back from the settings screen. */
    fun onDenied(showRationale: Boolean, fromSettings: Boolean)
}
