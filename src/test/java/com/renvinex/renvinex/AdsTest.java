package com.renvinex.renvinex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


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

    /** Starts a song, waits the 3 s to the ad check, pauses and tells whether an ad was just shown. */
    boolean adShownOnSongStart() {
        row(activity, 3).performClick();
        idle(Duration.ofSeconds(3));
        ShadowDialog.getLatestDialog().findViewById(R.id.pausebutton).performClick();
        return activity.getAdsElapsedSeconds() <= 3;
    }

    /** with the update answer 1 the SDK starts 4 s in and an ad shows once the interval passes. */
    @Test
    public void interstitialShowsOnlyAfterEachInterval() throws Exception {
        activity = Host.launch();
        assertTrue(Host.waitFor(() -> activity.showAds));
        idle(Duration.ofSeconds(4));

        assertFalse(adShownOnSongStart());
        idle(Duration.ofSeconds(AppConstants.adIntervalSeconds));
        assertTrue(adShownOnSongStart());

        idle(Duration.ofSeconds(AppConstants.adIntervalSeconds / 2));
        assertFalse(adShownOnSongStart());
        idle(Duration.ofSeconds(AppConstants.adIntervalSeconds / 2));
        assertTrue(adShownOnSongStart());
    }

    /** a song started just before back brings no ad once the activity is gone. */
    @Test
    public void noAdAfterBack() {
        activity = Host.launch();
        assertTrue(Host.waitFor(() -> activity.showAds));
        idle(Duration.ofSeconds(4 + AppConstants.adIntervalSeconds));
        row(activity, 3).performClick();
        activity.onBackPressed();
        Host.controller.pause().stop().destroy();
        idle(Duration.ofSeconds(3));
        assertTrue(activity.getAdsElapsedSeconds() > AppConstants.adIntervalSeconds);
    }

    /** with the update answer 0 no ad is set up or shown. */
    @Test
    public void noAdsWhenTheAnswerIsZero() throws Exception {
        Files.write(folder.newFile("update.txt").toPath(), "0".getBytes());
        Host.serve(folder.getRoot());
        activity = Host.launch();
        assertFalse(Host.waitFor(() -> activity.showAds));
        idle(Duration.ofSeconds(4 + AppConstants.adIntervalSeconds));
        assertFalse(adShownOnSongStart());
    }
}
