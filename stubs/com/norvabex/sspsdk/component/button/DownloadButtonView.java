// Stand-in for the Qy ad SDK's download button: a text button that shows its state's text or the progress and
// asks its listener to start or cancel the download.
package com.norvabex.sspsdk.component.button;

import android.content.Context;
import android.widget.TextView;

public class DownloadButtonView extends TextView {
    public interface ButtonListener {
        void startRequest(DownloadButtonView view);

        void cancelRequest(DownloadButtonView view);
    }

    private ButtonListener listener;
    private int state;

    public DownloadButtonView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (state == 2) {
                listener.cancelRequest(this);
            } else {
                listener.startRequest(this);
            }
        });
    }

    public void setButtonListener(ButtonListener listener) {
        this.listener = listener;
    }

    public void setButtonText(String text) {
        setText(text);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setProgress(int progress) {
        setText(progress + "%");
    }
}
