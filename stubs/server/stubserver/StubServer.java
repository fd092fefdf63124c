package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's back end: a plain HTTP server on 127.0.0.1 that answers the app's paths
 * from the data file stubs/server/data.json through a route table (path -> Route). Each part of
 * the app has its endpoints in a routes class of its own, registered in the constructor.
 */
public class StubServer {

    public static final String DATA_FILE = "stubs/server/data.json";

    /** Answers one request with the reply's JSON (see Replies). */
    public interface Route {
        JSONObject handle(Request request) throws Exception;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final JSONObject data;
    private final HttpServer http;

    /** Port 0 takes a free port. */
    public StubServer(int port) throws IOException {
        data = read(DATA_FILE);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        try {
            registerRoutes();
        } catch (JSONException e) {
            throw new IOException("stubs/server: " + e.getMessage(), e);
        }
    }

    private void registerRoutes() throws IOException, JSONException {
        AppRoutes.register(this);
        UserRoutes.register(this);
        InviteRoutes.register(this);
        NewsListRoutes.register(this);
        SearchRoutes.register(this);
        ChatRoutes.register(this);
        DetailRoutes.register(this);
        BaoLiaoRoutes.register(this);
        MemberRoutes.register(this);
        CebianRoutes.register(this);
        ComponentRoutes.register(this);
        LiveRoutes.register(this);
    }

    /** A data file of stubs/server, as JSON. */
    static JSONObject read(String file) throws IOException {
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The data file's content; routes read it and keep their state in memory beside it. */
    public JSONObject data() {
        return data;
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        JSONObject reply;
        int status = 200;
        Route route = routes.get(exchange.getRequestURI().getPath());
        if (route == null) {
            status = 404;
            reply = Replies.fail("no such path: " + exchange.getRequestURI().getPath());
        } else {
            try {
                reply = route.handle(new Request(exchange));
            } catch (Exception e) {
                status = 500;
                reply = Replies.fail(String.valueOf(e));
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
