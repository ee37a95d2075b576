// Stand-in for the SafeMail server, which can't be had. It takes POST /safemail/v1/sendMail with
// the form fields from_personal, to (comma-separated), subject and message and the API key in the
// Authorization header, delivers the mail as one file per recipient in its outbox folder, and
// answers {"success":true}, or {"success":false,"message":"..."} saying what was wrong.
// Start: java stubs/host/stubs/SafeMailServer.java <port> <apiKey> <outboxFolder>
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class SafeMailServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], new File(args[2]));
        System.out.println("SafeMail stand-in: http://127.0.0.1:" + server.getAddress().getPort()
                + "/safemail/v1/sendMail, key " + args[1] + ", outbox " + args[2]);
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free one).
     */
    public static HttpServer start(int port, final String apiKey, final File outbox) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/safemail/v1/sendMail", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                answer(exchange, send(exchange.getRequestMethod(), exchange.getRequestHeaders().getFirst("Authorization"), body, apiKey, outbox));
            }
        });
        server.start();
        return server;
    }

    /**
     * Delivers the mail and returns null, or returns what was wrong.
     */
    static String send(String method, String key, String body, String apiKey, File outbox) throws IOException {
        if (!"POST".equals(method)) {
            return "Only POST is accepted";
        }
        if (key == null) {
            return "Missing Authorization key";
        }
        if (!key.equals(apiKey)) {
            return "Invalid Authorization key";
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        for (String field : new String[]{"from_personal", "to", "subject", "message"}) {
            if (!form.containsKey(field)) {
                return "Missing field: " + field;
            }
        }
        outbox.mkdirs();
        for (String to : form.get("to").split(",")) {
            String mail = "From: " + form.get("from_personal") + "\nTo: " + to + "\nSubject: " + form.get("subject") + "\n\n" + form.get("message") + "\n";
            File file = File.createTempFile(to.replaceAll("[^A-Za-z0-9@._-]", "_") + "-", ".txt", outbox);
            Files.write(file.toPath(), mail.getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    static void answer(HttpExchange exchange, String failure) throws IOException {
        String json = failure == null ? "{\"success\":true}"
                : "{\"success\":false,\"message\":\"" + failure.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
