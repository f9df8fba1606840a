package com.teltavio.qtmm.remote.base

import com.android.base.helper.Logger2
import com.android.base.helper.ToastHelper
import com.android.base.net.exception.ApiException

/** The default answer to a failed request: logs it and tells the user when the server gave a reason. */
object ApiErrorHandler {
    @JvmStatic
    fun handleError(e: ApiException) {
        Logger2.log("request failed", e.code, e.displayMessage, e.reuqestUrl)
        if (e.code < 1000 && !e.displayMessage.isNullOrEmpty()) {
            ToastHelper.show(e.displayMessage)
        }
    }
}
