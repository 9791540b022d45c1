/*
 * Stand-in for the app's HTTP client, kept under its obfuscated names: the client, handed on to
 * OkHttp's OkHttpClient.
 */
package storage;

import W0.d_2;
import W0.n_2;
import W0.x_2;

import okhttp3.OkHttpClient;

public class DataStore {

    private final OkHttpClient client = new OkHttpClient();

    // new call
    public d_2 q(x_2 request) {
        return new d_2(client.newCall(request.request));
    }

    // dispatcher
    public n_2 h() {
        return new n_2(client.dispatcher());
    }
}
