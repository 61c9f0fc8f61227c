package com.obvazo.liteav.trtccalling.model.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.obvazo.baselib.app.BaseApp;
import com.orhanobut.logger.Logger;

/**
 * Call sounds: the ringtone while a call waits to be answered, and a short busy tone when a call is
 * refused. The ringtone is the phone's default one; it plays through the earpiece while the audio mode
 * is MODE_IN_COMMUNICATION and through the speaker otherwise (see setAudioMode).
 */
public class MediaSoundUtil {
    private static final int REJECT_TONE_MS = 1000;

    private static class INSTANCE {
        private static final MediaSoundUtil mediaSoundUtil = new MediaSoundUtil();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer ringPlayer;
    private ToneGenerator toneGenerator;

    private MediaSoundUtil() {
    }

    public static MediaSoundUtil getInstance() {
        return INSTANCE.mediaSoundUtil;
    }

    /**
     * MODE_NORMAL plays through the speaker (hands-free), MODE_IN_COMMUNICATION through the earpiece.
     */
    public void setAudioMode(Context context, int mode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        audioManager.setMode(mode);
        audioManager.setSpeakerphoneOn(mode == AudioManager.MODE_NORMAL);
    }

    /**
     * Starts the looping ringtone; a ringtone already playing is restarted.
     */
    public synchronized void playRingSound() {
        stopRing();
        Context context = BaseApp.getApp();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean earpiece = audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(earpiece ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            player.setDataSource(context, Settings.System.DEFAULT_RINGTONE_URI);
            player.setLooping(true);
            player.prepare();
            player.start();
            ringPlayer = player;
        } catch (Exception e) {
            // No ringtone can be played (none set, or no audio): the call goes on silently.
            Logger.e("ringtone failed: " + e);
            player.release();
        }
    }

    /**
     * Stops the ringtone and plays the busy tone once.
     */
    public synchronized void playRejectSound() {
        stopRing();
        releaseTone();
        handler.removeCallbacksAndMessages(null);
        try {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME);
            toneGenerator.startTone(ToneGenerator.TONE_SUP_BUSY, REJECT_TONE_MS);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (MediaSoundUtil.this) {
                        releaseTone();
                    }
                }
            }, REJECT_TONE_MS);
        } catch (RuntimeException e) {
            Logger.e("busy tone failed: " + e);
            toneGenerator = null;
        }
    }

    /**
     * Stops the ringtone. The busy tone ends by itself.
     */
    public synchronized void stopPlay() {
        stopRing();
    }

    private void stopRing() {
        if (ringPlayer != null) {
            try {
                ringPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    private void releaseTone() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
