/*
 * Ties login to an Android lifecycle: init registers this object as an observer, creates one
 * CompositeDisposable shared by LoginRepository and the presenter, and builds a LoginPresenter.
 * User actions and activity results are forwarded to the presenter, and ON_DESTROY clears the
 * subscriptions and releases the presenter.
 */
package com.teltavio.qtmm.about_cocos.pager.login

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.base.helper.Logger2
import com.android.base.helper.ToastHelper
import io.reactivex.disposables.CompositeDisposable
import app.strings.StringLookup

class LoginContext(private val lifecycle: Lifecycle) : LifecycleObserver {
    private var disposables: CompositeDisposable? = null
    private var presenter: WxLoginPager
    private val repository: LoginRepository

    init {
       lifecycle.addObserver(this)
        disposables = CompositeDisposable()
        // The repository gets the same container that destory later clears.
        repository = LoginRepository(disposables!!)
        presenter = LoginPresenter()
    }

    fun startLogin() {
        ToastHelper.show(StringLookup.lookup("", ""))
        presenter.startLogin()
    }


    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.handleActivityResult(requestCode, resultCode, data)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destory(){
        // The !! makes a second destory call throw, because the first call sets the field to null.
        disposables!!.clear()
        disposables = null
        presenter.release()

        Logger2.d(tag, StringLookup.lookup("", ""))
    }

    fun goToMain() {
        presenter.skipLogin()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // Runs on each ON_RESUME of the observed lifecycle.
        presenter.onResume()
        Logger2.d(tag, StringLookup.lookup("", ""))
    }

    fun bindView(view: LoginView) {
        // Once destory has set disposables to null, bindView attaches nothing.
        disposables?.let {
            presenter.attach(view, it, repository)
        }

    }

    companion object {
        @JvmField
        val tag = StringLookup.lookup("", "")
    }

}
