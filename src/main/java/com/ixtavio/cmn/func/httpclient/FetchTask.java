/*
 * Runs one HTTP request and reports the outcome through a callback instead of a return value. The
 * caller fills in the fields before run is invoked. run takes a fresh dispatcher id, registers it
 * with the executor under the request id, and sends the prepared request. The reply is converted
 * through the executor's buildResult, and the registration is always cleared afterwards.
 */
package com.ixtavio.cmn.func.httpclient;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.net.HttpRequest;
import com.ixtavio.cmn.an.net.HttpResponse;
import com.ixtavio.cmn.an.net.NetDispatcher;
import com.ixtavio.cmn.func.http.base.Callback;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;

class FetchTask implements Runnable {
    Context context;
    Request2 request;
    HttpRequest httpRequest;
    Callback callback;
    RequestExecutor executor;
    
    @Override
    public void run() {
        long uuid = NetDispatcher.nextRequestId();
        executor.putStartTime(request.id,uuid);
        Response2 res = null;
        try {
            HttpResponse hres = NetDispatcher.execute(context, uuid, httpRequest);
            res = executor.buildResult(hres, uuid);
            Logger2.verbose(StringLookup.lookup("",""), StringLookup.lookup("","")+(res == null ? StringLookup.lookup("","") : res.toString()));
            if(callback != null){
                // A null result means the dispatcher gave no reply, so the callback sees an error
                // rather than a null response.
                if(res == null){
                    callback.onError(new Exception(StringLookup.lookup("","")));
                }else{
                    callback.onResponse(res);
                }
            }
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("",""), "", e);
            // Only the message is carried over, so the callback gets a new exception without the
            // original cause or stack trace.
            if(callback != null)callback.onError(new Exception(e.getMessage()));
        } finally {
            // This runs on every path, so the executor's id map keeps no entry for a finished
            // request.
            executor.takeStartTime(request.id);
            // no response was built: cancel the dispatch
            if(res == null){
                try {
                    NetDispatcher.cancelRequest(uuid);
                    Logger2.debug(StringLookup.lookup("",""), StringLookup.lookup("",""));
                } catch (Exception e) {

                }
            }
        }
    }
}
