// Stand-in for the store's API server: serves the app's four calls on 127.0.0.1 from a data file,
// read anew for each request (members keyed by token with their details and orders, banner
// entries, config values), and the images under stubs/img. "${base}" in the data file stands for
// this server's own URL.
package com.example.store;

import com.example.administrator.mojing.config.ApiConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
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

public class StoreServer {

    private final HttpServer server;
    private final File dataFile;

    public StoreServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            File image = new File("stubs", path);
            send(exchange, image.isFile() ? 200 : 404, image.isFile() ? Files.readAllBytes(image.toPath()) : new byte[0]);
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            send(exchange, 403, new byte[0]);
            return;
        }
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(text.replace("${base}", url())).getAsJsonObject();
        JsonObject member = data.getAsJsonObject("members").getAsJsonObject(token);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", member == null ? 403 : 200);
        if (member != null) {
            JsonElement answer = answer(path, query(exchange), data, member);
            if (answer == null) {
                send(exchange, 404, new byte[0]);
                return;
            }
            reply.add("data", answer);
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The data of the call at this path for this member, or null for an unknown path. */
    private static JsonElement answer(String path, Map<String, String> query, JsonObject data, JsonObject member) {
        switch (path) {
            case "/" + ApiConfig.MEMBERS_DETAILS:
                return member.get("details");
            case "/" + ApiConfig.ORDER:
                JsonArray orders = member.getAsJsonArray("orders");
                int limit = Integer.parseInt(query.getOrDefault("limit", "-1"));
                JsonArray page = new JsonArray();
                for (int i = 0; i < orders.size() && (limit < 0 || i < limit); i++) {
                    page.add(orders.get(i));
                }
                return page;
            case "/" + ApiConfig.HOME_BANNER:
                JsonObject banner = new JsonObject();
                banner.add("CENTER_CODE", data.get("banners"));
                return banner;
            case "/" + ApiConfig.CONFIG:
                JsonObject config = new JsonObject();
                config.add("status", data.getAsJsonObject("config").get(query.get("name")));
                return config;
            default:
                return null;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
