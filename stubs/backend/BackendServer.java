/*
 * Stand-in for the app's backend server, which can't be had here. A small HTTP server (the JDK's
 * com.sun.net.httpserver and Gson) on 127.0.0.1 that serves each endpoint of app.network.ApiService
 * and DynamicUrlService, the sign-in endpoints that the AWS sign-in stand-in calls, the company
 * sign-in pages (authorize + token) that SSO login opens, and the terms page. State is in memory,
 * seeded from seed.json (read from the class path next to this class, else from
 * stubs/backend/seed.json). Every answer is computed from that state and the request.
 * The SSO pages are also served over HTTPS on 127.0.0.1:443, as a company serves them, with a
 * self-signed certificate for 127.0.0.1 (sso.p12, beside seed.json); sslContext() trusts it.
 * Run: java backend.BackendServer [port]  (default 8087); in-process: BackendServer.start(port).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Route {
        Reply run(Req request) throws Exception;
    }

    /** An answer that ends a request early, e.g. 401 or 400. */
    static final class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, Object body) {
            super(String.valueOf(body), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    static final class Req {
        final HttpExchange exchange;
        final String method, path;
        final Map<String, String> query;
        final byte[] body;
        Store.User user;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = decodeForm(exchange.getRequestURI().getRawQuery());
            body = exchange.getRequestBody().readAllBytes();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String query(String name) {
            return query.get(name);
        }

        /** The query value, or a 400 answer when it is missing or blank. */
        String required(String name) {
            String value = query.get(name);
            if (value == null || value.trim().isEmpty()) throw new Fail(400, envelope(400, name + " is required"));
            return value;
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw new Fail(400, envelope(400, "The request body must be a JSON object"));
        }

        Map<String, String> form() {
            return decodeForm(new String(body, StandardCharsets.UTF_8));
        }

        /** This server's own address as the client reached it, e.g. http://127.0.0.1:8087 */
        String base() {
            String host = header("Host");
            return (exchange instanceof HttpsExchange ? "https://" : "http://")
                    + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object body) {
            return new Reply(status, "application/json; charset=utf-8",
                    GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(int status, String html) {
            return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply redirect(String location) {
            Reply reply = new Reply(302, "text/plain", new byte[0]);
            reply.headers.put("Location", location);
            return reply;
        }
    }

    private static final class Entry {
        final boolean authorised;
        final Route route;

        Entry(boolean authorised, Route route) {
            this.authorised = authorised;
            this.route = route;
        }
    }

    /** Where the SSO pages are served over HTTPS (the default port, as the app drops any port). */
    static final String SSO_BASE = "https://127.0.0.1";

    final Store store;
    private final HttpServer server;
    private final HttpsServer ssoServer;
    private final ExecutorService executor;
    private final Map<String, Map<String, Entry>> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        store = new Store();
        new AuthApi(this).register();
        new AppApi(this).register();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try {
            ssoServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (IOException e) {
            server.stop(0);
            throw e;
        }
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        ssoServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        ssoServer.setExecutor(executor);
        ssoServer.createContext("/oauth2/authorize", this::handle);
        ssoServer.createContext("/token", this::handle);
        ssoServer.start();
    }

    /**
     * The TLS context of the SSO pages: the key and self-signed certificate of sso.p12, and trust
     * in that certificate. A client that uses it (a device that trusts the company) reaches them.
     */
    public static SSLContext sslContext() throws IOException {
        char[] password = "standin".toCharArray();
        InputStream found = BackendServer.class.getResourceAsStream("sso.p12");
        try (InputStream in = found != null ? found : new FileInputStream("stubs/backend/sso.p12")) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Starts a server with freshly seeded state on 127.0.0.1:port and returns it. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public void stop() {
        server.stop(0);
        ssoServer.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8087;
        start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/ and " + SSO_BASE + "/ (SSO pages)");
        Thread.currentThread().join();
    }

    /* ---- What tests may read back ---- */

    /** The last verification code sent to this address (sign-up, resend, forgot, secondary email). */
    public String lastCode(String email) {
        synchronized (store) {
            return store.lastCodes.get(Store.key(email));
        }
    }

    public boolean userExists(String email) {
        synchronized (store) {
            return store.user(email) != null;
        }
    }

    /** The push token the app last posted for the user ("" when cleared). */
    public String pushToken(String email) {
        synchronized (store) {
            Store.User u = store.user(email);
            return u == null ? null : u.fcmToken;
        }
    }

    /** The device reports the app last put for the user, by device uid. */
    public Map<String, String> devices(String email) {
        synchronized (store) {
            Map<String, String> reports = new HashMap<>();
            store.user(email).devices.forEach((uid, report) -> reports.put(uid, report.toString()));
            return reports;
        }
    }

    /** The bytes stored under an upload file name, or null. */
    public byte[] storedObject(String fileName) {
        synchronized (store) {
            return store.objects.get(fileName);
        }
    }

    /** The JSON bodies posted as "feedback", "business" or "platinum", oldest first. */
    public List<String> submissions(String kind) {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            for (JsonObject o : store.submissions.getOrDefault(kind, new ArrayList<>())) list.add(o.toString());
            return list;
        }
    }

    /* ---- Routing ---- */

    /** Registers a route; authorised routes answer 401 unless the three token headers hold a live session. */
    void on(String method, String path, boolean authorised, Route route) {
        routes.computeIfAbsent(path, p -> new HashMap<>()).put(method, new Entry(authorised, route));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req request = new Req(exchange);
            Map<String, Entry> byMethod = routes.get(request.path);
            Entry entry = byMethod == null ? null : byMethod.get(request.method);
            if (byMethod == null) {
                reply = Reply.json(404, envelope(404, "No such endpoint: " + request.path));
            } else if (entry == null) {
                reply = Reply.json(405, envelope(405, request.method + " is not allowed on " + request.path));
            } else {
                synchronized (store) {
                    if (entry.authorised) request.user = authorise(request);
                    reply = entry.route.run(request);
                }
            }
        } catch (Fail fail) {
            reply = Reply.json(fail.status, fail.body);
        } catch (Exception e) {
            reply = Reply.json(500, envelope(500, e.toString()));
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                exchange.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) exchange.getResponseBody().write(reply.body);
        } finally {
            exchange.close();
        }
    }

    /**
     * The app sends its token pair in three headers, AccessToken, Authorization and
     * X-Safe-Id-Token; some screens put the pair the other way round. Each header must hold a token
     * of one and the same live session, whose user still exists.
     */
    private Store.User authorise(Req request) {
        Store.Session session = store.sessions.get(String.valueOf(request.header("AccessToken")));
        if (session != null && session.expires > System.currentTimeMillis()
                && session.holds(request.header("Authorization")) && session.holds(request.header("X-Safe-Id-Token"))) {
            Store.User user = store.user(session.email);
            if (user != null) return user;
        }
        throw new Fail(401, envelope(401, "Unauthorized"));
    }

    /* ---- Helpers shared by the APIs ---- */

    static JsonObject envelope(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", code < 300);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject envelope(int code, String message, Object data) {
        JsonObject o = envelope(code, message);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    /** A JSON object from name/value pairs; null values are left out. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            map.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
