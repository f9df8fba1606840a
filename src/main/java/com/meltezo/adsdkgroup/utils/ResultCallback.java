/*
 * Generic callback that delivers one result of type D through back.
 */
package com.meltezo.adsdkgroup.utils;

public interface ResultCallback<D>{
    void back(D data);
}
