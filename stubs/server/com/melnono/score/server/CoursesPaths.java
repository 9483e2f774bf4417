// Part of the stand-in for the app's learning API server: my courses and a class's schedule of lessons.
package com.melnono.score.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

/**
 * The classes are the home's (stubs/server/home-data.json: classId, number, title, students,
 * teachers' pictures); stubs/server/courses-data.json holds each class's lessons by date, with the
 * video each was recorded to. A class has a schedule when it has lessons.
 */
class CoursesPaths implements ScoreServer.Part {
    private static final String DATA_FILE = "stubs/server/courses-data.json";
    private static final String CLASSES_FILE = "stubs/server/home-data.json";

    private final ScoreServer server;
    private final JsonObject schedules;
    private final JsonArray classes;

    CoursesPaths(ScoreServer server) {
        this.server = server;
        try {
            schedules = ScoreServer.loadJson(DATA_FILE).getAsJsonObject("schedules");
            classes = ScoreServer.loadJson(CLASSES_FILE).getAsJsonArray("classes");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public JsonObject route(String path, Map<String, String> p) {
        switch (path) {
            case "auth/scoreClass/getMyClassList": return myClasses(server.signedUser(p), p);
            case "auth/scoreClass/getClassScheduleList": return schedule(server.signedUser(p), p);
            default: return null;
        }
    }

    /** ClassListBean rows of the user's classes, page index (from 1) of limit rows. */
    private JsonObject myClasses(JsonObject me, Map<String, String> p) {
        ScoreServer.checkUid(me, p);
        int limit = Integer.parseInt(ScoreServer.param(p, "limit"));
        int first = (Integer.parseInt(ScoreServer.param(p, "index")) - 1) * limit;
        JsonArray rows = new JsonArray();
        int n = 0;
        for (JsonElement e : classes) {
            JsonObject c = e.getAsJsonObject();
            if (!isStudent(me, c) || n++ < first || rows.size() >= limit) {
                continue;
            }
            int classId = c.get("classId").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("classId", classId);
            row.addProperty("title", ScoreServer.str(c, "title"));
            row.addProperty("number", ScoreServer.str(c, "number"));
            row.addProperty("schoolTime", ScoreServer.str(c, "schoolTime"));
            row.add("hasNoCheckCount", c.get("hasNoCheckCount"));
            row.add("hasNoCheck", c.get("hasNoCheck"));
            row.addProperty("isScheduleExistFlg", schedules.has(String.valueOf(classId)) ? 1 : 0);
            JsonArray pictures = new JsonArray();
            for (JsonElement picture : c.getAsJsonArray("pictureList")) {
                JsonObject item = picture.getAsJsonObject().deepCopy();
                item.addProperty("classId", classId);
                pictures.add(item);
            }
            row.add("pictureList", pictures);
            rows.add(row);
        }
        return ScoreServer.ok("获取成功", rows);
    }

    /** The lessons of one of the user's classes: {schedules: {date: [ScheduleBean]}}. */
    private JsonObject schedule(JsonObject me, Map<String, String> p) {
        String classId = ScoreServer.param(p, "classId");
        JsonObject c = ScoreServer.find(classes, "classId", classId);
        if (c == null || !isStudent(me, c)) {
            throw new ScoreServer.Refused("0", "您不在该班级");
        }
        JsonObject answer = new JsonObject();
        answer.add("schedules", schedules.has(classId) ? schedules.get(classId) : new JsonObject());
        return ScoreServer.ok("获取成功", answer);
    }

    private static boolean isStudent(JsonObject me, JsonObject c) {
        return c.getAsJsonArray("students").contains(new JsonPrimitive(ScoreServer.str(me, "uid")));
    }
}
