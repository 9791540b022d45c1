/*
 * Stand-in for the app's HTTP client, kept under its obfuscated names: a response body, handed on
 * to OkHttp's ResponseBody.
 */
package W0;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import okhttp3.ResponseBody;

public class b_2 {

    private final ResponseBody body;

    b_2(ResponseBody body) {
        this.body = body;
    }

    // text; its callers catch no IOException
    public String K() {
        try {
            return body.string();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    // byte stream
    public InputStream e() {
        return body.byteStream();
    }

    public void close() {
        body.close();
    }
}
