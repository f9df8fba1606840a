package com.teltavio.qtmm.remote.base

import com.android.base.helper.Logger2
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** Subscribes to a report whose answer the app does not use; a failure is only logged. */
open class ObserverAdapter<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(value: T) {}
    override fun onError(e: Throwable) {
        Logger2.log("report failed", e.message)
    }
    override fun onComplete() {}
}
