/*
 * Worker body started by AuthRequest.execute: it logs the thread id, posts the request's copied
 * params through a new HttpPoster, then feeds the reply to handleResponse.
 */
package app.auth;

import strings.StringLookup;

class SignatureTask implements Runnable {

    final AuthRequest request;


    SignatureTask(AuthRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        DebugLog.debug(StringLookup.lookup("", "") + String.valueOf(Thread.currentThread().getId()));
        HttpPoster cam = new HttpPoster(request.context);
        String signReqResult = cam.post(request.params);
        request.handleResponse(signReqResult);
    }
}
