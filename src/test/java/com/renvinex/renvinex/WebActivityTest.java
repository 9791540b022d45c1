/*
 * Opens WebActivity directly with a page URL and checks its WebView and its back handling. It
 * doesn't extend Host, so no local server is started and only the URL the shadow WebView records
 * is checked.
 */
package com.renvinex.renvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    static final String PAGE = "https://pages.example/help.html";

    /**
     * The page URL travels in the server extra, which the first test expects the activity to load.
     */
    WebActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("server", PAGE);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** the page loads in the layout's WebView, links stay inside, back finishes. */
    @Test
    public void showsThePageAndBackFinishes() {
        WebActivity activity = open();
        WebView web = activity.findViewById(AppResources.id.web);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // false means the client lets the WebView load the link itself instead of handing it
        // elsewhere.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pages.example/next.html"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** with exitAllowed false the first back runs the overlay reveal, the delayed back finishes. */
    @Test
    public void overlayRevealBeforeExit() {
        WebActivity activity = open();
        // A plain view is set as the overlay, and exitAllowed false routes back through the reveal
        // instead of finishing at once.
        activity.overlayView = new View(activity);
        activity.exitAllowed = false;

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // 450 ms of looper time covers the reveal and its delayed back, which then finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals(View.INVISIBLE, activity.overlayView.getVisibility());
        assertTrue(activity.isFinishing());
    }
}
