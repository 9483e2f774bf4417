// Part of the stand-in for the app's servers: the smart pen's API (com.telvotor.pen, util/HttpUtils),
// with stubs/server/pen-data.json. Its envelope is {code, msg, data}, code "0" for success; every path
// but the token's own checks the "token" header, and an expired token answers 99987.
package com.melnono.score.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Pen tokens are given to the users of score-data.json who are in a class of LearnPaths, and
 * last tokenMinutes; pen bindings (mac to uid) and the running class activities come from the data
 * file, and a binding changes them.
 */
public class PenPaths implements ScoreServer.Part {
    private static final String DATA_FILE = "stubs/server/pen-data.json";

    private final ScoreServer server;
    final JsonObject data;
    private final Map<String, String> tokenUsers = new HashMap<>(); // token -> uid
    private final Map<String, Long> tokenIssued = new HashMap<>();  // token -> issue time (ms)

    /** A refusal: answered as {code, msg, data: null}. */
    static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    PenPaths(ScoreServer server) {
        this.server = server;
        try {
            data = ScoreServer.loadJson(DATA_FILE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public JsonObject route(String path, Map<String, String> p) {
        try {
            if (path.startsWith("api/applogin/")) {
                return appLogin(path.substring("api/applogin/".length()));
            }
            switch (path) {
                case "api/pen/bindinfo": return bind(signedUid(p), PenNotebookPaths.json(p));
                case "api/pendata/class/activity": return activity(signedUid(p), "activities");
                case "api/pendata/class/activity_exercise": return activity(signedUid(p), "exercises");
                default: return null;
            }
        } catch (Refused r) {
            return VideoPaths.envelope(r.code, r.getMessage(), null);
        }
    }

    /** Makes the user's pen tokens older by this many minutes, as time passing would. */
    public synchronized void age(String uid, long minutes) {
        for (Map.Entry<String, String> e : tokenUsers.entrySet()) {
            if (e.getValue().equals(uid)) {
                tokenIssued.put(e.getKey(), tokenIssued.get(e.getKey()) - minutes * 60000L);
            }
        }
    }

    private JsonObject appLogin(String uid) {
        if (ScoreServer.find(server.users(), "uid", uid) == null) {
            throw new Refused("10001", "用户不存在");
        }
        if (!inClass(uid)) {
            throw new Refused("10002", "未实际报班，无法使用此功能");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokenUsers.put(token, uid);
        tokenIssued.put(token, System.currentTimeMillis());
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        return VideoPaths.envelope("0", "success", answer);
    }

    /** isMatch 0 when the pen is bound to another user and force is not 1; else it is bound to me. */
    private JsonObject bind(String uid, JsonObject request) {
        String mac = ScoreServer.str(request, "uid");
        if (mac.isEmpty()) {
            throw new Refused("10003", "笔的地址为空");
        }
        JsonObject pen = ScoreServer.find(data.getAsJsonArray("pens"), "mac", mac);
        JsonObject answer = new JsonObject();
        if (pen != null && !ScoreServer.str(pen, "uid").equals(uid) && !"1".equals(ScoreServer.str(request, "force"))) {
            answer.addProperty("isMatch", 0);
            return VideoPaths.envelope("0", "该笔已被其他账号绑定", answer);
        }
        if (pen == null) {
            pen = new JsonObject();
            pen.addProperty("mac", mac);
            data.getAsJsonArray("pens").add(pen);
        }
        pen.addProperty("uid", uid);
        answer.addProperty("isMatch", 1);
        return VideoPaths.envelope("0", "绑定成功", answer);
    }

    /** The running activity of one of the user's classes, or activityStatus 0. */
    private JsonObject activity(String uid, String list) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject activity = e.getAsJsonObject();
            if (inClass(uid, ScoreServer.str(activity, "classId"))) {
                return VideoPaths.envelope("0", "success", activity);
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("activityStatus", 0);
        return VideoPaths.envelope("0", "success", none);
    }

    String signedUid(Map<String, String> p) {
        String token = ScoreServer.param(p, "header.token");
        String uid = tokenUsers.get(token);
        if (uid == null) {
            throw new Refused("99986", "token无效，请重新登录");
        }
        if (System.currentTimeMillis() - tokenIssued.get(token) > data.get("tokenMinutes").getAsLong() * 60000L) {
            throw new Refused("99987", "token已过期");
        }
        return uid;
    }

    private boolean inClass(String uid) {
        return inClass(uid, null);
    }

    /** Whether the user is a student of that class (of any class for null). */
    boolean inClass(String uid, String classId) {
        for (JsonObject c : server.part(LearnPaths.class).classesOf(uid, null)) {
            if (classId == null || ScoreServer.str(c, "classId").equals(classId)) {
                return true;
            }
        }
        return false;
    }
}
