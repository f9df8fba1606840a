// Stand-in for the Noah SDK's "shake" hint view: a plain placeholder that shows after its delay.
package com.elravo.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class SDKShakeView extends TextView {
    public SDKShakeView(Context context, long delayMillis) {
        super(context);
        setText("Shake");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#FF6F00"));
        setVisibility(View.INVISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
            }
        }, delayMillis);
    }
}
