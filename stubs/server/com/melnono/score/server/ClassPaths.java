// Part of the stand-in for the app's learning API server: a class's teachers and class messages,
// notices, lecture passes, sign-ins (QR and code) and the sign calendar, with
// stubs/server/class-data.json; the classes and their members are the learn path's (LearnPaths).
package com.melnono.score.server;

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
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Messages, replies, notice read marks, notice messages and sign-ins are kept in memory and listed
 * back; the teacher rows count each module's messages and the unread teacher comments on the
 * student's own, which reading the message list marks read. The sign calendar is this month's:
 * a class meets weekly on the weekday of its startTime.
 */
class ClassPaths implements ScoreServer.Part {
    private static final String DATA_FILE = "stubs/server/class-data.json";

    private final ScoreServer server;
    private final JsonObject data;

    ClassPaths(ScoreServer server) {
        this.server = server;
        try {
            data = loadJson(DATA_FILE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public JsonObject route(String path, Map<String, String> p) {
        switch (path) {
            case "auth/scoreClass/getTeacherListForMessage": return teachers(server.signedUser(p), p);
            case "auth/scoreClass/addMessageByClassModule": return addMessage(server.signedUser(p), p);
            case "auth/scoreClass/getMessageList": return messages(server.signedUser(p), p);
            case "auth/scoreClass/replyMessage": return reply(server.signedUser(p), p);
            case "auth/scoreClass/getNoticeInfo": return notice(server.signedUser(p), p);
            case "auth/scoreClass/noticeChecked": return noticeChecked(server.signedUser(p), p);
            case "auth/scoreClass/leaveMessage": return leaveMessage(server.signedUser(p), p);
            case "auth/scoreClass/getClassPermitList": return permits(server.signedUser(p), p);
            case "auth/scoreClass/getCalendarSign": return calendar(server.signedUser(p), p);
            case "auth/scoreSign/scanQrCode": return scanQrCode(server.signedUser(p), p);
            case "auth/scoreSign/scanSingQRCode": return scanSignCode(server.signedUser(p), p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- teachers and class messages

    /** TeaMsgBean rows: the class's module teachers, with message counts for this student; the modules are the learn path's. */
    private JsonObject teachers(JsonObject me, Map<String, String> p) {
        ScoreServer.checkUid(me, p);
        JsonObject classInfo = myClass(me, param(p, "classId"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            JsonObject teacher = e.getAsJsonObject();
            if (!str(teacher, "classId").equals(str(classInfo, "classId"))) {
                continue;
            }
            int all = 0;
            int unread = 0;
            for (JsonObject message : messagesOf(classInfo, str(teacher, "moduleCode"))) {
                all++;
                if (str(message, "uid").equals(str(me, "uid"))) {
                    for (JsonElement c : message.getAsJsonArray("comments")) {
                        unread += c.getAsJsonObject().get("read").getAsBoolean() ? 0 : 1;
                    }
                }
            }
            JsonObject row = flat(teacher);
            row.addProperty("moduleName", moduleName(classInfo, str(teacher, "moduleCode")));
            row.addProperty("allCount", all);
            row.addProperty("newCount", unread);
            list.add(row);
        }
        return ok("查询成功", list);
    }

    /** The name of the module, one of the learn path's modules of the class's subject. */
    private String moduleName(JsonObject classInfo, String moduleCode) {
        for (JsonObject module : server.part(LearnPaths.class).modulesOf(str(classInfo, "subjectCode"))) {
            if (str(module, "moduleCode").equals(moduleCode)) {
                return str(module, "moduleName");
            }
        }
        return "";
    }

    private JsonObject addMessage(JsonObject me, Map<String, String> p) {
        ScoreServer.checkUid(me, p);
        JsonObject classInfo = myClass(me, param(p, "classId"));
        if (param(p, "content").isEmpty()) {
            throw new ScoreServer.Refused("0", "留言内容不能为空");
        }
        JsonObject teacher = null;
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "classId").equals(str(classInfo, "classId")) && str(t, "moduleCode").equals(param(p, "moduleCode"))
                    && str(t, "teacherId").equals(param(p, "teacherId"))) {
                teacher = t;
            }
        }
        if (teacher == null) {
            throw new ScoreServer.Refused("0", "该模块没有这位老师");
        }
        JsonArray messages = data.getAsJsonArray("messages");
        JsonObject message = new JsonObject();
        message.addProperty("messageId", messages.size() + 1);
        message.addProperty("classId", classInfo.get("classId").getAsInt());
        message.addProperty("moduleCode", param(p, "moduleCode"));
        message.addProperty("uid", str(me, "uid"));
        message.addProperty("name", str(me, "nickname"));
        message.addProperty("portrait", str(me, "face"));
        message.addProperty("content", param(p, "content"));
        message.addProperty("createTime", now());
        message.add("comments", new JsonArray());
        messages.add(message);
        return ok("留言成功", JsonNull.INSTANCE);
    }

    /** AddMsgBean pages, newest first; the student may reply to teachers' comments on their own. */
    private JsonObject messages(JsonObject me, Map<String, String> p) {
        ScoreServer.checkUid(me, p);
        JsonObject classInfo = myClass(me, param(p, "classId"));
        List<JsonObject> found = messagesOf(classInfo, param(p, "moduleCode"));
        int index = Integer.parseInt(param(p, "index"));
        int limit = Integer.parseInt(param(p, "limit"));
        JsonArray page = new JsonArray();
        for (int i = found.size() - 1 - (index - 1) * limit; i >= 0 && page.size() < limit; i--) {
            JsonObject message = found.get(i);
            boolean mine = str(message, "uid").equals(str(me, "uid"));
            JsonObject row = flat(message);
            JsonArray comments = new JsonArray();
            for (JsonElement e : message.getAsJsonArray("comments")) {
                JsonObject comment = flat(e.getAsJsonObject());
                comment.addProperty("isPermitFlg", mine && comment.get("isAnswerFlg").getAsInt() == 0 ? 1 : 0);
                comments.add(comment);
                if (mine) {
                    e.getAsJsonObject().addProperty("read", true);
                }
            }
            row.add("commentList", comments);
            page.add(row);
        }
        return ok("查询成功", page);
    }

    /** A reply to a teacher's comment on one of the student's own messages. */
    private JsonObject reply(JsonObject me, Map<String, String> p) {
        ScoreServer.checkUid(me, p);
        JsonObject message = find(data.getAsJsonArray("messages"), "messageId", param(p, "messageId"));
        if (message == null || !str(message, "uid").equals(str(me, "uid"))) {
            throw new ScoreServer.Refused("0", "留言不存在");
        }
        JsonObject comment = find(message.getAsJsonArray("comments"), "reviewerId", param(p, "reviewerId"));
        if (comment == null || param(p, "content").isEmpty()) {
            throw new ScoreServer.Refused("0", "回复失败");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("reviewerId", comment.get("reviewerId").getAsInt());
        answer.addProperty("reviewerName", str(comment, "reviewerName"));
        answer.addProperty("answerId", Integer.parseInt(str(me, "uid")));
        answer.addProperty("answerName", str(me, "nickname"));
        answer.addProperty("isAnswerFlg", 1);
        answer.addProperty("content", param(p, "content"));
        answer.addProperty("read", true);
        message.getAsJsonArray("comments").add(answer);
        return ok("回复成功", JsonNull.INSTANCE);
    }

    private List<JsonObject> messagesOf(JsonObject classInfo, String moduleCode) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject message = e.getAsJsonObject();
            if (str(message, "classId").equals(str(classInfo, "classId")) && str(message, "moduleCode").equals(moduleCode)) {
                found.add(message);
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- notices

    /** MsgBean: the notice, whether this student confirmed it, how many did, and its messages. */
    private JsonObject notice(JsonObject me, Map<String, String> p) {
        JsonObject notice = myNotice(me, p);
        JsonObject detail = flat(notice);
        JsonArray checkedBy = notice.getAsJsonArray("checkedBy");
        detail.addProperty("checked", checkedBy.contains(new JsonPrimitive(str(me, "uid"))) ? 1 : 0);
        detail.addProperty("checkedCount", checkedBy.size());
        detail.add("leaveMessageList", notice.getAsJsonArray("leaveMessages"));
        return ok("查询成功", detail);
    }

    private JsonObject noticeChecked(JsonObject me, Map<String, String> p) {
        JsonArray checkedBy = myNotice(me, p).getAsJsonArray("checkedBy");
        if (!checkedBy.contains(new JsonPrimitive(str(me, "uid")))) {
            checkedBy.add(str(me, "uid"));
        }
        return ok("确认成功", JsonNull.INSTANCE);
    }

    private JsonObject leaveMessage(JsonObject me, Map<String, String> p) {
        ScoreServer.checkUid(me, p);
        JsonObject notice = myNotice(me, p);
        if (!param(p, "messageId").equals(str(notice, "messageId"))) {
            throw new ScoreServer.Refused("0", "留言对象不存在");
        }
        if (param(p, "content").isEmpty()) {
            throw new ScoreServer.Refused("0", "留言内容不能为空");
        }
        JsonObject message = new JsonObject();
        message.addProperty("uid", str(me, "uid"));
        message.addProperty("name", str(me, "nickname"));
        message.addProperty("content", param(p, "content"));
        message.addProperty("createTime", now());
        notice.getAsJsonArray("leaveMessages").add(message);
        return ok("留言成功", JsonNull.INSTANCE);
    }

    /** The notices of the class that this student has not confirmed (my courses' hasNoCheckCount). */
    int uncheckedNotices(String uid, int classId) {
        int count = 0;
        for (JsonElement e : data.getAsJsonArray("notices")) {
            JsonObject notice = e.getAsJsonObject();
            if (notice.get("classId").getAsInt() == classId && !notice.getAsJsonArray("checkedBy").contains(new JsonPrimitive(uid))) {
                count++;
            }
        }
        return count;
    }

    private JsonObject myNotice(JsonObject me, Map<String, String> p) {
        JsonObject notice = find(data.getAsJsonArray("notices"), "noticeId", param(p, "noticeId"));
        if (notice == null) {
            throw new ScoreServer.Refused("0", "通知不存在");
        }
        myClass(me, str(notice, "classId"));
        return notice;
    }

    // ---------------------------------------------------------------- lecture passes and sign-ins

    /** LectueBean: the student's passes, with the class number of each. */
    private JsonObject permits(JsonObject me, Map<String, String> p) {
        ScoreServer.checkUid(me, p);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("permits")) {
            JsonObject permit = e.getAsJsonObject();
            if (str(permit, "uid").equals(str(me, "uid"))) {
                JsonObject row = flat(permit);
                row.addProperty("classNumber", str(server.part(LearnPaths.class).classBy("classId", str(permit, "classId")), "classNumber"));
                list.add(row);
            }
        }
        return ok("查询成功", list);
    }

    /** A classroom QR code names the class and its speaker, who must teach in it. */
    private JsonObject scanQrCode(JsonObject me, Map<String, String> p) {
        checkStudent(me, p);
        JsonObject classInfo = myClass(me, param(p, "classId"));
        boolean speaker = false;
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            speaker |= str(t, "classId").equals(str(classInfo, "classId")) && str(t, "teacherId").equals(param(p, "speakerId"));
        }
        if (!speaker) {
            throw new ScoreServer.Refused("0", "二维码无效");
        }
        sign(me, classInfo);
        return ok("签到成功", JsonNull.INSTANCE);
    }

    /** A sign-in code (the QR code "sign:" + code): answered with the student's profile. */
    private JsonObject scanSignCode(JsonObject me, Map<String, String> p) {
        checkStudent(me, p);
        JsonObject code = find(data.getAsJsonArray("signCodes"), "code", param(p, "tokenVal"));
        if (code == null) {
            throw new ScoreServer.Refused("0", "签到码无效");
        }
        sign(me, myClass(me, str(code, "classId")));
        return ok("签到成功", server.profile(me, param(p, "token")));
    }

    private void sign(JsonObject me, JsonObject classInfo) {
        String today = LocalDate.now().toString();
        if (signed(str(me, "uid"), str(classInfo, "classId"), today)) {
            throw new ScoreServer.Refused("0", "今天已经签到过了");
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("uid", str(me, "uid"));
        sign.addProperty("classId", classInfo.get("classId").getAsInt());
        sign.addProperty("date", today);
        data.getAsJsonArray("signs").add(sign);
    }

    private boolean signed(String uid, String classId, String date) {
        for (JsonElement e : data.getAsJsonArray("signs")) {
            JsonObject sign = e.getAsJsonObject();
            if (str(sign, "uid").equals(uid) && str(sign, "classId").equals(classId) && str(sign, "date").equals(date)) {
                return true;
            }
        }
        return false;
    }

    /** SignBean weeks (Monday first) of this month for the class with this number. */
    private JsonObject calendar(JsonObject me, Map<String, String> p) {
        ScoreServer.checkUid(me, p);
        JsonObject classInfo = server.part(LearnPaths.class).classBy("classNumber", param(p, "classNumber"));
        if (classInfo == null) {
            throw new ScoreServer.Refused("0", "班级不存在");
        }
        classInfo = myClass(me, str(classInfo, "classId"));
        DayOfWeek lessonDay = LocalDate.parse(str(classInfo, "startTime").substring(0, 10)).getDayOfWeek();
        LocalDate today = LocalDate.now();
        LocalDate first = today.withDayOfMonth(1);
        JsonArray weeks = new JsonArray();
        JsonArray week = new JsonArray();
        for (int i = 1; i < first.getDayOfWeek().getValue(); i++) {
            week.add(day("", 0, 0, 0, 0));
        }
        for (LocalDate d = first; d.getMonth() == today.getMonth(); d = d.plusDays(1)) {
            boolean lesson = d.getDayOfWeek() == lessonDay;
            int signedIn = signed(str(me, "uid"), str(classInfo, "classId"), d.toString()) ? 1 : 0;
            week.add(day(d.toString(), signedIn, lesson && signedIn == 0 && d.isBefore(today) ? 1 : 0,
                    lesson && d.isEqual(today) ? 1 : 0, lesson && d.isAfter(today) ? 1 : 0));
            if (week.size() == 7) {
                weeks.add(week);
                week = new JsonArray();
            }
        }
        if (week.size() > 0) {
            weeks.add(week);
        }
        return ok("查询成功", weeks);
    }

    private static JsonObject day(String date, int isSignIn, int miss, int support, int wait) {
        JsonObject day = new JsonObject();
        day.addProperty("currentDate", date);
        day.addProperty("isSignIn", isSignIn);
        day.addProperty("missSignIn", miss);
        day.addProperty("supportSignIn", support);
        day.addProperty("waitSignIn", wait);
        return day;
    }

    // ---------------------------------------------------------------- shared

    /** The class with this id, which the student must belong to. */
    private JsonObject myClass(JsonObject me, String classId) {
        JsonObject classInfo = server.part(LearnPaths.class).classBy("classId", classId);
        if (classInfo == null || !LearnPaths.members(classInfo).contains(str(me, "uid"))) {
            throw new ScoreServer.Refused("0", "你不在这个班级");
        }
        return classInfo;
    }

    private static void checkStudent(JsonObject me, Map<String, String> p) {
        if (!param(p, "studentId").equals(str(me, "uid"))) {
            throw new ScoreServer.Refused("0", "无权为其他学员签到");
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
