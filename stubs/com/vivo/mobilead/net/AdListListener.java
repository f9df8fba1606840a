// Stand-in for the vivo ad SDK's ad-list request callback.
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdModel;

import java.util.List;

public interface AdListListener {
    void onSuccess(List<AdModel> ads);

    void onFailure(int code, String msg);
}
