// Stand-in for the Noah SDK's ADN node interface (AdnAdBase implements it): what an ad adapter asks its node.
package com.elravo.sdk.business.adn;

import com.elravo.api.IDownloadConfirmListener;
import com.elravo.api.IFetchDownloadApkInfoCallback;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;

public interface AdNetworkNode {
    void fetchDownloadApkInfo(BaseAdAdapter adapter, IFetchDownloadApkInfoCallback callback);

    int getApkDownloadStatus(BaseAdAdapter adapter);

    boolean isReadyForShow(BaseAdAdapter adapter);

    void setDownloadConfirmListener(BaseAdAdapter adapter, IDownloadConfirmListener listener);
}
