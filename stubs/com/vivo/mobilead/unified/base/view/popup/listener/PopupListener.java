// Stand-in for the vivo ad SDK's popup listener: the popup's button the user chose (501 close, 502 go on,
// 503 the ad), where, and how.
package com.vivo.mobilead.unified.base.view.popup.listener;

import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.unified.base.view.popup.action.PopupAction;

public interface PopupListener {
    void onAction(int viewId, PopupAction action, ClickConfig.ClickArea clickArea);
}
