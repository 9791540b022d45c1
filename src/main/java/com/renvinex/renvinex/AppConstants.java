package com.renvinex.renvinex;

import okhttp3.OkHttpClient;

/*
 *
 * AppConstants - global class.
 */
public abstract class AppConstants {

    // --------------------------------------------------------------------------------------------
    //  version - app version string

    protected static String version = "1.0";

    protected static int adIntervalSeconds = 120;

    // --------------------------------------------------------------------------------------------
    //  updateServer, songServer - base URLs of the update check and of the song downloads

    protected static String updateServer = "https://app.example/updates/";

    protected static String songServer = "https://media.example/library/isongs/";

    // --------------------------------------------------------------------------------------------
    //  languages - language codes to support

    protected static String[] languages = {"en", "de"};

    /**
     * A single OkHttpClient is created when the class loads and shared by everything that reads
     * AppConstants.httpClient.
     */
    protected static OkHttpClient httpClient = new OkHttpClient();
}
