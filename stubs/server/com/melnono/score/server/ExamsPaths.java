// Part of the stand-in for the app's learning API server: mock exams (with their wrong-answer and
// collected papers), the mailbox and homework review, kept in memory from stubs/server/exams-data.json.
package com.melnono.score.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Question ids, paper ids and collection ids here are the mock exams' own: a request that names
 * another paper, question or collection is left to the other parts (null).
 */
class ExamsPaths implements ScoreServer.Part {
    private final ScoreServer server;
    private final JsonObject data;

    ExamsPaths(ScoreServer server) {
        this.server = server;
        try {
            data = ScoreServer.loadJson("stubs/server/exams-data.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public JsonObject route(String path, Map<String, String> p) {
        switch (path) {
            case "auth/scoreQuestions/getPxxListByUid": return moldList(me(p), p);
            case "auth/scoreQuestions/findPaperAnalyze": return paper(p) == null ? null : moldDetail(me(p), p);
            case "auth/scoreQuestions/getPxxErrorPaperList": return errorPapers(me(p), p);
            case "auth/scoreQuestions/getPxxErrorQuestionList": return errorQuestions(me(p), p);
            case "auth/scoreQuestions/getMyPxxCollectionByUserId": return collectedPapers(me(p), p);
            case "auth/scoreQuestions/getMyPxxCollectionQuestionInfo": return collectedQuestions(me(p), p);
            case "auth/scoreQuestions/collectErrorQuestion": return question(p) == null ? null : collect(me(p), p);
            case "auth/scoreQuestions/cancelCollectErrorQuestion": return question(p) == null ? null : uncollect(me(p), p);
            case "auth/scoreQuestions/deleteErrorQuestion": return question(p) == null ? null : deleteError(me(p), p);
            case "auth/scoreQuestions/cancelCollectQuestion":
                return ScoreServer.find(data.getAsJsonArray("collections"), "id", ScoreServer.param(p, "id")) == null
                        ? null : uncollectByNo(me(p), p);
            case "auth/scoreEmail/getScoreEmailList": return mailList(me(p), p);
            case "auth/scoreEmail/getScoreReceive": return readMail(me(p), p, true);
            case "auth/scoreEmail/getScoreSend": return readMail(me(p), p, false);
            case "auth/scoreEmail/deleteScoreEmail": return deleteMail(me(p), p);
            case "auth/scoreEmail/addScoreEmail": return sendMail(me(p), p);
            case "auth/scoreMarking/getList": return markList(me(p), p);
            case "auth/scoreMarking/getTeacherList": return teachers(me(p));
            case "auth/scoreMarking/addAndroid": return addMarking(me(p), p);
            case "auth/scoreMarking/get": return marking(me(p), p);
            case "auth/scoreMarking/commentsMarking": return proposal(p) == null ? null : comment(me(p), p);
            default: return null;
        }
    }

    private JsonObject me(Map<String, String> p) {
        JsonObject me = server.signedUser(p);
        ScoreServer.checkUid(me, p);
        return me;
    }

    // ---------------------------------------------------------------- mock exams

    private JsonObject moldList(JsonObject me, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject record : records(me)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", ScoreServer.str(record, "id"));
            item.addProperty("time", ScoreServer.str(record, "time"));
            item.addProperty("rank", ScoreServer.str(record, "rank"));
            item.addProperty("paperName", ScoreServer.str(paper(ScoreServer.str(record, "paperId")), "paperName"));
            item.addProperty("paperId", ScoreServer.str(record, "paperId"));
            item.addProperty("aveAccuracy", ScoreServer.str(record, "aveAccuracy"));
            list.add(item);
        }
        return ScoreServer.ok("查询成功", page(list, p, "page", "pageSize", 0));
    }

    private JsonObject moldDetail(JsonObject me, Map<String, String> p) {
        JsonObject paper = paper(p);
        JsonObject record = record(me, ScoreServer.str(paper, "paperId"));
        if (record == null) {
            throw new ScoreServer.Refused("0", "没有这次模考的成绩");
        }
        JsonArray questions = new JsonArray();
        for (JsonElement q : paper.getAsJsonArray("questions")) {
            questions.add(exercise(me, q.getAsJsonObject()));
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("paperName", ScoreServer.str(paper, "paperName"));
        detail.addProperty("rank", ScoreServer.str(record, "rank"));
        detail.addProperty("rate", ScoreServer.str(record, "aveAccuracy"));
        detail.addProperty("date", ScoreServer.str(record, "time"));
        detail.add("scoreQuestionList", page(questions, p, "page", "pageSize", 0));
        return ScoreServer.ok("查询成功", detail);
    }

    /** Papers with wrong answers still in the wrong-answer book; id is the exam record's. */
    private JsonObject errorPapers(JsonObject me, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject record : records(me)) {
            int count = remainingWrong(record).size();
            if (count > 0) {
                list.add(paperItem(ScoreServer.str(record, "id"), ScoreServer.str(record, "paperId"), count));
            }
        }
        return ScoreServer.ok("查询成功", page(list, p, "page", "pageSize", 0));
    }

    private JsonObject errorQuestions(JsonObject me, Map<String, String> p) {
        JsonObject record = record(me, ScoreServer.param(p, "paperId"));
        JsonArray list = new JsonArray();
        if (record != null) {
            for (JsonElement id : remainingWrong(record)) {
                list.add(exercise(me, question(id.getAsString())));
            }
        }
        return ScoreServer.ok("查询成功", page(list, p, "page", "pageSize", 0));
    }

    private JsonObject collectedPapers(JsonObject me, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (mine(me, c) && c.getAsJsonArray("questions").size() > 0) {
                list.add(paperItem(ScoreServer.str(c, "id"), ScoreServer.str(c, "paperId"), c.getAsJsonArray("questions").size()));
            }
        }
        return ScoreServer.ok("查询成功", page(list, p, "page", "pageSize", 0));
    }

