/*
 * Mutes and unmutes the media (music) stream through the system AudioManager. The AudioManager is
 * fetched from the Smore application context on every call, behind a lazily created shared
 * instance. Any exception is logged with Timber and swallowed, so callers never see a failure.
 */
package com.syverex.SmoreApp.admediation.util;

import android.content.Context;
import android.media.AudioManager;

import com.syverex.SmoreApp.Smore;

import timber.log.Timber;

public class SoundHandler {

    private static volatile SoundHandler instance = null;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static SoundHandler getInstance() {
        if (instance == null) { // if it was not prev instantiated then make new
            instance = new SoundHandler();
        }
        return instance; // returns instance
    }

    public void mute() {
        try {
            AudioManager audioManager = (AudioManager) Smore.getInstance().getSystemService(Context.AUDIO_SERVICE);
            // FLAG_REMOVE_SOUND_AND_VIBRATE clears any sound or vibration that is queued or
            // playing, so the volume change makes no feedback.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } catch (Exception e) {
            Timber.e(e);
        }

    }

    public void unMute() {
        try {
            AudioManager audioManager = (AudioManager) Smore.getInstance().getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
