package com.renvinex.renvinex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.SongServer;

/**
 * Host set-up for the app under Robolectric, shared by the tests and the start: the stand-in
 * servers (started on stubs/ before each test), media info for MediaPlayer and the music folder
 * marked mounted.
 */
abstract class Host {

    static final int SONG_MILLIS = 1000;

    static SongServer server;

    static ActivityController<MainActivity> controller;

    /** Starts the stand-in servers on a folder and points the app's settings at them. */
    static void serve(File folder) throws IOException {
        stop();
        server = new SongServer(folder);
        AppConstants.updateServer = server.url(SongServer.UPDATES);
        AppConstants.songServer = server.url(SongServer.SONGS);
    }

    @Before
    public void serveStubs() throws IOException {
        serve(new File("stubs"));
    }

    @After
    public void stopServer() {
        stop();
    }

    static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Launches MainActivity as Android does; its update check is answered on OkHttp's threads. */
    static MainActivity launch() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MILLIS, 0));
        File music = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        ShadowEnvironment.setExternalStorageState(music, Environment.MEDIA_MOUNTED);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** A row of the song list as the list shows it. */
    static View row(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.videolist);
        return list.getAdapter().getView(position, null, list);
    }

    /** Advances the looper clock, running what falls due. */
    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper until the condition holds, while OkHttp's threads answer. */
    static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                return false;
            }
        }
        return false;
    }
}
