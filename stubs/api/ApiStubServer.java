package api;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the news API server, which can't be had here: on this machine, serves each request's
 * path from the file of that name in the given folder (404 when there is none), and prints each
 * request with its query.
 */
public final class ApiStubServer implements AutoCloseable {
    public final List<URI> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);

    public ApiStubServer(Path folder) throws IOException {
        this.server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            System.out.println("stub server: " + exchange.getRequestMethod() + " " + uri);
            this.requests.add(uri);
            Path file = folder.resolve(uri.getPath().substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        this.server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        this.server.stop(0);
    }
}
