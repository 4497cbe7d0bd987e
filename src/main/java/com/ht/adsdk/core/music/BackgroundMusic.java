/*
 * Keeps one looping MediaPlayer for the game screen's music, created on the first start and
 * dropped on release, so a later start builds a new one.
 */
package com.ht.adsdk.core.music;

import android.app.Activity;
import android.media.MediaPlayer;

import com.ht.adsdk.core.config.AdConfigManager;
import com.melterel.cjpy3d.mi.resources.R;

import adsdk.AdLogger;

/**
 * Background music of the game screen, looped; it plays only when meta-data PLAY_MUSIC is set and
 * follows the game activity's pause, resume and destroy.
 */
public class BackgroundMusic {
    private static final BackgroundMusic INSTANCE = new BackgroundMusic();

    /**
     * Null before the first start, after a failed create and after release; every method checks it
     * first.
     */
    private MediaPlayer player;

    public static BackgroundMusic getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity) {
        if (!AdConfigManager.playMusic) {
            return;
        }
        if (player == null) {
            // MediaPlayer.create returns null when the player can't be made, so the result is
            // checked before use.
            player = MediaPlayer.create(activity.getApplicationContext(), R.raw.com_ht_adsdk_music);
            if (player == null) {
                AdLogger.warn("background music cannot be played");
                return;
            }
            player.setLooping(true);
        }
        if (!player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        // Unlike start, this ignores PLAY_MUSIC, but it only acts on a player that start has
        // already made.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
