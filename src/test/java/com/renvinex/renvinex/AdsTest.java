package com.renvinex.renvinex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends Host {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    MainActivity activity;

    void idleSeconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Starts a song, waits the 3 s to the ad check, pauses and tells whether an ad was just shown. */
    boolean adShownOnSongStart() {
        ListView list = activity.findViewById(R.id.videolist);
        list.getAdapter().getView(3, null, list).performClick();
        idleSeconds(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.pausebutton).performClick();
        return activity.getAdsElapsedSeconds() <= 3;
    }

    /** J12: with the update answer 1 the SDK starts 4 s in and an ad shows once the interval passes. */
    @Test
    public void interstitialShowsOnlyAfterEachInterval() throws Exception {
        activity = Host.launch();
        assertTrue(Host.waitFor(() -> activity.showAds));
        idleSeconds(4);

        assertFalse(adShownOnSongStart());
        idleSeconds(AppConstants.cycleSeconds);
        assertTrue(adShownOnSongStart());

        idleSeconds(AppConstants.cycleSeconds / 2);
        assertFalse(adShownOnSongStart());
        idleSeconds(AppConstants.cycleSeconds / 2);
        assertTrue(adShownOnSongStart());
    }

    /** J12: with the update answer 0 no ad is set up or shown. */
    @Test
    public void noAdsWhenTheAnswerIsZero() throws Exception {
        Files.write(folder.newFile("update.txt").toPath(), "0".getBytes());
        Host.serve(folder.getRoot());
        activity = Host.launch();
        assertFalse(Host.waitFor(() -> activity.showAds));
        idleSeconds(4 + AppConstants.cycleSeconds);
        assertFalse(adShownOnSongStart());
    }
}
