package com.renvinex.renvinex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * Adapter for the song list that also drives downloads, playback and the now-playing dialog. The
 * context must be a MainActivity, because several methods cast it to Activity or MainActivity, and
 * a wrong type only fails inside their catch blocks.
 */
public class SongListAdapter extends BaseAdapter implements View.OnClickListener {

    final protected boolean isDownloading = false;

    final protected boolean isPlaying = false;

    // these keep resources
    protected Context context; // current activity
    protected LayoutInflater inflater = null; // layout inflater

    // the simple song layout which contains title
    protected int itemLayout = R.layout.videoitem;

    // how many songs there are
    protected int itemCount = 0;

    // song entries, each a json array
    protected ArrayList songs = null;

    // manage media player
    protected AudioPlayer player = null;

    protected Dialog dialog = null;

    // for showing download of file progress
    protected ProgressDialog progressDialog = null;

    // position of currently playing
    int playingPosition = -1;
    boolean hasPermission = false;
    int pendingPosition = -1;
    View selectedView = null;

    public SongListAdapter(Context context) {

        try {

            // set activity
            this.context = context;
            // get service and layout inflater keeper
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        } catch (Exception e) {
        }
    }

    protected void downloadSong(String url, int position) {

        try {

            final Activity activity = (Activity) context;
            Request request = new Request.Builder().url(url).build();

            AppConstants.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    hideProgressDialog();
                    AppUtils.showNoConnectionToast(activity);
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        onDownloaded(response, position);
                    } else {
                        hideProgressDialog();
                        AppUtils.showNoConnectionToast(activity);
                    }
                    // Runs after onDownloaded has returned, so the body is already consumed by
                    // then. Unsuccessful responses are closed here too.
                    AppUtils.closeResponse(response);
                }
            });
        } catch (Exception e) { }
    }

    protected void cancelDownload() {
        try {
            AppConstants.httpClient.dispatcher().cancelAll();
        } catch (Exception e) { }
    }

    protected void dismissDialog() {

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected void startDownload(int position) {

        try {

            // Each song entry is a JSONArray. The slot at SongCatalog.fileNameIndex holds the file
            // name and the slot at SongCatalog.titleIndex holds the display title.
            JSONArray entries = (JSONArray) songs.get(position);
            String strfilenm = (String) entries.get(SongCatalog.fileNameIndex);
            String displayname = (String) entries.get(SongCatalog.titleIndex);

            String url = AppConstants.songServer + strfilenm;
            // The dialog is shown before the request starts, so the response callback always has
            // one to hide.
            showProgressDialog(displayname);
            downloadSong(url, position);

        } catch (Exception e) { }

    }

    protected void setSongs(ArrayList songsarr) {

        if (songsarr == null) {
            return;
        }

        try {
            songs = songsarr;
            // itemCount is cached here, so later changes to the same list are not seen by getCount
            // until setSongs is called again. A null argument keeps the previous list.
            itemCount = songs.size();

        } catch (Exception e) { }
    }

    protected boolean playRawResource(String strfilenm) {

        try {

            // -1 means no raw resource matches the normalized name. An error toast is shown and
            // false is returned.
            int fileresid = AppUtils.findRawResourceId(strfilenm);

            if (fileresid != -1) {

                // on first play, create player
                if (player == null) {
                    player = new AudioPlayer(context);
                }

                player.playRaw(fileresid);

                return true;

            } else {
                AppUtils.showToastResource(context, R.string.error_resources);
            }

        } catch (Exception e) { }

        return false;
    }

    protected void playSong(int position) {

        try {
            JSONArray entries = (JSONArray) songs.get(position);
            String strfilenm = (String) entries.get(SongCatalog.fileNameIndex);

            // whether we expect to find on device
            boolean expectPreset = SongCatalog.isPreset(position);

            // stop whatever is playing
            if (player != null) {
                // Stops the previous track first so only one plays. The same player instance is
                // reused for raw and file playback.
                player.stop();
            }

            // when and if we play it
            boolean isPlayed;


            // if it's a preset
            if (expectPreset) {
                // get the resource id
                isPlayed = playRawResource(strfilenm);
                // or it's a file
            } else {
                // play file
                isPlayed = playFile(strfilenm);
            }

            // if we were able to play it
            if (isPlayed) {

                // show the now playing view
                String displayname = (String) entries.get(SongCatalog.titleIndex);
                showNowPlayingDialog(displayname);

                // Set only after a successful start, so playNext continues from the last song that
                // actually played.
                playingPosition = position;
                // Posts an interstitial check 3000 ms later, only when showAds is set.
                scheduleInterstitial();
            }

        } catch (Exception e) { }
    }

    protected boolean playFile(String strfilenm) {

        try {

            // get file path which can be a default file or downloaded file
            Uri uri = Uri.parse("file://" + AppUtils.getLocalSongPath(strfilenm, (Activity) context));

            // on first play, create player
            if (player == null) {
                player = new AudioPlayer(context);
            }

            // True means playUri returned without throwing.
            player.playUri(uri);

            return true;

        } catch (Exception e) { }

        return false;
    }

    protected boolean bindView(View rowitem, int position) {

        try {

            // display the title
            TextView titleView = rowitem.findViewById(R.id.videoitem_title);
            JSONArray titles = (JSONArray) songs.get(position);
            titleView.setText((String) titles.get(SongCatalog.titleIndex));

            // set the position in the tag
            rowitem.setTag(position);

            // set click callback
            rowitem.setOnClickListener(this);

            // show loaded icon if we have it
            if (SongCatalog.isLoaded(position, (MainActivity) context)) {

                showLoadedIcon(rowitem);
            }

        } catch (Exception e) { }

        // we are returning true even on exception
        return true;
    }

    @Override
    public int getCount() {

        try {
            return itemCount;

        } catch (Exception e) {
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rowitem, ViewGroup parent) {

        try {
            // inflate a new row layout
            rowitem = inflater.inflate(itemLayout, parent, false);

            // bind data to view
            bindView(rowitem, position);

        } catch (Exception e) { }

        // A new row is inflated on every call and the recycled view is not reused. bindView only
        // ever turns the loaded tick on, so a tick never carries over to another song.
        return rowitem;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they stay stable only while the list given to setSongs keeps its
        // order.
        return true;
    }

    @Override
    public boolean isEnabled(int position) {

        // Always false, so list-level item clicks are off. Taps reach onClick through the listener
        // that each row gets in bindView.
        return false;
    }

    @Override
    public void onClick(View view) {

        try {
            // The tag is the position stored by bindView.
            int position = Integer.parseInt(view.getTag().toString());

            if (SongCatalog.isLoaded(position, (MainActivity) context)) {

                // play the song
                playSong(position);

            } else {
                // save view for later update
                selectedView = view;

                // Without permission the tap is parked in pendingPosition, and onPermissionResult
                // starts it once permission is granted. Only the latest tap is remembered.
                if (hasPermission) {
                    startDownload(position);

                } else {
                    // prepare to download song
                    pendingPosition = position;
                    ((MainActivity) context).ensureStoragePermission();
                }
            }

        } catch (Exception e) {
        }
    }

    protected void onDownloaded(Response response, int position) {

        try {

            // get the file name from the songs cell
            JSONArray entries = (JSONArray) songs.get(position);
            String strfilenm = (String) entries.get(SongCatalog.fileNameIndex);

            // get the response data stream
            InputStream ins = response.body().byteStream();

            // get parent context
            final MainActivity mainActivity = (MainActivity) context;
            // Reads the body to the end before returning. This must finish here, because the
            // download callback closes the response as soon as this method returns. Only UI work
            // is posted below.
            final String path = AppUtils.saveStreamToFile(ins, strfilenm, mainActivity);
            // Captured before posting, since the posted code sets selectedView to null.
            final View view = selectedView;

            // update on ui thread
            mainActivity.runOnUiThread(new Runnable() {
                public void run() {

                    // When the activity is no longer active, the saved file is not marked loaded
                    // or played. The progress dialog and selectedView are still cleared in every
                    // case.
                    if (mainActivity.isActive) {
                        // if we failed to save the file
                        if (path == null) {
                            AppUtils.showToastResource(mainActivity, R.string.error_resources);

                        } else {
                            // mark the song as loaded
                            SongCatalog.markLoaded(position, mainActivity);

                            // when song is loaded, play the song
                            playSong(position);

                            // and showing loaded icon
                            showLoadedIcon(view);
                        }
                    }

                    // closing the pop up dialog
                    hideProgressDialog();

                    // clear reference
                    selectedView = null;
                }
            });

        } catch (Exception e) {
        }
    }

    protected void stopPlayback() {

        try {
            dismissDialog();
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) { }
    }

    // makes loaded tick visible
    protected void showLoadedIcon(View view) {

        try {
            // show loaded tick icon
            ImageView loadedIcon = view.findViewById(R.id.loaded);
            loadedIcon.setVisibility(View.VISIBLE);

        } catch (Exception e) {
        }
    }

    protected void scheduleInterstitial() {

        try {
            // callback the thread context
            final MainActivity activity = (MainActivity) context;

            // if ads are on and it's allowed to try to show
            if (activity.showAds) {

                Runnable showInterstitial = new Runnable() {

                    @Override
                    public void run() {
                        activity.showInterstitialIfReady();
                    }
                };

                // try to display interstitial after certain interval
                new Handler().postDelayed(showInterstitial, 3000);
            }

        } catch (Exception e) {
        }
    }

    protected void showNowPlayingDialog(String strtitle) {

        try {

            final Dialog nowplaying = new Dialog(context);
            dialog = nowplaying;
            nowplaying.requestWindowFeature(Window.FEATURE_NO_TITLE);
            nowplaying.setContentView(R.layout.coord_songs);

            final Button pausebutton = nowplaying.findViewById(R.id.pausebutton);
            final Button nextbutton = nowplaying.findViewById(R.id.nextbutton);
            TextView songtitle = nowplaying.findViewById(R.id.songtitle);

            songtitle.setText(strtitle);

            // take action when it's pressed
            pausebutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        player.stop();
                        nowplaying.dismiss();

                    } catch (Exception e) {
                    }
                }
            });

            // take action when it's pressed
            nextbutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        // Dismissed before playNext because playSong opens a new now-playing
                        // dialog for the next song.
                        nowplaying.dismiss();
                        // let's wait a while before playing next
                        playNext();

                    } catch (Exception e) {
                    }
                }
            });

            // show the dialog
            nowplaying.show();

        } catch (Exception e) {
        }
    }

    protected void playNext() {

        try {
            // callback the thread context
            final MainActivity activity = (MainActivity) context;
            // get the next position which finds the loaded songs
            final int next = SongCatalog.nextLoadedIndex(playingPosition, activity);

            // if we have more to play
            if (next > -1) {

                Runnable playRunnable = new Runnable() {

                    @Override
                    public void run() {
                        playSong(next);
                    }
                };

                // try to play some time later after the delay
                new Handler().postDelayed(playRunnable, 300);

            } else {
                // no more loaded songs found
                player.stop();
                dismissDialog();
            }

        } catch (Exception e) {
        }
    }

    protected void showProgressDialog(String displayname) {

        try {
            // get cancel button title
            String strcancel = context.getResources().getString(R.string.cancel);

            // create progressive dialog
            progressDialog = new ProgressDialog(context, R.style.progressDialog);
            progressDialog.setCancelable(true);

            // create the cancel button
            progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, strcancel,
                new DialogInterface.OnClickListener() {

                    // listens when cancel button pressed
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // close down the dialog
                        progressDialog.dismiss();

                        // try to stop download
                        cancelDownload();
                    }
                });

            // other display settings and show dialog
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage(displayname);
            progressDialog.show();

            // Must follow show(), because AlertDialog.getButton returns null until the dialog is
            // shown.
            styleDialogButton(progressDialog);

        } catch (Exception e) {
        }

    }

    protected void hideProgressDialog() {

        try {
            // if we are showing dialog
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    // style the cancel button
    protected void styleDialogButton(AlertDialog dialog) {

        try {

            // get primary color
            int primary = context.getResources().getColor(R.color.colorPrimaryDark);

            // style the ok button
            Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            ok.setBackgroundColor(primary);
            ok.setTextColor(Color.WHITE);
            ok.setTextSize(16);
            ok.setGravity(Gravity.CENTER_HORIZONTAL);

        } catch (Exception e) {
        }
    }

    // called from parent to notify permission granted if we need
    protected void onPermissionResult(boolean granted) {

        // save allowed permission
        hasPermission = granted;

        // if we have pending download, we start downloading
        if ((hasPermission) && (pendingPosition > -1)) {
            // hasPermission stays set, so later taps download straight away. pendingPosition is
            // reset below in every case, so a repeated or refused result never restarts an old
            // request.
            startDownload(pendingPosition);
        }

        // without permission, we let the user know
        if (!hasPermission) {
            AppUtils.showToastResource(context, R.string.needperm);
        }

        // pending download is reset in any case
        pendingPosition = -1;
    }

}
