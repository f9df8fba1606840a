/*
 * Shows one compliance text for a ComplianceDispatcher caller and reports completion through its
 * DispatchCallback. With an activity context it opens a Dialog and calls onFinish when the user
 * confirms. With any other context it asks the provider to show the content and passes a listener,
 * through which the provider side registers a callback and later pings to signal the end. The
 * dialog, remote callback and caller callback are fields shared by both paths, and each new show
 * replaces them.
 */
package com.ixtavio.mobad.cmn.privacy;

import app.strings.StringLookup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.RemoteException;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.privacy.ComplianceDispatcher;
import com.ixtavio.mobad.ad.privacy.ComplianceDispatcher.DispatchCallback;
import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.remote.IAdCallback;
import com.ixtavio.mobad.remote.IAdService;
import com.ixtavio.mobad.service.AdTaskExecutor;
import com.ixtavio.mobad.ui.panel.Dialogs;

import java.util.Map;

/**
 * 合规弹窗接口
 */
public class PrivacyDialogController implements ComplianceDispatcher {

  private Dialog dialog;

  /**
   * Shows compliance content when the target context is not an activity; it is cleared on destroy,
   * after which non-activity shows log and return.
   */
  private AdConfig2 provider;

  /**
   * Callback registered by the provider side through the listener; it receives onComplete before a
   * newer non-activity show and on destroy.
   */
  private IAdCallback adHandle;

  /**
   * A single shared slot: each show replaces it, so only the latest caller receives onFinish.
   */
  private DispatchCallback callback;

  private boolean destroyed = false;

  public PrivacyDialogController(AdConfig2 adConfigProvider){
    provider = adConfigProvider;
  }

  /**
   * Uses codes 0, 1 and 2 for privacy, permission and app description, unlike the 3 to 5 used by
   * PrivacyActivityController.
   */
  private String getTitle(Context context, int type){
    if(context == null){
      return "";
    }
    switch (type){
      case 0:
        return context.getResources().getString(R.string.opos_mob_privacy_title);
      case 1:
        return context.getResources().getString(R.string.opos_mob_permission_title);
      case 2:
        return context.getResources().getString(R.string.opos_mob_app_desc_title);
    }

    return "";
  }

  private String getContent(ComplianceInfo info, int type){
    switch (type){
      case 0:
        return info.getPrivacyText();
      case 1:
        return info.getPermissionText();
      case 2:
        return info.getAppDescText();
    }

    return "";
  }

  /**
   * Passed to the provider as the channel back into this controller. The provider side first
   * registers its callback, then ping ends the flow by clearing that callback and calling
   * onFinish.
   */
  private IAdService.Stub listener = new IAdService.Stub() {
    @Override
    public void reportData(Map map) throws RemoteException {
      // unused
    }

    @Override
    public void registerCallback(IAdCallback adHandle) {
      PrivacyDialogController.this.adHandle = adHandle;
    }

    @Override
    public void ping() {
      LogTool.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      adHandle = null;
      if(callback !=null){
        callback.onFinish();
      }
    }
  };

  private void showActivityDialog(Activity activity, int type, ComplianceInfo info, DispatchCallback callback){
    LogTool.v(StringLookup.lookup("", ""), StringLookup.lookup("", "") + info);
    this.callback = callback;
    // Dismisses any dialog from an earlier show so the field holds one dialog at a time.
    dismissDialog();
    // Type 1 (permission) also shows the permission map. Confirming reads the callback field at
    // click time, so it reports to whichever caller showed last.
    dialog = Dialogs.showDialogWithMap(activity, getTitle(activity, type), getContent(info, type),
            type == 1 ? info.getPermissionMap() : null, new Dialogs.DismissListener() {
      @Override
      public void onConfirm() {
        if(PrivacyDialogController.this.callback == null){
          return;
        }
        PrivacyDialogController.this.callback.onFinish();
      }
    });
  }

  private void dismissDialog() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  private void showNonActivityDialog(Context context, int type, ComplianceInfo info, DispatchCallback callback){
    LogTool.v(StringLookup.lookup("", ""), StringLookup.lookup("", "") + info);
    if(provider == null){
      LogTool.v(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      return;
    }
    this.callback = callback;
    // Completes the previous remote callback before a new show. After this, adHandle is only set
    // again through registerCallback.
    releaseAdHandle();
    adHandle = null;
    // Any type other than 1 or 0 is shown as the app description.
    if(type == 1){
      provider.showPermission(context, info, listener);
    }else if(type == 0){
      provider.showPrivacy(context, info, listener);
    }else {
      provider.showAppDesc(context, info, listener);
    }
  }

  private void releaseAdHandle(){
    if(adHandle !=null) {
      try {
        adHandle.onComplete();
      }catch (Exception e){
        LogTool.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      }
      adHandle = null;
    }
  }

  @Override
  public void destroy() {
    // The flag is set at once so later show calls are ignored. Clearing the provider, dismissing
    // the dialog and completing the remote callback run later as a task on AdTaskExecutor.
    destroyed = true;
    AdTaskExecutor.execute(new Runnable() {
      @Override
      public void run() {
        provider = null;
        dismissDialog();
        releaseAdHandle();
      }
    });
  }

  @Override
  public void show(Context context, final int type, final ComplianceInfo info, DispatchCallback callback) {
    if(destroyed){
      LogTool.v(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      return ;
    }
    if(context == null){
      LogTool.v(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      return ;
    }
    if(info == null){
      LogTool.v(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      return ;
    }
    // An activity context can host a Dialog directly; any other context is handed to the provider
    // instead.
    if(context instanceof Activity ) {
      showActivityDialog((Activity) context, type, info, callback);
      return;
    }

    showNonActivityDialog(context, type, info, callback);
  }
}
