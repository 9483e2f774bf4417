// Part of the stand-in for the app's learning API server: my courses and a class's schedule of lessons.
package com.melnono.score.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

/**
 * The classes are the learn path's (LearnPaths: classId, classNumber, className, members,
 * teachers' pictures), their unconfirmed notices ClassPaths'; stubs/server/courses-data.json holds
 * each class's lessons by date, with the video each was recorded to and the section of the
 * knowledge points' page it covers. A class has a schedule when it has lessons.
 */
class CoursesPaths implements ScoreServer.Part {
    private static final String DATA_FILE = "stubs/server/courses-data.json";
    /** The knowledge points' page, shipped beside the data file. */
    private static final String KNOWLEDGE_PAGE = "stubs/server/class-knowledge.html";

    private final ScoreServer server;
    private final JsonObject schedules;

    CoursesPaths(ScoreServer server) {
        this.server = server;
        try {
            schedules = ScoreServer.loadJson(DATA_FILE).getAsJsonObject("schedules");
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
        String uid = ScoreServer.str(me, "uid");
        int limit = Integer.parseInt(ScoreServer.param(p, "limit"));
        int first = (Integer.parseInt(ScoreServer.param(p, "index")) - 1) * limit;
        JsonArray rows = new JsonArray();
        int n = 0;
        for (JsonObject c : server.part(LearnPaths.class).classesOf(uid, null)) {
            if (n++ < first || rows.size() >= limit) {
                continue;
            }
            int classId = c.get("classId").getAsInt();
            int unchecked = server.part(ClassPaths.class).uncheckedNotices(uid, classId);
            JsonObject row = new JsonObject();
            row.addProperty("classId", classId);
            row.addProperty("title", ScoreServer.str(c, "className"));
            row.addProperty("number", ScoreServer.str(c, "classNumber"));
            row.addProperty("schoolTime", ScoreServer.str(c, "startTime").substring(0, 16));
            row.addProperty("hasNoCheckCount", unchecked);
            row.addProperty("hasNoCheck", unchecked > 0 ? 1 : 0);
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

    /** The lessons of one of the user's classes: {schedules: {date: [ScheduleBean]}}, a lesson's url its knowledge points' section. */
    private JsonObject schedule(JsonObject me, Map<String, String> p) {
        String classId = ScoreServer.param(p, "classId");
        JsonObject c = server.part(LearnPaths.class).classBy("classId", classId);
        if (c == null || !LearnPaths.members(c).contains(ScoreServer.str(me, "uid"))) {
            throw new ScoreServer.Refused("0", "您不在该班级");
        }
        JsonObject days = new JsonObject();
        if (schedules.has(classId)) {
            for (Map.Entry<String, JsonElement> day : schedules.getAsJsonObject(classId).entrySet()) {
                JsonArray lessons = new JsonArray();
                for (JsonElement e : day.getValue().getAsJsonArray()) {
                    JsonObject lesson = e.getAsJsonObject().deepCopy();
                    String page = ScoreServer.str(lesson, "page");
                    lesson.remove("page");
                    lesson.addProperty("url", page.isEmpty() ? "" : knowledgePage() + "#" + page);
                    lessons.add(lesson);
                }
                days.add(day.getKey(), lessons);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("schedules", days);
        return ScoreServer.ok("获取成功", answer);
    }

    /** The token of the lesson recorded to this video (the video cloud's, ScoreServer), or null. */
    String lessonToken(String videoId) {
        for (Map.Entry<String, JsonElement> c : schedules.entrySet()) {
            for (Map.Entry<String, JsonElement> day : c.getValue().getAsJsonObject().entrySet()) {
                JsonObject lesson = ScoreServer.find(day.getValue().getAsJsonArray(), "videoId", videoId);
                if (lesson != null && lesson.has("token")) {
                    return ScoreServer.str(lesson, "token");
                }
            }
        }
        return null;
    }

    private static String knowledgePage() {
        File file = new File(KNOWLEDGE_PAGE);
        if (!file.isFile()) {
            try {
                File classes = new File(CoursesPaths.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                file = new File(classes.getParentFile().getParentFile(), KNOWLEDGE_PAGE);
            } catch (Exception e) {
                return "";
            }
        }
        return file.getAbsoluteFile().toURI().toString();
    }
}
