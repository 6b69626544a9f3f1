package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the public post pages (https://www.instagram.com/p/CODE/?__a=1) and the media
 * files they link to, which can't be reached here: a small HTTP server on 127.0.0.1 serving a
 * folder. GET /p/CODE/... answers the folder's CODE.json, any other path the file of that name;
 * "$BASE/" in a JSON file becomes the server's own address, so media links point back at it.
 * A missing file is a 404. {@link #start} also points the app's base address setting at it.
 */
public final class PostServer {

    public final File folder;
    public final HttpServer server;

    public PostServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                PostServer.this.handle(exchange);
            }
        });
        server.start();
    }

    public static PostServer start(File folder) throws IOException {
        PostServer postServer = new PostServer(folder);
        System.setProperty("insta.base.url", postServer.baseUrl());
        return postServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith("/p/") ? path.split("/")[2] + ".json" : path.substring(1);
        File file = new File(folder, name);
        byte[] body;
        if (name.isEmpty() || !file.isFile()) {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            body = Files.readAllBytes(file.toPath());
            if (name.endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("$BASE/", baseUrl()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            } else {
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".mp4") ? "video/mp4" : "image/png");
            }
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
