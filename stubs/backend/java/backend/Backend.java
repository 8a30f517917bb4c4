/*
 * Stand-in for the company's backend (the app's servers at fixed addresses, which can't be had here).
 * A small HTTP server on 127.0.0.1 that takes the app's requests through the standard HTTP proxy setting
 * (http.proxyHost/http.proxyPort): a proxy-style request carries the full URL, so it routes by the original
 * port and path. It keeps its data in memory, seeded from the JSON files in stubs/backend/data (each a map of
 * table name to rows), and serves the files in stubs/backend/files on port 8888.
 * Each area registers its endpoints in a class of its own (see AREAS).
 * Start alone: see the README.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each request runs through serve. Its path is normalized the way on registers paths, and its
 * query and any non-multipart JSON body are parsed into a Request. The handler for that path then
 * runs under the backend's lock, so no two handlers ever run at once. With no handler, a GET can
 * still get a seeded file; otherwise the answer is a 404. TokenExpired becomes a status 20005
 * reply, and any other exception gives a 500.
 */
public class Backend {
    /** The areas whose endpoints are served; each has a public no-argument constructor. */
    private static final String[] AREAS = {"backend.UserApi", "backend.OfficeApi", "backend.BusinessApi", "backend.ChatApi", "backend.DoorApi",
            "backend.WorkTaskApi", "backend.DryCleanApi"};

    /** An endpoint: answers a request with the reply body (a JsonElement, or any object Gson writes). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** An area's endpoints. */
    public interface Area {
        void register(Backend backend);
    }

    /** Thrown by user(...) for a missing or unknown token; answered with status 20005. */
    public static class TokenExpired extends RuntimeException {
    }

    public static class Request {
        public int port;
        public String path;
        public String method;
        public Map<String, String> query = new HashMap<>();
        public byte[] bytes;
        public JsonObject body;
        public Map<String, List<String>> headers;

        public String str(String key) {
            String value = query.get(key);
            if (value != null) return value;
            JsonElement e = body == null ? null : body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int integer(String key, int dflt) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? dflt : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    public final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, JsonArray> tables = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final File root;
    private HttpServer server;

    public Backend(File root) throws IOException {
        this.root = root;
        reset();
        for (String area : AREAS) {
            try {
                ((Area) Class.forName(area).getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(area, e);
            }
        }
    }

    /** Drops every change and token: the data are as seeded again. */
    public synchronized void reset() throws IOException {
        tables.clear();
        files.clear();
        tokens.clear();
        File[] seeds = new File(root, "data").listFiles((d, n) -> n.endsWith(".json"));
        if (seeds != null) {
            for (File seed : seeds) {
                JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> t : o.entrySet()) {
                    table(t.getKey()).addAll(t.getValue().getAsJsonArray());
                }
            }
        }
        loadFiles(new File(root, "files"), "");
    }

    private void loadFiles(File dir, String prefix) throws IOException {
        File[] list = dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) loadFiles(f, prefix + f.getName() + "/");
            else files.put(prefix + f.getName(), Files.readAllBytes(f.toPath()));
        }
    }

    /** Serves the default seed folder, stubs/backend under the working directory (or -Dbackend.root). */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend(new File(System.getProperty("backend.root", "stubs/backend")));
        b.listen(port);
        return b;
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8899);
        System.out.println("backend stand-in on 127.0.0.1:" + b.port() + " (point http.proxyHost/http.proxyPort here)");
    }

    // ---- routing ----

    /** Registers an endpoint under its path, without the service prefix spelling (app-server = tc-appserver, groupClient = tcGroupClient). */
    public void on(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    private static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.endsWith("/") && p.length() > 1) p = p.substring(0, p.length() - 1);
        return p.replaceFirst("^/app-server/", "/tc-appserver/").replaceFirst("^/groupClient/", "/tcGroupClient/");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            Request r = new Request();
            r.port = uri.getPort() == -1 ? 80 : uri.getPort();
            r.path = normalize(uri.getPath() == null ? "/" : uri.getPath());
            r.method = ex.getRequestMethod();
            r.headers = ex.getRequestHeaders();
            if (uri.getRawQuery() != null) {
                for (String kv : uri.getRawQuery().split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) r.query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            r.bytes = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.startsWith("multipart")) {
                try {
                    JsonElement e = JsonParser.parseString(new String(r.bytes, StandardCharsets.UTF_8));
                    r.body = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    r.body = new JsonObject();
                }
            } else {
                r.body = new JsonObject();
            }
            Handler h = routes.get(r.path);
            if (h == null && "GET".equals(r.method)) {
                byte[] file = files.get(r.path.substring(1));
                if (file != null) {
                    String name = r.path.toLowerCase();
                    ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                            : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".xml") ? "text/xml"
                            : name.endsWith(".html") ? "text/html" : "application/octet-stream");
                    reply(ex, 200, file);
                    return;
                }
            }
            if (h == null) {
                reply(ex, 404, ("no such endpoint: " + r.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out;
            try {
                synchronized (this) {
                    out = h.handle(r);
                }
            } catch (TokenExpired e) {
                JsonObject o = new JsonObject();
                o.addProperty("status", 20005);
                o.addProperty("msg", "token expired");
                out = o;
            }
            byte[] bytes = out instanceof byte[] ? (byte[]) out
                    : (out instanceof String ? (String) out : gson.toJson(out)).getBytes(StandardCharsets.UTF_8);
            reply(ex, 200, bytes);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, byte[] bytes) throws IOException {
        if (!ex.getResponseHeaders().containsKey("Content-Type")) {
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- data ----

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    /** The rows of a table whose field equals the value (compared as strings). */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) out.add(o);
        }
        return out;
    }

    public JsonObject first(String table, String field, String value) {
        List<JsonObject> l = where(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** A new id for a row. */
    public String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    public void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public byte[] file(String path) {
        return files.get(path);
    }

    // ---- users and tokens ----

    public String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    public String userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The signed-in user of a request (by its token), or TokenExpired. */
    public JsonObject user(Request r) {
        JsonObject u = first("users", "userID", userOf(r.str("token")));
        if (u == null) throw new TokenExpired();
        return u;
    }

    // ---- reply shapes ----

    /** tc-appserver / app-server / emchatServer / tc-opendoor: {status, msg, data}. */
    public JsonObject ok(Object data) {
        return status(200, "success", data);
    }

    public JsonObject status(int status, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
        return o;
    }

    /** tcGroupClient / groupClient: {returnCode, obj}. */
    public JsonObject group(Object obj) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "OK");
        o.add("obj", obj == null ? JsonNull.INSTANCE : gson.toJsonTree(obj));
        return o;
    }

    /** One page of rows: {list, pageSize, size}, from the request's page number (from 1) and page size. */
    public JsonObject page(List<JsonObject> rows, Request r, String pageKey, String sizeKey) {
        int pageSize = r.integer(sizeKey, 10);
        int page = Math.max(1, r.integer(pageKey, 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(rows.size(), page * pageSize); i++) list.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("pageSize", pageSize);
        o.addProperty("size", list.size());
        o.addProperty("total", rows.size());
        return o;
    }

    public JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }
}
