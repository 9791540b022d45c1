/*
 * Stand-in for the app's HTTP client, kept under its obfuscated names: a request, handed on to
 * OkHttp's Request. a_2 is its builder.
 */
package W0;

import okhttp3.Request;

public class x_2 {

    public final Request request;

    x_2(Request request) {
        this.request = request;
    }

    public static class a_2 {

        private final Request.Builder builder = new Request.Builder();

        // url
        public a_2 g(String url) {
            builder.url(url);
            return this;
        }

        // build
        public x_2 a() {
            return new x_2(builder.build());
        }
    }
}
