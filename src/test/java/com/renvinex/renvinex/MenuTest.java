/*
 * Drives the main activity's toolbar menu and share button under Robolectric and checks what each
 * one leaves behind. That is the dialog it opens, the intent it starts as read back from the
 * shadow's queue of started activities, and the rating saved in shared preferences. A fresh
 * activity is launched before each test.
 */
package com.renvinex.renvinex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class MenuTest extends Host {

    /**
     * Prefix of the store page links; each test appends the package id it expects.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    MainActivity activity;

    @Before
    public void launchMain() {
        activity = Host.launch();
    }

    /**
     * Clicks the item through the activity's shadow and returns the most recent dialog, so it only
     * suits items that open one.
     */
    Dialog choose(int item) {
        shadowOf(activity).clickMenuItem(item);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Takes the next intent from the shadow's queue of started activities; each call consumes one
     * and gives null once none is left.
     */
    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Consumes one started intent, asserts that it is a chooser, and unwraps the intent offered
     * inside it.
     */
    Intent chosen() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    String preference(String name) {
        // Reads from the preferences file that the rating is saved in; the result is null while
        // the key has never been written.
        return activity.getSharedPreferences("christmas_prefs", 0).getString(name, null);
    }

    /** the share button opens the chooser with the app's store link. */
    @Test
    public void shareTheApp() {
        activity.findViewById(R.id.fab).performClick();
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE + "com.example.app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Yes mails support with app name, version and the android id's first 8, or all of a shorter one. */
    @Test
    public void helpSendsAMessage() {
        // Pairs of the id to set and the suffix expected in the subject: a 16-character id is cut
        // to its first 8, and a 3-character one is kept whole.
        String[][] ids = {{"0123456789abcdef", "01234567"}, {"abc", "abc"}};
        for (String[] id : ids) {
            Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, id[0]);
            choose(R.id.menu_help).findViewById(R.id.yes).performClick();
            // chosen() consumes the mail intent here, so the queue is empty again when the No case
            // checks that nothing was started.
            Intent mail = chosen();
            assertEquals("Christmas Songs 1.0 - " + id[1], mail.getStringExtra(Intent.EXTRA_SUBJECT));
            assertArrayEquals(new String[] {"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        }

        Dialog help = choose(R.id.menu_help);
        help.findViewById(R.id.no).performClick();
        assertFalse(help.isShowing());
        assertNull(started());
    }

    /** 5 stars opens the store page and saves 1; 1-4 saves 2 and opens the message dialog. */
    @Test
    public void rateTheApp() {
        Dialog rate = choose(R.id.menu_rate);
        Button five = rate.findViewById(R.id.five);
        assertEquals("5 stars", five.getText().toString());
        five.performClick();
        // The five-star button opens the app's own package page directly, with no chooser around
        // it.
        assertEquals(STORE + "com.renvinex.renvinex", started().getDataString());
        assertEquals("1", preference("pref_rating"));

        Button onefour = choose(R.id.menu_rate).findViewById(R.id.onefour);
        assertEquals("1-4 stars", onefour.getText().toString());
        onefour.performClick();
        assertEquals("2", preference("pref_rating"));
        // The 1-4 path starts nothing by itself; it opens a message dialog, and its Yes is clicked
        // next.
        assertNull(started());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(Intent.ACTION_SEND, chosen().getAction());
    }

    /** Apps opens the ringtones app's store page. */
    @Test
    public void moreApps() {
        shadowOf(activity).clickMenuItem(R.id.menu_apps);
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + "com.example.ringtones", store.getDataString());
    }

    /** About shows the app name and the package's version. */
    @Test
    public void about() {
        TextView header = choose(R.id.menu_about).findViewById(R.id.headertext);
        assertEquals("Christmas Songs 1.0", header.getText().toString());
    }
}
