// Stand-in for the vivo HTTP DNS manager's result hand-off.
package com.vivo.httpdns.core;

interface ResultListener<T> {
    void onResult(T result);
}
