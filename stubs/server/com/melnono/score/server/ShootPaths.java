// Part of the stand-in server: the short-video API's shooting paths (activity page, exam categories,
// publishing and drafts), over VideoPaths' members and videos, with stubs/server/shoot-data.json for
// the activities. Uploads are multipart; the uploaded videos are kept and served back (ScoreServer.cloudVideo).
package com.melnono.score.server;

import static com.melnono.score.server.ScoreServer.find;
import static com.melnono.score.server.ScoreServer.loadJson;
import static com.melnono.score.server.ScoreServer.param;
import static com.melnono.score.server.ScoreServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Each path has its own context under /api/v1/, so VideoPaths' context is left to its own paths.
 * The caller is the Bearer token's user (VideoPaths.caller); uploads also carry ts and
 * sign = md5(token + ts). A published video joins VideoPaths' videos (so it shows in the caller's
 * works and the feeds), with activity_id when it was shot for an activity; a draft joins "drafts".
 */
class ShootPaths implements ScoreServer.Part {
    private static final String DATA_FILE = "stubs/server/shoot-data.json";
    private static final String[] PATHS = {"activity/detail", "exam_category", "production/upload",
            "production/draft_upload"};

    private final ScoreServer server;
    private final JsonObject data;
    private final JsonObject branches;
    private final JsonObject learn;
    private int nextVideoId = 700;
    /** The uploaded video file of each published video or draft, by id. */
    final Map<String, byte[]> uploads = new HashMap<>();

