/*
 * Stand-in of the organisers' web service AppServices.svc, which can't be had here: a small working
 * replacement on the JDK's HTTP server, for tries and tests. Its SMS gateway part only prints the
 * OTP that it would send. Start: java stubs/appservices/AppServices.java [port] [admins file].
 */
package appservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

public class AppServices implements HttpHandler {
    /** Each admin as AppId, MobileNo, Name: a line of the admins file. */
    final List<String[]> admins = new ArrayList<>();
    /** What each Insert operation has stored, by operation. */
    public final Map<String, List<Map<String, Object>>> stored = new ConcurrentHashMap<>();
    /** The SMS gateway: gets the mobile and the text; it prints them. */
    public BiConsumer<String, String> sms = (mobile, text) -> System.out.println("SMS to " + mobile + ": " + text);
    private final SecureRandom random = new SecureRandom();

    public AppServices(Path adminsFile) throws IOException {
        for (String line : Files.readAllLines(adminsFile)) {
            if (!line.isBlank()) admins.add(line.trim().split("\\s*,\\s*", 3));
        }
    }

    /** Serves these operations under http://127.0.0.1:port/AppServices.svc/ (port 0: any free one). */
    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/AppServices.svc/", this);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AppServices services = new AppServices(Path.of(args.length > 1 ? args[1] : "stubs/admins.csv"));
        services.start(port);
        System.out.println("AppServices stand-in at http://127.0.0.1:" + port + "/AppServices.svc");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String operation = exchange.getRequestURI().getPath().substring("/AppServices.svc/".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object result;
        try {
            result = result(operation, exchange.getRequestMethod().equals("POST"), body);
        } catch (RuntimeException e) {
            answer(exchange, 400, "{}");
            return;
        }
        if (result == null) answer(exchange, 404, "{}");
        else answer(exchange, 200, Json.write(Map.of(operation + "Result", result)));
    }

    /** The operation's answer, computed from the request and the admins; null for no such operation. */
    private Object result(String operation, boolean post, String body) {
        if (operation.equals("GetAdminAppRegistrationData") && !post) {
            List<Object> list = new ArrayList<>();
            for (String[] admin : admins) {
                list.add(Map.of("AppId", admin[0], "MobileNo", admin[1], "Name", admin[2]));
            }
            return list;
        }
        if (operation.equals("InsertOTPCode") && post) {
            return insertOTPCode(Json.object(body));
        }
        if (operation.equals("InsertMarathoneAppUser") && post) {
            Map<String, Object> user = Json.object(body);
            store(operation, user);
            return adminOf(user.get("AppId"), user.get("MobileNo")) != null ? "1" : "0";
        }
        if ((operation.equals("InsertMarathonRegiDetail") || operation.equals("InsertRegistrationData")) && post) {
            return insertRegistrations(operation, Json.object(body).get("MarathonDetails"));
        }
        return null;
    }

    /** A fresh OTP for a known admin, sent to the admin's mobile; "" for anybody else. */
    private String insertOTPCode(Map<String, Object> request) {
        String[] admin = adminOf(request.get("AppId"), request.get("MobileNo"));
        if (admin == null) return "";
        String otp = String.valueOf(100000 + random.nextInt(900000));
        sms.accept(admin[1], otp);
        return otp;
    }

    /** "1" when every record has a Name and a MobileNo, each then stored; else "0". */
    @SuppressWarnings("unchecked")
    private String insertRegistrations(String operation, Object details) {
        if (!(details instanceof List) || ((List<?>) details).isEmpty()) return "0";
        for (Object record : (List<?>) details) {
            if (!(record instanceof Map) || isBlank(((Map<?, ?>) record).get("Name"))
                    || isBlank(((Map<?, ?>) record).get("MobileNo"))) return "0";
        }
        for (Object record : (List<?>) details) store(operation, (Map<String, Object>) record);
        return "1";
    }

    /** The admin with that mobile, and with that AppId where one is given; null if none. */
    private String[] adminOf(Object appId, Object mobile) {
        for (String[] admin : admins) {
            if (admin[1].equals(mobile) && (appId == null || admin[0].equals(appId))) return admin;
        }
        return null;
    }

    private void store(String operation, Map<String, Object> record) {
        stored.computeIfAbsent(operation, k -> new ArrayList<>()).add(record);
        System.out.println(operation + ": " + Json.write(record));
    }

    private static boolean isBlank(Object value) {
        return !(value instanceof String) || ((String) value).isBlank();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Just enough JSON for the service's requests and answers: objects, arrays, strings, literals. */
    static final class Json {
        private final String text;
        private int at;

        private Json(String text) {
            this.text = text;
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> object(String text) {
            Object value = new Json(text).value();
            if (!(value instanceof Map)) throw new IllegalArgumentException("not a JSON object");
            return (Map<String, Object>) value;
        }

        private Object value() {
            char c = next();
            if (c == '{') {
                at++;
                Map<String, Object> map = new LinkedHashMap<>();
                while (next() != '}') {
                    if (text.charAt(at) == ',') at++;
                    next();
                    String key = string();
                    if (next() != ':') throw new IllegalArgumentException("':' expected at " + at);
                    at++;
                    map.put(key, value());
                }
                at++;
                return map;
            }
            if (c == '[') {
                at++;
                List<Object> list = new ArrayList<>();
                while (next() != ']') {
                    if (text.charAt(at) == ',') at++;
                    list.add(value());
                }
                at++;
                return list;
            }
            if (c == '"') return string();
            int start = at;
            while (at < text.length() && ",}] \t\r\n".indexOf(text.charAt(at)) < 0) at++;
            String literal = text.substring(start, at);
            return literal.equals("null") ? null : literal;
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            at++;
            for (char c; (c = text.charAt(at++)) != '"'; ) {
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                char e = text.charAt(at++);
                if (e == 'u') {
                    out.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
                    at += 4;
                } else {
                    out.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                }
            }
            return out.toString();
        }

        private char next() {
            while (Character.isWhitespace(text.charAt(at))) at++;
            return text.charAt(at);
        }

        static String write(Object value) {
            if (value instanceof Map) {
                StringBuilder out = new StringBuilder("{");
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    if (out.length() > 1) out.append(',');
                    out.append(write(entry.getKey())).append(':').append(write(entry.getValue()));
                }
                return out.append('}').toString();
            }
            if (value instanceof List) {
                StringBuilder out = new StringBuilder("[");
                for (Object item : (List<?>) value) {
                    if (out.length() > 1) out.append(',');
                    out.append(write(item));
                }
                return out.append(']').toString();
            }
            if (value == null) return "null";
            StringBuilder out = new StringBuilder("\"");
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') out.append('\\').append(c);
                else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                else out.append(c);
            }
            return out.append('"').toString();
        }
    }
}
