/*
 * Returns the current volume of one fixed audio stream, or -1 when the context or the audio
 * service is missing.
 */
package com.meltezo.adsdkgroup.utils;

import android.content.Context;
import android.media.AudioManager;

public class VolumeUtil {

    public static int getMusicVolume(Context context) {
        if (context == null) {
            return -1;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(app.strings.StringLookup.lookup("", ""));
        if (audioManager == null) {
            return -1;
        }
        return audioManager.getStreamVolume(3);
    }
}
