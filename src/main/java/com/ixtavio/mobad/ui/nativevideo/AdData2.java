package com.ixtavio.mobad.ui.nativevideo;

import android.view.View;

import com.ixtavio.mobad.cmn.func.util.ClickType;

/** The ad a native video overlay shows; a click on it is handed on with the play time reached. */
public interface AdData2 {
    void handleClick(View view, int[] area, long playDuration, ClickType clickType);
}
