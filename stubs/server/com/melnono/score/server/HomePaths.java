// Part of the stand-in for the app's learning API server: the home screen's paths (main data, profile, update check with its download, marking check, course evaluation, in-class exercise).
package com.melnono.score.server;

import static com.melnono.score.server.ScoreServer.checkUid;
import static com.melnono.score.server.ScoreServer.find;
import static com.melnono.score.server.ScoreServer.loadJson;
import static com.melnono.score.server.ScoreServer.ok;
import static com.melnono.score.server.ScoreServer.param;
import static com.melnono.score.server.ScoreServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Loads stubs/server/home-data.json: handouts, lesson evaluations and the assessments posted for
 * them, in-class exercises, app versions (their packages served under /files/). Classes, answers,
 * mails, markings and feedback are the other parts' data; users are ScoreServer's.
 */
class HomePaths implements ScoreServer.Part {
    private static final String DATA_FILE = "stubs/server/home-data.json";

    private final ScoreServer server;
    private final JsonObject data;

    HomePaths(ScoreServer server) {
        this.server = server;
        try {
            data = loadJson(DATA_FILE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.http.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                servePackage(exchange);
            }
        });
    }

    @Override
    public JsonObject route(String path, Map<String, String> p) {
        switch (path) {
            case "auth/scoreUser/index": return index(server.signedUser(p), p);
            case "auth/scoreUser/getMyInformation": return myInformation(server.signedUser(p), p);
            case "auth/scoreAppVersions/getAppVersions": return appVersions(server.signedUser(p), p);
            case "auth/scoreMarking/getStudentMarkingExist": return markingExist(server.signedUser(p), p);
            case "auth/scoreLessonAssess/add": return addAssess(server.signedUser(p), p);
            case "auth/scoreAnswering/isStart": return isStart(server.signedUser(p), p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- main data (MainBean)

    /** The classes, answers and modules are the learn path's (LearnPaths), the mails the mailbox's (ExamsPaths). */
    private JsonObject index(JsonObject me, Map<String, String> p) {
        checkUid(me, p);
        String uid = str(me, "uid");
        LearnPaths learn = server.part(LearnPaths.class);
        JsonObject current = currentClass(uid);
        String classNumber = current == null ? "" : str(current, "classNumber");
        List<JsonObject> papers = current == null ? new ArrayList<JsonObject>()
                : learn.papersIn(Collections.singletonList(current), uid);

        JsonObject answer = new JsonObject();
        answer.add("questionSituationMap", situation(uid, current, papers));
        answer.addProperty("mailCount", server.part(ExamsPaths.class).unreadMails(str(me, "account")));
        answer.addProperty("isCurrentFlg", current == null ? 0 : current.get("inSession").getAsInt());
        answer.addProperty("classNumber", classNumber);
        answer.addProperty("moduleCode", current == null ? "" : str(current, "moduleCode"));

        JsonArray materials = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("materials")) {
            if (str(e.getAsJsonObject(), "classNumber").equals(classNumber)) {
                materials.add(e.getAsJsonObject());
            }
        }
        answer.add("materialList", materials);

        JsonArray classes = new JsonArray();
        for (JsonObject cls : learn.classesOf(uid, null)) {
            JsonObject row = new JsonObject();
            row.addProperty("title", str(cls, "className"));
            row.addProperty("number", str(cls, "classNumber"));
            row.addProperty("schoolTime", str(cls, "startTime").substring(0, 16));
            row.add("pictureList", cls.getAsJsonArray("pictureList"));
            classes.add(row);
        }
        answer.add("classList", classes);

        JsonArray open = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("evaluations")) {
            JsonObject evaluation = e.getAsJsonObject();
            if (inClass(uid, str(evaluation, "classNumber")) && !assessed(uid, str(evaluation, "evaluationId"))) {
                open.add(evaluation);
            }
        }
        answer.add("noEvaluationList", open);

        JsonArray stars = new JsonArray();
        for (JsonObject module : learn.modulesOf(current == null ? "" : str(current, "subjectCode"))) {
            int[] t = learn.tally(uid, papers, str(module, "moduleCode"));
            JsonObject star = new JsonObject();
            star.addProperty("moduleCode", str(module, "moduleCode"));
            star.addProperty("moduleName", str(module, "moduleName"));
            star.addProperty("rate", rate(t));
            star.addProperty("isExistFlg", t[1] == 0 ? 0 : 1);
            stars.add(star);
        }
        answer.add("fiveStarList", stars);
        return ok("查询成功", answer);
    }

    /** The current class's numbers: correct rate, wrong answers left, rank in the class by correct rate. */
    private JsonObject situation(String uid, JsonObject current, List<JsonObject> papers) {
        LearnPaths learn = server.part(LearnPaths.class);
        int[] mine = learn.tally(uid, papers, "");
        JsonObject map = new JsonObject();
        map.addProperty("currentClass", current == null ? "" : str(current, "className"));
        map.addProperty("classNumber", current == null ? "" : str(current, "classNumber"));
        map.addProperty("isExistDataFlg", mine[1] == 0 ? 0 : 1);
        map.addProperty("correctRate", rate(mine));
        map.addProperty("errorQuestionCount", learn.wrongAnswers(uid, papers).size());
        map.addProperty("rank", current == null ? 0 : learn.rank(uid, LearnPaths.members(current), papers, ""));
        return map;
    }

    /** {right, answered} as a fraction. */
    private static double rate(int[] t) {
        return t[1] == 0 ? 0 : (double) t[0] / t[1];
    }

    /** The student's class in session now, else the first of theirs, else null. */
    private JsonObject currentClass(String uid) {
        List<JsonObject> classes = server.part(LearnPaths.class).classesOf(uid, null);
        for (JsonObject cls : classes) {
            if (cls.has("inSession") && cls.get("inSession").getAsInt() == 1) {
                return cls;
            }
        }
        return classes.isEmpty() ? null : classes.get(0);
    }

    private boolean inClass(String uid, String classNumber) {
        for (JsonObject cls : server.part(LearnPaths.class).classesOf(uid, null)) {
            if (str(cls, "classNumber").equals(classNumber)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- profile (PersonalInfoBean)

    private static final String[] USER_KEYS = {"uid", "account", "mobile", "nickname", "sex", "birthday",
            "face", "gold", "face_courses", "projectCode", "subjectCode", "userPoint", "first_pass",
            "introductions", "province", "city"};

    /** The stored user's fields (empty when never set, as the profile screen compares them with ""), and isAdvice. */
    private JsonObject myInformation(JsonObject me, Map<String, String> p) {
        checkUid(me, p);
        JsonObject info = new JsonObject();
        for (String key : USER_KEYS) {
            info.addProperty(key, str(me, key));
        }
        info.addProperty("isAdvice", server.part(PersonalPaths.class).advised(me) ? 1 : 0);
        return ok("查询成功", info);
    }

    // ---------------------------------------------------------------- app versions

    /** The latest version published for the system, with its package's address on this server. */
    private JsonObject appVersions(JsonObject me, Map<String, String> p) {
        JsonObject latest = null;
        for (JsonElement e : data.getAsJsonArray("appVersions")) {
            if (str(e.getAsJsonObject(), "system").equals(param(p, "system"))) {
                latest = e.getAsJsonObject();
            }
        }
        if (latest == null) {
            throw new ScoreServer.Refused("0", "暂无版本信息");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("APP_VERSION", str(latest, "version"));
        answer.add("APP_UPDATE_LOG", latest.getAsJsonArray("log"));
        answer.addProperty("APP_DOWN_URL", server.url() + "/files/" + str(latest, "file"));
        answer.addProperty("IS_UPDATE", str(latest, "force"));
        return ok("查询成功", answer);
    }

    /** GET /files/NAME: the package of the version whose file is NAME, of its stated size. */
    private void servePackage(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            JsonObject version = find(data.getAsJsonArray("appVersions"), "file", name);
            if (version == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = new byte[version.get("size").getAsInt()];
            byte[] label = (str(version, "system") + " " + str(version, "version") + "\n").getBytes("UTF-8");
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = label[i % label.length];
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.flush();
        } finally {
            exchange.close();
        }
    }

    // ---------------------------------------------------------------- marking, assessment, exercise

    private JsonObject markingExist(JsonObject me, Map<String, String> p) {
        checkUid(me, p);
        JsonObject answer = new JsonObject();
        answer.addProperty("isExistFlg", server.part(ExamsPaths.class).hasMarking(str(me, "uid")) ? 1 : 0);
        return ok("查询成功", answer);
    }

    private boolean assessed(String uid, String lessonCode) {
        for (JsonElement e : data.getAsJsonArray("assessments")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "scoreId").equals(uid) && str(a, "lessonCode").equals(lessonCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * assess: the JSON list of ratings, one per teacher (lessonCode, scoreId = the student,
     * uid = the teacher, type, starLevel, tagCode, comment). Each is stored; the lesson then
     * leaves the student's open evaluations.
     */
    private JsonObject addAssess(JsonObject me, Map<String, String> p) {
        JsonArray list;
        try {
            list = new JsonParser().parse(param(p, "assess")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ScoreServer.Refused("0", "评价内容格式错误");
        }
        if (list.size() == 0) {
            throw new ScoreServer.Refused("0", "评价内容不能为空");
        }
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "scoreId").equals(str(me, "uid"))) {
                throw new ScoreServer.Refused("0", "无权替其他学员评价");
            }
            if (find(data.getAsJsonArray("evaluations"), "evaluationId", str(a, "lessonCode")) == null) {
                throw new ScoreServer.Refused("0", "课程不存在");
            }
            double star;
            try {
                star = Double.parseDouble(str(a, "starLevel"));
            } catch (NumberFormatException ex) {
                star = 0;
            }
            if (star <= 0 || star > 5) {
                throw new ScoreServer.Refused("0", "请先完成评分");
            }
        }
        for (JsonElement e : list) {
            data.getAsJsonArray("assessments").add(e);
        }
        return ok("评价成功", JsonNull.INSTANCE);
    }

    /** The exercise open now for the student's class and module, or data null. */
    private JsonObject isStart(JsonObject me, Map<String, String> p) {
        checkUid(me, p);
        String classNumber = param(p, "classNumber");
        if (!inClass(str(me, "uid"), classNumber)) {
            throw new ScoreServer.Refused("0", "不在该班级");
        }
        for (JsonElement e : data.getAsJsonArray("exercises")) {
            JsonObject exercise = e.getAsJsonObject();
            if (str(exercise, "classNumber").equals(classNumber) && str(exercise, "moduleCode").equals(param(p, "moduleCode"))
                    && exercise.get("open").getAsBoolean()) {
                return ok("开始答题", exercise);
            }
        }
        return ok("暂无答题", JsonNull.INSTANCE);
    }
}
