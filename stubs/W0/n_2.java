/*
 * Stand-in for the app's HTTP client, kept under its obfuscated names: the dispatcher, handed on
 * to OkHttp's Dispatcher.
 */
package W0;

import okhttp3.Dispatcher;

public class n_2 {

    private final Dispatcher dispatcher;

    public n_2(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    // cancel every queued and running call
    public void a() {
        dispatcher.cancelAll();
    }
}
