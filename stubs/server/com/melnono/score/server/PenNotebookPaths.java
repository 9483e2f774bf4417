// Part of the stand-in for the app's servers: the smart pen's history lists (handouts, papers,
// exercises), with stubs/server/pen-notebook-data.json. Tokens, classes and the envelope are PenPaths'.
package com.melnono.score.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

/**
 * Handouts belong to a class (its students see them), papers and exercises to a user; lists are
 * paged by the request's page.num / page.size, and a deleted handout is gone from the list.
 */
public class PenNotebookPaths implements ScoreServer.Part {
    private static final String DATA_FILE = "stubs/server/pen-notebook-data.json";
    private static final String IMAGE_DIR = "stubs/server/pen-img/";

    private final ScoreServer server;
    private final JsonObject data;

    PenNotebookPaths(ScoreServer server) {
        this.server = server;
        try {
            data = ScoreServer.loadJson(DATA_FILE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // the pages' pictures: /pen-img/<name> from stubs/server/pen-img
        server.http.createContext("/pen-img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(IMAGE_DIR, new File(exchange.getRequestURI().getPath()).getName());
                if (!file.isFile()) {
                    // not run from the project root: go up from target/test-classes
                    file = new File(new File(getClass().getResource("/").getPath()).getParentFile().getParentFile(), file.getPath());
                }
                byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
    }

    @Override
    public JsonObject route(String path, Map<String, String> p) {
        PenPaths pen = server.part(PenPaths.class);
        try {
            switch (path) {
                case "api/handouts/list": return page(handouts(pen, pen.signedUid(p)), json(p));
                case "api/exam/list": return page(mine(pen.signedUid(p), "papers"), json(p));
                case "api/exerciseStudent/list": return page(mine(pen.signedUid(p), "exercises"), json(p));
                case "api/exerciseStudent/dolist": return page(history(pen.signedUid(p), json(p)), json(p));
                default:
                    if (path.matches("api/handouts/\\d+")) {
                        return deleteHandout(pen, pen.signedUid(p), path.substring("api/handouts/".length()));
                    }
                    return null;
            }
        } catch (PenPaths.Refused r) {
            return PenPaths.answer(r.code, r.getMessage(), null);
        }
    }

    private JsonArray handouts(PenPaths pen, String uid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("handouts")) {
            if (pen.inClass(uid, ScoreServer.str(e.getAsJsonObject(), "classId"))) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonObject deleteHandout(PenPaths pen, String uid, String id) {
        JsonObject handout = ScoreServer.find(handouts(pen, uid), "id", id);
        if (handout == null) {
            throw new PenPaths.Refused("10011", "讲义不存在");
        }
        data.getAsJsonArray("handouts").remove(handout);
        return PenPaths.answer("0", "删除成功", null);
    }

    private JsonArray mine(String uid, String list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (ScoreServer.str(e.getAsJsonObject(), "uid").equals(uid)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The attempts of one of the user's exercises. */
    private JsonArray history(String uid, JsonObject request) {
        JsonObject exercise = ScoreServer.find(mine(uid, "exercises"), "exerciseDoId", ScoreServer.str(request, "exerciseDoId"));
        if (exercise == null) {
            throw new PenPaths.Refused("10012", "练习不存在");
        }
        return exercise.getAsJsonArray("history");
    }

    /** {list: the rows of page num (1-based) of that size}. */
    private static JsonObject page(JsonArray rows, JsonObject request) {
        JsonObject page = request.has("page") ? request.getAsJsonObject("page") : new JsonObject();
        int size = page.has("size") ? page.get("size").getAsInt() : 20;
        int from = ((page.has("num") ? page.get("num").getAsInt() : 1) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
            list.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return PenPaths.answer("0", "success", answer);
    }

    static JsonObject json(Map<String, String> p) {
        String json = ScoreServer.param(p, "json");
        return json.isEmpty() ? new JsonObject() : new JsonParser().parse(json).getAsJsonObject();
    }
}
