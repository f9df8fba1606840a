/*
 * Runs the network calls behind login as RxJava observables, each subscribed with an observer that
 * receives the shared CompositeDisposable. requestAccessKey fetches a key for a uid. On success it
 * saves the uid, key and registered flag to the app user, updates SDK user properties, triggers
 * actions, posts an EventBus string and, for registered users, loads an ad. bindMaster stores the
 * returned amount in preferences on success, and syncSession fetches a setting with a no-op
 * adapter. Callers learn outcomes only through the Callback2<Boolean> they pass.
 */
package com.teltavio.qtmm.about_cocos.pager.login

import norrelia.AdHelper2
import norrelia.SdkInitializer
import android.text.TextUtils
import com.android.base.helper.Pref
import com.android.base.helper.ToastHelper
import com.android.base.net.exception.ApiException
import com.tencent.bugly.crashreport.CrashReport
import com.teltavio.qtmm.application.App
import com.teltavio.qtmm.remote.base.BaseObserver
import com.teltavio.qtmm.remote.base.ObserverAdapter
import com.teltavio.qtmm.remote.loader.ApiRepository
import com.teltavio.qtmm.remote.loader.FriendBindRepository
import com.teltavio.qtmm.remote.loader.RemoteDataLoader
import com.teltavio.qtmm.remote.model.VmAccessKey
import com.teltavio.qtmm.remote.model.VmBindMaster
import config.ActionHandler
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import app.strings.StringLookup
import app.util2.Callback2

class LoginRepository constructor(private var disposables: CompositeDisposable) {
    fun requestAccessKey(uid: String?, callback: Callback2<Boolean>) {
        val apiRepository = ApiRepository
        val result = apiRepository.getAccessKeyFor(uid)
        result.subscribe(AccessKeyObserver(callback, uid, disposables))
    }

    fun syncSession() {
        RemoteDataLoader
                .fetchSetting(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                .subscribe(ObserverAdapter())
    }

    fun bindMaster(uid: String?, callback: Callback2<Boolean>) {
        val dataMap = FriendBindRepository.getBoundFriend(uid)
        dataMap.subscribe(BindMasterObserver(callback, disposables))
    }

    internal class AccessKeyObserver(
            private val callback: Callback2<Boolean>,
            private val uid: String?,
            disposable: CompositeDisposable?
    ) :
            BaseObserver<VmAccessKey?>(disposable) {

        override fun onSuccess(key: VmAccessKey?) {
            if (key == null) {
                callback.back(false)
                return
            }
            // Example: an empty accessKey gives success false, yet the let below still saves it,
            // since let only skips null.
            val success = !TextUtils.isEmpty(key.accessKey)
            key.accessKey?.let {
                App.user()
                    .setUid(uid)
                    .setAccessKey(it)
                    .setRegistered(key.isRegistered)
                    .save()
            }


            SdkInitializer.updateUserProperty()
            ActionHandler.trigger()
            EventBus.getDefault()
                    .post(StringLookup.lookup("", "") + key.accessKey)
            // The callback fires before the registered-user ad load, so callers see the result
            // first.
            callback.back(success)

            if (key.isRegistered) {
                AdHelper2.loadAd(StringLookup.lookup("", ""), 3)
            }
        }

        override fun onFailure(e: ApiException) {
            super.onFailure(e)
            callback.back(false)
        }
    }

    internal class BindMasterObserver(
            private val callback: Callback2<Boolean>,
            disposable: CompositeDisposable?
    ) :
            BaseObserver<VmBindMaster?>(disposable) {

        override fun onSuccess(master: VmBindMaster?) {
            // A null or unsuccessful result skips the pref write and the toast but still calls
            // back true; only onFailure yields false.
            if (master != null && master.success) {
                val pref = Pref.edit()
                pref.putInt(
                        StringLookup.lookup("", ""),
                        master.amount
                )
                // apply writes the preference asynchronously, unlike commit.
                pref.apply()
                ToastHelper.showMessage(StringLookup.lookup("", ""))
            }
            callback.back(true)
        }

        override fun onFailure(e: ApiException) {
            callback.back(false)
            // Unlike AccessKeyObserver, this does not call super.onFailure; instead it posts the
            // error message to the crash reporter as a caught exception.
            CrashReport.postCatchedException(
                    RuntimeException(
                            StringLookup.lookup("", "") + e.message
                    )
            )
        }
    }
}
