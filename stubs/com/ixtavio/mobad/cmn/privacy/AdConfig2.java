// Stand-in for the MobAd SDK's compliance dialog presenter that the host hands in: shows the permission, privacy
// or app description page of an ad outside an activity, reporting back through the given service stub.
package com.ixtavio.mobad.cmn.privacy;

import android.content.Context;

import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.remote.IAdService;

public interface AdConfig2 {
    void showPermission(Context context, ComplianceInfo info, IAdService.Stub listener);

    void showPrivacy(Context context, ComplianceInfo info, IAdService.Stub listener);

    void showAppDesc(Context context, ComplianceInfo info, IAdService.Stub listener);
}
