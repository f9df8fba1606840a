package com.meltezo.adsdkgroup.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求的线程切换：在io线程请求，在主线程回调。
 */
public class lRnDKjzR6_2 {
    public static <T> ObservableTransformer<T, T> i6tOXpJ() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
