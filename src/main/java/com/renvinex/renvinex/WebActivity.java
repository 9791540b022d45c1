package com.renvinex.renvinex;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the URL from the "server" extra in a WebView. exitAllowed, overlayView and animX/animY
 * control whether back closes the page at once or first runs the overlay sequence.
 */
public class WebActivity extends AppCompatActivity {

    /*
     *
     * WebActivity   - base class for displaying web pages.
     */

    protected View overlayView = null;
    /**
     * True means back finishes the page. False means the first back starts the overlay reveal and
     * the delayed back in dismissOverlay closes it.
     */
    protected boolean exitAllowed = true;
    /**
     * Origin coordinates passed to AppUtils.revealCircular. They default to 0,0.
     */
    protected int animX = 0;
    protected int animY = 0;

    protected void dismissOverlay() {
        /*
         *   dismissOverlay - after a short delay, hide the overlay view and go back.
         *                    The next back will remove the page. See onBackPressed
         */
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    // If overlayView is null this throws before onBackPressed, so the delayed back
                    // is skipped.
                    overlayView.setVisibility(View.INVISIBLE);
                    onBackPressed();
                } catch (Exception ex) {
                }
            }
        };
        // delay
        Handler h = new Handler();
        // The overlay hides and back repeats 450 ms later.
        h.postDelayed(r, 450);
        // This is set immediately, not in the runnable. The delayed onBackPressed, and any back
        // pressed during the 450 ms, then finish the page instead of starting another reveal.
        exitAllowed = true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        /*
         *   onBackPressed - note that exitAllowed is set true in dismissOverlay()
         */
        try {
            if (exitAllowed) {
                super.onBackPressed();
            } else {
                AppUtils.revealCircular(overlayView, animX, animY);
                dismissOverlay();
            }
        } catch (Exception ex) {
        }
    }

    // --------------------------------------------------------------------------------------------
    //  onCreate - called when the activity will be started

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            AppUtils.enterFullscreen(this);
            setContentView(AppResources.layout.webview);
            String server = getIntent().getStringExtra("server");
            WebView w = findViewById(AppResources.id.web);
            // Returning false in both overloads keeps every link inside this WebView rather than
            // handing it to another app.
            w.setWebViewClient(new WebActivity.UrlClient());
            w.loadUrl(server);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // --------------------------------------------------------------------------------------------
    //  onPause - called when another activity comes to the front

    @Override
    public void onPause() {
        super.onPause();
    }

    // --------------------------------------------------------------------------------------------
    //  onResume - called when control returns to this activity

    @Override
    public void onResume() {
        super.onResume();
    }

    private class UrlClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }
    }
}
