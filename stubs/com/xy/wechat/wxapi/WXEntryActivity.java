// Stand-in for the WeChat sign-in library's callback activity: hands the answers it gets to the registered handlers.
package com.xy.wechat.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXEntryActivity extends Activity {

    private static final List<IWXAPIEventHandler> handlers = new CopyOnWriteArrayList<>();

    public static void add(IWXAPIEventHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void remove(IWXAPIEventHandler handler) {
        handlers.remove(handler);
    }

    /** Hands WeChat's answer to each registered handler. */
    public static void dispatch(BaseResp resp) {
        for (IWXAPIEventHandler h : handlers) {
            h.onResp(resp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
