// Stand-in for the MobAd SDK's listener of a native ad's video view (called members only): the play state with the
// view, the ad and the position, clicks on the video, and errors.
package com.ixtavio.mobad.adapter.video;

import android.view.View;

import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.model.data.AdItemData;

public interface VideoListener {
    void onStart(View view, AdItemData adItemData);

    void onProgress(View view, AdItemData adItemData, long position);

    void onPause(View view, AdItemData adItemData, long position);

    void onResume(View view, AdItemData adItemData, long position);

    void onComplete(View view, AdItemData adItemData);

    void onClick(View view, int[] area, long position, ClickType clickType);

    void onError(int code, String msg);
}
