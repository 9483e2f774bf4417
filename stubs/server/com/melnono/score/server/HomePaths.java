// Part of the stand-in for the app's learning API server: the home screen's paths (main data, profile, update check with its download, marking check, course evaluation, in-class exercise).
package com.melnono.score.server;

import static com.melnono.score.server.ScoreServer.checkUid;
import static com.melnono.score.server.ScoreServer.find;
import static com.melnono.score.server.ScoreServer.flat;
import static com.melnono.score.server.ScoreServer.loadJson;
import static com.melnono.score.server.ScoreServer.ok;
import static com.melnono.score.server.ScoreServer.param;
import static com.melnono.score.server.ScoreServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads stubs/server/home-data.json: classes with their students, answer records per module,
 * handouts, mails, lesson evaluations and the assessments posted for them, in-class exercises,
 * markings, app versions (their packages served under /files/) and profile extras.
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

    private JsonObject index(JsonObject me, Map<String, String> p) {
        checkUid(me, p);
        String uid = str(me, "uid");
        JsonObject current = currentClass(uid);
        String classNumber = current == null ? "" : str(current, "number");

        JsonObject answer = new JsonObject();
        answer.add("questionSituationMap", situation(uid, current));
        answer.addProperty("mailCount", unreadMails(uid));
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
        for (JsonObject cls : classesOf(uid)) {
            JsonObject row = flat(cls);
            row.remove("inSession");
            row.remove("moduleCode");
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
        for (JsonElement e : data.getAsJsonArray("modules")) {
            JsonObject module = e.getAsJsonObject();
            int[] counts = counts(uid, classNumber, str(module, "moduleCode"));
            JsonObject star = new JsonObject();
            star.addProperty("moduleCode", str(module, "moduleCode"));
            star.addProperty("moduleName", str(module, "moduleName"));
            star.addProperty("rate", counts[0] == 0 ? 0 : (double) counts[1] / counts[0]);
            star.addProperty("isExistFlg", counts[0] == 0 ? 0 : 1);
            stars.add(star);
        }
        answer.add("fiveStarList", stars);
        return ok("查询成功", answer);
    }

    /** The current class's numbers: correct rate over all modules, wrong answers, rank in the class by correct rate. */
    private JsonObject situation(String uid, JsonObject current) {
        JsonObject map = new JsonObject();
        String classNumber = current == null ? "" : str(current, "number");
        int[] mine = counts(uid, classNumber, null);
        int rank = 0;
        if (current != null) {
            double rate = rate(mine);
            rank = 1;
            for (JsonElement student : current.getAsJsonArray("students")) {
                if (!student.getAsString().equals(uid) && rate(counts(student.getAsString(), classNumber, null)) > rate) {
                    rank++;
                }
            }
        }
        map.addProperty("currentClass", current == null ? "" : str(current, "title"));
        map.addProperty("classNumber", classNumber);
        map.addProperty("isExistDataFlg", mine[0] == 0 ? 0 : 1);
        map.addProperty("correctRate", rate(mine));
        map.addProperty("errorQuestionCount", mine[0] - mine[1]);
        map.addProperty("rank", rank);
        return map;
    }

    private static double rate(int[] counts) {
        return counts[0] == 0 ? 0 : (double) counts[1] / counts[0];
    }

    /** {done, correct} of a student in a class, for one module or (null) all. */
    private int[] counts(String uid, String classNumber, String moduleCode) {
        int[] counts = new int[2];
        for (JsonElement e : data.getAsJsonArray("records")) {
            JsonObject record = e.getAsJsonObject();
            if (str(record, "uid").equals(uid) && str(record, "classNumber").equals(classNumber)
                    && (moduleCode == null || str(record, "moduleCode").equals(moduleCode))) {
                counts[0] += record.get("done").getAsInt();
                counts[1] += record.get("correct").getAsInt();
            }
        }
        return counts;
    }

    private List<JsonObject> classesOf(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("classes")) {
            if (e.getAsJsonObject().getAsJsonArray("students").contains(new JsonPrimitive(uid))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The student's class in session now, else the first of theirs, else null. */
    private JsonObject currentClass(String uid) {
        List<JsonObject> classes = classesOf(uid);
        for (JsonObject cls : classes) {
            if (cls.get("inSession").getAsInt() == 1) {
                return cls;
            }
        }
        return classes.isEmpty() ? null : classes.get(0);
    }

    private boolean inClass(String uid, String classNumber) {
        for (JsonObject cls : classesOf(uid)) {
            if (str(cls, "number").equals(classNumber)) {
                return true;
            }
        }
        return false;
    }

    private int unreadMails(String uid) {
        int count = 0;
        for (JsonElement e : data.getAsJsonArray("mails")) {
            JsonObject mail = e.getAsJsonObject();
            if (str(mail, "toUid").equals(uid) && !mail.get("read").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------- profile (PersonalInfoBean)

    private static final String[] USER_KEYS = {"uid", "account", "mobile", "nickname", "sex", "birthday",
            "face", "gold", "face_courses", "projectCode", "subjectCode"};
    private static final String[] EXTRA_KEYS = {"userPoint", "first_pass", "isAdvice", "introductions",
            "province", "city"};

    /** The stored user's fields, then the profile extras: the user's own value when it has one. */
    private JsonObject myInformation(JsonObject me, Map<String, String> p) {
        checkUid(me, p);
        JsonObject info = new JsonObject();
        for (String key : USER_KEYS) {
            info.addProperty(key, str(me, key));
        }
        JsonObject extras = data.getAsJsonObject("profiles").getAsJsonObject(str(me, "uid"));
        for (String key : EXTRA_KEYS) {
            JsonElement value = me.has(key) ? me.get(key) : extras == null ? null : extras.get(key);
            // a field the user never set comes back empty, as the profile screen compares it with ""
            info.add(key, value != null ? value : "isAdvice".equals(key) ? new JsonPrimitive(0) : new JsonPrimitive(""));
        }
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
        answer.addProperty("isExistFlg", find(data.getAsJsonArray("markings"), "uid", str(me, "uid")) == null ? 0 : 1);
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
