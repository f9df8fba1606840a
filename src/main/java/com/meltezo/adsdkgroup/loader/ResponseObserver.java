package com.meltezo.adsdkgroup.loader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求结果的观察者：成功给出数据，失败给出异常。
 */
public abstract class ResponseObserver<T> implements Observer<T> {
    private final Object tag;

    public ResponseObserver(Object tag) {
        this.tag = tag;
    }

    public abstract void onSuccess(T data);

    /** 默认只记录失败。 */
    public void onFailure(Throwable err) {
        android.util.Log.w("ResponseObserver", "request failed", err);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
