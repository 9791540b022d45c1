/*
 * Shows a scrollable song list whose adapter handles playback, and adds menu dialogs, app sharing,
 * a store link and storage-permission handling. On create it locks portrait, goes fullscreen and
 * builds the list and adapter. It then asks an update server whose integer reply decides whether
 * ads are enabled, and four seconds later starts the AppLovin SDK if that flag is set.
 * Interstitials are created once the SDK reports it is initialized, are reloaded after each hide
 * or display failure, and are retried with doubling delays when a load fails. Whether one is shown
 * depends on the time since onStart and the time since the last shown ad, both compared with a
 * configured interval.
 */
package com.renvinex.renvinex;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implementing MaxAdListener lets this activity receive the interstitial callbacks itself, which
 * is how the reload and retry logic at the bottom gets driven.
 */
public class MainActivity extends AppCompatActivity implements MaxAdListener {

    protected static final Boolean DEBUG = false;
    /**
     * DEBUG_ADS and MEDIATION_DEBUG are derived from DEBUG, so setting DEBUG alone turns on the ad
     * logging and the mediation debugger as well.
     */
    protected static final Boolean DEBUG_ADS = (DEBUG);
    protected static final Boolean MEDIATION_DEBUG = (DEBUG_ADS);

    protected ListView listView = null;
    protected SongListAdapter adapter = null;
    /**
     * Set true at the end of onCreate and false in finish.
     */
    protected boolean isActive = false;
    /**
     * Written by the HTTP callback on a background thread and read by the delayed runnable on the
     * main thread, so only a reply that arrives before the four-second timer fires enables ads for
     * this launch.
     */
    protected boolean showAds = false;

    /**
     * Reset in every onStart, so the session is measured from the latest return to the foreground,
     * not from process start.
     */
    private long sessionStartTime;
    /**
     * While this is still zero, the elapsed-seconds value is the count of seconds since the epoch,
     * far above any interval, so only session time gates the first ad.
     */
    private long adShownTime;

    private MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive load failures. It drives the backoff in onAdLoadFailed and goes back to
     * zero in onAdLoaded.
     */
    private int retryAttempt;

    /**
     * Defers ad setup by four seconds on the main looper rather than starting it inside onCreate.
     */
    private void scheduleInitAds() {
        try {
            if (DEBUG) Log.i("Christmas:Main:Ads", "scheduleInitAds");

            final Activity activity = this;
            final Runnable runnable = new Runnable() {
                public void run() {
                    if (DEBUG) Log.i("Christmas:Main:Ads", "scheduleInitAds run showads=" + showAds);
                    // showAds is read when the runnable runs, not when it is posted, so a server
                    // reply received in the meantime still counts.
                    if (showAds) {
                        initAds(activity);
                    }
                }
            };

            Handler handler = new Handler(Looper.getMainLooper());
            // The 4000 ms delay gives the update request started just before it a window to set
            // showAds.
            handler.postDelayed(runnable, 4000);

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main:Ads", "scheduleInitAds ex=" + ex);
        }
    }

