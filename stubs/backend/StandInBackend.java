// Stand-in for the vendor's backend (its API server and its watch-face file host), which cannot be
// had: a small HTTP server on 127.0.0.1 that answers from its own data file (data.txt beside this
// file) by the request's fields, API calls in the app's Response shape; the image generation's jobs
// follow the requests before, its images are plain ones drawn from the query. Plain JDK, so it also
// runs by hand:   java stubs/backend/StandInBackend.java [PORT] [DATA_FILE]
// then point the app's API_BASE_URL and OSS_BASE_URL settings at http://127.0.0.1:PORT.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StandInBackend {
    /** The data file's answers: {method, path, required fields, answer}, in file order. */
    private final List<String[]> answers = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    /** The generation jobs made (id to query) and how often each was found. */
    private final Map<String, String> jobs = new HashMap<>();
    private final Map<String, Integer> finds = new HashMap<>();
    private final HttpServer server;

    private StandInBackend(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] parts = line.split(" \\| ", 3);
            String[] request = parts[0].trim().split(" ", 2);
            answers.add(new String[] {request[0], request[1], parts[1].trim(), parts[2].trim()});
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on [port] (0: a free one) answering from [data]. */
    public static StandInBackend start(int port, Path data) throws IOException {
        StandInBackend backend = new StandInBackend(port, data);
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The requests taken, oldest first, as "METHOD /path {field=value, ...}" (query and body fields). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields = new TreeMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), fields);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (body.startsWith("{")) readJson(body, fields); else readForm(body, fields);
        synchronized (this) {
            requests.add(method + " " + path + " " + fields);
        }
        if (path.equals("/aigc/image.png")) {
            image(exchange, fields.getOrDefault("query", ""));
            return;
        }
        String answer = generation(path, fields);
        if (answer == null) answer = find(method, path, fields, exchange);
        if (answer == null && method.equals("GET")) {
            send(exchange, 404, "text/plain", "Not found: " + path);
        } else if (answer == null) {
            send(exchange, 200, "application/json", "{\"code\":404,\"message\":\"No data for " + path + "\"}");
        } else if (answer.startsWith("text:")) {
            send(exchange, 200, "text/plain", answer.substring(5));
        } else {
            send(exchange, 200, "application/json", "{\"code\":200,\"message\":\"success\",\"data\":" + answer + "}");
        }
    }

    /**
     * The image generation's answers, which follow earlier requests: a created job is found pending
     * once, then done. A blank query gives a job without images.
     */
    private synchronized String generation(String path, Map<String, String> fields) {
        switch (path) {
            case "/baiduDuer/aigc_create_job":
                String id = "job-" + (jobs.size() + 1);
                jobs.put(id, fields.getOrDefault("query", ""));
                return "{\"data\":\"" + id + "\"}";
            case "/baiduDuer/aigc_find_job":
                String query = jobs.get(fields.get("jobId"));
                if (query == null) return null;
                if (finds.merge(fields.get("jobId"), 1, Integer::sum) == 1) return "{\"isSuccess\":false,\"imgs\":[],\"extraProp\":\"\"}";
                return "{\"isSuccess\":true,\"imgs\":" + images(query) + ",\"extraProp\":\"" + sign(query) + "\"}";
            case "/ai/generateImg":
                query = fields.getOrDefault("query", "");
                return "{\"imgUrl\":" + images(query) + ",\"extra\":\"" + sign(query) + "\"}";
            default:
                return null;
        }
    }

    private String images(String query) {
        if (query.isBlank()) return "[]";
        return "[\"" + baseUrl() + "/aigc/image.png?query=" + URLEncoder.encode(query, StandardCharsets.UTF_8) + "\"]";
    }

    /** What an image's download must send as its Authorization, as is or as a Bearer token. */
    private static String sign(String query) {
        return "sign-" + Integer.toHexString(query.hashCode());
    }

    /** The generated image: a 240 x 240 PNG in a colour drawn from the query; without the sign, HTTP 401. */
    private static void image(HttpExchange exchange, String query) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (!sign(query).equals(auth) && !("Bearer " + sign(query)).equals(auth)) {
            send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) image.setRGB(x, y, query.hashCode() & 0xFFFFFF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    /** The first answer for this method and path whose required fields the request carries (in its fields or headers). */
    private String find(String method, String path, Map<String, String> fields, HttpExchange exchange) {
        for (String[] a : answers) {
            if (!a[0].equals(method) || !a[1].equals(path)) continue;
            boolean matches = true;
            if (!a[2].equals("*")) {
                for (String pair : a[2].split("&")) {
                    String[] kv = pair.split("[=<]", 2);
                    String value = fields.containsKey(kv[0]) ? fields.get(kv[0]) : exchange.getRequestHeaders().getFirst(kv[0]);
                    matches &= pair.contains("<") ? value != null && older(value, kv[1]) : kv[1].equals(value);
                }
            }
            if (matches) return a[3];
        }
        return null;
    }

    /** Whether version [a] is older than [b]: their dotted numbers compared in turn, a missing one as 0. */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt("0" + x[i].replaceAll("\\D", "")) : 0;
            int q = i < y.length ? Integer.parseInt("0" + y[i].replaceAll("\\D", "")) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    private static void readForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** A JSON body's string, number and boolean values by their names, nested objects' too. */
    private static void readJson(String json, Map<String, String> into) {
        Matcher m = Pattern.compile("\"(\\w+)\":(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([-\\w.]+))").matcher(json);
        while (m.find()) into.put(m.group(1), m.group(2) != null ? unescape(m.group(2)) : m.group(3));
    }

    /** A JSON string's text, its escapes of a code unit (backslash, u, four hex digits), a quote and a backslash decoded. */
    private static String unescape(String text) {
        Matcher m = Pattern.compile("\\\\(u[0-9a-fA-F]{4}|[\"\\\\])").matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String e = m.group(1);
            m.appendReplacement(out, Matcher.quoteReplacement(e.length() > 1 ? String.valueOf((char) Integer.parseInt(e.substring(1), 16)) : e));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/backend/data.txt");
        StandInBackend backend = start(port, data);
        System.out.println("Stand-in backend on " + backend.baseUrl() + ", answering from " + data);
    }
}
