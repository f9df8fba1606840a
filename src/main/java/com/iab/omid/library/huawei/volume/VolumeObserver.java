/*
 * Watches system settings and reports the music stream level, passed with its maximum through
 * normalizer.a, to the listener only when the result differs from the last one reported. register
 * reads and reports a starting value first, then subscribes, so every later onChange compares
 * against that baseline. unregister stops further callbacks.
 */
package com.iab.omid.library.huawei.volume;

import app.strings.StringLookup;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import com.iab.omid.library.huawei.volume.a;
import com.iab.omid.library.huawei.volume.c;

public final class VolumeObserver extends ContentObserver {

    /**
     * Last value handed to the listener; 0 until register runs.
     */
    private float lastVolume;
    private final AudioManager audioManager;
    private final Context context;
    private final a normalizer;
    private final c listener;

    public VolumeObserver(Handler handler, Context context, a normalizer, c listener) {
        super(handler);

        this.context = context;
        this.audioManager = (AudioManager)context.getSystemService(StringLookup.lookup("", ""));
        this.normalizer = normalizer;
        this.listener = listener;
    }

    private boolean hasVolumeChanged(float volume) {
        // Exact float comparison: a settings change that leaves the computed value equal produces
        // no callback.
        return volume != lastVolume;
    }

    private float readVolume() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        return normalizer.a(currentVolume, maxVolume);
    }

    private void notifyListener() {
        listener.a(lastVolume);
    }

    public void register() {
        lastVolume = readVolume();

        notifyListener();

        // Observes the whole system settings URI including descendants, so unrelated setting
        // changes also reach onChange.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // The level is reread on each change because the callback carries no volume value.
        float volume = readVolume();

        if (hasVolumeChanged(volume)) {
            lastVolume = volume;

            notifyListener();
        }
    }
}
