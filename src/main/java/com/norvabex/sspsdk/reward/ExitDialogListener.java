/*
 * Turns QYExitDialog clicks into actions on the host's activity, which must be a
 * QyTrueViewActivity for the casts to succeed.
 */
package com.norvabex.sspsdk.reward;

import app.strings.StringLookup;

import com.norvabex.sspsdk.roll.ClickInfo;
import com.norvabex.sspsdk.component.dialog.QYExitDialog;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

class ExitDialogListener implements QYExitDialog.ClickListener {

    final RewardHost host;

    ExitDialogListener(RewardHost host){
        this.host = host;
    }

    @Override
    public void onClick(QYExitDialog dialog, QYExitDialog.ClickEvent event, ClickInfo clickInfo) {
        // Cases follow the ClickEvent declaration order. 0 exits the ad and dismisses, 1 only
        // dismisses, 2 closes the ad with argument 1 without dismissing here, and 3 hands the
        // click to the host, so reordering the enum changes this mapping.
        switch (event.ordinal()) {
            case 0:
                ((QyTrueViewActivity)this.host.activity).exitAd();
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                StringLookup.lookup("", "");
                System.currentTimeMillis();
                ((QyTrueViewActivity)this.host.activity).closeAd(1);
                break;
            case 3:
                this.host.handleClick(clickInfo);
                break;
        }
    }
}
