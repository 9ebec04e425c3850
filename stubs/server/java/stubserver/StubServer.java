package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had: a small working server on the JDK's
 * com.sun.net.httpserver. It listens on the address of the app's setting (res/values/settings.xml:
 * base_url and tv_playbill_port) with the API on base_url's port and the TV/radio guide on the TV port.
 * API answers carry {status, desc, data}; the TV port answers {code, data}. State starts from the seed
 * files data/seed*.json beside it ("${server}" in them stands for the server's own address) and every
 * write changes it for later reads. It serves the placeholder files of its urls itself (pictures,
 * media, streams, web and share pages: see Placeholder) and the files it was sent (/files/NAME).
 * Endpoints live in the *Api classes of this package, each registering its own paths.
 */
public final class StubServer {
    public interface Handler {
        /**
         * Returns the answer to send as JSON (or a byte[] sent as a file); params hold query, form, JSON
         * body and multipart text fields.
         */
        Object handle(Request request) throws Exception;
    }

    /** One request: its parameters, uploaded files and headers. */
    public static final class Request {
        public final String path;
        public final Map<String, Object> params = new LinkedHashMap<>();
        public final Map<String, List<Path>> files = new LinkedHashMap<>();
        public final Map<String, List<String>> headers;
        /** The calling device: the address it calls from. */
        public String device = "";

        Request(String path, Map<String, List<String>> headers) {
            this.path = path;
            this.headers = headers;
        }

        public String str(String key) {
            Object v = params.get(key);
            if (v instanceof Double && ((Double) v) == Math.floor((Double) v)) return String.valueOf(((Double) v).longValue());
            return v == null ? "" : String.valueOf(v);
        }

        public int integer(String key, int def) {
            String s = str(key);
            try {
                return s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** Each area: its seed file data/seed-Area.json and its endpoints class AreaApi ("" = seed.json, AppApi). */
    private static final String[] AREAS = {"", "-Home", "-Article", "-Tv", "-Fact", "-Mine", "-Event", "-Zen", "-Common"};

    private static StubServer running;

    public final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(com.google.gson.ToNumberPolicy.LONG_OR_DOUBLE).create();
    /** The whole mutable state, loaded from the seed files: one list of rows per table. */
    public final Map<String, Object> state;
    public final String host;
    public final int apiPort;
    public final int tvPort;
    public final Path uploads;
    private final Map<String, Handler> api = new HashMap<>();
    private final Map<String, Handler> tv = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();

    private StubServer(String host, int apiPort, int tvPort) throws IOException {
        this.host = host;
        this.apiPort = apiPort;
        this.tvPort = tvPort;
        state = new LinkedHashMap<>();
        for (String area : AREAS) {
            try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed" + area + ".json")) {
                if (in == null) continue;
                // "${server}" in the seed stands for this server's own address
                String seed = new String(readAll(in), StandardCharsets.UTF_8).replace("${server}", url(""));
                Map<String, Object> tables = gson.fromJson(seed, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
                // a table that several areas seed (e.g. "columns") holds all their rows
                tables.forEach((name, rows) -> state.merge(name, rows, (a, b) -> {
                    ((List<Object>) a).addAll((List<Object>) b);
                    return a;
                }));
            }
        }
        uploads = Files.createTempDirectory("stubserver-files");
        for (String area : AREAS) {
            try {
                Class.forName("stubserver." + (area.isEmpty() ? "App" : area.substring(1)) + "Api")
                        .getDeclaredMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // that area has no endpoints yet
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
    }

    /** Starts the server for the app's setting once per JVM (tests and the start command call this first). */
    public static synchronized StubServer ensureStarted() throws IOException {
        if (running == null) {
            String values = Files.readString(Paths.get("src/main/res/values/settings.xml"));
            String base = setting(values, "base_url");
            Matcher m = Pattern.compile("^https?://([^:/]+)(?::(\\d+))?").matcher(base);
            if (!m.find()) throw new IOException("base_url " + base);
            running = new StubServer(m.group(1), m.group(2) == null ? 80 : Integer.parseInt(m.group(2)),
                    Integer.parseInt(setting(values, "tv_playbill_port")));
            running.start();
        }
        return running;
    }

    private static String setting(String xml, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"[^>]*>([^<]*)<").matcher(xml);
        if (!m.find()) throw new IllegalStateException("no setting " + name);
        return m.group(1).trim();
    }

    public void api(String path, Handler h) {
        api.put(path, h);
    }

    public void tv(String path, Handler h) {
        tv.put(path, h);
    }

    /** Envelope of the API port. */
    public static Map<String, Object> ok(Object data) {
        return envelope(0, "成功", data);
    }

    public static Map<String, Object> envelope(int status, String desc, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("desc", desc);
        m.put("data", data);
        return m;
    }

    /** Envelope of the TV/radio port. */
    public static Map<String, Object> tvOk(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("data", data);
        return m;
    }

    /** A table of the state: a list of rows. */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) state.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The url under which this server hands out a file or picture. */
    public String url(String path) {
        return "http://" + host + (apiPort == 80 ? "" : ":" + apiPort) + path;
    }

    private void start() throws IOException {
        servers.add(listen(apiPort, api));
        servers.add(listen(tvPort, tv));
    }

    public void stop() {
        for (HttpServer s : servers) s.stop(0);
    }

    private HttpServer listen(int port, Map<String, Handler> routes) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", ex -> {
            try {
                serve(ex, routes);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    private void serve(HttpExchange ex, Map<String, Handler> routes) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (Placeholder.serves(path)) {
            Map<String, Object> query = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), query);
            byte[] file;
            synchronized (this) {
                file = Placeholder.file(this, path, query);
            }
            send(ex, file == null ? 404 : 200, Placeholder.type(path), file == null ? new byte[0] : file);
            return;
        }
        if (path.startsWith("/files/")) {
            File f = uploads.resolve(path.substring(7)).toFile();
            if (!f.isFile()) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
            }
            return;
        }
        Handler h = routes.get(path);
        if (h == null) {
            send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Request r = new Request(path, ex.getRequestHeaders());
        r.device = ex.getRemoteAddress().getAddress().getHostAddress();
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            Multipart.parse(body, type, r, uploads);
        } else if (type.contains("json") || (body.length > 0 && body[0] == '{')) {
            Map<String, Object> json = gson.fromJson(new String(body, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
            if (json != null) r.params.putAll(json);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        }
        Object answer;
        synchronized (this) {
            answer = h.handle(r);
        }
        if (answer instanceof byte[]) {
            send(ex, 200, "application/octet-stream", (byte[]) answer);
        } else {
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseQuery(String q, Map<String, Object> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            String[] p = kv.split("=", 2);
            into.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8),
                    p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Reads a whole stream (for the multipart parser). */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
