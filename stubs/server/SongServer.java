/*
 * Stand-in for the two servers the app names, which can't be had here: the update server and the
 * song server, both served on 127.0.0.1 from a folder (stubs/ by default).
 *   /updates/              the number kept in the folder's update.txt
 *   /library/isongs/NAME   the file NAME from the folder's songs/
 * Anything else answers 404. AppConstants.updateServer and songServer point at it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SongServer {

    public static final String UPDATES = "/updates/";
    public static final String SONGS = "/library/isongs/";

    private final HttpServer server;

    public SongServer(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body = null;
                if (path.equals(UPDATES)) {
                    String number = new String(Files.readAllBytes(new File(folder, "update.txt").toPath()),
                            StandardCharsets.UTF_8);
                    body = number.trim().getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith(SONGS)) {
                    File song = new File(new File(folder, "songs"), path.substring(SONGS.length()));
                    if (song.isFile()) {
                        body = Files.readAllBytes(song.toPath());
                    }
                }
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                }
                exchange.close();
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }
}
