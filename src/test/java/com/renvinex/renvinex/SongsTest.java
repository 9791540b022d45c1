/*
 * Exercises the song list against the local SongServer that Host starts before each test. It
 * covers the update check that turns ads on, playing and skipping loaded songs, and fetching an
 * unloaded song under its progress dialog. It also covers the failure paths of fetch and save, the
 * permission answer and back. Most tests click a row built by Host.row, then either idle the main
 * looper for timed steps or poll with Host.waitFor while network answers arrive on other threads.
 * Positions 3, 4, 14 and 32 rest on the preset loaded songs, which loadedStateAndNextIndex pins
 * down.
 */
package com.renvinex.renvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SongsTest extends Host {

    /**
     * Not loaded at launch, so clicking it starts a fetch from the song server.
     */
    static final int FIRST_SONG = 0;
    /**
     * A song whose file the server's songs folder lacks, so its fetch answers 404.
     */
    static final int MISSING_SONG = 2;

    MainActivity activity;

    /**
     * Asserts first that the latest dialog is still showing, so a player dialog that has closed
     * fails here rather than returning a stale title.
     */
    static String nowPlaying() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.songtitle)).getText().toString();
    }

    String noConnection() {
        return activity.getString(R.string.no_connection);
    }

    /** the update answer of the stand-in (1) turns ads on. */
    @Test
    public void updateAnswerTurnsAdsOn() {
        activity = Host.launch();
        assertTrue(Host.waitFor(() -> activity.showAds));
    }

    /** a refused connection and an error status both show no_connection, ads stay off. */
    @Test
    public void failedUpdateCheckShowsNoConnection() throws Exception {
        activity = Host.launch();
        // Two failures are tried: a path SongServer doesn't serve, which answers 404, and a port
        // nothing listens on once freePort has closed its socket, which refuses the connection.
        String[] failing = {Host.server.url("/nothing/"), "http://127.0.0.1:" + freePort() + "/"};
        for (String url : failing) {
            // The toast and the flag are reset each round, so the checks see only this attempt's
            // outcome.
            ShadowToast.reset();
            activity.showAds = false;
            activity.checkForUpdates(url);
            assertTrue(url, Host.waitFor(() -> noConnection().equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(activity.showAds);
        }
    }

    /**
     * a loaded preset plays, next plays the next loaded one, pause stops and closes; a new song
     * releases the last.
     */
    @Test
    public void playNextAndPauseAPreset() {
        activity = Host.launch();
        row(activity, 3).performClick();
        assertEquals(SongCatalog.titles[3], nowPlaying());
        assertTrue(activity.adapter.player.playing);

        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.nextbutton).performClick();
        // Gives the main looper 300 ms, so work the click left on it, including anything delayed
        // up to that long, runs before the checks.
        idle(Duration.ofMillis(300));
        assertFalse(first.isShowing());
        assertEquals(SongCatalog.titles[4], nowPlaying());
        assertEquals(4, activity.adapter.playingPosition);

        ShadowDialog.getLatestDialog().findViewById(R.id.pausebutton).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.adapter.player.playing);

        AudioPlayer player = activity.adapter.player;
        // Two raw songs are played in a row: the first MediaPlayer is captured between them and
        // must be in END, the state a MediaPlayer reaches on release.
        player.playRaw(R.raw.ironwoodrain_allineed);
        MediaPlayer earlier = player.player;
        player.playRaw(R.raw.nicolekehl_christmascrush);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(earlier).getState());
    }

    /** next after the last loaded song wraps round to the first. */
    @Test
    public void nextWrapsRound() {
        activity = Host.launch();
        // 32 is the last loaded position and 3 the first, as loadedStateAndNextIndex checks, so
        // next from 32 lands on 3.
        row(activity, 32).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.nextbutton).performClick();
        idle(Duration.ofMillis(300));
        assertEquals(SongCatalog.titles[3], nowPlaying());
    }

    /** when a song ends the player's completion starts the next loaded song. */
    @Test
    public void finishedSongStartsTheNext() {
        activity = Host.launch();
        row(activity, 4).performClick();
        // Host makes every MediaPlayer report SONG_MILLIS as its duration, so idling that long
        // reaches completion; the extra 300 ms lets the next song start.
        idle(Duration.ofMillis(Host.SONG_MILLIS));
        idle(Duration.ofMillis(300));
        // 14 is the next loaded position after 4.
        assertEquals(14, activity.adapter.playingPosition);
        assertEquals(SongCatalog.titles[14], nowPlaying());
        assertTrue(activity.adapter.player.playing);
    }

    /** a song not loaded is fetched with a progress dialog, saved, marked, ticked and played. */
    @Test
    public void downloadSong() {
        activity = Host.launch();
        View view = row(activity, FIRST_SONG);
        view.performClick();
        ProgressDialog progress = activity.adapter.progressDialog;
        assertEquals(SongCatalog.titles[FIRST_SONG], shadowOf(progress).getMessage().toString());

        // Polls until the loaded mark is saved, which happens only after the song's bytes arrive
        // on another thread.
        assertTrue(Host.waitFor(() -> SongCatalog.isLoaded(FIRST_SONG, activity)));
        File saved = new File(AppUtils.getMusicDirectory(activity), SongCatalog.fileNames[FIRST_SONG]);
        // The saved file is the same size as the source in stubs/songs, so the whole body was
        // written.
        assertEquals(new File("stubs/songs", SongCatalog.fileNames[FIRST_SONG]).length(), saved.length());
        // The clicked view is ticked in place, and a freshly built row shows the same tick from
        // the stored mark.
        assertEquals(View.VISIBLE, view.findViewById(R.id.loaded).getVisibility());
        assertEquals(View.VISIBLE, row(activity, FIRST_SONG).findViewById(R.id.loaded).getVisibility());
        assertFalse(progress.isShowing());
        assertEquals(SongCatalog.titles[FIRST_SONG], nowPlaying());
        assertEquals(FIRST_SONG, activity.adapter.playingPosition);
    }

    /**
     * a song the server lacks (404) and a server that is down both show no_connection and close
     * the progress dialog.
     */
    @Test
    public void failedFetchShowsNoConnection() throws Exception {
        activity = Host.launch();
        // The first round keeps the local server, where MISSING_SONG answers 404; the second round
        // points at a port nothing listens on.
        String[] servers = {AppConstants.songServer, "http://127.0.0.1:" + freePort() + "/"};
        for (String server : servers) {
            ShadowToast.reset();
            AppConstants.songServer = server;
            row(activity, MISSING_SONG).performClick();
            // Taken after each click and held in a local, which the lambda below needs as
            // effectively final.
            ProgressDialog progress = activity.adapter.progressDialog;
            assertTrue(server, Host.waitFor(() -> noConnection().equals(ShadowToast.getTextOfLatestToast())
                    && !progress.isShowing()));
            assertFalse(SongCatalog.isLoaded(MISSING_SONG, activity));
        }
    }

    /** a fetched song that can't be saved shows error_resources and is neither marked nor played. */
    @Test
    public void failedSaveMarksNothing() {
        activity = Host.launch();
        File music = activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // An unmounted music folder makes the save fail after the fetch itself succeeds.
        ShadowEnvironment.setExternalStorageState(music, Environment.MEDIA_UNMOUNTED);
        row(activity, FIRST_SONG).performClick();
        ProgressDialog progress = activity.adapter.progressDialog;
        assertTrue(Host.waitFor(() -> !progress.isShowing()));
        assertEquals(activity.getString(R.string.error_resources), ShadowToast.getTextOfLatestToast());
        assertFalse(SongCatalog.isLoaded(FIRST_SONG, activity));
        // No player was ever created, so nothing was played.
        assertNull(activity.adapter.player);
    }

    /** cancel closes the progress dialog and stops the fetch. */
    @Test
    public void cancelStopsTheFetch() throws Exception {
        activity = Host.launch();
        // A bound socket that is never accepted on gives the request no answer, so the fetch is
        // still running when cancel is clicked.
        try (ServerSocket silent = new ServerSocket(0)) {
            AppConstants.songServer = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            row(activity, FIRST_SONG).performClick();
            ProgressDialog progress = activity.adapter.progressDialog;
            // The positive button is the cancel button of this progress dialog.
            progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs what the click posted without moving the clock.
            idle(Duration.ZERO);
            assertFalse(progress.isShowing());
            // Cancelling shows the same no_connection toast as a failed fetch.
            assertTrue(Host.waitFor(() -> noConnection().equals(ShadowToast.getTextOfLatestToast())));
        }
        assertFalse(SongCatalog.isLoaded(FIRST_SONG, activity));
    }

    /** a granted answer starts the pending download; a refusal drops it. */
    @Test
    public void permissionAnswer() {
        activity = Host.launch();
        // Sets the position a permission prompt would leave waiting, then answers request 100 with
        // empty arrays, which the test expects the activity to pass on as a grant.
        activity.adapter.pendingPosition = FIRST_SONG;
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertTrue(Host.waitFor(() -> SongCatalog.isLoaded(FIRST_SONG, activity)));

        activity.adapter.pendingPosition = 1;
        // A refusal goes straight to the adapter: the pending position resets to -1 and no
        // progress dialog is left showing.
        activity.adapter.onPermissionResult(false);
        assertEquals(-1, activity.adapter.pendingPosition);
        assertFalse(activity.adapter.progressDialog.isShowing());
        assertFalse(SongCatalog.isLoaded(1, activity));
    }

    /** back stops playback, releases the adapter and finishes. */
    @Test
    public void backStopsAndFinishes() {
        activity = Host.launch();
        row(activity, 3).performClick();
        AudioPlayer player = activity.adapter.player;
        activity.onBackPressed();
        assertFalse(player.playing);
        // END means the MediaPlayer was released, not just paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.player).getState());
        assertNull(activity.adapter);
        assertTrue(activity.isFinishing());
    }

    /** The loaded flags and the next-song rule the jobs rest on. */
    @Test
    public void loadedStateAndNextIndex() {
        activity = Host.launch();
        // Indexes outside the titles array, below it or at its length, are not loaded.
        assertFalse(SongCatalog.isLoaded(-1, activity));
        assertFalse(SongCatalog.isLoaded(SongCatalog.titles.length, activity));
        assertEquals(14, SongCatalog.nextLoadedIndex(4, activity));
        assertEquals(3, SongCatalog.nextLoadedIndex(32, activity));
        // Starting from -1 begins the search at the top, which gives the first loaded song, 3.
        assertEquals(3, SongCatalog.nextLoadedIndex(-1, activity));

        // markLoaded accepts a position past the catalog; 100 then counts as loaded, comes next
        // after 32, and next from 100 wraps to 3.
        SongCatalog.markLoaded(100, activity);
        assertTrue(SongCatalog.isLoaded(100, activity));
        assertEquals(100, SongCatalog.nextLoadedIndex(32, activity));
        assertEquals(3, SongCatalog.nextLoadedIndex(100, activity));
    }

    /**
     * Binds port 0 so the system picks a free port, reads it and closes the socket, leaving a port
     * with nothing listening.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
