/*
 * Shows one compliance text (privacy, permission or app description) as the full content of a
 * hosting activity, and finishes that activity when the user confirms or presses back. The caller
 * constructs it with a web view callback, calls show with the activity, type and ComplianceInfo,
 * forwards key presses to handleKeyDown, and calls destroy when done. After destroy, show and the
 * back handler do nothing.
 */
package com.ixtavio.mobad.cmn.privacy;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.activity.webview.callback.WebViewCallback;
import com.ixtavio.mobad.ui.panel.Dialogs;

/**
 * 合规弹窗接口
 */
public class PrivacyActivityController {

  private Activity activity;

  private WebViewCallback webViewCallback;

  private Dialogs.PopupView contentView;

  private boolean destroyed = false;

  /**
   * Attaches the web view callback at construction; destroy detaches it and drops the reference.
   */
  public PrivacyActivityController(WebViewCallback webViewCallback){
    this.webViewCallback = webViewCallback;
    if(webViewCallback!=null){
      webViewCallback.onAttach();
    }
  }

  /**
   * Types 3, 4 and 5 select the privacy, permission and app description titles; any other type or
   * a null context gives an empty title.
   */
  private String getTitle(Context context, int type){
    if(context == null){
      return "";
    }
    switch (type){
      case 3:
        return context.getResources().getString(R.string.opos_mob_privacy_title);
      case 4:
        return context.getResources().getString(R.string.opos_mob_permission_title);
      case 5:
        return context.getResources().getString(R.string.opos_mob_app_desc_title);
    }

    return "";
  }

  /**
   * Uses the same type codes as getTitle and needs a non-null info, which show checks first.
   */
  private String getContent(ComplianceInfo info, int type){
    switch (type){
      case 3:
        return info.getPrivacyText();
      case 4:
        return info.getPermissionText();
      case 5:
        return info.getAppDescText();
    }

    return "";
  }

  public void destroy() {
    // Set first so that a confirm click or back press arriving after destroy does nothing, and
    // later show calls return at once.
    destroyed = true;
    if(contentView != null){
      contentView.clearContent();;
    }
    if(webViewCallback !=null){
      webViewCallback.onDetach();
      webViewCallback = null;
    }
    backHandler = null;
  }

  public void show(Activity activity, final int type, final ComplianceInfo info) {
    if(destroyed){
      return ;
    }
    if(activity == null){
      LogTool.v(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      return ;
    }
    if(info == null){
      LogTool.v(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      return ;
    }
    this.activity = activity;
    // Only the permission type 4 passes the permission map to the panel. The panel is built on the
    // application context but installed as the whole content view of the given activity.
    contentView = Dialogs.createPanel(activity.getApplicationContext(), getTitle(activity, type), getContent(info, type),
            type == 4 ? info.getPermissionMap() : null, new Dialogs.DismissListener() {
      @Override
      public void onConfirm() {
        if(destroyed){
          return ;
        }
        backHandler.onBack();
      }
    });
    activity.setContentView(contentView);
  }

  /**
   * Field initializers run before the constructor body, so this handler exists before show can be
   * called. Both confirm and the back key go through it.
   */
  private AdLoadListener backHandler = new AdLoadListener() {
    @Override
    public void onBack() {
      Activity activity = PrivacyActivityController.this.activity;
      // Skips finish when the controller is destroyed, no activity has been shown yet, or the
      // activity is already finishing or destroyed, so repeated presses call finish only once.
      if (destroyed || activity == null || activity.isFinishing() || activity.isDestroyed()) {
        return;
      }
      LogTool.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      activity.finish();
    }
  };

  public boolean handleKeyDown(int keyCode, KeyEvent event) {
    LogTool.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + keyCode);
    if(keyCode == KeyEvent.KEYCODE_BACK){
      if(backHandler !=null) backHandler.onBack();
      // The back key is always consumed, even when the handler has been cleared, so the default
      // back action does not run; other keys return false.
      return true;
    }
    return false;
  }

}
