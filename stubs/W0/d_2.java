/*
 * Stand-in for the app's HTTP client, kept under its obfuscated names: a call, handed on to
 * OkHttp's Call.
 */
package W0;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class d_2 {

    private final Call call;

    public d_2(Call call) {
        this.call = call;
    }

    // enqueue: the callback hears of the response or the failure on OkHttp's own thread
    public void e(final e_2 callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException ex) {
                callback.b(d_2.this, ex);
            }

            @Override
            public void onResponse(Call c, Response response) {
                callback.a(d_2.this, new z_2(response));
            }
        });
    }
}
