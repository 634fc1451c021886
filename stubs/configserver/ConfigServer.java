/*
 * Stands in for the app maker's config server and IP-check server, which can't be had. Written
 * for this project: a small HTTP server on 127.0.0.1 that computes its answers from a plain
 * settings file (see settings.json), re-read on every request.
 *
 *   GET /is_valid           -> {"is_valid": true|false}: is the caller's address in
 *                              "valid_addresses"?
 *   GET /?package=P         -> 404 if P is not under "packages"; 403 if the pc1 or tn header is
 *       (headers pc1, tn)      missing or tn (Base64 of AES/CBC/PKCS5Padding, key and IV the
 *                              UTF-8 bytes of "key") does not decrypt to P + "_" + pc1; else 200
 *                              with P's config, the fields Splash decodes Base64-encoded.
 *   anything else           -> 404
 */
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConfigServer {

    /** The string fields Splash.getDecodedResponse decodes from Base64. */
    private static final String[] ENCODED_FIELDS = {"id", "pn", "aapt", "abnt", "ain", "arbnt",
            "ant", "art", "ppg", "ppc", "ppm", "tapt", "tbnt", "trbnt", "tnt", "trt", "tin"};

    private final HttpServer server;
    private final File settings;

    private ConfigServer(HttpServer server, File settings) {
        this.server = server;
        this.settings = settings;
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = any free port). Base URL for the app:
     * "http://127.0.0.1:" + getPort() + "/".
     */
    public static ConfigServer start(int port, File settings) throws IOException {
        HttpServer httpServer = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ConfigServer configServer = new ConfigServer(httpServer, settings);
        httpServer.createContext("/", configServer::handle);
        httpServer.start();
        return configServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Args: [port [settings path]]; defaults 0 and stubs/configserver/settings.json. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File file = new File(args.length > 1 ? args[1] : "stubs/configserver/settings.json");
        ConfigServer configServer = start(port, file);
        System.out.println("http://127.0.0.1:" + configServer.getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("method not allowed"));
            } else if ("/is_valid".equals(path)) {
                send(exchange, 200, isValid(exchange));
            } else if ("/".equals(path)) {
                config(exchange);
            } else {
                send(exchange, 404, error("not found"));
            }
        } catch (Exception e) {
            send(exchange, 500, error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private JsonObject isValid(HttpExchange exchange) throws IOException {
        String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
        boolean valid = false;
        for (JsonElement address : readSettings().getAsJsonArray("valid_addresses")) {
            valid |= caller.equals(address.getAsString());
        }
        JsonObject body = new JsonObject();
        body.addProperty("is_valid", valid);
        return body;
    }

    private void config(HttpExchange exchange) throws IOException {
        JsonObject settingsJson = readSettings();
        String packageName = queryParameter(exchange.getRequestURI().getRawQuery(), "package");
        JsonObject packages = settingsJson.getAsJsonObject("packages");
        if (packageName == null || packages == null || !packages.has(packageName)) {
            send(exchange, 404, error("unknown package"));
            return;
        }
        String pc1 = exchange.getRequestHeaders().getFirst("pc1");
        String tn = exchange.getRequestHeaders().getFirst("tn");
        String key = settingsJson.get("key").getAsString();
        if (pc1 == null || tn == null || !(packageName + "_" + pc1).equals(decrypt(tn, key))) {
            send(exchange, 403, error("bad token"));
            return;
        }
        JsonObject reply = packages.getAsJsonObject(packageName);
        for (String field : ENCODED_FIELDS) {
            JsonElement value = reply.get(field);
            if (value != null && !value.isJsonNull()) {
                reply.addProperty(field, Base64.getEncoder().encodeToString(
                        value.getAsString().getBytes(StandardCharsets.UTF_8)));
            }
        }
        send(exchange, 200, reply);
    }

    /** The plain text of the token, or null when it is not a valid one. */
    private static String decrypt(String token, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                    new IvParameterSpec(keyBytes));
            return new String(cipher.doFinal(Base64.getDecoder().decode(token)),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String queryParameter(String query, String name) throws IOException {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (URLDecoder.decode(key, "UTF-8").equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private JsonObject readSettings() throws IOException {
        String text = new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.add("error", new JsonPrimitive(message));
        return body;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body)
            throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
