package com.android.base.net;

/** The friend-binding calls' name for {@link ResponseDataFunction}. */
public class ResponseUnwrapper<T> extends ResponseDataFunction<T> {
}
