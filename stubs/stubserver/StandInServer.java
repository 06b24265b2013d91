/*
 * StandInServer: an in-memory stand-in of the app's REST server, for running and testing the app
 * here. It is not the real server; it keeps everything in memory (nothing on disk) and forgets it
 * when stopped.
 *
 * - Listens on 127.0.0.1 only. Base URL: http://127.0.0.1:PORT/api/ (the app's Retrofit base URL).
 *   Run: java -cp <classes>:gson-2.8.6.jar stubserver.StandInServer [port]   (0 = any free port)
 *   In-process: StandInServer s = StandInServer.start(0); s.baseUrl(); ... s.stop();
 * - Paths, parameters and JSON names follow /work/shared/server-contract.md (ASP.NET Boilerplate
 *   style): /api/services/app/<Service>/<Method> and /api/TokenAuth/<Method>.
 * - Every answer is the envelope {result, targetUrl, success, error, unAuthorizedRequest}; failures
 *   are non-2xx with error {code, message, details, validationErrors}.
 * - Dates are UTC strings "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'" (six fraction digits, literal Z).
 * - Access tokens are JWTs (HS256 with a random per-start key, checked on every request); payload
 *   {"sub": "<user id>", "role": "Customer|Designer|Admin", "sid": "<login id>", "iat", "exp"}
 *   (seconds). Refresh tokens are opaque, live until logout/ban, and are never rotated.
 * - Seeded admin: user name "admin", password "Admin1234" (e-mail admin@stand-in.test), from the
 *   constants ADMIN_USERNAME / ADMIN_PASSWORD / ADMIN_EMAIL below; change them to change it. The admin
 *   role cannot be registered (GetPublicRoles offers Customer id 2 and Designer id 3 only).
 * - Terms: publishNewTerms() raises the current terms version; users who accepted an older one get
 *   403 {"code":403,"message":"T&C/PP",...} until they call Account/SetTCPP?hasAccepted=true.
 * - Uploads: a *UploadUrl call returns {path, url}; PUT the raw bytes to url; GET url serves them
 *   without authorization. Mails the server would send (password reset, data export, project
 *   specification, warnings) go to an outbox: outbox() or GET /api/stand-in/outbox.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public final class StandInServer {
    public static final String ADMIN_USERNAME = "admin";
    public static final String ADMIN_PASSWORD = "Admin1234";
    public static final String ADMIN_EMAIL = "admin@stand-in.test";
    public static final int ACCESS_TOKEN_SECONDS = 3600;

    static final DateTimeFormatter DATE_FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC);
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final AtomicInteger TERMS_VERSION = new AtomicInteger(1);

    enum Access { ANON, USER, USER_ANY_TERMS, ADMIN }

    interface Handler {
        Object handle(Call call);
    }

    record Route(Access access, Handler handler) {
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();
    private final byte[] key = new byte[32];
    private final String baseUrl;
    final Store store;

    private StandInServer(int port) throws IOException {
        new SecureRandom().nextBytes(key);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
        store = new Store(baseUrl);
        AccountRoutes.register(this, store);
        ContentRoutes.register(this, store);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/api/ */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Makes a new terms/privacy version current; returns it. Older acceptances then get the 403. */
    public static int publishNewTerms() {
        return TERMS_VERSION.incrementAndGet();
    }

    static int termsVersion() {
        return TERMS_VERSION.get();
    }

    /** Mails the server "sent" (newest last), as "to | subject | body". */
    public List<String> outbox() {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Store.Mail m : store.outbox) {
                out.add(m.to() + " | " + m.subject() + " | " + m.body());
            }
            return out;
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server listening on " + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    void route(String method, String path, Access access, Handler handler) {
        routes.put(method + " " + path.toLowerCase(), new Route(access, handler));
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getRawPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            try {
                if (!path.startsWith("/api/")) {
                    throw ApiException.notFound("No such path: " + path);
                }
                String rel = URLDecoder.decode(path.substring(5), StandardCharsets.UTF_8);
                if (rel.startsWith("files/") || rel.startsWith("legal/") || rel.equals("stand-in/outbox")) {
                    rawFile(ex, method, rel, body);
                    return;
                }
                Route route = routes.get(method + " " + rel.toLowerCase());
                if (route == null) {
                    boolean other = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + rel.toLowerCase()));
                    throw new ApiException(other ? 405 : 404, other ? "Method not allowed" : "No such endpoint: " + rel, null);
                }
                Call call = new Call(ex.getRequestURI().getRawQuery(), body,
                        ex.getRequestHeaders().getFirst("Content-Type"));
                Object result;
                synchronized (store) {
                    authenticate(call, ex.getRequestHeaders().getFirst("Authorization"), route.access());
                    result = route.handler().handle(call);
                }
                send(ex, 200, envelope(toJson(result), null, false));
            } catch (ApiException e) {
                JsonObject error = obj("code", e.code, "message", e.getMessage(), "details", e.details,
                        "validationErrors", null);
                JsonObject envelope = envelope(JsonNull.INSTANCE, error, e.status == 401);
                // The client's response interceptor reads errors with upper-camel-case names.
                envelope.add("Error", obj("Code", e.code, "Message", e.getMessage(), "Details", e.details));
                send(ex, e.status, envelope);
            } catch (RuntimeException e) {
                e.printStackTrace();
                JsonObject error = obj("code", 500, "message", "Internal error: " + e, "details", null,
                        "validationErrors", null);
                send(ex, 500, envelope(JsonNull.INSTANCE, error, false));
            }
        }
    }

    private static JsonObject envelope(JsonElement result, JsonObject error, boolean unauthorized) {
        return obj("result", result, "targetUrl", null, "success", error == null, "error", error,
                "unAuthorizedRequest", unauthorized);
    }

    private static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        sendBytes(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    /** Uploaded/served files, legal pages and the outbox: no envelope, no authorization. */
    private void rawFile(HttpExchange ex, String method, String rel, byte[] body) throws IOException {
        if (rel.equals("stand-in/outbox")) {
            send(ex, 200, toJson(outbox()));
            return;
        }
        if (rel.startsWith("legal/")) {
            String title = rel.startsWith("legal/terms") ? "Terms and conditions" : "Privacy policy";
            String html = "<html><body><h1>" + title + "</h1><p>Version " + termsVersion()
                    + " (stand-in server).</p></body></html>";
            sendBytes(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String filePath = rel.substring("files/".length());
        synchronized (store) {
            Store.FileEntry file = store.files.get(filePath);
            if (file == null) {
                throw ApiException.notFound("No such file or upload slot");
            }
            if (method.equals("PUT")) {
                file.data = body;
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && !type.startsWith("application/octet-stream")) {
                    file.contentType = type;
                }
                send(ex, 200, envelope(JsonNull.INSTANCE, null, false));
            } else if (method.equals("GET") || method.equals("HEAD")) {
                if (file.data == null) {
                    throw ApiException.notFound("The file has not been uploaded yet");
                }
                sendBytes(ex, 200, file.contentType, method.equals("HEAD") ? new byte[0] : file.data);
            } else {
                throw new ApiException(405, "Method not allowed", null);
            }
        }
    }

    // ---------------------------------------------------------------- tokens and the terms gate

    private void authenticate(Call call, String header, Access access) {
        if (header != null && header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            JsonObject claims = verify(header.substring(7).trim());
            if (claims != null) {
                Store.Session session = store.sessions.get(claims.get("sid").getAsString());
                Store.User user = store.users.get(Integer.parseInt(claims.get("sub").getAsString()));
                if (session != null && user != null && session.userId == user.id && !user.banned) {
                    call.user = user;
                    call.sessionId = session.id;
                }
            }
        }
        if (access == Access.ANON) {
            return;
        }
        if (call.user == null) {
            throw new ApiException(401, "Current user did not login to the application!",
                    "A valid bearer access token is required.");
        }
        if (access == Access.ADMIN && call.user.role != Store.ROLE_ADMIN) {
            throw ApiException.forbidden("This call needs the Admin role.");
        }
        if (access != Access.USER_ANY_TERMS && call.user.acceptedTerms < termsVersion()) {
            throw new ApiException(403, "T&C/PP", "The current user has not accepted the T&C or the PP.");
        }
    }

    String issueAccessToken(Store.User user, String sessionId) {
        long now = Instant.now().getEpochSecond();
        JsonObject header = obj("alg", "HS256", "typ", "JWT");
        JsonObject payload = obj("sub", String.valueOf(user.id), "role", Store.ROLE_NAMES[user.role],
                "sid", sessionId, "iat", now, "exp", now + ACCESS_TOKEN_SECONDS);
        String signingInput = b64(GSON.toJson(header).getBytes(StandardCharsets.UTF_8)) + "."
                + b64(GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
        return signingInput + "." + b64(hmac(signingInput));
    }

    /** The token's claims if the signature matches and it has not expired; otherwise null. */
    private JsonObject verify(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] signature = Base64.getUrlDecoder().decode(parts[2]);
            if (!MessageDigest.isEqual(signature, hmac(parts[0] + "." + parts[1]))) {
                return null;
            }
            JsonObject claims = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return claims.get("exp").getAsLong() > Instant.now().getEpochSecond() ? claims : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private byte[] hmac(String input) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(input.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String b64(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    // ---------------------------------------------------------------- errors

    static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;
        final String details;

        ApiException(int status, String message, String details) {
            super(message);
            this.status = status;
            this.code = status;
            this.details = details;
        }

        static ApiException bad(String message) {
            return new ApiException(400, message, null);
        }

        static ApiException notFound(String message) {
            return new ApiException(404, message, null);
        }

        static ApiException forbidden(String message) {
            return new ApiException(403, message, null);
        }
    }

    // ---------------------------------------------------------------- one request

    static final class Call {
        final Map<String, List<String>> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final byte[] body;
        Store.User user;
        String sessionId;
        private JsonObject json;

        Call(String rawQuery, byte[] body, String contentType) {
            this.body = body;
            parseForm(rawQuery);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }

        String str(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String required(String name) {
            String value = str(name);
            if (value == null || value.isBlank()) {
                throw ApiException.bad("The parameter " + name + " is required.");
            }
            return value;
        }

        Integer integer(String name) {
            String value = str(name);
            if (value == null || value.isBlank()) {
                return null;
            }
            try {
                return Integer.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw ApiException.bad("The parameter " + name + " must be a whole number.");
            }
        }

        int requiredInt(String name) {
            Integer value = integer(name);
            if (value == null) {
                throw ApiException.bad("The parameter " + name + " is required.");
            }
            return value;
        }

        boolean bool(String name) {
            return "true".equalsIgnoreCase(str(name));
        }

        List<String> list(String name) {
            return params.getOrDefault(name, List.of());
        }

        List<Integer> intList(String name) {
            List<Integer> out = new ArrayList<>();
            for (String value : list(name)) {
                try {
                    out.add(Integer.valueOf(value.trim()));
                } catch (NumberFormatException e) {
                    throw ApiException.bad("The parameter " + name + " must hold whole numbers.");
                }
            }
            return out;
        }

        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    json = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
                } catch (RuntimeException e) {
                    json = null;
                }
                if (json == null) {
                    throw ApiException.bad("The request body must be a JSON object.");
                }
            }
            return json;
        }

        /** Offset paging: {totalCount, items} of the matching list, MaxResultCount/SkipCount applied. */
        <T> JsonObject page(List<T> matches, Function<T, Object> mapper) {
            Integer skip = integer("SkipCount");
            Integer max = integer("MaxResultCount");
            if ((skip != null && skip < 0) || (max != null && max < 0)) {
                throw ApiException.bad("SkipCount and MaxResultCount must not be negative.");
            }
            int from = Math.min(skip == null ? 0 : skip, matches.size());
            int to = max == null ? matches.size() : (int) Math.min((long) from + max, matches.size());
            JsonArray items = new JsonArray();
            for (T item : matches.subList(from, to)) {
                items.add(toJson(mapper.apply(item)));
            }
            return obj("totalCount", matches.size(), "items", items);
        }
    }

    // ---------------------------------------------------------------- JSON and dates

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], toJson(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement e) {
            return e;
        } else if (value instanceof String s) {
            return new JsonPrimitive(s);
        } else if (value instanceof Number n) {
            return new JsonPrimitive(n);
        } else if (value instanceof Boolean b) {
            return new JsonPrimitive(b);
        } else if (value instanceof Instant t) {
            return new JsonPrimitive(DATE_FORMAT.format(t));
        } else if (value instanceof Collection<?> c) {
            JsonArray array = new JsonArray();
            c.forEach(item -> array.add(toJson(item)));
            return array;
        }
        throw new IllegalArgumentException("No JSON form for " + value.getClass());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || e.isJsonNull() || e.getAsString().isBlank() ? null : e.getAsDouble();
        } catch (RuntimeException ex) {
            throw ApiException.bad("The field " + key + " must be a number.");
        }
    }

    static Integer integer(JsonObject o, String key) {
        Double d = num(o, key);
        if (d != null && d != Math.rint(d)) {
            throw ApiException.bad("The field " + key + " must be a whole number.");
        }
        return d == null ? null : d.intValue();
    }

    static List<String> strList(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(item -> {
                if (!item.isJsonNull()) {
                    out.add(item.getAsString());
                }
            });
        } else if (e != null && !e.isJsonNull()) {
            throw ApiException.bad("The field " + key + " must be a list.");
        }
        return out;
    }

    /** Parses a date the client sent: the server format, ISO-8601, or a plain date; null if blank. */
    static Instant parseDate(String text, String field) {
        if (text == null || text.isBlank()) {
            return null;
        }
        String t = text.trim();
        try {
            return Instant.from(DATE_FORMAT.parse(t));
        } catch (DateTimeParseException ignored) {
            // try the other layouts
        }
        try {
            return Instant.parse(t);
        } catch (DateTimeParseException ignored) {
            // try the other layouts
        }
        try {
            return LocalDateTime.parse(t.endsWith("Z") ? t.substring(0, t.length() - 1) : t).toInstant(ZoneOffset.UTC);
        } catch (DateTimeParseException ignored) {
            // try the other layouts
        }
        try {
            return java.time.LocalDate.parse(t.length() > 10 ? t.substring(0, 10) : t).atStartOfDay().toInstant(ZoneOffset.UTC);
        } catch (DateTimeParseException e) {
            throw ApiException.bad("The field " + field + " is not a date in the format yyyy-MM-ddTHH:mm:ss.ffffffZ.");
        }
    }
}
