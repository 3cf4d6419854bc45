/*
 * Keeps one static MediaPlayer for the process; each playSound resets it, so a new clip stops the
 * current one. The new source is prepared asynchronously and started in onPrepared. An IOException
 * is reported as a completion.
 */
package ck.gz.shopnc.java.utlis.recordutils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice message at a time (a file path or a url); a new one stops the one playing.
 */
public class MediaPlayerManager {
    private static MediaPlayer mMediaPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            // reset returns the player to idle, which setDataSource requires.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    }
}
