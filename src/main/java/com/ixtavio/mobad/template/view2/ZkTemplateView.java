/*
 * Controls one loaded ad view by forwarding each call, together with that view, to the ZkViewSDK
 * singleton. Every public operation except getView first checks through isViewValid that the view
 * is non-null and returns quietly if it is not. The SDK call is then wrapped so that any exception
 * is logged rather than thrown to the caller. Each update method sends a one-entry map, so only
 * that single field of the ad is changed.
 */
package com.ixtavio.mobad.template.view2;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.an.log.LogTool;
import com.wrapper_oaction.ZkViewSDK;

import java.util.HashMap;

public class ZkTemplateView implements TemplateController {
    private View view;
    private Context context;

    /**
     * Either argument may be null; a null view turns every operation except getView into a logged
     * no-op.
     */
    public ZkTemplateView (Context context, View view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * 更新标题
     */
    @Override
    public void updateTitle(String title) {
        LogTool.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        if (!isViewValid()) {
            return;
        }

        try {
            // The title is put even when null, since HashMap accepts null values, and the null is
            // passed on to ZkViewSDK.
            HashMap<ZkViewSDK.KEY, Object> hashMap = new HashMap<>();
            hashMap.put(ZkViewSDK.KEY.KEY_AD_TITLE, title);
            ZkViewSDK.getInstance().updateAdInfo(view, hashMap);
        } catch (Exception e) {
            LogTool.error(StringLookup.lookup("", ""), StringLookup.lookup("", "") + title);
        }
    }

    /**
     * Logs an error every time it finds the view null, so repeated calls on a controller without a
     * view log repeatedly.
     */
    private boolean isViewValid() {
        if (view == null) {
            LogTool.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return false;
        }
        return true;
    }

    @Override
    public void pause() {
        LogTool.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        if (!isViewValid()) {
            return;
        }

        try {
            // Failures are logged with the view and swallowed, so callers cannot tell whether
            // pausing worked.
            ZkViewSDK.getInstance().pause(view);
        } catch (Exception e) {
            LogTool.error(StringLookup.lookup("", ""), StringLookup.lookup("", "") + view);
        }
    }

    @Override
    public void updateDesc(String desc) {
        LogTool.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        if (!isViewValid()) {
            return;
        }
        try {
            HashMap<ZkViewSDK.KEY, Object> hashMap = new HashMap<>();
            hashMap.put(ZkViewSDK.KEY.KEY_AD_DESC, desc);
            ZkViewSDK.getInstance().updateAdInfo(view, hashMap);
        } catch (Exception e) {
            LogTool.error(StringLookup.lookup("", ""), StringLookup.lookup("", "") + desc);
        }
    }

    @Override
    public void resume() {
        LogTool.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

        if (!isViewValid()) {
            return;
        }

        try {
            // As with pause, any exception is logged with the view and not rethrown.
            ZkViewSDK.getInstance().resume(view);
        } catch (Exception e) {
            LogTool.error(StringLookup.lookup("", ""), StringLookup.lookup("", "") + view);
        }
    }

    @Override
    public void updateAction(String action) {
        LogTool.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        if (!isViewValid()) {
            return;
        }
        try {
            HashMap<ZkViewSDK.KEY, Object> hashMap = new HashMap<>();
            hashMap.put(ZkViewSDK.KEY.KEY_AD_ACTION, action);
            ZkViewSDK.getInstance().updateAdInfo(view, hashMap);
        } catch (Exception e) {
            LogTool.error(StringLookup.lookup("", ""), StringLookup.lookup("", "") + action);
        }
    }

    @Override
    public void release() {
        LogTool.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        if (!isViewValid()) {
            return;
        }

        try {
            // Release does not clear the view field, so later calls still reach the SDK with the
            // same view.
            ZkViewSDK.getInstance().release(view);
        } catch (Exception e) {
            LogTool.error(StringLookup.lookup("", ""), StringLookup.lookup("", "") + view);
        }
    }
}
