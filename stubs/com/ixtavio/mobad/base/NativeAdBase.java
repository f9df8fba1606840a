// Stand-in for the MobAd SDK's native (template) ad base: a template ad's base (AdBase) whose request check is
// validate and whose request is doLoad(token, timeout); a base that sends no request of its own fails the load. It is
// the overlay template ad handle (AdView) the channel factory hands out.
package com.ixtavio.mobad.base;

import android.view.View;

import com.ixtavio.mobad.ad.config.AdCallback;
import com.ixtavio.mobad.ad.config.AdView;

import java.util.List;

public abstract class NativeAdBase extends AdBase implements AdView {

    protected NativeAdBase(com.ixtavio.mobad.ad.config.AdCallback callback) {
        super(callback);
    }

    protected abstract boolean validate(String token);

    public abstract View getView();

    @Override
    protected boolean canRequest(String token) {
        return validate(token);
    }

    @Override
    protected boolean doRequest(String token, int timeout, List<String> tokenList) {
        return doLoad(token, timeout);
    }

    protected boolean doLoad(String token, int timeout) {
        return false;
    }
}
