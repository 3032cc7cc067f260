// Backend replacement: stands in for the app's REST server (/frontend/web/api/v1) on loopback,
// with the images and pages its answers link to. Start: java backend.BackendServer <port|0>.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BackendServer {

    private static final String API = "/frontend/web/api/v1";
    private static final String FILES = "/frontend/web/files/", PAGES = "/frontend/web/page/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Path files;
    private volatile String failing;

    private BackendServer(int port, Path seed) throws IOException {
        store = new Store(seed);
        files = seed.toAbsolutePath().getParent().resolve("files");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0: any free port) with stubs/backend/seed.json of the working directory. */
    public static BackendServer start(int port) throws IOException {
        return start(port, Paths.get("stubs/backend/seed.json"));
    }

    public static BackendServer start(int port, Path seed) throws IOException {
        return new BackendServer(port, seed);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the value for the app's host setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** For test code only: sets a company's balance, which nothing in the replacement tops up. */
    public void setCompanyBalance(long companyId, long balance) {
        synchronized (store) {
            store.setBalance(companyId, balance);
        }
    }

    /** For test code only: answers the route (e.g. "GET /service/get") with a server error, as a failing server would; null ends it. */
    public void fail(String route) {
        failing = route;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API + "/")) api(ex, path.substring(API.length()));
            else if (path.startsWith(FILES)) file(ex, path.substring(FILES.length()));
            else if (path.startsWith(PAGES)) file(ex, path.substring(PAGES.length()) + ".html");
            else if (path.startsWith(Store.UPLOADS)) {
                byte[] bytes;
                synchronized (store) {
                    bytes = store.upload(path.substring(Store.UPLOADS.length()));
                }
                if (bytes == null) send(ex, 404, message("path", "Not found"));
                else send(ex, 200, bytes, path.endsWith(".png") ? "image/png" : "image/jpeg");
            } else send(ex, 404, message("path", "Not found"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, message("server", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        String key = ex.getRequestMethod() + " " + path;
        if (key.equals(failing)) {
            send(ex, 500, message("server", "Failed"));
            return;
        }
        Function<Store.Req, ObjectNode> route = store.routes.get(key);
        if (route == null) {
            send(ex, 404, message("path", "Not found: " + key));
            return;
        }
        JsonNode body;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            body = raw.length == 0 ? null : Store.JSON.readTree(raw);
        } catch (IOException e) {
            send(ex, 400, message("body", "Malformed JSON"));
            return;
        }
        if (body == null || !body.isObject()) body = Store.JSON.createObjectNode();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
        ObjectNode answer;
        synchronized (store) {
            ObjectNode user = null;
            if (!Store.OPEN.contains(key) && (user = basicUser(ex.getRequestHeaders().getFirst("Authorization"))) == null) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"api\"");
                send(ex, 401, message("auth", "Unauthorized"));
                return;
            }
            answer = route.apply(new Store.Req(base, query(ex.getRequestURI().getRawQuery()), body, user));
        }
        send(ex, 200, answer);
    }

    /** The user whose email:password the Basic Authorization header carries, or null. */
    private ObjectNode basicUser(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) return null;
        try {
            String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            return colon < 0 ? null : store.auth(pair.substring(0, colon), pair.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                if (!k.isEmpty()) q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        return q;
    }

    /** A plain file under files/ (images and pages); plain names only. */
    private void file(HttpExchange ex, String name) throws IOException {
        Path f = files.resolve(name);
        if (!name.matches("[A-Za-z0-9_-]+\\.(png|html)") || !Files.isRegularFile(f)) {
            send(ex, 404, message("path", "Not found"));
            return;
        }
        send(ex, 200, Files.readAllBytes(f), name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
    }

    private static ObjectNode message(String field, String text) {
        ObjectNode o = Store.JSON.createObjectNode();
        o.putObject("errors").put(field, text);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonNode json) throws IOException {
        send(ex, status, Store.json(json), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