    private JsonObject collectedQuestions(JsonObject me, Map<String, String> p) {
        JsonObject c = collection(me, ScoreServer.param(p, "paperId"), false);
        JsonArray list = new JsonArray();
        if (c != null) {
            for (JsonElement id : c.getAsJsonArray("questions")) {
                list.add(exercise(me, question(id.getAsString())));
            }
        }
        return ScoreServer.ok("查询成功", page(list, p, "page", "pageSize", 0));
    }

    private JsonObject collect(JsonObject me, Map<String, String> p) {
        JsonArray ids = collection(me, paperOf(ScoreServer.param(p, "id")), true).getAsJsonArray("questions");
        if (!ids.contains(new JsonPrimitive(ScoreServer.param(p, "id")))) {
            ids.add(ScoreServer.param(p, "id"));
        }
        return ScoreServer.ok("收藏成功", JsonNull.INSTANCE);
    }

    private JsonObject uncollect(JsonObject me, Map<String, String> p) {
        JsonObject c = collection(me, paperOf(ScoreServer.param(p, "id")), false);
        if (c == null || !c.getAsJsonArray("questions").remove(new JsonPrimitive(ScoreServer.param(p, "id")))) {
            throw new ScoreServer.Refused("0", "这道题没有收藏");
        }
        return ScoreServer.ok("取消收藏成功", JsonNull.INSTANCE);
    }

    /** From a collected paper (id) the question numbered questionNo. */
    private JsonObject uncollectByNo(JsonObject me, Map<String, String> p) {
        JsonObject c = ScoreServer.find(data.getAsJsonArray("collections"), "id", ScoreServer.param(p, "id"));
        if (!mine(me, c)) {
            throw new ScoreServer.Refused("0", "无权操作其他用户的收藏");
        }
        for (JsonElement id : c.getAsJsonArray("questions")) {
            if (ScoreServer.str(question(id.getAsString()), "questionNo").equals(ScoreServer.param(p, "questionNo"))) {
                c.getAsJsonArray("questions").remove(id);
                return ScoreServer.ok("取消收藏成功", JsonNull.INSTANCE);
            }
        }
        throw new ScoreServer.Refused("0", "这道题没有收藏");
    }

    private JsonObject deleteError(JsonObject me, Map<String, String> p) {
        String id = ScoreServer.param(p, "id");
        JsonObject record = record(me, paperOf(id));
        if (record == null || !remainingWrong(record).contains(new JsonPrimitive(id))) {
            throw new ScoreServer.Refused("0", "错题不存在");
        }
        record.getAsJsonArray("removed").add(id);
        return ScoreServer.ok("删除成功", JsonNull.INSTANCE);
    }

