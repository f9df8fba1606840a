package com.android.base.net;

import com.android.base.net.exception.ServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** Unwraps a successful answer's data; a failure code or a missing data becomes a {@link ServerException}. */
public class ResponseDataFunction<T> implements Function<BaseResponse<T>, ObservableSource<T>> {

    @Override
    public ObservableSource<T> apply(BaseResponse<T> response) {
        if (!response.isSuccess() || response.getData() == null) {
            return Observable.error(new ServerException(response.getCode(), response.getMessage(), null));
        }
        return Observable.just(response.getData());
    }
}
