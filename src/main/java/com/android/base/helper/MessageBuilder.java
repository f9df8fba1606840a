package com.android.base.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.android.base.application.BaseApp;

public final class MessageBuilder {

    private MessageBuilder() {
    }

    /** Puts the text on the clipboard. */
    public static void copyText(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) BaseApp.instance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }
}
