package com.renvinex.renvinex;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Locale;

import okhttp3.Response;

public abstract class AppUtils {
	
	protected static final String christmasDirSuffix = File.separator + "christmas";
	
	protected static SharedPreferences preferences = null;
	protected static String androidId = null;
	
	protected static String getAppVersion(Context context) {

		String version = AppConstants.version;

		// retrieve from package info
		try {

			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// Falls back to AppConstants.version when package info cannot be read.
			version = packageInfo.versionName;

		} catch (Exception e) {
		}

		return version;
	}

	protected static void closeResponse(Response response) {

		try {
			// The body is closed before the response, and any failure is ignored.
			response.body().close();
			response.close();

		} catch (Exception e) { }
	}
	
	protected static final boolean ensureDirectory(String strpath) {
		
		try {
			
			File dirfile = new File(strpath);
			
			// if exists and we are done
			if (dirfile.exists()) {
				return true;
			}

			// otherwise, directory creation and checking
			dirfile.mkdirs();

			// if directory get created we are done
			if (dirfile.exists()) {
				return true;
			}

		} catch (Exception e) { }

		// directory path not granted
		return false;
	}
	
	// stores android id for us to use for guid
	protected static final String readAndroidId(Activity activity) {
		
		// "0" is returned only when the lookup throws. Otherwise the Settings value is returned
		// and also cached in androidId.
		String id = "0";

		try {
			// get id from settings package
			id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			androidId = id;
		} catch (Exception e) {
		}

		return id;
	}
	
	protected static void lockPortrait(Activity activity) {

		try {
	
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	
		} catch (Exception e) { }
	}
	
	protected static final void enterFullscreen(Activity activity) {
		
		try {

            Window window = activity.getWindow();
			// requestFeature must come before the content view is set, or it throws. Throwable is
			// caught, so that case is ignored.
			window.requestFeature(Window.FEATURE_NO_TITLE);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		} catch (Throwable e) { }
	}
	
	// build the local path of a song file
	protected static final String getLocalSongPath(String strfilenm, Context context) {
		
		if (strfilenm == null) {
			return null;
		}
		
		String songpath = null;
		try {
			
			// if we are expecting scoped storage
			if (isScopedStorageAvailable()) {
				// build song path using context data
				songpath = buildMusicPath(strfilenm, context);
				
			} else {
				
				// get public external storage directory for sharing
				String basepath = Environment.getExternalStorageDirectory().getAbsolutePath();
				
				// add the app directory
				String tempdir = basepath + christmasDirSuffix;
				
				// ensure by creating it
				if (!ensureDirectory(tempdir)) {
					return null;
				}
				
				songpath = tempdir + File.separator + strfilenm;
			}
			
		} catch (Exception e) {
		}

		return songpath;
	}
	
	// read from shared preference
	protected static final String getPreference(Context context, String stridentifier) {
		
		String read = null;

		try {

			// create shared preferences handler if we haven't yet
			SharedPreferences temp;

			// With no context, the instance cached by an earlier call is reused. If there is none
			// yet, the read fails inside the catch and null is returned.
			if (context == null) {

				temp = AppUtils.preferences;
			} else {

				temp = context.getSharedPreferences("christmas_prefs", Context.MODE_PRIVATE);
			}

			AppUtils.preferences = temp;

			// read from the identifier we give
			read = AppUtils.preferences.getString(stridentifier, null);

		}
		catch (Exception e) {
		}

		return read;
	}
	
	protected static int findRawResourceId(String strfilenm) {

		try {

			// Example: "JingleBells.MP3" becomes "jinglebells.mp3" and then "jinglebells", which
			// is compared with the field names of R.raw.
			strfilenm = normalizeSongName(strfilenm);
			if (strfilenm == null) return -1;

			// Linear reflection scan over every raw resource field. Returns -1 when nothing
			// matches or on any error.
			Field[] rawfields = R.raw.class.getFields();

			for (Field one : rawfields) {

				String name = one.getName();
				if (name != null) {

					if (name.equals(strfilenm)) {

						return one.getInt(null);
					}
				}
			}

		} catch (Exception e) {}

		return -1;
	}
	