    /** A question as MoldDetailExerciseBean reads it, with this user's answer and collect mark. */
    private JsonObject exercise(JsonObject me, JsonObject question) {
        JsonObject exercise = question.deepCopy();
        JsonObject record = record(me, paperOf(ScoreServer.str(question, "id")));
        JsonObject c = collection(me, paperOf(ScoreServer.str(question, "id")), false);
        JsonPrimitive id = new JsonPrimitive(ScoreServer.str(question, "id"));
        exercise.addProperty("status", "");
        exercise.addProperty("isRightFlag", record != null && record.getAsJsonArray("wrong").contains(id) ? "0" : "1");
        exercise.addProperty("isCollectMark", c != null && c.getAsJsonArray("questions").contains(id) ? "1" : "0");
        return exercise;
    }

    private JsonObject paperItem(String id, String paperId, int count) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("paperName", ScoreServer.str(paper(paperId), "paperName"));
        item.addProperty("paperId", paperId);
        item.addProperty("count", String.valueOf(count));
        return item;
    }

    private JsonArray remainingWrong(JsonObject record) {
        JsonArray left = new JsonArray();
        for (JsonElement id : record.getAsJsonArray("wrong")) {
            if (!record.getAsJsonArray("removed").contains(id)) {
                left.add(id);
            }
        }
        return left;
    }

    private List<JsonObject> records(JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("moldRecords")) {
            if (mine(me, e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject record(JsonObject me, String paperId) {
        for (JsonObject record : records(me)) {
            if (ScoreServer.str(record, "paperId").equals(paperId)) {
                return record;
            }
        }
        return null;
    }

    /** This user's collection of one paper, made when create is set and there is none. */
    private JsonObject collection(JsonObject me, String paperId, boolean create) {
        JsonArray all = data.getAsJsonArray("collections");
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject();
            if (mine(me, c) && ScoreServer.str(c, "paperId").equals(paperId)) {
                return c;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", "C" + (all.size() + 1));
        c.addProperty("uid", ScoreServer.str(me, "uid"));
        c.addProperty("paperId", paperId);
        c.add("questions", new JsonArray());
        all.add(c);
        return c;
    }

    private JsonObject paper(Map<String, String> p) {
        return paper(ScoreServer.param(p, "paperId"));
    }

    private JsonObject paper(String paperId) {
        return ScoreServer.find(data.getAsJsonArray("papers"), "paperId", paperId);
    }

    private JsonObject question(Map<String, String> p) {
        return question(ScoreServer.param(p, "id"));
    }

    private JsonObject question(String id) {
        for (JsonElement paper : data.getAsJsonArray("papers")) {
            JsonObject q = ScoreServer.find(paper.getAsJsonObject().getAsJsonArray("questions"), "id", id);
            if (q != null) {
                return q;
            }
        }
        return null;
    }

    private String paperOf(String questionId) {
        for (JsonElement paper : data.getAsJsonArray("papers")) {
            if (ScoreServer.find(paper.getAsJsonObject().getAsJsonArray("questions"), "id", questionId) != null) {
                return ScoreServer.str(paper.getAsJsonObject(), "paperId");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- mailbox

    /** mark "1" is the inbox, any other the sent mail; index counts pages from 1. */
    private JsonObject mailList(JsonObject me, Map<String, String> p) {
        boolean inbox = "1".equals(ScoreServer.param(p, "mark"));
        String account = ScoreServer.str(me, "account");
        JsonArray list = new JsonArray();
        JsonArray mails = data.getAsJsonArray("mails");
        for (int i = mails.size() - 1; i >= 0; i--) {
            JsonObject mail = mails.get(i).getAsJsonObject();
            if (inbox ? account.equals(ScoreServer.str(mail, "to")) && !mail.get("deletedByTo").getAsBoolean()
                    : account.equals(ScoreServer.str(mail, "from")) && !mail.get("deletedByFrom").getAsBoolean()) {
                JsonObject other = server.findUser(ScoreServer.str(mail, inbox ? "from" : "to"));
                JsonObject item = new JsonObject();
                item.addProperty("id", mail.get("id").getAsInt());
                item.addProperty("type", !inbox || mail.get("read").getAsBoolean() ? 1 : 0);
                item.addProperty("name", ScoreServer.str(other, "nickname"));
                item.addProperty("title", ScoreServer.str(mail, "title"));
                item.addProperty("content", ScoreServer.str(mail, "content"));
                item.addProperty("createTime", ScoreServer.str(mail, "createTime"));
                item.addProperty("face", ScoreServer.str(other, "face"));
                list.add(item);
            }
        }
        return ScoreServer.ok("查询成功", page(list, p, "index", "limit", 1));
    }

    private JsonObject readMail(JsonObject me, Map<String, String> p, boolean inbox) {
        JsonObject mail = mail(me, ScoreServer.param(p, "id"), inbox);
        if (inbox) {
            mail.addProperty("read", true);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("name", ScoreServer.str(server.findUser(ScoreServer.str(mail, inbox ? "from" : "to")), "nickname"));
        detail.addProperty("title", ScoreServer.str(mail, "title"));
        detail.addProperty("content", ScoreServer.str(mail, "content"));
        detail.addProperty("createTime", ScoreServer.str(mail, "createTime"));
        return ScoreServer.ok("查询成功", detail);
    }

    private JsonObject deleteMail(JsonObject me, Map<String, String> p) {
        boolean inbox = "1".equals(ScoreServer.param(p, "mark"));
        mail(me, ScoreServer.param(p, "id"), inbox).addProperty(inbox ? "deletedByTo" : "deletedByFrom", true);
        return ScoreServer.ok("删除成功", JsonNull.INSTANCE);
    }

    /** The mail goes to the account that mailTo gives for the sender's (refused when none); mails name accounts. */
    private JsonObject sendMail(JsonObject me, Map<String, String> p) {
        String title = ScoreServer.param(p, "title");
        String content = ScoreServer.param(p, "content");
        if (title.isEmpty() || content.isEmpty()) {
            throw new ScoreServer.Refused("0", "标题和内容不能为空");
        }
        String to = ScoreServer.str(data.getAsJsonObject("mailTo"), ScoreServer.str(me, "account"));
        if (to.isEmpty()) {
            throw new ScoreServer.Refused("0", "没有可以接收邮件的老师");
        }
        JsonArray mails = data.getAsJsonArray("mails");
        JsonObject mail = new JsonObject();
        mail.addProperty("id", mails.size() == 0 ? 1 : mails.get(mails.size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
        mail.addProperty("from", ScoreServer.str(me, "account"));
        mail.addProperty("to", to);
        mail.addProperty("title", title);
        mail.addProperty("content", content);
        mail.addProperty("createTime", now());
        mail.addProperty("read", false);
        mail.addProperty("deletedByFrom", false);
        mail.addProperty("deletedByTo", false);
        mails.add(mail);
        return ScoreServer.ok("发送成功", JsonNull.INSTANCE);
    }

    /** The home's mail badge (HomePaths): the account's inbox mails not read yet. */
    int unreadMails(String account) {
        int count = 0;
        for (JsonElement e : data.getAsJsonArray("mails")) {
            JsonObject mail = e.getAsJsonObject();
            if (account.equals(ScoreServer.str(mail, "to")) && !mail.get("read").getAsBoolean()
                    && !mail.get("deletedByTo").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    private JsonObject mail(JsonObject me, String id, boolean inbox) {
        JsonObject mail = ScoreServer.find(data.getAsJsonArray("mails"), "id", id);
        if (mail == null || !ScoreServer.str(mail, inbox ? "to" : "from").equals(ScoreServer.str(me, "account"))
                || mail.get(inbox ? "deletedByTo" : "deletedByFrom").getAsBoolean()) {
            throw new ScoreServer.Refused("0", "邮件不存在");
        }
        return mail;
    }

    // ---------------------------------------------------------------- homework review

    /** Whether the student has handed in homework (HomePaths' marking check). */
    boolean hasMarking(String uid) {
        return ScoreServer.find(data.getAsJsonArray("markings"), "uid", uid) != null;
    }

    private JsonObject markList(JsonObject me, Map<String, String> p) {
        JsonArray list = new JsonArray();
        JsonArray markings = data.getAsJsonArray("markings");
        for (int i = markings.size() - 1; i >= 0; i--) {
            JsonObject m = markings.get(i).getAsJsonObject();
            if (mine(me, m)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", m.get("id").getAsInt());
                item.addProperty("title", ScoreServer.str(m, "title"));
                item.addProperty("createUser", ScoreServer.str(me, "nickname"));
                item.addProperty("status", ScoreServer.str(m, "status"));
                item.addProperty("updateTime", ScoreServer.str(m, "updateTime"));
                list.add(item);
            }
        }
        return ScoreServer.ok("查询成功", page(list, p, "page", "pageSize", 0));
    }

    private JsonObject teachers(JsonObject me) {
        return ScoreServer.ok("查询成功", data.getAsJsonArray("teachers"));
    }

    /** A multipart upload: photos come as pic1..pic9, each giving its file name. */
    private JsonObject addMarking(JsonObject me, Map<String, String> p) {
        if (ScoreServer.find(data.getAsJsonArray("teachers"), "id", ScoreServer.param(p, "teacherId")) == null) {
            throw new ScoreServer.Refused("0", "请选择批改老师");
        }
        JsonArray markings = data.getAsJsonArray("markings");
        int id = markings.size() == 0 ? 1 : markings.get(markings.size() - 1).getAsJsonObject().get("id").getAsInt() + 1;
        JsonArray pics = new JsonArray();
        for (int i = 1; i <= 9; i++) {
            String name = ScoreServer.param(p, "pic" + i);
            if (!name.isEmpty()) {
                pics.add(server.url() + "/upload/marking/" + id + "/" + name);
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("uid", ScoreServer.str(me, "uid"));
        m.addProperty("teacherId", Integer.parseInt(ScoreServer.param(p, "teacherId")));
        m.addProperty("title", ScoreServer.param(p, "title"));
        m.addProperty("words", ScoreServer.param(p, "words"));
        m.addProperty("createTime", now());
        m.addProperty("updateTime", now());
        m.addProperty("status", "150000");
        m.addProperty("mark", "");
        m.addProperty("gold", "");
        m.add("pic", pics);
        m.add("originalPic", pics.deepCopy());
        m.add("proposal", new JsonArray());
        markings.add(m);
        return ScoreServer.ok("提交成功", JsonNull.INSTANCE);
    }

    /** Reading a reviewed marking (150001) marks the review as read (150002). */
    private JsonObject marking(JsonObject me, Map<String, String> p) {
        JsonObject m = myMarking(me, ScoreServer.param(p, "id"));
        if ("150001".equals(ScoreServer.str(m, "status"))) {
            m.addProperty("status", "150002");
        }
        JsonObject detail = m.deepCopy();
        detail.addProperty("createUser", ScoreServer.str(me, "nickname"));
        return ScoreServer.ok("查询成功", detail);
    }

    /** A reply (comments) to one teacher's comment (childId) on a marking (parentId). */
    private JsonObject comment(JsonObject me, Map<String, String> p) {
        myMarking(me, ScoreServer.param(p, "parentId"));
        JsonObject proposal = proposal(p);
        if (ScoreServer.param(p, "comments").isEmpty()) {
            throw new ScoreServer.Refused("0", "回复不能为空");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("comments", ScoreServer.param(p, "comments"));
        reply.addProperty("createDate", now());
        proposal.getAsJsonArray("scoreMarkingComments").add(reply);
        return ScoreServer.ok("回复成功", JsonNull.INSTANCE);
    }

    /** The teacher's comment childId of the marking parentId, or null when these are not a marking's. */
    private JsonObject proposal(Map<String, String> p) {
        JsonObject m = ScoreServer.find(data.getAsJsonArray("markings"), "id", ScoreServer.param(p, "parentId"));
        return m == null ? null : ScoreServer.find(m.getAsJsonArray("proposal"), "id", ScoreServer.param(p, "childId"));
    }

    private JsonObject myMarking(JsonObject me, String id) {
        JsonObject m = ScoreServer.find(data.getAsJsonArray("markings"), "id", id);
        if (!mine(me, m)) {
            throw new ScoreServer.Refused("0", "批改不存在");
        }
        return m;
    }

    // ---------------------------------------------------------------- helpers

    private static boolean mine(JsonObject me, JsonObject o) {
        return o != null && ScoreServer.str(o, "uid").equals(ScoreServer.str(me, "uid"));
    }

    /** One page of a list: page numbers start at first. */
    private static JsonArray page(JsonArray list, Map<String, String> p, String pageKey, String sizeKey, int first) {
        int page = Integer.parseInt(ScoreServer.param(p, pageKey)) - first;
        int size = Integer.parseInt(ScoreServer.param(p, sizeKey));
        JsonArray out = new JsonArray();
        for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
