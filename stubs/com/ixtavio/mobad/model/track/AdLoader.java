// Stand-in for the MobAd SDK's ad loader contract (AdRequestManager's loader; AdLoaderImpl writes it): a load of one
// slot that runs when executed and reports its end to the callback; Listener is the dual loader's listener.
package com.ixtavio.mobad.model.track;

import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.model.cache.AdMeta;
import com.ixtavio.mobad.model.data.AdData;

public interface AdLoader {

    Task load(AdSession session, String posId, String icId, AdMeta request, boolean enableClick, int timeout, int price,
            Callback callback);

    interface Task {
        void execute();
    }

    interface Callback {
        void onStart();

        void onSuccess(AdData data);

        void onFailure(AdData data);

        void onCancel(AdData data);
    }

    interface Listener {
        void onLoaded();

        void onFailed(AdData data);

        void onShown(AdData data);

        void onClosed(AdData data);
    }
}
