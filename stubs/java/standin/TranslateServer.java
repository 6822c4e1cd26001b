// Stand-in for the remote key / character-count / translate service of the older translator
// screen (not reachable here): a local JDK HttpServer on 127.0.0.1 answering /get_key,
// /translate and /count, translating with standin.WordList.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class TranslateServer {
    public static final String HEADER_KEY = "X-RapidAPI-Key";

    private final HttpServer server;
    private final ExecutorService pool;
    private final Set<String> keys = ConcurrentHashMap.newKeySet();
    private final AtomicLong count = new AtomicLong();

    private TranslateServer(HttpServer server, ExecutorService pool) {
        this.server = server;
        this.pool = pool;
    }

    public static TranslateServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        TranslateServer s = new TranslateServer(http, pool);
        http.createContext("/", s::handle);
        http.setExecutor(pool);
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public long characterCount() {
        return count.get();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        TranslateServer s = start(port);
        System.out.println("Stand-in server on http://localhost:" + s.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = params(ex);
            switch (ex.getRequestURI().getPath()) {
                case "/get_key": {
                    String key = UUID.randomUUID().toString().replace("-", "");
                    keys.add(key);
                    send(ex, 200, "{\"message\":\"Key issued\",\"total_count\":" + count.get()
                            + ",\"rapid_key_array\":[{\"rapid_key_name\":\"standin\",\"rapid_key\":\"" + key + "\"}]}");
                    break;
                }
                case "/translate":
                    translate(ex, p);
                    break;
                case "/count": {
                    long add;
                    try {
                        add = Integer.parseInt(p.getOrDefault("char_count", "").trim());
                    } catch (NumberFormatException e) {
                        add = -1;
                    }
                    if (add < 0) {
                        send(ex, 200, "{\"success\":0}");
                    } else {
                        send(ex, 200, "{\"success\":1,\"total_count\":" + count.addAndGet(add) + "}");
                    }
                    break;
                }
                default:
                    send(ex, 404, "{\"message\":\"Not found\"}");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "{\"message\":\"" + esc(String.valueOf(e)) + "\"}");
        }
    }

    private void translate(HttpExchange ex, Map<String, String> p) throws IOException {
        String key = ex.getRequestHeaders().getFirst(HEADER_KEY);
        if (key == null || !keys.contains(key.trim())) {
            send(ex, 403, "{\"message\":\"Invalid API key\"}");
            return;
        }
        String from = p.get("from");
        String to = p.get("to");
        String text = p.get("text");
        if (from == null || from.isEmpty() || to == null || to.isEmpty() || text == null || text.isEmpty()) {
            send(ex, 400, "{\"message\":\"Missing parameter\"}");
            return;
        }
        String out = WordList.translate(text, from, to);
        send(ex, 200, "{\"status\":200,\"original_text\":\"" + esc(text) + "\",\"from\":\"" + esc(from)
                + "\",\"to\":\"" + esc(to) + "\",\"translated_characters\":" + text.length()
                + ",\"translated_text\":{\"" + esc(to) + "\":\"" + esc(out) + "\"}}");
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            try (InputStream in = ex.getRequestBody()) {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
            }
        }
        return p;
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
            }
        }
        return b.toString();
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