    /**
     * Sends a GET to the given URL and treats a positive integer body as the signal to enable ads.
     * Network failures and non-success statuses show a no-connection toast instead.
     */
    protected void checkForUpdates(String server) {
        try {
            final Activity activity = this;
            if (DEBUG) Log.i("Christmas:Main", "asyncRequest client=" + AppConstants.httpClient);
            if (DEBUG) Log.i("Christmas:Main", "asyncRequest server=" + server);

            Request request = new Request.Builder().url(server).build();
            // OkHttp runs the call asynchronously and invokes these callbacks on its own worker
            // thread, not the UI thread.
            AppConstants.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response httpresponse) throws IOException {
                    boolean succ = httpresponse.isSuccessful();
                    if (DEBUG) Log.i("Christmas:Main", "asyncRequest onResponse succ=" + succ);
                    if (succ) {
                        if (httpresponse.body() != null) {
                            // string() reads the whole body into memory; the body must be a bare
                            // integer such as "3".
                            String response = httpresponse.body().string();
                            if (DEBUG) Log.i("Christmas:Main", "asyncRequest msg=" + response);

                            // Example: a body of "3" sets showAds true, while "0" or "-1" leaves
                            // it at its previous value, which is false after a fresh start.
                            int intresponse = Integer.parseInt(response);
                            if (intresponse > 0) {
                                showAds = true;
                            }
                        }
                    } else {
                        // A non-2xx status leaves showAds untouched and only informs the user.
                        AppUtils.showNoConnectionToast(activity);
                    }
                    // Reached on both the success and non-success branches, so the response is
                    // handed back after the body has been read.
                    AppUtils.closeResponse(httpresponse);
                }

                @Override
                public void onFailure(Call call, IOException ex) {
                    if (DEBUG) Log.i("Christmas:Main", "asyncRequest onFailure");
                    AppUtils.showNoConnectionToast(activity);
                    ex.printStackTrace();
                }
            });
        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "asyncRequest ex=" + ex);
        }
    }

    /**
     * Each call builds a new interstitial, replaces the field and starts loading it. Readiness is
     * reported later through onAdLoaded or onAdLoadFailed.
     */
    protected void createInterstitialAd() {
        try {
            if (DEBUG) Log.i("Christmas:Main:Ads", "createInterstitialAd");
            interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);
            // Registering this activity as listener is what makes the onAd* callbacks below reload
            // and retry this instance.
            interstitialAd.setListener(this);
            interstitialAd.loadAd();

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main:Ads", "createInterstitialAd ex=" + ex);
        }
    }

    protected void releaseAdapter() {
        try {
            if (DEBUG) Log.i("Christmas:Main", "destroy this.adapter=" + this.adapter);
            // Both references are dropped so later calls see null. Callers that need the adapter
            // released must call adapter.stopPlayback() first.
            this.adapter = null;
            this.listView = null;

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "destroy ex=" + ex);
        }
    }

    /**
     * Whole seconds since the last shown interstitial. Integer division truncates, so 90,999 ms
     * gives 90.
     */
    protected int getAdsElapsedSeconds() {
        try {
            long now = System.currentTimeMillis();
            long diff = now - adShownTime;
            int seconds = (int) (diff/1000);

            if (DEBUG) Log.i("Christmas:Main", "getAdsElapsed seconds=" + seconds + " diff=" + diff + " showingadtime=" + adShownTime + " now=" + now);
            return seconds;

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "getAdsElapsed ex=" + ex);
            return 0;
        }
    }

    /**
     * Returns true and tells the adapter straight away when storage access is already held.
     * Otherwise it asks for write and read access with request code 100 and returns false, and the
     * outcome reaches the adapter later through onRequestPermissionsResult.
     */
    protected boolean ensureStoragePermission() {
        try {
            boolean has = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (DEBUG) Log.i("Christmas:Main", "getPermissions has=" + has);
            if (has) {
                // Requires the adapter to exist, so this must run after setupListView.
                this.adapter.onPermissionResult(has);
                return true;
            }

            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
            if (DEBUG) Log.i("Christmas:Main", "getPermissions perms=" + perms);
            // This branch is reached only when hasPermission returned false, which happens only on
            // API 23 to 32, so the runtime-permission call is never made on older systems.
            requestPermissions(perms, 100);

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "getPermissions ex=" + ex);
        }

        return false;
    }

    /**
     * Whole seconds since the last onStart, truncated the same way as getAdsElapsedSeconds.
     */
    protected int getSessionDurationSeconds() {
        try {
            long now = System.currentTimeMillis();
            long diff = now - sessionStartTime;
            int seconds = (int) (diff/1000);

            if (DEBUG) Log.i("Christmas:Main", "getSessionDuration seconds=" + seconds + " diff=" + diff + " startsession=" + sessionStartTime + " now=" + now);
            return seconds;

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "getSessionDuration ex=" + ex);
            return 0;
        }
    }

    /**
     * Builds a title-less dialog whose header reads the app name followed by the version string.
     */
    protected void showAboutDialog() {
        try {
            Dialog dial = new Dialog(this);
            dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dial.setContentView(R.layout.coord_about);

            String appname = getResources().getString(R.string.app_name);
            String appversion =  AppUtils.getAppVersion(this);

            TextView v = dial.findViewById(R.id.headertext);
            v.setText(appname +  " " + appversion);
            dial.show();

        } catch (Exception ex) {
            if (DEBUG) Log.d("Christmas:Main", "goAbout ex=" + ex);
        }
    }

    /**
     * Help currently means offering the support-message dialog.
     */
    protected void showHelp() {
        try {
            if (DEBUG) Log.d("Christmas:Main", "goHelp");
            showSendMessageDialog();

        } catch (Exception ex) {
            if (DEBUG) Log.d("Christmas:Main", "goHelp ex=" + ex);
        }
    }

    /**
     * Two-button rating dialog. Five stars passes true to handleRatingChoice; one to four stars
     * passes false and then opens the support-message dialog.
     */
    protected void showRateDialog() {
        try {
            final Activity activity = this;
            final Dialog dial = new Dialog(this);
            dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (DEBUG) Log.d("Christmas:Main", "goRate dial=" + dial);

            dial.setContentView(R.layout.coord_rate);
            final Button five = dial.findViewById(R.id.five);
            final Button onefour = dial.findViewById(R.id.onefour);
            if (DEBUG) Log.d("Christmas:Main", "goRate five=" + five);

            String one = getResources().getString(R.string.stars);
            // Button labels are composed at runtime, for example "5 " plus the localized stars
            // word, rather than taken whole from resources.
            String fivestars = "5 " + one;
            String fourstars = "1-4 " + one;
            five.setText(fivestars);
            onefour.setText(fourstars);

            five.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        if (DEBUG) Log.i("Christmas:Main", "goRate 5");
                        // The dialog is dismissed before acting, so the follow-up screen or dialog
                        // is not stacked under it.
                        dial.dismiss();
                        AppUtils.handleRatingChoice(activity, true);

                    } catch (Exception ex) {
                        if (DEBUG) Log.i("Christmas:Main", "goRate 5 xx=" + ex);
                    }
                }
            });

            onefour.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        if (DEBUG) Log.i("Christmas:Main", "goRate 1-4");
                        dial.dismiss();
                        AppUtils.handleRatingChoice(activity, false);
                        // A low rating leads straight into the offer to write a message.
                        showSendMessageDialog();

                    } catch (Exception ex) {
                        if (DEBUG) Log.i("Christmas:Main", "goRate 5 xx=" + ex);
                    }
                }
            });

            dial.show();

        } catch (Exception ex) {
            if (DEBUG) Log.d("Christmas:Main", "goRate ex=" + ex);
        }
    }

    /**
     * Opens the store page with an ACTION_VIEW intent. If nothing can handle it, startActivity
     * throws and the catch keeps the activity running.
     */
    protected void openRingtonesStore() {
        try {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.ringtones");
            if (DEBUG) Log.i("Christmas:Main", "goRingtones store=" + uri);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "goRingtones ex=" + ex);
        }
    }

    /**
     * Yes dismisses the dialog and starts the support email through AppUtils; No only dismisses
     * it.
     */
    protected void showSendMessageDialog() {
        try {
            final Activity activity = this;
            final Dialog dial = new Dialog(this);
            dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (DEBUG) Log.d("Christmas:Main", "goSend dial=" + dial);

            dial.setContentView(R.layout.coord_message);
            final Button yesButton = dial.findViewById(R.id.yes);
            final Button noButton = dial.findViewById(R.id.no);
            if (DEBUG) Log.d("Christmas:Main", "goSend yes=" + yesButton);

            String yes = getResources().getString(R.string.yes);
            String no = getResources().getString(R.string.no);
            yesButton.setText(yes);
            noButton.setText(no);

            yesButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        if (DEBUG) Log.i("Christmas:Main", "goSendMessage yes");
                        dial.dismiss();
                        AppUtils.sendSupportEmail(activity);

                    } catch (Exception ex) {
                        if (DEBUG) Log.i("Christmas:Main", "goSendMessage xx=" + ex);
                    }
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        if (DEBUG) Log.i("Christmas:Main", "goSendMessage no");
                        dial.dismiss();

                    } catch (Exception ex) {
                        if (DEBUG) Log.i("Christmas:Main", "goSendMessage xx=" + ex);
                    }
                }
            });

            dial.show();

        } catch (Exception ex) {
            if (DEBUG) Log.d("Christmas:Main", "goSendMessage ex=" + ex);
        }
    }

    /**
     * The app name is only logged. The shared text is the store URL alone.
     */
    protected void shareApp() {
        try {
            String appname = getResources().getString(R.string.app_name);
            if (DEBUG) Log.d("Christmas:Main", "goShare name=" + appname);
            String url = "https://play.google.com/store/apps/details?id=com.example.app";
            AppUtils.shareText(this, url);

        } catch (Exception ex) {
            if (DEBUG) Log.d("Christmas:Main", "goShare ex=" + ex);
        }
    }

    /**
     * Starts from true and turns false only when this SDK level uses runtime storage permission
     * and the permission is not granted. Example: on API 33, needsStoragePermission is false, so
     * this returns true without checking.
     */
    protected boolean hasPermission(String perm) {
        boolean has = true;
        try {
            // An exception here leaves has at true, so a failed check is reported as granted.
            boolean needs = needsStoragePermission();
            if ((needs) && (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED)) {
                has = false;
            }
            if (DEBUG) Log.d("Christmas:Main", "hasPermission perm=" + perm + " needs=" + needs + " has=" + has);

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "hasPermission ex=" + ex);
        }

        return has;
    }

    /**
     * Requires listView to be set already; setupListView guarantees this by finding it first.
     */
    protected void initAdapter() {
        try {
            adapter = new SongListAdapter(this);
            if (DEBUG) Log.i("Christmas:Main", "initAdapter=" + adapter);
            // The adapter is attached before it has items. notifyDataSetChanged after setSongs
            // refreshes the list with them.
            listView.setAdapter(adapter);

            // The raw ArrayList from SongCatalog is handed to the adapter as-is.
            ArrayList mediaList = SongCatalog.buildSongArrays("all");
            adapter.setSongs(mediaList);

            adapter.notifyDataSetChanged();

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "initAdapter ex=" + ex);
        }
    }

    /**
     * Single entry point for ad setup, reached from the delayed runnable only when showAds is
     * true.
     */
    protected void initAds(Activity activity) {
        if(DEBUG_ADS) Log.i("Christmas:Main:Ads", "initAds act=" + activity);
        initInterstitialAds(activity);
    }

    protected void initInterstitialAds(Activity activity)  {
        if(DEBUG_ADS) Log.i("Christmas:Main:Ads", "initAdsInter");

        try	{
            // Set the SDK mediation provider
            AppLovinSdk.getInstance(activity).setMediationProvider( "max" );
            // With debugging on, the mediation debugger opens over the activity as soon as ads
            // start.
            if (MEDIATION_DEBUG) {
                AppLovinSdk.getInstance(activity).getSettings().setVerboseLogging(false);
                AppLovinSdk.getInstance(activity).showMediationDebugger();
            }

            // Initialize the SDK
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener()  {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    if(DEBUG_ADS) Log.i("Christmas:Main:Ads", "initAdsInter onSdkInit");
                    // The interstitial is created only after the SDK reports it is initialized, so
                    // its first load never runs against an uninitialized SDK.
                    createInterstitialAd();
                }
            } );

        } catch (Exception ex)  {
            if (DEBUG) Log.i("Christmas:Main:Ads", "initAdsInter ex=" + ex);
        }
    }

    /**
     * Styles the list: no scrollbar, fast-scroll, fading edge or divider, and heavier fling
     * friction.
     */
    protected void initListView() {
        try	{
            if (DEBUG) Log.i("Christmas:Main", "initListView");
            // A transparent cache colour hint keeps the list background showing while scrolling.
            listView.setCacheColorHint(Color.TRANSPARENT);
            listView.setVerticalScrollBarEnabled(false);
            listView.setFastScrollEnabled(false);
            listView.setFadingEdgeLength(0);
            listView.setDivider(null);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            // Doubling the platform friction makes flings stop sooner; with the default 0.015 the
            // list gets 0.03.
            float newFriction = scrollFriction * 2;
            if (DEBUG) Log.i("Christmas:Main", "initListView new friction=" + newFriction);
            listView.setFriction(newFriction );

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "initListView ex=" + ex);
        }
    }

    /**
     * True for API 23 through 32 (above LOLLIPOP_MR1 = 22 and below TIRAMISU = 33), the range in
     * which this code asks for storage access at runtime.
     */
    protected boolean needsStoragePermission() {
        int sdkint = Build.VERSION.SDK_INT;
        return (sdkint > Build.VERSION_CODES.LOLLIPOP_MR1) && (sdkint < Build.VERSION_CODES.TIRAMISU);
    }

    /**
     * Both the session and the time since the last ad must strictly exceed the interval. Example
     * with 60: session 61 and elapsed 30 gives false; session 61 and elapsed 61 gives true.
     */
    protected boolean isInterstitialReady()	{
        try	{
            int sessiontime = getSessionDurationSeconds();
            int adselapsed = getAdsElapsedSeconds();
            int ifseconds = AppConstants.adIntervalSeconds;
            boolean show = (sessiontime > ifseconds) && (adselapsed > ifseconds);
            if (DEBUG_ADS) Log.d("Christmas:Main", "readyShowInter show=" + show + " sessiontime=" + sessiontime + "/" + ifseconds + " elapsed=" + adselapsed + "/" + ifseconds);
            return show;

        } catch (Exception ex) {
            if (DEBUG_ADS) Log.d("Christmas:Main", "readyShowInter ex=" + ex);
        }

        return false;
    }

    /**
     * Once the interval has passed and no interstitial exists yet, one is created. It is still
     * loading at that point, so isReady is false and the ad can only be shown on a later call.
     */
    protected void showInterstitialIfReady() {
        try {
            boolean intervalPassed = isInterstitialReady();
            if ((intervalPassed == true) && (interstitialAd == null)) {
                createInterstitialAd();
            }

            boolean isReady = interstitialAd.isReady();
            if (DEBUG) Log.i("Christmas:Main:Ads", "runAdsInter ready=" + intervalPassed + " isready=" + isReady);

            if ((intervalPassed == true) && (isReady == true)) {
                // The timestamp is taken before showing, so the next interval counts from this
                // display even if the ad is closed immediately.
                adShownTime = System.currentTimeMillis();
                interstitialAd.showAd();
            }

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main:Ads", "runAdsInter ex=" + ex);
        }
    }

    /**
     * Advances to the next song through the adapter; an absent adapter ends in the catch without
     * further effect.
     */
    protected void onSongFinished() {
        try	{
            if (DEBUG) Log.d("Christmas:Main", "songFinished");
            this.adapter.playNext();

        } catch (Exception ex) {
            if (DEBUG) Log.d("Christmas:Main", "songFinished ex=" + ex);
        }
    }

    /**
     * The order matters: the view must be found before it is styled and before the adapter is
     * attached to it.
     */
    protected void setupListView() {
        try	{
            this.listView = findViewById(R.id.videolist);
            if (DEBUG) Log.i("Christmas:Main", "start listview =" + listView);
            this.initListView();
            this.initAdapter();

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "start ex=" + ex);
        }
    }

    @Override
    public void finish() {
        // The superclass finish runs before the flag is cleared.
        super.finish();

        try	{
            this.isActive = false;
            if (DEBUG) Log.i("Christmas:Main", "finish");

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "finish ex=" + ex);
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (DEBUG_ADS) Log.i("Christmas:Main:Ads", "onAdClicked");
    }

    /**
     * After a display failure a new load starts at once, so the next opportunity can have a ready
     * ad.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (DEBUG_ADS)  Log.i("Christmas:Main:Ads", "onAdDisplayFailed error=" + error);
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (DEBUG_ADS) Log.i("Christmas:Main:Ads", "onAdDisplayed");
    }

    /**
     * A shown interstitial is used up, so the next one starts loading as soon as this one is
     * closed.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        if (DEBUG_ADS)  Log.i("Christmas:Main:Ads", "onAdHidden");
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        if (DEBUG_ADS)  Log.i("Christmas:Main:Ads", "onAdLoadFailed error=" + error);

        // Interstitial ad failed to load
        // Retry with exponentially higher delays, up to a maximum delay of 64 seconds

        retryAttempt++;
        // Delay is 2 to the power of min(6, attempt) seconds: attempt 1 gives 2 s, attempt 3 gives
        // 8 s, and attempts 6, 7 and beyond give 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        if (DEBUG_ADS)  Log.i("Christmas:Main:Ads", "onAdLoadFailed retryAttempt=" + retryAttempt + " delay=" + delayMillis);

        // The retry is posted to the main looper, so the reload runs on the UI thread.
        new Handler( Looper.getMainLooper() ).postDelayed( new Runnable()  {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (DEBUG_ADS)  Log.i("Christmas:Main:Ads", "onAdLoaded");
        // Reset retry attempt
        retryAttempt = 0;
    }

    /**
     * Playback is stopped first because releaseAdapter only drops references. The activity then
     * finishes.
     */
    @Override
    public void onBackPressed() {
        try	{
            if (DEBUG) Log.i("Christmas:Main", "onBackPressed");
            if (this.adapter != null) {
                adapter.stopPlayback();
            }

            releaseAdapter();
            finish();

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "onBackPressed ex=" + ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait lock and fullscreen are applied before setContentView, so the layout is
        // inflated in the final mode.
        super.onCreate(savedInstanceState);

        try	{
            if (DEBUG) Log.i("Christmas:Main", "onCreate");
            AppUtils.lockPortrait(this);
            AppUtils.enterFullscreen(this);

            setContentView(R.layout.activity_main);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            FloatingActionButton fab = findViewById(R.id.fab);
            // The floating action button shares the store link.
            fab.setOnClickListener(new View.OnClickListener() { public void onClick(View view) { shareApp(); } });

            // The list and adapter are built before isActive is set and before any network or ad
            // work starts.
            this.setupListView();
            this.isActive = true;

            // The update check starts before the ad timer, giving its reply the full four seconds
            // to set showAds.
            checkForUpdates(AppConstants.updateServer);
            scheduleInitAds();

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "onCreate ex=" + ex);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try	{
            if (DEBUG) Log.i("Christmas:Main", "onCreateOptions");
            getMenuInflater().inflate(R.menu.menu_main, menu);

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "onCreateOptions ex=" + ex);
        }

        // Returns true even when inflation fails, so the options menu is still offered.
        return true;
    }

    @Override
    public void onDestroy()	{
        if (DEBUG) Log.i("Christmas:Main", "onDestroy");

        try	{
           // This clears references and destroys the interstitial. adapter.stopPlayback() is called on
           // the back-press path, not here.
           if (interstitialAd != null) {
               interstitialAd.destroy();
           }
           releaseAdapter();
        }
        catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "onDestroy ex=" + ex);
        }

        // The superclass teardown runs last, after the interstitial and references have been
        // released.
        super.onDestroy();
    }

    /**
     * Each known menu id opens its screen and consumes the event. Unknown ids, and any id whose
     * handler threw, fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try	{
            int id = item.getItemId();
            if (DEBUG) Log.i("Christmas:Main", "onOptionsItemSelected item=" + item + " id=" + id);

            if (id == R.id.menu_help) {
                showHelp();
                return true;
            }

            if (id == R.id.menu_rate) {
                showRateDialog();
                return true;
            }

            if (id == R.id.menu_apps) {
                openRingtonesStore();
                return true;
            }

            if (id == R.id.menu_about) {
                showAboutDialog();
                return true;
            }

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "onOptionsItemSelected ex=" + ex);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (DEBUG) Log.i("Christmas:Main", "onPause");
    }

    /**
     * grantResults are only logged. The decision re-checks the permission through hasPermission,
     * so the adapter hears the current state whatever the user picked, and the request code is not
     * compared.
     */
    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        try	{
            if (DEBUG) Log.i("Christmas:Main", "onRequestPermissionResult code=" + code + " permissions=" + permissions);
            for (int i=0; i < permissions.length; i++)  {
                if (DEBUG) Log.i("Christmas:Main", "onRequestPermissionResult : " + permissions[i] + " = " + grantResults[i]);
            }

            boolean has = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (DEBUG) Log.i("Christmas:Main", "onRequestPermissionResult has=" + has);
            // Requires the adapter to exist. After releaseAdapter this throws and the catch
            // swallows it.
            adapter.onPermissionResult(has);

        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "onRequestPermissionResult ex=" + ex);
        }
    }

    /**
     * Only logs. Session timing starts in onStart, not here.
     */
    @Override
    public void onResume(){
        try	{
            if (DEBUG) Log.i("Christmas:Main", "onResume startsession=" + sessionStartTime);
        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "onResume ex=" + ex);
        }

        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        try	{
            // Each return to the foreground restarts the session clock, so the wait before an
            // interstitial begins again.
            sessionStartTime = System.currentTimeMillis();
            if (DEBUG) Log.i("Christmas:Main", "onStart startsession=" + sessionStartTime);
        } catch (Exception ex) {
            if (DEBUG) Log.i("Christmas:Main", "onStart ex=" + ex);
        }
    }

    @Override
    public void onStop() {
        // No extra work on stop; the session clock resets on the next onStart instead.
        super.onStop();

        if (DEBUG) Log.i("Christmas:Main", "onStop");
    }

}
