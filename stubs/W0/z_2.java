/*
 * Stand-in for the app's HTTP client, kept under its obfuscated names: a response, handed on to
 * OkHttp's Response.
 */
package W0;

import okhttp3.Response;

public class z_2 {

    private final Response response;
    private final b_2 body;

    z_2(Response response) {
        this.response = response;
        this.body = response.body() == null ? null : new b_2(response.body());
    }

    // successful
    public boolean K() {
        return response.isSuccessful();
    }

    // body
    public b_2 e() {
        return body;
    }

    public void close() {
        response.close();
    }
}
