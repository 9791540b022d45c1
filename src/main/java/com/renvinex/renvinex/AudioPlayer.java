package com.renvinex.renvinex;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

public class AudioPlayer  implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /*
     *
     * AudioPlayer - basic audio player
     */

    Context context;
    /**
     * Holds at most one player. playing records whether stop() still has to stop and release it.
     */
    MediaPlayer player = null;
    boolean playing = false;

    // --------------------------------------------------------------------------------------------
    //  AudioPlayer - constructor

    public AudioPlayer(Context ctx) {
        /*
         *   AudioPlayer - keeps the context used to create players
         */
        try {
            context = ctx;
        } catch (Exception ex) {
            Log.i("Christmas:Audio", "constructor ex=" + ex);
        }
    }

    // --------------------------------------------------------------------------------------------
    //  onCompletion - notification that the song has ended

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        /*
         *   onCompletion - called when a song finishes
         */
        try {
            // The player is released here and playing cleared, so a later stop() skips it. The
            // field still refers to the released player. context must be a MainActivity; otherwise
            // the cast throws, is logged, and no finish notice is sent.
            mediaPlayer.release();
            playing = false;
            ((MainActivity) context).onSongFinished();
        }
        catch (Exception ex) {
            Log.i("Christmas:Audio", "onCompletion ex=" + ex);
        }
    }

    // --------------------------------------------------------------------------------------------
    //  onError - notification of a playback error

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion after the error, so the player is
        // released and MainActivity notified through the same path.
        return false;
    }

    // --------------------------------------------------------------------------------------------
    //  playUri - play audio file given its uri

    protected boolean playUri(Uri uri) {
        /*
         *   playUri - set up for playing
         */
        boolean result = false;
        try {
            // The current player is stopped and released before the field is overwritten.
            stop();
            // MediaPlayer.create returns null when the uri cannot be prepared. The next call then
            // throws, which is logged, and false is returned.
            player = MediaPlayer.create(context, uri);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.start();
            playing = true;
            result = true;
        }
        catch (Exception ex) {
            Log.i("Christmas:Audio", "play ex=" + ex);
        }
        return result;
    }

    // --------------------------------------------------------------------------------------------
    //  playRaw - play audio file given its raw resource

    protected boolean playRaw(int resource) {
        /*
         *   playRaw - set up for playing
         */
        boolean result = false;
        try {
            // The current player is stopped and released before the field is overwritten.
            stop();
            player = MediaPlayer.create(context, resource);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.start();
            playing = true;
            result = true;
        }
        catch (Exception ex) {
            Log.i("Christmas:Audio", "playRaw ex=" + ex);
        }
        return result;
    }

    // --------------------------------------------------------------------------------------------
    //  stop - stop any existing play

    public void stop() {
        /*
         *   stop - called to stop play
         */
        try{
            // A player that already completed has playing false and was released in onCompletion,
            // so it is not touched again.
            if (player != null && playing) {
                player.stop();
                player.release();
                playing = false;
            }
        }
        catch (Exception ex) {
            Log.i("Christmas:Audio", "stop ex=" + ex);
        }
    }

}
