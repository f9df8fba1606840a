// Stand-in for the MobAd SDK's ad loader: a load runs the first commit's DualAdLoader (cached and network ads side by
// side, within the timeout) and hands its end to the callback: shown -> success, failed -> failure, closed without
// being shown -> cancel.
package com.ixtavio.mobad.model.load;

import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.model.cache.AdMeta;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.request.AdCodec;
import com.ixtavio.mobad.model.track.AdLoader;

public class AdLoaderImpl implements AdLoader {
    private final AdCodec codec;

    public AdLoaderImpl(AdCodec codec) {
        this.codec = codec;
    }

    @Override
    public Task load(final AdSession session, final String posId, final String icId, final AdMeta request,
            final boolean enableClick, final int timeout, int price, final Callback callback) {
        return new Task() {
            @Override
            public void execute() {
                callback.onStart();
                new DualAdLoader(session, posId, icId, request, enableClick, codec, timeout, 0, new Listener() {
                    @Override
                    public void onLoaded() {
                    }

                    @Override
                    public void onFailed(AdData data) {
                        callback.onFailure(data);
                    }

                    @Override
                    public void onShown(AdData data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onClosed(AdData data) {
                        callback.onCancel(data);
                    }
                }).start();
            }
        };
    }
}
