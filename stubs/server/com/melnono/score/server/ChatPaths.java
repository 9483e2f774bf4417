// Part of the stand-in server: the customer-service chat SDK's server discovery (GET /func/getflashserver.php).
package com.melnono.score.server;

import static com.melnono.score.server.ScoreServer.find;
import static com.melnono.score.server.ScoreServer.loadJson;
import static com.melnono.score.server.ScoreServer.str;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads stubs/server/chat-data.json: the chat sites with their app keys. A known site asked with
 * its own key is answered with its chat servers, all on this server (result "1"); any other
 * request with result "-1" and no servers.
 */
class ChatPaths implements ScoreServer.Part {
    private static final String DATA_FILE = "stubs/server/chat-data.json";

    private final ScoreServer server;
    private final JsonObject data;

    ChatPaths(ScoreServer server) {
        this.server = server;
        try {
            data = loadJson(DATA_FILE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.http.createContext("/func/getflashserver.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                flashServer(exchange);
            }
        });
    }

    @Override
    public JsonObject route(String path, Map<String, String> p) {
        return null;
    }

    private void flashServer(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            JsonObject site = find(data.getAsJsonArray("sites"), "siteid", String.valueOf(p.get("siteid")));
            JsonObject answer = new JsonObject();
            if (site == null || !str(site, "appkey").equals(p.get("appkey"))) {
                answer.addProperty("result", "-1");
            } else {
                String base = server.url();
                String host = base.substring("http://".length());
                answer.addProperty("result", "1");
                answer.addProperty("t2dstatus", str(site, "t2dstatus"));
                answer.addProperty("tchatgourl", base + "/chat/");
                answer.addProperty("fileserver", base + "/file/");
                answer.addProperty("trailserver", base + "/trail/");
                answer.addProperty("manageserver", base + "/manage/");
                answer.addProperty("immqttserver", "ws://" + host + ";tcp://" + host);
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } finally {
            exchange.close();
        }
    }
}
