// Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 that answers the app's Retrofit paths.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One server stands in for every host the app calls (main, "ext", shop and coupon hosts): all use
 * absolute paths, so one path registry serves them. Each area class registers its paths in
 * {@link #start}, each path in one area only (a later registration would replace an earlier one); a handler returns
 * either a {@link Reply} or an object that goes out as JSON (200).
 */
public final class BackendServer {
    /** A handler answers one path; a registry key ending in '*' matches every path with that prefix. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Store store;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        try {
            store = new Store(url());
        } catch (RuntimeException e) {
            http.stop(0);
            pool.shutdownNow();
            throw e;
        }
    }

    /** Starts a server on the port (0 = any free port) with fresh state from the seed files. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        Common.register(server);
        Members.register(server);
        Account.register(server);
        Images.register(server);
        Content.register(server);
        Home.register(server);
        MemberState.register(server);
        PunchCalendar.register(server);
        Events.register(server);
        Lottery.register(server);
        Stamps.register(server);
        Gifts.register(server);
        Promotions.register(server);
        Points.register(server);
        ScratchCards.register(server);
        Kakao.register(server);
        Citi.register(server);
        Messages.register(server);
        Profile.register(server);
        Shop.register(server);
        ShopCheckout.register(server);
        EventShops.register(server);
        ShopOrders.register(server);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) return h;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) return e.getValue();
        }
        return null;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request request = new Request(this, ex);
            Handler handler = find(request.path);
            if (handler == null) {
                reply = Reply.json(404, Api.message("No such path: " + request.path));
            } else {
                Object result = handler.handle(request);
                reply = result instanceof Reply ? (Reply) result : Reply.json(200, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Api.message(String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.location != null) ex.getResponseHeaders().set("Location", reply.location);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** java stubs.backend.BackendServer [port]: starts on the port (default 8089) and prints the URL. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(server.url());
        // The HTTP dispatcher thread keeps the JVM running until the process is ended.
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
