/*
 * Stand-in for the app's HTTP client, kept under its obfuscated names: the callback of a call.
 */
package W0;

import java.io.IOException;

public interface e_2 {

    // response
    void a(d_2 call, z_2 response);

    // failure
    void b(d_2 call, IOException ex);
}
