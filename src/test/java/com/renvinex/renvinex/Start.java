/*
 * Prints the main screen as text rather than asserting anything. It launches the activity through
 * Host, waits for the update check, then writes the toolbar title and the menu titles. These are
 * followed by each list row, marked when its loaded tick is visible, and the ads state.
 */
package com.renvinex.renvinex;

import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The start here, where Robolectric is the host: launches the real MainActivity as Android does,
 * with the stand-in servers of stubs/ on 127.0.0.1, and prints its screen.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends Host {

    @Test
    public void start() throws Exception {
        MainActivity activity = Host.launch();
        // The result is ignored; if the check hasn't set showAds within waitFor's tries, the last
        // line just reports ads off.
        Host.waitFor(() -> activity.showAds);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        StringBuilder screen = new StringBuilder("== " + toolbar.getTitle() + " ==  menu:");
        for (int i = 0; i < menu.size(); i++) {
            screen.append(" [").append(menu.getItem(i).getTitle()).append(']');
        }
        ListView list = activity.findViewById(R.id.videolist);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = row(activity, i);
            TextView title = row.findViewById(R.id.videoitem_title);
            boolean loaded = row.findViewById(R.id.loaded).getVisibility() == View.VISIBLE;
            // Both prefixes are 11 characters wide, so the titles line up in one column.
            screen.append('\n').append(loaded ? "  [loaded] " : "           ").append(title.getText());
        }
        screen.append("\n(share button)  update check: ads ").append(activity.showAds ? "on" : "off");
        System.out.println(screen);
    }
}
