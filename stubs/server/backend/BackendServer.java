// Backend stand-in: a small working replacement of the app's server (its own is not reachable here), run by the tests
// and the start command on 127.0.0.1. It speaks the app's protocol (PlayletApiService's POST paths, AES bodies and
// answers in the BaseResponse envelope; sign is not checked) and does the work in Backend on the data file data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {

    /** The AES key of the app's SignInterceptor and converters: bodies, answers and the params query all use it. */
    private static final byte[] KEY = "ETHeLKdVPnj8nXshQ9sH4uDZAiqcPwF3".getBytes(StandardCharsets.UTF_8);

    /** Where the running server's control is kept, so that a second copy of this class (another class loader) finds it. */
    private static final String CONTROL = "playlet.backend.control";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static BackendServer shared;

    private final BiFunction<String, String, String> control;

    private BackendServer(BiFunction<String, String, String> control) {
        this.control = control;
    }

    /**
     * The server of this JVM, started on first use on 127.0.0.1 at the port of the system property playlet.backendPort,
     * else on a free port (then playlet.baseUrl, the app's setting, is pointed at it).
     */
    @SuppressWarnings("unchecked")
    public static synchronized BackendServer shared() {
        if (shared != null) return shared;
        Properties properties = System.getProperties();
        synchronized (properties) {
            Object running = properties.get(CONTROL);
            if (!(running instanceof BiFunction)) {
                running = start(Integer.getInteger("playlet.backendPort", 0));
                properties.put(CONTROL, running);
            }
            shared = new BackendServer((BiFunction<String, String, String>) running);
        }
        if (System.getProperty("playlet.backendPort") == null || System.getProperty("playlet.baseUrl") == null) {
            System.setProperty("playlet.baseUrl", shared.baseUrl());
        }
        return shared;
    }

    /** Standalone: java -cp <classes>:<gson>:stubs/server backend.BackendServer [port]. */
    public static void main(String[] args) throws InterruptedException {
        BiFunction<String, String, String> control = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend: base URL " + control.apply("baseUrl", null));
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return control.apply("baseUrl", null);
    }

    /** Back to the shipped data: users, sign-ins, orders and every record of the run are dropped. */
    public void reset() {
        control.apply("reset", null);
    }

    /** The last sign-in code sent to mobile (null when none is waiting). */
    public String smsCode(String mobile) {
        return control.apply("smsCode", mobile);
    }

    /** The parameters of the last call of an API path (e.g. "front/web/ad/findAdSlotByPosition") as JSON, null when none came. */
    public String lastParams(String path) {
        return control.apply("lastParams", path);
    }

    /** The next call of an API path answers a server error, as when the server is busy. */
    public void failNext(String path) {
        control.apply("failNext", path);
    }

    /** The pay platform's notice: the order becomes paid and its buyer gets what it bought. */
    public void markPaid(String orderNo) {
        control.apply("markPaid", orderNo);
    }

    /** Read-only, for tests: the stored orders, oldest first, as a JSON array. */
    public String orders() {
        return control.apply("orders", null);
    }

    /** Read-only, for tests: a stored count, e.g. "relay:<episodeId>" (plays), "like:<episodeId>", "collect:2:<episodeId>". */
    public int count(String key) {
        return Integer.parseInt(control.apply("count", key));
    }

    /** Read-only, for tests: the play records of the user with this mobile as a JSON array (one per drama). */
    public String playRecords(String mobile) {
        return control.apply("playRecords", mobile);
    }

    /** Until reset(): the drama list pages (categories, search results) and the VIP price list answer empty. */
    public void emptyCatalogue() {
        control.apply("emptyCatalogue", null);
    }

    /** What the app sent to the endpoints recorded under kind ("feedback", "playback", ...): a JSON array of their params. */
    public String records(String kind) {
        return control.apply("records", kind);
    }

    private static BiFunction<String, String, String> start(int port) {
        Backend backend = new Backend();
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot listen on 127.0.0.1:" + port, e);
        }
        backend.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> handle(backend, exchange));
        server.setExecutor(Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        System.out.println("backend: listening at " + backend.baseUrl);
        return backend::control;
    }

    private static void handle(Backend backend, HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getRawPath().substring(1);
            if ("GET".equals(exchange.getRequestMethod())) {
                Object[] file = backend.get(path);
                if (file == null) send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, (String) file[0], (byte[]) file[1]);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = new LinkedHashMap<>();
            byte[] file = null;
            JsonObject answer;
            try {
                if (type.startsWith("multipart/")) {
                    file = uploadedFile(body, type.substring(type.indexOf("boundary=") + 9));
                } else if (body.length > 0) {
                    JsonObject envelope = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (envelope.has("data")) params.putAll(map(decrypt(envelope.get("data").getAsString())));
                }
                // @QueryMap calls (and the upload's fileMd5) travel encrypted in the params query parameter.
                if (query.containsKey("params")) params.putAll(map(decrypt(query.get("params"))));
            } catch (GeneralSecurityException | RuntimeException e) {
                send(exchange, 400, "text/plain", ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String bearer = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : null;
            answer = backend.call(path, params, bearer, file);
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("data", encrypt(GSON.toJson(answer)));
            send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    /** A decrypted JSON object as the app's string map (other values keep their JSON text). */
    private static Map<String, String> map(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            map.put(entry.getKey(), value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }

    /** The bytes of the multipart part that carries a filename (the image the app uploads). */
    private static byte[] uploadedFile(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (int start = text.indexOf(delimiter); start >= 0; ) {
            int next = text.indexOf("\r\n" + delimiter, start + delimiter.length());
            if (next < 0) break;
            String part = text.substring(start + delimiter.length(), next);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0 && part.substring(0, headersEnd).contains("filename=")) {
                return part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
            }
            start = next + 2;
        }
        return null;
    }

    private static String encrypt(String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String decrypt(String base64) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}
