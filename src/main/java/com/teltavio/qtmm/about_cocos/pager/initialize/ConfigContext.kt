/*
 * Owns the start-up initializer for a lifecycle owner and forwards the agreement, timeout, restart
 * and callback calls to it. The constructor picks the variant by the first matching check:
 * CustomInit if any keyword matches, else OppoInit if the marker is present, else NormalInitNew.
 * On ON_DESTROY it releases the initializer and drops its disposables.
 */
package com.teltavio.qtmm.about_cocos.pager.initialize

import elmetix.PrefFlag
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.config3.ConfigChecks
import app.sdk.init.SdkInitializer
import app.strings.StringLookup
import com.android.base.helper.Logger2
import com.teltavio.qtmm.application.App
import io.reactivex.disposables.CompositeDisposable

class ConfigContext : LifecycleObserver {

    private val lifecycle: Lifecycle
    private lateinit var initializer: BaseInit
    private var disposables:CompositeDisposable? = null

    companion object {
        @JvmField
        val TAG = StringLookup.lookup("", "")
    }

    /**
     * Registering as an observer here ties destory to the owner's ON_DESTROY. The disposables are
     * created before any callback can be attached.
     */
    constructor(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
        this.lifecycle.addObserver(this)
        disposables = CompositeDisposable()

        Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", "") + App.configRemb().getChannel())

        initializer = if (ConfigChecks.containsAnyKeyword()) {
            CustomInit()
        } else if (ConfigChecks.hasMarker()) {
            OppoInit()
        } else {
            NormalInitNew()
        }
    }

    fun setAgreed(agree: Boolean) {
        initializer.setAgreed(agree)
    }

    fun setTimeout(timeout: Int, isError: Boolean) {
        initializer.setDelay(timeout.toLong(), isError)
    }

    /**
     * Once disposables is null, later setCallback calls no longer attach anything.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destory() {
        initializer.release()
        if (disposables != null) {
            disposables!!.clear()
            disposables = null
        }
        Logger2.log(TAG, StringLookup.lookup("", ""))
    }

    /**
     * SDK setup is skipped when the marker that selects OppoInit is present, and its failure does
     * not stop the initializer from starting.
     */
    fun restart() {
        if (!ConfigChecks.hasMarker()) {
            try {
                SdkInitializer.initAll()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        PrefFlag.setEnabled(false)
        Logger2.log(StringLookup.lookup("", ""), false)
        initializer.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        Logger2.log(StringLookup.lookup("", ""))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        Logger2.log(StringLookup.lookup("", ""))
    }

    // 回调
    fun setCallback(callback: InitListener?) {
        if (callback == null) return
        // Attaches only before destroy, and must happen before the initializer calls its listener.
        if (disposables != null) initializer.attach(callback, disposables!!)
    }

}