	protected static final String getMusicDirectory(Context context) {
		
		File musicdir = null;

		try {

			// we should use the app scoped directory
			musicdir = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "");

			// check if it's accessible
			String state = Environment.getExternalStorageState(musicdir);

			// check whether music library is available
			if (!state.equals(Environment.MEDIA_MOUNTED)) {
				// if not found, return null
				return null;
			}

			return musicdir.toString();

		} catch (Exception e) {}

		return null;
	}
	
	// build path using context
	protected static final String buildMusicPath(String strfile, Context context) {
		
		String songpath = null;
		
		try {
			
			String musicdir = getMusicDirectory(context);
			if (musicdir != null) {
				songpath = musicdir + File.separator + strfile;
			}
			
		} catch (Exception e) {}
		
		return songpath;
	}
	
	protected static final void openStorePage(Context context) {
		
		try {
	
			Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.renvinex.renvinex");
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			context.startActivity(marketIntent);
	
		} catch (Exception e) {
		}
	}
	
	protected static int getResourceId(Activity activity, String strtype, String strname) {

		try {

			// retrieve package and resoure
			String package_name = activity.getPackageName();
			Resources resources = activity.getResources();
			int resource_id = resources.getIdentifier(strname, strtype, package_name);
			// throws when the string resource doesn't exist
			activity.getString(resource_id);
			return resource_id;

		} catch (Exception e) { }

		return 0;
	}
	
	protected static void showNoConnectionToast(final Activity activity) {

		try {

			final String text = activity.getResources().getString(R.string.no_connection);

			// may be called from a background thread
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
				}
			});

		} catch (Exception e) {}
	}

	protected static void handleRatingChoice(Context context, boolean rated) {

		try {

			// set answer to rating state
			int state = 0;

			// when yes to rating, ask user to rate
			if (rated) {
				// Stored under pref_rating as "1" for yes and "2" for no.
				state = 1;
				openStorePage(context);

			} else {
				// choose not to rate for this app
				state = 2;
			}

			// convert state to string
			String strstate = String.valueOf(state);

			// remember the choice in preference
			AppUtils.savePreference(context, "pref_rating", strstate);

		} catch (Exception e) {}
	}
	
	protected static final void revealCircular(final View view, final int centerX, final int centerY) {

		try {

			// animate once the view is laid out
			view.post(new Runnable() {
				@Override
				public void run() {

					// Posted so it runs after layout. The radius shrinks from 2500 to 0 over 450
					// ms around centerX, centerY.
					Animator reveal = ViewAnimationUtils.createCircularReveal(
							view, centerX, centerY, 2500, 0);

					reveal.setDuration(450);
					reveal.start();
				}
			});

		} catch (Exception e) { }
	}
	
	// save to shared preference
	protected static final void savePreference(Context context, String stridentifier, String value) {

		try {

			// create shared preferences handler if we haven't yet
			SharedPreferences temp;
			
			if (context == null) {
				
				temp = AppUtils.preferences;
			} else {
				
				temp = context.getSharedPreferences("christmas_prefs", Context.MODE_PRIVATE);
			}
			
			AppUtils.preferences = temp;

			SharedPreferences.Editor editor = AppUtils.preferences.edit();
			editor.putString(stridentifier, value);
			// apply writes to disk asynchronously. The cached instance already holds the new value
			// for later reads.
			editor.apply();

		}
		catch (Exception e) { }
	}
	
	// when we have a stream to copy to a location accessible from sdcard
	protected static final String saveStreamToFile(InputStream instream, String filename, Context context) {

		if (filename == null) {
			return null;
		}

		String songpath = null;
		FileOutputStream output = null;
		InputStream input = new BufferedInputStream(instream);

		try {

			String dirpath = null;
			
			// if we are expecting scoped storage
			if (isScopedStorageAvailable()) {
				// model the song path using context data
				dirpath = getMusicDirectory(context);
			} else {
				// get public external storage directory for sharing
				String basepath = Environment.getExternalStorageDirectory().getAbsolutePath();
				// add the app directory
				dirpath = basepath + christmasDirSuffix;
			}
			
			// if external storage failed, we quit here
			if (!ensureDirectory(dirpath)) {
				instream.close();
				return null;
			}

			// model the local path according to accessibility
			String filepath = dirpath + File.separator + filename;
			output = new FileOutputStream(filepath);

			int count = 0;
			int total = 0;
			// copy in chunks
			byte data[] = new byte[8192];

			// read in the stream as it is coming in
			while ((count = instream.read(data, 0, data.length)) > 0) {
				// write to file in stream
				output.write(data, 0, count);
				total += count;
			}

			// the path is only returned when data was written
			if (total != 0) {
				songpath = filepath;
			}

		} catch (Exception e) {
		}

		// always try to close the streams on error or not
		try {
			instream.close();
			output.flush();
			output.close();
		} catch (Exception e) { }

		return songpath;
	}
	
	protected static final void sendSupportEmail(Context context) {

		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			String[] emails = {"support@helpdesk.example"};

			// set app name
			int resourceid = getResourceId((Activity)context, "string", "app_name");
			String androidid = readAndroidId((Activity)context);

			int minlen = 8;
			// Subject example: app name "Tree", version "2.1" and id "a1b2c3d4e5f6a7b8" give "Tree
			// 2.1 - a1b2c3d4".
			String strandroidid = androidid != null ? androidid.substring(0, Math.min(minlen, androidid.length())) : androidid;



			String appname = context.getResources().getString(resourceid);
			String appversion = getAppVersion(context);
			String subject = appname + " " + appversion + " - " + strandroidid;

			intent.putExtra(Intent.EXTRA_EMAIL, emails);
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.setType("plain/text");
			Intent chooser = Intent.createChooser(intent, "Email");

			if (chooser != null) {
				context.startActivity(chooser);
			}

		} catch (Exception e) {}
	}
	
	protected static void shareText(Context context, String text) {
		
        	try {

            // create sharing intent with share text
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);

            // create chooser using intent
            intent = Intent.createChooser(intent, "Share");

            // go to next activity by chooser
            context.startActivity(intent);

        	} catch (Exception e) { }
    	}
	
	protected static final void showToastResource(Context context, int resid) {

		try {

			// get string from resource
			String message = context.getResources().getString(resid);
			showToast(context, message);

		} catch (Exception e) {}
	}
	
	// show toast message without using a resource
	protected static final void showToast(Context context, String message) {

		try {

			Toast toast = Toast.makeText(context,
				message, Toast.LENGTH_LONG);

			// Text toasts have no view from Android 11 on; they are shown unstyled.
			if (toast.getView() != null) {
				toast.getView().setBackgroundResource(R.color.color_toast);
				toast.getView().setPadding(10, 10, 10, 10);
			}
			toast.show();

		} catch (Exception e) {}
	}
	
	protected static char[] toCharArray(String strorg) {
		
		char[] objchars = null;

		try {
			objchars = strorg.toCharArray();

		} catch (Exception e) {}

		return objchars;
	}
	
	protected static String toLowerCase(String strorig) {

		try {
			// A null input is returned unchanged.
			strorig = strorig.toLowerCase(Locale.ROOT);

		} catch (Exception e) { }

		return strorig;
	}
	
	protected static String normalizeSongName(String strfilenm) {
		
		try {
			strfilenm = toLowerCase(strfilenm);
			strfilenm = strfilenm.replace(".mp3", "");
			
		} catch (Exception e) { }
		
		return strfilenm;
    }
	
	protected static boolean isScopedStorageAvailable() {
		// Q is API level 29. From that level on, songs live in the app-specific music directory.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
	}

}
