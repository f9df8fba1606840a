/*
 * Holds app-update data (description, download URL, two version strings, update flag) and runs the
 * update prompt. checkUpdate uses isUpdateNeeded, then either shows a mandatory dialog at once,
 * whose cancel finishes the activity, or posts a normal dialog after two seconds. Confirming
 * either dialog stores that dialog's PopupViews and starts a download through the shared callback,
 * which shows, advances and dismisses that popup's progress bar. The activity, popup and handler
 * fields are runtime-only state set by checkUpdate, showDialog and the download starters.
 */
package com.teltavio.qtmm.remote.model

import app.analytics.Analytics
import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.android.base.helper.ToastHelper
import com.android.base.helper.dp2px
import com.teltavio.qtmm.about_cocos.pop.NDialog
import com.teltavio.qtmm.about_cocos.pop.PopupViews
import com.teltavio.qtmm.model.BaseVm
import download.DownloadManager2
import download.FileDownloader
import java.io.File
import app.strings.StringLookup

class VmVersion: BaseVm() {

    /**
     * One listener shared by both download paths; each method returns early while no popup is
     * attached, so progress then changes nothing on screen.
     */
    private val callback = object : FileDownloader.DownloadListener2 {
        override fun onStart(total: Long) {
            if(this@VmVersion.activity == null) return
            if(this@VmVersion.popupWithProgressBar == null) return

            this@VmVersion.popupWithProgressBar?.progressBar?.visibility = View.VISIBLE
            this@VmVersion.popupWithProgressBar?.view?.let {
                val params = it.layoutParams as RelativeLayout.LayoutParams
                params.topMargin =  18.dp2px()
            }
        }

        override fun onProgress(value: Long, total: Long) {
            if(this@VmVersion.popupWithProgressBar == null) return
            // Guards the division below against a zero total.
            if(total == 0L) return
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }
            // Multiplies before dividing in Long arithmetic, e.g. value 512 of total 2048 gives
            // 51200 / 2048 = 25.
            val progress = (value * 100 / total).toInt()
            this@VmVersion.popupWithProgressBar?.progressBar?.progress = progress
        }

        override fun onFailure(message: String) {
            if(this@VmVersion.popupWithProgressBar == null) return
            this@VmVersion.popupWithProgressBar?.popup?.dismiss()
        }

        override fun onSuccess(f: File) {
            if(this@VmVersion.popupWithProgressBar == null) return
            this@VmVersion.popupWithProgressBar?.popup?.dismiss()
        }
    }

    var desc : String ?= null
    var url : String ?= null
    var versionDot : String ?= null
    var version : String ?= null
    // 小于 0 无需提示，1 强制更新
    var updateFlag : Int = 0

    /**
     * These fields are JVM-transient, so they are left out of serialized state and exist only at
     * runtime.
     */
    @Transient private var activity : Activity ?= null
    @Transient var popupWithProgressBar : PopupViews ?= null
    @Transient private var handler : Handler ?= null

    fun checkUpdate(activity : Activity?) {

        // The activity is stored even when null, before the null check returns.
        this.activity = activity
        if (activity == null) return

        if (isUpdateNeeded()) {
            // 1 强制更新，其他为普通更新
            if (updateFlag == 1) {
                NDialog.updateMust(activity, desc, versionDot,
                    { d -> startDownloadConfirmed(this@VmVersion, d) },
                    { finishActivity(activity) })
            } else {
                // Created lazily and then reused; Handler() binds to the calling thread's Looper,
                // so this path needs a thread that has one.
                if (handler == null) handler = Handler()
                handler?.postDelayed({ showDialogDelayed(this@VmVersion, activity) }, 2000)
            }
        }
    }

    /**
     * True only for a non-empty version that parses to an integer above 1 and a flag not below 0,
     * e.g. "3" with flag 0 gives true, and flag -1 gives false; a non-numeric version makes toInt
     * throw NumberFormatException.
     */
    fun isUpdateNeeded(): Boolean {
        return version != null
                && !TextUtils.equals("", version)
                && version!!.toInt() > 1
                && updateFlag >= 0
    }

    /**
     * Shows the normal dialog immediately without calling isUpdateNeeded; dismissing it does
     * nothing.
     */
    fun showDialog(activity: Activity) {
        this.activity = activity
        NDialog.updateNormal(activity, desc, versionDot,
            { d -> startDownloadFromDialog(this@VmVersion, d) },
            { doNothing() })
    }

    companion object {

        fun create(
        ): VmVersion {
            val version = VmVersion()
            version.desc = StringLookup.decode("", "")
            version.version = StringLookup.decode("", "")
            version.versionDot = StringLookup.decode("", "")
            // Flag 1 marks the instance as a mandatory update.
            version.updateFlag = 1
            version.url = StringLookup.decode("", "")
            return version
        }

        private fun showDialogDelayed(
            version: VmVersion?,
            activity: Activity,
        ) {
            version?.showDialog(activity)
        }

        private fun finishActivity(
            activity: Activity?,
        ) {
            // Records an analytics pair before finishing, so declining a mandatory update closes
            // the activity.
            Analytics.trackPair(StringLookup.decode("", ""), StringLookup.decode("", ""))
            activity?.finish()
        }

        private fun doNothing() {
        }

        private fun startDownloadFromDialog(
            version: VmVersion?,
            hf: PopupViews?,
        ) {
            // The popup is assigned before the download starts, so the callback's null guards can
            // see it from onStart on.
            version?.popupWithProgressBar = hf
            DownloadManager2.getInstance()
                .downloadToDir(version?.url, version?.version, version?.callback)
            ToastHelper.show(StringLookup.decode("", ""))
            Analytics.trackPair(StringLookup.decode("", ""), StringLookup.decode("", ""))
        }

        private fun startDownloadConfirmed(
            version: VmVersion?,
            hf: PopupViews?,
        ) {
            // Same steps as startDownloadFromDialog: attach the popup, start the download with the
            // version as second argument, then toast and track.
            version?.popupWithProgressBar = hf
            DownloadManager2.getInstance()
                .downloadToDir(version?.url, version?.version, version?.callback)
            ToastHelper.show(StringLookup.decode("", ""))
            Analytics.trackPair(StringLookup.decode("", ""), StringLookup.decode("", ""))
        }

    }
}
