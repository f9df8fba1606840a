/*
 * Turns an RxJava Observer into simple success and failure callbacks for network requests, and
 * ties each subscription to an optional CompositeDisposable owned by the caller. onSubscribe
 * registers the subscription and then calls onBefore. The first onNext or onError reports through
 * onSuccess or onFailure and then calls finish, which removes the subscription from the composite.
 */
package com.teltavio.qtmm.remote.base

import com.android.base.net.exception.ApiException
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.PrintWriter
import java.io.StringWriter
import net.jalrinor.ApiExceptionConverter

abstract class BaseObserver<VM> : Observer<VM>
{
    /**
     * finish sets this to null, so the removal runs at most once even if finish is reached again.
     */
    var compositeDisposable: CompositeDisposable? = null
    var disposable: Disposable? = null
        private set

    constructor(compositeDisposable: CompositeDisposable?): super()
    {
        this@BaseObserver.compositeDisposable = compositeDisposable
    }

    private fun finish()
    {
        if (null != compositeDisposable)
        {
            // CompositeDisposable.remove also disposes the subscription, which cancels any
            // emissions after the first.
            disposable?.let { compositeDisposable!!.remove(it) }
            compositeDisposable = null
        }
    }

    override fun onComplete()
    {
        finish()
    }

    override fun onError(e: Throwable)
    {
        // Any throwable is converted to ApiException before onFailure sees it, and finish runs
        // only after the failure callback returns.
        val apiException: ApiException = ApiExceptionConverter.toApiException(e)
        onFailure(apiException)
        e.printStackTrace()
        finish()
    }

    override fun onNext(value: VM)
    {
        onSuccess(value)
        finish()
    }

    override fun onSubscribe(disposable: Disposable)
    {
        // Adding the subscription to the owner's composite lets the owner cancel an in-flight
        // request by clearing or disposing the composite.
        if (null != compositeDisposable)
            compositeDisposable!!.add(disposable)
        this.disposable = disposable
        this.onBefore()
    }

    /**
     * 网络连接前调用，可用于当连接开始时显示进度条
     */
    open fun onBefore()
    {
    }

    /**
     * 网络成功调用
     */
    abstract fun onSuccess(vm: VM?)

    /**
     * 网络请求失败调用
     */
    open fun onFailure(e: ApiException)
    {
        // Overrides that don't call super skip both the shared error handling and the stack-trace
        // rendering.
        ApiErrorHandler.handleError(e)
        uploadErrorMessage(e)
    }

    // Renders the stack trace into a string, which is then discarded
    protected fun uploadErrorMessage(e:ApiException)
    {
        try
        {
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            e.printStackTrace(printWriter)
            printWriter.flush()
            printWriter.close()
        } catch (ignore: Exception)
        {
            ignore.printStackTrace()
        }
    }
}
