/*
 * Holds download and install info for one app, read from JSON, with pkgName filled from the
 * productBagName key. As an InstallListener it reacts to a finished install: when taskId is set,
 * it fetches that task's detail, and on success it logs the package name and tells the attached
 * AppContextHolder that the UI should change.
 */
package com.teltavio.qtmm.model

import androidx.compose.runtime.internal.StabilityInferred
import com.android.base.helper.Logger2
import com.google.gson.annotations.SerializedName
import com.teltavio.qtmm.remote.base.BaseObserver
import com.teltavio.qtmm.remote.loader.DetailLoader
import com.teltavio.qtmm.remote.model.PlaceholderVm
import install.AppContextHolder
import install.InstallListener
import app.strings.StringLookup
import util.TextChecks

@StabilityInferred(parameters = 0)
class VmDownInfo : BaseVm(), InstallListener {

    @JvmField
    var productName: String? = null

    @JvmField
    @SerializedName("productBagName")
    var pkgName: String? = null

    @JvmField
    var download: String? = null

    @JvmField
    var logoPic: String? = null

    @JvmField
    var taskId: String? = null

    @Transient
    private var iUiChange: AppContextHolder? = null



    override fun onInstalled() {
        if (TextChecks.isNotEmpty(taskId)) {
            try {
                // taskId must be numeric; text such as "a1" throws NumberFormatException, the
                // catch below handles it, and no request is sent.
                val id: Int = taskId!!.toInt()
                // The subscription is not kept; the callback runs whenever the request succeeds.
                DetailLoader.fetchDetail(id).subscribe(object : BaseObserver<PlaceholderVm?>(null) {
                    override fun onSuccess(vm: PlaceholderVm?) {
                        Logger2.log(StringLookup.lookup("", ""), packageName())
                        if (iUiChange != null) {
                            iUiChange!!.onUiChange()
                        }
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }




    /**
     * Reports the productBagName value from JSON as the installed package.
     */
    override fun packageName(): String? {
        return pkgName
    }
}
