/*
 * Launches the main activity once and checks its first screen. A lifecycle callback registered on
 * the application before launch counts resumes. The test then reads the orientation, action bar,
 * share button and toolbar menu, and each list row built through Host.row, comparing its title and
 * loaded tick with SongCatalog.
 */
package com.renvinex.renvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends Host {

    /**
     * one resume per start, the toolbar with its menu, the share button and every catalog
     * title, presets ticked.
     */
    @Test
    public void mainScreenListsTheCatalog() {
        // A one-element array is used because the anonymous callback below can't assign a captured
        // local but can change an array slot.
        int[] resumes = {0};
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Resumes() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumes[0]++;
            }
        });
        // The callback is registered before launch, so the single resume expected is the one that
        // setup() in Host.launch drives.
        MainActivity activity = Host.launch();
        assertEquals(1, resumes[0]);

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.findViewById(R.id.fab).hasOnClickListeners());
        Menu menu = toolbar.getMenu();
        // There are four items in all, but only the help and about titles are checked by their
        // text.
        assertEquals(4, menu.size());
        assertEquals("Help", menu.findItem(R.id.menu_help).getTitle().toString());
        assertEquals("About", menu.findItem(R.id.menu_about).getTitle().toString());

        ListView list = activity.findViewById(R.id.videolist);
        // There is one row per catalog title, so the loop below covers the whole adapter.
        assertEquals(SongCatalog.titles.length, list.getAdapter().getCount());
        for (int i = 0; i < SongCatalog.titles.length; i++) {
            View row = row(activity, i);
            TextView title = row.findViewById(R.id.videoitem_title);
            assertEquals(SongCatalog.titles[i], title.getText().toString());
            // A row counts as ticked only when its loaded view is VISIBLE; INVISIBLE and GONE both
            // count as unticked.
            boolean ticked = row.findViewById(R.id.loaded).getVisibility() == View.VISIBLE;
            // The message names the row index, so a failure points at the row whose tick disagrees
            // with isPreset.
            assertEquals("row " + i, SongCatalog.isPreset(i), ticked);
        }
    }

    /** Lifecycle callbacks that count nothing but what a test overrides. */
    abstract static class Resumes implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle state) { }
        public void onActivityStarted(Activity activity) { }
        public void onActivityPaused(Activity activity) { }
        public void onActivityStopped(Activity activity) { }
        public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        public void onActivityDestroyed(Activity activity) { }
    }
}
