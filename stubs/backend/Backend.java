package backend;

import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The replacement of the app's HTTP API: the JDK's HTTP server on a loopback port, one route per
 * ApiService path (registered by the *Routes classes), state in a {@link Store}. Every API call is a
 * POST whose parameters come from a form body, multipart text parts (JSON quotes stripped) or the
 * query string; the reply is JSON. GET serves uploaded files and the generated poster.
 */
public final class Backend {
    /** One API path: computes the reply (a Map/List tree) from the request and the store. */
    interface Route {
        Object reply(Req q);
    }

    /** A file part of a multipart request. */
    static final class Upload {
        String name, filename, type;
        byte[] data;
    }

    /** The parameters and file parts of one request. */
    static final class Req {
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final List<Upload> files = new ArrayList<>();

        void add(String k, String v) {
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        /** The trimmed value, or "" when absent. */
        String s(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0).trim();
        }

        List<String> all(String k) {
            return params.getOrDefault(k, new ArrayList<>());
        }

        boolean has(String k) {
            return params.containsKey(k);
        }

        /** The value as an int, or def when absent or not a number. */
        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int i(String k) {
            return i(k, 0);
        }

        /** The value as a number, or NaN when absent or not a number. */
        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }

        List<Upload> files(String name) {
            List<Upload> out = new ArrayList<>();
            for (Upload u : files) if (u.name.equals(name) && u.data.length > 0) out.add(u);
            return out;
        }
    }

    static final Moshi MOSHI = new Moshi.Builder().build();

    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;
    private final String base;
    /** The Content-Disposition sent with the files GET serves (e.g. "inline"), or null for none. */
    public volatile String fileDisposition;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        store = new Store(base);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        ShopRoutes.register(this);
        MineRoutes.register(this);
        WalletRoutes.register(this);
        RecordRoutes.register(this);
        FormRoutes.register(this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free loopback port. */
    public static Backend start() {
        try {
            return new Backend(0);
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start", e);
        }
    }

    /** The base URL the app must use, ending in "/". */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this phone, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.lastCodes.get(phone);
        }
    }

    /** The state, for tests that check what a step changed (lock it while reading). */
    public Store store() {
        return store;
    }

    void on(String path, Route r) {
        routes.put(path, r);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                Object[] got;
                synchronized (store) {
                    got = store.get(path);
                }
                if (got != null && fileDisposition != null) ex.getResponseHeaders().set("Content-Disposition", fileDisposition);
                if (got == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, (String) got[0], (byte[]) got[1]);
                return;
            }
            Route r = routes.get(path);
            if (r == null) {
                System.out.println("[backend] POST " + path + " -> 404");
                send(ex, 404, "application/json; charset=utf-8", json(Store.o("errcode", 404, "info", "no such path")));
                return;
            }
            Req q = parse(ex);
            Object reply;
            synchronized (store) {
                reply = r.reply(q);
            }
            System.out.println("[backend] POST " + path);
            send(ex, 200, "application/json; charset=utf-8", json(reply));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(Store.o("errcode", 500, "info", String.valueOf(e))));
        }
    }

    private static byte[] json(Object o) {
        return MOSHI.adapter(Object.class).toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(q, query);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) multipart(q, body, type);
        else if (!text.isEmpty()) form(q, text);
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void form(Req q, String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into text parameters and file parts. */
    private static void multipart(Req q, byte[] body, String type) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = header(head, "name"), filename = header(head, "filename");
            String ctype = head.replaceAll("(?is).*content-type:\\s*([^\\r\\n;]+).*", "$1");
            if (!head.toLowerCase().contains("content-type")) ctype = "";
            if (name != null && !name.isEmpty()) {
                if (filename != null) {
                    Upload u = new Upload();
                    u.name = name;
                    u.filename = filename;
                    u.type = ctype;
                    u.data = data;
                    q.files.add(u);
                } else {
                    q.add(name, unquote(new String(data, StandardCharsets.UTF_8)));
                }
            }
            pos = next;
        }
    }

    private static String header(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** A JSON-encoded text part ("abc") becomes abc; anything else stays as sent. */
    private static String unquote(String s) {
        String t = s.trim();
        if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"")) {
            try {
                return MOSHI.adapter(String.class).fromJson(t);
            } catch (IOException | RuntimeException e) {
                return t.substring(1, t.length() - 1);
            }
        }
        return t;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