    ShootPaths(ScoreServer server) {
        this.server = server;
        try {
            data = loadJson(DATA_FILE);
            branches = loadJson("stubs/server/score-data.json");
            learn = loadJson("stubs/server/learnpath-data.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (final String path : PATHS) {
            server.http.createContext("/api/v1/" + path, new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange, path);
                }
            });
        }
    }

    /** Only its own contexts answer this part's paths. */
    @Override
    public JsonObject route(String path, Map<String, String> p) {
        return null;
    }

    private VideoPaths videos() {
        return server.part(VideoPaths.class);
    }

    private void serve(HttpExchange exchange, String path) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            synchronized (server) {
                Map<String, Object> p = params(exchange);
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
                answer = answer(path, p, token, videos().caller(token));
            }
        } catch (ScoreServer.Refused r) {
            status = "401".equals(r.code) ? 401 : 200;
            answer = VideoPaths.envelope(r.code, r.getMessage(), JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            status = 500;
            answer = VideoPaths.envelope("500", String.valueOf(e), JsonNull.INSTANCE);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JsonObject answer(String path, Map<String, Object> p, String token, String me) {
        switch (path) {
            case "activity/detail": return VideoPaths.envelope("0", "成功", activity(me, text(p, "id")));
            case "exam_category": return VideoPaths.envelope("0", "成功", categories());
            case "production/upload": return upload(signed(p, token, me), p, "videos");
            default: return upload(signed(p, token, me), p, "drafts");
        }
    }

    private String signed(Map<String, Object> p, String token, String me) {
        if (!ScoreServer.md5Hex(token + text(p, "ts")).equals(text(p, "sign"))) {
            throw new ScoreServer.Refused("1", "签名错误");
        }
        return me;
    }

    // ---------------------------------------------------------------- activity page

    private JsonObject activity(String me, String id) {
        JsonObject activity = find(data.getAsJsonArray("activities"), "id", id);
        if (activity == null) {
            throw new ScoreServer.Refused("1", "活动不存在");
        }
        JsonObject answer = activity.deepCopy();
        answer.addProperty("url", server.url() + "/img/" + str(activity, "url"));
        JsonArray productions = new JsonArray();
        Set<String> users = new LinkedHashSet<>();
        for (JsonElement e : videos().data.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            if (id.equals(str(video, "activity_id")) && ("1".equals(str(video, "is_open")) || str(video, "account").equals(me))) {
                JsonObject row = new JsonObject();
                row.addProperty("b_video_id", str(video, "b_video_id"));
                row.addProperty("cover", server.url() + "/img/cover" + str(video, "b_video_id") + ".png");
                row.addProperty("desc", str(video, "desc"));
                productions.add(row);
                users.add(str(video, "account"));
            }
        }
        answer.addProperty("use_total", users.size());
        answer.add("productions", productions);
        JsonObject share = new JsonObject();
        share.addProperty("share_title", str(activity, "title"));
        share.addProperty("share_desc", str(activity, "introduce"));
        share.addProperty("share_img", str(answer, "url"));
        share.addProperty("h5_url", server.url() + "/h5/activity/" + id);
        answer.add("share", share);
        return answer;
    }

    // ---------------------------------------------------------------- categories

    /** Projects and subjects (score-data), modules (learnpath-data) and the knowledge points its questions name. */
    private JsonArray categories() {
        JsonArray projects = new JsonArray();
        for (JsonElement b : branches.getAsJsonArray("branches")) {
            for (JsonElement pe : b.getAsJsonObject().getAsJsonArray("projects")) {
                JsonObject project = pe.getAsJsonObject();
                JsonArray subjects = new JsonArray();
                for (JsonElement se : project.getAsJsonArray("subjects")) {
                    JsonObject subject = se.getAsJsonObject().deepCopy();
                    JsonArray modules = new JsonArray();
                    for (JsonElement me : learn.getAsJsonArray("modules")) {
                        JsonObject module = me.getAsJsonObject();
                        if (str(module, "subjectCode").equals(str(subject, "subjectCode"))) {
                            JsonObject m = new JsonObject();
                            m.addProperty("moduleCode", str(module, "moduleCode"));
                            m.addProperty("moduleName", str(module, "moduleName"));
                            m.add("childs", points(str(module, "moduleCode")));
                            modules.add(m);
                        }
                    }
                    subject.add("childs", modules);
                    subjects.add(subject);
                }
                JsonObject row = new JsonObject();
                row.addProperty("projectCode", str(project, "projectCode"));
                row.addProperty("projectName", str(project, "projectName"));
                row.add("childs", subjects);
                projects.add(row);
            }
        }
        return projects;
    }

    /** Point codes are the module's code and the point's place among its questions' points. */
    private JsonArray points(String moduleCode) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement pe : learn.getAsJsonArray("papers")) {
            for (JsonElement qe : pe.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                if (str(q, "moduleCode").equals(moduleCode) && !str(q, "point").isEmpty()) {
                    names.add(str(q, "point"));
                }
            }
        }
        JsonArray points = new JsonArray();
        int n = 1;
        for (String name : names) {
            JsonObject point = new JsonObject();
            point.addProperty("pointCode", moduleCode + "-" + n++);
            point.addProperty("pointName", name);
            points.add(point);
        }
        return points;
    }

    // ---------------------------------------------------------------- publishing

    /** Stores a published video (into "videos") or a draft (into "drafts"); a draft_id publishes that draft. */
    private JsonObject upload(String me, Map<String, Object> p, String into) {
        if (!(p.get("video") instanceof byte[]) || ((byte[]) p.get("video")).length == 0
                || !(p.get("cover") instanceof byte[]) || ((byte[]) p.get("cover")).length == 0) {
            throw new ScoreServer.Refused("1", "请上传视频和封面");
        }
        String activityId = text(p, "activity_id");
        if ("videos".equals(into) && activityId.isEmpty() && text(p, "title").trim().isEmpty()) {
            throw new ScoreServer.Refused("1", "请填写标题");
        }
        if (!activityId.isEmpty() && find(data.getAsJsonArray("activities"), "id", activityId) == null) {
            throw new ScoreServer.Refused("1", "活动不存在");
        }
        String id = String.valueOf(nextVideoId++);
        JsonObject video = new JsonObject();
        video.addProperty("b_video_id", id);
        video.addProperty("account", me);
        uploads.put(id, (byte[]) p.get("video"));
        if ("drafts".equals(into)) {
            video.addProperty("cover", server.url() + "/img/cover" + id + ".png");
            video.addProperty("token", "vt" + id);
            video.addProperty("status", "1");
            server.part(VideoPaths2.class).drafts().add(video);
            return VideoPaths.envelope("0", "成功", JsonNull.INSTANCE);
        }
        video.addProperty("group", "teacher".equals(str(videos().member(me), "role")) ? 0 : activityId.isEmpty() ? 1 : 2);
        video.addProperty("category", firstOf(text(p, "moduleCode"), text(p, "module_code")));
        video.addProperty("title", text(p, "title"));
        video.addProperty("desc", text(p, "desc"));
        video.addProperty("theme", "");
        video.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        video.addProperty("lng", parse(text(p, "lng")));
        video.addProperty("lat", parse(text(p, "lat")));
        video.addProperty("is_open", activityId.isEmpty() ? firstOf(text(p, "is_open"), "1") : "1");
        if (!activityId.isEmpty()) {
            video.addProperty("activity_id", activityId);
        }
        videos().data.getAsJsonArray("videos").add(video);
        JsonArray drafts = server.part(VideoPaths2.class).drafts();
        JsonObject draft = find(drafts, "b_video_id", text(p, "draft_id"));
        if (draft != null && str(draft, "account").equals(me)) {
            drafts.remove(draft);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("b_video_id", id);
        answer.addProperty("h5_url", server.url() + "/h5/video/" + id);
        answer.addProperty("share_title", str(video, "title").isEmpty() ? str(video, "desc") : str(video, "title"));
        answer.addProperty("share_desc", str(video, "desc"));
        answer.addProperty("share_img", server.url() + "/img/cover" + id + ".png");
        return VideoPaths.envelope("0", "成功", answer);
    }

    private static String firstOf(String a, String b) {
        return a.isEmpty() ? b : a;
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- http

    private static String text(Map<String, Object> p, String name) {
        Object value = p.get(name);
        return value instanceof String ? (String) value : "";
    }

    /** Query string, url-encoded body, or multipart body (fields as text, files as bytes). */
    private static Map<String, Object> params(HttpExchange exchange) throws IOException {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> plain = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String form = type != null && type.startsWith("multipart/") ? null : new String(body, StandardCharsets.UTF_8);
        for (String f : new String[]{query, form}) {
            if (f == null || f.isEmpty()) {
                continue;
            }
            for (String pair : f.split("&")) {
                int eq = pair.indexOf('=');
                plain.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        params.putAll(plain);
        if (form == null) {
            multipart(body, "--" + type.substring(type.indexOf("boundary=") + 9), params);
        }
        return params;
    }

    private static void multipart(byte[] body, String boundary, Map<String, Object> params) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            params.put(name.group(1), head.contains("filename=") ? bytes : new String(bytes, StandardCharsets.UTF_8));
        }
    }
}
