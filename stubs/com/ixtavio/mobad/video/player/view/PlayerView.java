// Stand-in for the MobAd SDK's end-card player view; it plays nothing here and leaves the card once finished.
package com.ixtavio.mobad.video.player.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {

    public interface Listener {
        void onStart();

        void onMuteChanged(boolean muted);

        void onEnd();
    }

    private Listener listener;

    public PlayerView(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void finish() {
        setVisibility(View.GONE);
    }
}
