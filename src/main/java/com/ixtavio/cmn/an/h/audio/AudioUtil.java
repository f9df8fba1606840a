/*
 * Reads the current music stream volume through an AudioManager that is fetched from the
 * application context on first use and cached in a static field.
 */
package com.ixtavio.cmn.an.h.audio;

import app.strings.StringLookup;

import android.content.Context;
import android.media.AudioManager;

import com.ixtavio.cmn.log.Logger2;

/**
 * 声音有关的帮助类
 */
public final class AudioUtil {

    /**
     * 声音管理器
     */
    private static AudioManager audioManager = null;

    /**
     * 获取音频管理器的对象,如果audioManager对象不存在,就通过"上下文"创建并返回它.
     *
     * @param context 上下文
     * @return AudioManager
     */
    public static AudioManager getAudioManager(Context context) {
        // The first non-null context fixes the cached manager, and later contexts are ignored.
        if ((audioManager == null) && (context != null)) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(StringLookup.lookup("", ""));
        }
        return audioManager;
    }

    /**
     * Returns 0 when no manager is available or the call throws, which looks the same as a real
     * volume of 0.
     */
    public static int getMusicVolume(Context context) {
        int ret = 0;
        try {
            AudioManager audioManager = getAudioManager(context);
            if (audioManager != null) {
                ret = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }

        return ret;
    }
}
