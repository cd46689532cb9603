/*
 * Stand-in for the score feed (f.livegoalmedia.com) and the image server (yougoal.com), which
 * can't be had here. It serves the files under a folder (stubs/www) by request path, and 404 for
 * what it does not hold. start() makes it the JVM's HTTP proxy (http.proxyHost/http.proxyPort),
 * so the app reaches it with the URLs in its code unchanged.
 */
package feedstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FeedServer {

    public static HttpServer start(final File root) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Only the request's path picks the file, so requests to either host read the same
                // folder, whereas the real feed and image servers are separate hosts.
                File file = new File(root, exchange.getRequestURI().getPath());
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
