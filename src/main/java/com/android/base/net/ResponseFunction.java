package com.android.base.net;

import com.android.base.net.exception.ServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** Passes a successful answer on whole; a failure code becomes a {@link ServerException}. */
public class ResponseFunction<T> implements Function<BaseResponse<T>, ObservableSource<BaseResponse<T>>> {

    @Override
    public ObservableSource<BaseResponse<T>> apply(BaseResponse<T> response) {
        if (!response.isSuccess()) {
            return Observable.error(new ServerException(response.getCode(), response.getMessage(), null));
        }
        return Observable.just(response);
    }
}
