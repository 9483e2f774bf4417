// Part of the stand-in for the app's learning API server: learn path, papers, wrong answers, collections, rankings and history.
package com.melnono.score.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Loads stubs/server/learnpath-data.json: classes with their members, papers with their
 * questions, every member's answers, teachers' reviews of subjective answers and the questions
 * collected. Accuracy, ranks, wrong answers and counts are computed from the answers on each
 * request; collecting, deleting and commenting change the data in memory. A path shared with
 * another part (collecting by paper, commenting on a review) is answered only for this part's own
 * papers and reviews.
 */
class LearnPaths implements ScoreServer.Part {
    private static final String DATA_FILE = "stubs/server/learnpath-data.json";
    private static final String IMAGE_DIR = "stubs/server/learnpath-img/";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** A subjective answer not reviewed yet; any other status shows the review. */
    private static final String NOT_REVIEWED = "150000";
    private static final String REVIEWED = "150001";

    private final ScoreServer server;
    private final JsonObject data;
    /** Wrong answers the user deleted from the list: uid|paperId|questionNo. */
    private final Set<String> deleted = new HashSet<>();
    private int nextCollectId = 100;

    LearnPaths(ScoreServer server) {
        this.server = server;
        try {
            data = ScoreServer.loadJson(DATA_FILE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public JsonObject route(String path, Map<String, String> p) {
        switch (path) {
            case "auth/scoreQuestions/newIndex": return learnPath(me(p, "userId"), p);
            case "auth/scoreQuestions/getAllClass": return allClasses(me(p, "userId"), p);
            case "auth/scoreQuestions/getClass": return oneClass(me(p, "userId"), p);
            case "auth/scoreQuestions/findPaperAnalyze": return paperAnalyze(me(p, "uid"), p);
            case "auth/scoreQuestions/getMyErrorRecords": return errorRecords(me(p, "uid"), p);
            case "auth/scoreQuestions/getMySubjectRecords": return subjectRecords(me(p, "uid"), p);
            case "auth/scoreQuestions/getMyCollectRecords": return collectRecords(me(p, "uid"), p);
            case "auth/scoreQuestions/collectErrorQuestion": return collect(me(p, "uid"), errorKey(p), true);
            case "auth/scoreQuestions/cancelCollectErrorQuestion": return collect(me(p, "uid"), errorKey(p), false);
            case "auth/scoreQuestions/deleteErrorQuestion": return deleteError(me(p, "uid"), p);
            case "auth/scoreQuestions/deleteCollectQuestion": return deleteCollect(me(p, "uid"), p);
            case "auth/scoreQuestions/collectQuestion": return collectByPaper(me(p, "uid"), p, true);
            case "auth/scoreQuestions/cancelCollectQuestion": return collectByPaper(me(p, "uid"), p, false);
            case "auth/scoreMarking/commentsMarking": return comment(me(p, "uid"), p);
            case "auth/scoreQuestions/findLatelyExamRankList": return latestExamRank(me(p, "uid"));
            case "auth/scoreQuestions/findLatelyClassRankList": return latestClassRank(me(p, "uid"));
            case "auth/scoreQuestions/getClassRankList": return classRank(me(p, "uid"), p);
            case "auth/scoreQuestions/getMyHistory": return history(me(p, "uid"), p);
            case "auth/scoreQuestions/getRecordsForPaperNew": return paperRecords(me(p, "uid"), p);
            case "auth/scoreQuestions/getRecordsForModuleNew": return moduleRecords(me(p, "uid"), p);
            case "auth/scoreQuestions/getRecordsForClassNew": return classRecords(me(p, "uid"), p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- learn path and classes

    /** LearnPathBean: the subject's classes, overall accuracy, accuracy per module, ranks and counts. */
    private JsonObject learnPath(JsonObject me, Map<String, String> p) {
        String uid = uid(me);
        String subject = subjectOf(me, p);
        List<JsonObject> classes = classesOf(uid, subject);
        List<JsonObject> papers = papersIn(classes, uid);
        int[] all = tally(uid, papers, "");
        JsonObject bean = new JsonObject();
        JsonArray classList = new JsonArray();
        for (JsonObject c : classes) {
            JsonObject item = new JsonObject();
            item.addProperty("className", ScoreServer.str(c, "className"));
            item.addProperty("classNumber", ScoreServer.str(c, "classNumber"));
            item.addProperty("startTime", millis(ScoreServer.str(c, "startTime")));
            item.addProperty("endTime", millis(ScoreServer.str(c, "endTime")));
            classList.add(item);
        }
        bean.add("classList", classList);
        bean.add("typeList", subjectsOf(me, subject));
        bean.add("starImg", modules(uid, subject, papers, false));
        bean.addProperty("isExistDataFlg", all[1] > 0 ? 1 : 0);
        bean.addProperty("correctRate", Math.round(percent(all)));
        JsonObject latestClass = classes.isEmpty() ? null : classes.get(classes.size() - 1);
        List<JsonObject> latestPapers = latestClass == null ? new ArrayList<JsonObject>()
                : papersIn(Collections.singletonList(latestClass), uid);
        int classRank = latestClass == null ? 0 : rank(uid, members(latestClass), latestPapers, "");
        bean.addProperty("classRank", classRank);
        bean.addProperty("currentRank", classRank);
        bean.addProperty("totalRank", classRank);
        JsonObject latestPaper = papers.isEmpty() ? null : papers.get(papers.size() - 1);
        bean.addProperty("examRank", latestPaper == null ? "0"
                : String.valueOf(rank(uid, takers(latestPaper), Collections.singletonList(latestPaper), "")));
        bean.addProperty("paperId", latestPaper == null ? "" : ScoreServer.str(latestPaper, "paperId"));
        bean.addProperty("classNumber", latestClass == null ? "" : ScoreServer.str(latestClass, "classNumber"));
        bean.addProperty("currentClass", latestClass == null ? "" : ScoreServer.str(latestClass, "className"));
        bean.addProperty("isCurrentFlg", latestClass == null ? 0 : 1);
        bean.addProperty("errorCount", wrongAnswers(uid, papers).size());
        bean.addProperty("collectCount", collectedOf(uid, subject).size());
        bean.addProperty("subjectiveCount", reviewedCount(uid, papers));
        bean.addProperty("projectCode", ScoreServer.str(me, "projectCode"));
        bean.addProperty("subjectCode", subject);
        bean.addProperty("moduleCode", "");
        return ScoreServer.ok("查询成功", bean);
    }

    /** AllClassBean over all the user's classes of the subject, one row per class. */
    private JsonObject allClasses(JsonObject me, Map<String, String> p) {
        String uid = uid(me);
        String subject = subjectOf(me, p);
        List<JsonObject> classes = classesOf(uid, subject);
        JsonObject bean = classSummary(uid, subject, classes);
        JsonArray classList = new JsonArray();
        for (JsonObject c : classes) {
            List<JsonObject> papers = papersIn(Collections.singletonList(c), uid);
            JsonObject row = counts(tally(uid, papers, ""));
            row.addProperty("title", ScoreServer.str(c, "className"));
            row.addProperty("classNumber", ScoreServer.str(c, "classNumber"));
            row.addProperty("rank", rank(uid, members(c), papers, ""));
            classList.add(row);
        }
        bean.add("classList", classList);
        return ScoreServer.ok("查询成功", bean);
    }

    /** AllClassBean of one class (all classes for an empty number), one row per paper. */
    private JsonObject oneClass(JsonObject me, Map<String, String> p) {
        String uid = uid(me);
        String subject = subjectOf(me, p);
        String number = ScoreServer.param(p, "classNumber");
        List<JsonObject> classes = classesOf(uid, subject);
        JsonObject only = null;
        if (!number.isEmpty()) {
            only = ScoreServer.find(data.getAsJsonArray("classes"), "classNumber", number);
            if (only == null || !members(only).contains(uid)) {
                throw new ScoreServer.Refused("0", "你不在该班级");
            }
            classes = Collections.singletonList(only);
        }
        JsonObject bean = classSummary(uid, subject, classes);
        JsonArray paperList = new JsonArray();
        for (JsonObject paper : papersIn(classes, uid)) {
            JsonObject row = counts(tally(uid, Collections.singletonList(paper), ""));
            row.addProperty("title", ScoreServer.str(paper, "paperName"));
            row.addProperty("paperId", ScoreServer.str(paper, "paperId"));
            row.addProperty("rank", rank(uid, takers(paper), Collections.singletonList(paper), ""));
            paperList.add(row);
        }
        bean.add("paperList", paperList);
        return ScoreServer.ok("查询成功", bean);
    }

    private JsonObject classSummary(String uid, String subject, List<JsonObject> classes) {
        List<JsonObject> papers = papersIn(classes, uid);
        int[] all = tally(uid, papers, "");
        JsonObject bean = new JsonObject();
        bean.addProperty("isExistDataFlg", all[1] > 0 ? 1 : 0);
        bean.addProperty("correctRate", format(percent(all)));
        bean.addProperty("count", String.valueOf(all[1]));
        bean.addProperty("correctCount", String.valueOf(all[0]));
        bean.addProperty("errorCount", all[1] - all[0]);
        Set<String> everyone = new HashSet<>();
        for (JsonObject c : classes) {
            everyone.addAll(members(c));
        }
        bean.addProperty("rank", papers.isEmpty() ? 0 : rank(uid, new ArrayList<>(everyone), papers, ""));
        bean.add("starImg", modules(uid, subject, papers, true));
        return bean;
    }

    /** rate, count, errorCount and correctCount of one row of AllClassBean. */
    private static JsonObject counts(int[] t) {
        JsonObject row = new JsonObject();
        row.addProperty("rate", format(percent(t)));
        row.addProperty("count", t[1]);
        row.addProperty("correctCount", t[0]);
        row.addProperty("errorCount", t[1] - t[0]);
        return row;
    }

    /** One entry per module of the subject: its accuracy in percent (a string when asText). */
    private JsonArray modules(String uid, String subject, List<JsonObject> papers, boolean asText) {
        JsonArray list = new JsonArray();
        for (JsonObject module : modulesOf(subject)) {
            String code = ScoreServer.str(module, "moduleCode");
            int[] t = tally(uid, papers, code);
            JsonObject item = new JsonObject();
            item.addProperty("moduleCode", code);
            item.addProperty("moduleName", ScoreServer.str(module, "moduleName"));
            if (asText) {
                item.addProperty("rate", format(percent(t)));
            } else {
                item.addProperty("rate", Math.round(percent(t) * 10) / 10.0);
            }
            item.addProperty("isExistFlg", t[1] > 0 ? 1 : 0);
            list.add(item);
        }
        return list;
    }

    /** The subjects of the user's project, the one asked for first. */
    private JsonArray subjectsOf(JsonObject me, String subject) {
        JsonArray list = new JsonArray();
        JsonObject project = server.project(ScoreServer.str(me, "projectCode"));
        if (project == null) {
            return list;
        }
        for (JsonElement e : project.getAsJsonArray("subjects")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("projectCode", ScoreServer.str(project, "projectCode"));
            item.addProperty("projectName", ScoreServer.str(project, "projectName"));
            item.addProperty("subjectCode", ScoreServer.str(s, "subjectCode"));
            item.addProperty("subjectName", ScoreServer.str(s, "subjectName"));
            if (ScoreServer.str(s, "subjectCode").equals(subject)) {
                JsonArray first = new JsonArray();
                first.add(item);
                first.addAll(list);
                list = first;
            } else {
                list.add(item);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- paper analysis

    /** TestDetailBean: the paper's accuracy and rank, modules, and one page of its questions. */
    private JsonObject paperAnalyze(JsonObject me, Map<String, String> p) {
        String uid = uid(me);
        JsonObject paper = paper(ScoreServer.param(p, "paperId"));
        if (paper == null || answers(uid, paper) == null) {
            throw new ScoreServer.Refused("0", "没有这份试卷的做题记录");
        }
        String module = ScoreServer.param(p, "moduleCode");
        List<JsonObject> one = Collections.singletonList(paper);
        JsonObject bean = new JsonObject();
        bean.addProperty("id", ScoreServer.str(paper, "paperId"));
        bean.addProperty("paperName", ScoreServer.str(paper, "paperName"));
        bean.addProperty("rate", Math.round(percent(tally(uid, one, module)) * 10) / 10.0);
        bean.addProperty("rank", String.valueOf(rank(uid, takers(paper), one, "")));
        bean.addProperty("date", ScoreServer.str(paper, "createTime").substring(0, 10));
        JsonArray starImg = new JsonArray();
        List<JsonObject> questions = new ArrayList<>();
        for (JsonObject m : modulesOf(subjectOfPaper(paper))) {
            String code = ScoreServer.str(m, "moduleCode");
            int[] t = tally(uid, one, code);
            boolean inPaper = false;
            for (JsonObject q : questions(paper)) {
                inPaper |= ScoreServer.str(q, "moduleCode").equals(code);
            }
            if (inPaper) {
                JsonObject item = new JsonObject();
                item.addProperty("moduleCode", code);
                item.addProperty("moduleName", ScoreServer.str(m, "moduleName"));
                item.addProperty("rate", format(percent(t)));
                item.addProperty("isExistFlg", t[1] > 0 ? 1 : 0);
                starImg.add(item);
            }
        }
        for (JsonObject q : questions(paper)) {
            if (module.isEmpty() || ScoreServer.str(q, "moduleCode").equals(module)) {
                questions.add(q);
            }
        }
        bean.addProperty("total", String.valueOf(questions.size()));
        bean.add("starImg", starImg);
        JsonArray list = new JsonArray();
        for (JsonObject q : page(questions, p)) {
            JsonObject item = new JsonObject();
            item.addProperty("questionNo", ScoreServer.str(q, "questionNo"));
            item.addProperty("type", q.get("type").getAsInt());
            item.addProperty("isCollectMark", collectedId(uid, paper, q) != null ? 1 : 0);
            item.addProperty("isRightFlag", right(uid, paper, q) ? "1" : "0");
            item.addProperty("rightAnswer", ScoreServer.str(q, "rightAnswer"));
            question(item, uid, paper, q);
            list.add(item);
        }
        bean.add("scoreQuestionList", list);
        return ScoreServer.ok("查询成功", bean);
    }

    // ---------------------------------------------------------------- wrong answers, subjective answers, collections

    /** ErrorRecordBean: the wrong objective answers not deleted, counted by module, one module's page. */
    private JsonObject errorRecords(JsonObject me, Map<String, String> p) {
        String uid = uid(me);
        List<JsonObject[]> wrong = wrongAnswers(uid, papersIn(classesOf(uid, subjectOf(me, p)), uid));
        JsonObject bean = new JsonObject();
        JsonArray moduleCounts = moduleCounts(wrong);
        bean.add("moduleCountList", moduleCounts);
        JsonArray list = new JsonArray();
        for (JsonObject[] pq : page(inModule(wrong, moduleCounts, ScoreServer.param(p, "moduleCode")), p)) {
            JsonObject item = record(uid, pq[0], pq[1]);
            item.addProperty("id", errorId(pq[0], pq[1]));
            list.add(item);
        }
        bean.add("errorQuestionList", list);
        return ScoreServer.ok("查询成功", bean);
    }

    /** ErrorRecordBean of the subjective answers: teacher's mark, gold and comments as proposals. */
    private JsonObject subjectRecords(JsonObject me, Map<String, String> p) {
        String uid = uid(me);
        List<JsonObject[]> subjective = new ArrayList<>();
        for (JsonObject paper : newestFirst(papersIn(classesOf(uid, subjectOf(me, p)), uid))) {
            for (JsonObject q : questions(paper)) {
                if (q.get("type").getAsInt() == 0) {
                    subjective.add(new JsonObject[]{paper, q});
                }
            }
        }
        JsonObject bean = new JsonObject();
        JsonArray moduleCounts = moduleCounts(subjective);
        bean.add("moduleCountList", moduleCounts);
        JsonArray list = new JsonArray();
        for (JsonObject[] pq : page(inModule(subjective, moduleCounts, ScoreServer.param(p, "moduleCode")), p)) {
            JsonObject item = record(uid, pq[0], pq[1]);
            JsonObject review = review(uid, pq[0], pq[1]);
            item.addProperty("id", review == null ? errorId(pq[0], pq[1]) : ScoreServer.str(review, "parentId"));
            item.addProperty("mark", review == null ? "" : ScoreServer.str(review, "mark"));
            item.addProperty("gold", review == null ? "" : ScoreServer.str(review, "gold"));
            item.addProperty("reply_pic", review == null ? "" : ScoreServer.str(review, "replyPic"));
            JsonArray proposals = new JsonArray();
            if (review != null) {
                for (JsonElement e : review.getAsJsonArray("comments")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject proposal = new JsonObject();
                    proposal.addProperty("id", ScoreServer.str(c, "childId"));
                    proposal.addProperty("teacherName", ScoreServer.str(c, "teacherName"));
                    proposal.addProperty("time", ScoreServer.str(c, "time"));
                    proposal.addProperty("content", ScoreServer.str(c, "content"));
                    JsonArray replies = new JsonArray();
                    for (JsonElement r : c.getAsJsonArray("studentComments")) {
                        JsonObject reply = new JsonObject();
                        reply.addProperty("comments", ScoreServer.str(r.getAsJsonObject(), "content"));
                        reply.addProperty("createDate", ScoreServer.str(r.getAsJsonObject(), "time"));
                        replies.add(reply);
                    }
                    proposal.add("scoreMarkingComments", replies);
                    proposals.add(proposal);
                }
            }
            item.add("proposal", proposals);
            list.add(item);
        }
        bean.add("errorQuestionList", list);
        return ScoreServer.ok("查询成功", bean);
    }

    /** CollectRecordBean: the collected questions of the subject, counted by module, one module's page. */
    private JsonObject collectRecords(JsonObject me, Map<String, String> p) {
        String uid = uid(me);
        List<JsonObject[]> collected = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (JsonObject c : collectedOf(uid, subjectOf(me, p))) {
            JsonObject paper = paper(ScoreServer.str(c, "paperId"));
            collected.add(new JsonObject[]{paper, question(paper, ScoreServer.str(c, "questionNo"))});
            ids.add(ScoreServer.str(c, "id"));
        }
        JsonObject bean = new JsonObject();
        JsonArray moduleCounts = moduleCounts(collected);
        bean.add("moduleCountList", moduleCounts);
        JsonArray list = new JsonArray();
        for (JsonObject[] pq : page(inModule(collected, moduleCounts, ScoreServer.param(p, "moduleCode")), p)) {
            JsonObject item = record(uid, pq[0], pq[1]);
            item.addProperty("id", ids.get(collected.indexOf(pq)));
            item.addProperty("isRight", right(uid, pq[0], pq[1]) ? 1 : 0);
            list.add(item);
        }
        bean.add("collectQuestionList", list);
        return ScoreServer.ok("查询成功", bean);
    }

    /** Collects (or stops collecting) the question an id of the wrong-answer list names. */
    private JsonObject collect(JsonObject me, JsonObject[] pq, boolean add) {
        if (pq == null) {
            throw new ScoreServer.Refused("0", "题目不存在");
        }
        return setCollected(uid(me), pq[0], pq[1], add);
    }

    /** Collects by paper id and question number; another part's paper is left to that part. */
    private JsonObject collectByPaper(JsonObject me, Map<String, String> p, boolean add) {
        JsonObject paper = paper(ScoreServer.param(p, "id"));
        if (paper == null) {
            return null;
        }
        JsonObject q = question(paper, ScoreServer.param(p, "questionNo"));
        if (q == null) {
            throw new ScoreServer.Refused("0", "题目不存在");
        }
        return setCollected(uid(me), paper, q, add);
    }

    private JsonObject setCollected(String uid, JsonObject paper, JsonObject q, boolean add) {
        String id = collectedId(uid, paper, q);
        JsonArray collected = data.getAsJsonArray("collected");
        if (add) {
            if (id != null) {
                throw new ScoreServer.Refused("0", "这道题已经收藏过了");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", "C" + nextCollectId++);
            c.addProperty("uid", uid);
            c.addProperty("paperId", ScoreServer.str(paper, "paperId"));
            c.addProperty("questionNo", ScoreServer.str(q, "questionNo"));
            collected.add(c);
            return ScoreServer.ok("收藏成功", JsonNull.INSTANCE);
        }
        if (id == null) {
            throw new ScoreServer.Refused("0", "这道题还没有收藏");
        }
        collected.remove(ScoreServer.find(collected, "id", id));
        return ScoreServer.ok("已取消收藏", JsonNull.INSTANCE);
    }

    private JsonObject deleteCollect(JsonObject me, Map<String, String> p) {
        JsonArray collected = data.getAsJsonArray("collected");
        JsonObject c = ScoreServer.find(collected, "id", ScoreServer.param(p, "id"));
        if (c == null || !ScoreServer.str(c, "uid").equals(uid(me))) {
            throw new ScoreServer.Refused("0", "该收藏已不存在");
        }
        collected.remove(c);
        return ScoreServer.ok("删除成功", JsonNull.INSTANCE);
    }

    private JsonObject deleteError(JsonObject me, Map<String, String> p) {
        JsonObject[] pq = errorKey(p);
        String uid = uid(me);
        if (pq == null || answers(uid, pq[0]) == null || right(uid, pq[0], pq[1])) {
            throw new ScoreServer.Refused("0", "错题不存在");
        }
        if (!deleted.add(key(uid, pq[0], pq[1]))) {
            throw new ScoreServer.Refused("0", "这道错题已经删除了");
        }
        return ScoreServer.ok("删除成功", JsonNull.INSTANCE);
    }

    /** A student's reply to a teacher's comment on one of this part's reviews. */
    private JsonObject comment(JsonObject me, Map<String, String> p) {
        JsonObject review = null;
        for (JsonElement e : data.getAsJsonArray("reviews")) {
            if (ScoreServer.str(e.getAsJsonObject(), "parentId").equals(ScoreServer.param(p, "parentId"))) {
                review = e.getAsJsonObject();
            }
        }
        JsonObject comment = review == null ? null
                : ScoreServer.find(review.getAsJsonArray("comments"), "childId", ScoreServer.param(p, "childId"));
        if (comment == null) {
            return null;
        }
        if (!ScoreServer.str(review, "uid").equals(uid(me))) {
            throw new ScoreServer.Refused("0", "只能回复自己的批阅");
        }
        String text = ScoreServer.param(p, "comments");
        if (text.isEmpty()) {
            throw new ScoreServer.Refused("0", "回复内容不能为空");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("time", now());
        reply.addProperty("content", text);
        comment.getAsJsonArray("studentComments").add(reply);
        return ScoreServer.ok("回复成功", JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- rankings

    /** RakBean of the user's latest paper among everyone who did it. */
    private JsonObject latestExamRank(JsonObject me) {
        String uid = uid(me);
        List<JsonObject> papers = papersIn(classesOf(uid, ScoreServer.str(me, "subjectCode")), uid);
        if (papers.isEmpty()) {
            throw new ScoreServer.Refused("0", "暂无考试记录");
        }
        JsonObject latest = papers.get(papers.size() - 1);
        return ScoreServer.ok("查询成功", ranking(me, takers(latest), Collections.singletonList(latest)));
    }

    /** RakBean of the latest paper of the user's latest class among the class. */
    private JsonObject latestClassRank(JsonObject me) {
        String uid = uid(me);
        List<JsonObject> classes = classesOf(uid, ScoreServer.str(me, "subjectCode"));
        if (classes.isEmpty()) {
            throw new ScoreServer.Refused("0", "你还没有加入班级");
        }
        JsonObject latestClass = classes.get(classes.size() - 1);
        List<JsonObject> papers = papersIn(Collections.singletonList(latestClass), uid);
        if (papers.isEmpty()) {
            throw new ScoreServer.Refused("0", "本班暂无考试记录");
        }
        return ScoreServer.ok("查询成功", ranking(me, members(latestClass),
                Collections.singletonList(papers.get(papers.size() - 1))));
    }

    /** RakBean of a class over all its papers. */
    private JsonObject classRank(JsonObject me, Map<String, String> p) {
        JsonObject c = ScoreServer.find(data.getAsJsonArray("classes"), "classNumber", ScoreServer.param(p, "classNum"));
        if (c == null || !members(c).contains(uid(me))) {
            throw new ScoreServer.Refused("0", "你不在该班级");
        }
        return ScoreServer.ok("查询成功", ranking(me, members(c), papersIn(Collections.singletonList(c), null)));
    }

    private JsonObject ranking(JsonObject me, List<String> uids, List<JsonObject> papers) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject mine = null;
        for (String uid : uids) {
            int[] t = tally(uid, papers, "");
            if (t[1] == 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            int rank = rank(uid, uids, papers, "");
            double rate = share(t);
            row.addProperty("index", rank);
            row.addProperty("rank", String.valueOf(rank));
            row.addProperty("correctRate", rate);
            row.addProperty("rate", rate);
            row.addProperty("correctTotal", String.valueOf(t[0]));
            row.addProperty("total", String.valueOf(t[1]));
            row.addProperty("name", uid.equals(uid(me)) ? ScoreServer.str(me, "nickname") : student(uid, "name"));
            row.addProperty("headPicture", uid.equals(uid(me)) ? ScoreServer.str(me, "face") : student(uid, "headPicture"));
            int at = 0;
            while (at < rows.size() && rows.get(at).get("index").getAsInt() <= rank) {
                at++;
            }
            rows.add(at, row);
            if (uid.equals(uid(me))) {
                mine = row;
            }
        }
        JsonObject bean = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(row);
        }
        bean.add("rankList", list);
        bean.add("myRank", mine == null ? JsonNull.INSTANCE : mine);
        return bean;
    }

    // ---------------------------------------------------------------- history

    /** OldBean list: each class with its accuracy and rank, its modules, their papers by date. */
    private JsonObject history(JsonObject me, Map<String, String> p) {
        String uid = uid(me);
        String subject = subjectOf(me, p);
        JsonArray list = new JsonArray();
        for (JsonObject c : newestFirst(classesOf(uid, subject))) {
            List<JsonObject> papers = papersIn(Collections.singletonList(c), uid);
            List<String> members = members(c);
            JsonObject exam = new JsonObject();
            exam.addProperty("number", ScoreServer.str(c, "classNumber"));
            exam.addProperty("title", ScoreServer.str(c, "className"));
            exam.addProperty("startDate", ScoreServer.str(c, "startTime").substring(0, 10));
            exam.addProperty("endDate", ScoreServer.str(c, "endTime").substring(0, 10));
            exam.addProperty("rank", rank(uid, members, papers, ""));
            exam.addProperty("correctRate", share(tally(uid, papers, "")));
            JsonArray moduleList = new JsonArray();
            for (JsonObject m : modulesOf(subject)) {
                List<JsonObject> ofModule = new ArrayList<>();
                for (JsonObject paper : papers) {
                    if (ScoreServer.str(paper, "moduleCode").equals(ScoreServer.str(m, "moduleCode"))) {
                        ofModule.add(paper);
                    }
                }
                if (ofModule.isEmpty()) {
                    continue;
                }
                JsonObject module = new JsonObject();
                module.addProperty("moduleName", ScoreServer.str(m, "moduleName"));
                module.addProperty("rank", rank(uid, members, ofModule, ""));
                module.addProperty("correctRate", share(tally(uid, ofModule, "")));
                Map<String, List<JsonObject>> byDate = new LinkedHashMap<>();
                for (JsonObject paper : ofModule) {
                    String date = ScoreServer.str(paper, "createTime").substring(0, 10);
                    if (!byDate.containsKey(date)) {
                        byDate.put(date, new ArrayList<JsonObject>());
                    }
                    byDate.get(date).add(paper);
                }
                JsonArray paperList = new JsonArray();
                for (Map.Entry<String, List<JsonObject>> day : byDate.entrySet()) {
                    JsonObject group = new JsonObject();
                    group.addProperty("date", day.getKey());
                    group.addProperty("rank", rank(uid, members, day.getValue(), ""));
                    group.addProperty("correctRate", share(tally(uid, day.getValue(), "")));
                    JsonArray items = new JsonArray();
                    for (JsonObject paper : day.getValue()) {
                        List<JsonObject> one = Collections.singletonList(paper);
                        JsonObject item = new JsonObject();
                        item.addProperty("paperId", ScoreServer.str(paper, "paperId"));
                        item.addProperty("paperName", ScoreServer.str(paper, "paperName"));
                        item.addProperty("createTime", ScoreServer.str(paper, "createTime"));
                        item.addProperty("rank", rank(uid, takers(paper), one, ""));
                        item.addProperty("correctRate", share(tally(uid, one, "")));
                        items.add(item);
                    }
                    group.add("list", items);
                    paperList.add(group);
                }
                module.add("paperList", paperList);
                moduleList.add(module);
            }
            exam.add("moduleList", moduleList);
            list.add(exam);
        }
        return ScoreServer.ok("查询成功", list);
    }

    /** The class's papers in date order with the asked paper's position, for the accuracy line. */
    private JsonObject paperRecords(JsonObject me, Map<String, String> p) {
        String uid = uid(me);
        List<JsonObject> papers = recordPapers(me, p);
        int index = -1;
        for (int i = 0; i < papers.size(); i++) {
            if (ScoreServer.str(papers.get(i), "paperId").equals(ScoreServer.param(p, "paperId"))) {
                index = i;
            }
        }
        if (index < 0) {
            throw new ScoreServer.Refused("0", "没有这份试卷的做题记录");
        }
        JsonObject records = new JsonObject();
        records.addProperty("index", index);
        records.add("result", results(uid, papers, ""));
        return ScoreServer.ok("查询成功", records);
    }

    /** The papers with questions of one module, newest first, counting only that module. */
    private JsonObject moduleRecords(JsonObject me, Map<String, String> p) {
        String module = ScoreServer.param(p, "moduleCode");
        List<JsonObject> papers = new ArrayList<>();
        for (JsonObject paper : recordPapers(me, p)) {
            if (tally(uid(me), Collections.singletonList(paper), module)[1] > 0) {
                papers.add(paper);
            }
        }
        return ScoreServer.ok("查询成功", results(uid(me), newestFirst(papers), module));
    }

    private JsonObject classRecords(JsonObject me, Map<String, String> p) {
        return ScoreServer.ok("查询成功", results(uid(me), newestFirst(recordPapers(me, p)), ""));
    }

    /** The user's papers in the class of classNum, or in all the user's classes when it is empty. */
    private List<JsonObject> recordPapers(JsonObject me, Map<String, String> p) {
        String uid = uid(me);
        List<JsonObject> classes = classesOf(uid, ScoreServer.str(me, "subjectCode"));
        String number = ScoreServer.param(p, "classNum");
        if (!number.isEmpty() && !"0".equals(number)) {
            JsonObject c = ScoreServer.find(data.getAsJsonArray("classes"), "classNumber", number);
            if (c == null || !members(c).contains(uid)) {
                throw new ScoreServer.Refused("0", "你不在该班级");
            }
            classes = Collections.singletonList(c);
        }
        return papersIn(classes, uid);
    }

    /** HisotBean.ResultEntity per paper: rate and rank, and its questions (of one module if given). */
    private JsonArray results(String uid, List<JsonObject> papers, String module) {
        JsonArray list = new JsonArray();
        for (JsonObject paper : papers) {
            List<JsonObject> one = Collections.singletonList(paper);
            JsonObject result = new JsonObject();
            result.addProperty("id", ScoreServer.str(paper, "paperId"));
            result.addProperty("paperName", ScoreServer.str(paper, "paperName"));
            result.addProperty("createTime", ScoreServer.str(paper, "createTime"));
            result.addProperty("rank", String.valueOf(rank(uid, takers(paper), one, module)));
            result.addProperty("rate", share(tally(uid, one, module)));
            JsonArray children = new JsonArray();
            for (JsonObject q : questions(paper)) {
                if (!module.isEmpty() && !ScoreServer.str(q, "moduleCode").equals(module)) {
                    continue;
                }
                JsonObject child = new JsonObject();
                child.addProperty("id", errorId(paper, q));
                child.addProperty("number", ScoreServer.str(q, "questionNo"));
                child.addProperty("questionNo", ScoreServer.str(q, "questionNo"));
                child.addProperty("type", q.get("type").getAsInt());
                child.addProperty("right", right(uid, paper, q) ? "1" : "0");
                child.addProperty("answer", ScoreServer.str(q, "rightAnswer"));
                child.addProperty("isCollectMark", collectedId(uid, paper, q) != null ? 1 : 0);
                question(child, uid, paper, q);
                children.add(child);
            }
            result.add("childQuestions", children);
            list.add(result);
        }
        return list;
    }

    // ---------------------------------------------------------------- questions as the screens read them

    /** The fields of a question in the record lists (wrong answers, subjective, collected). */
    private JsonObject record(String uid, JsonObject paper, JsonObject q) {
        JsonObject item = new JsonObject();
        item.addProperty("paperId", ScoreServer.str(paper, "paperId"));
        item.addProperty("questionNo", ScoreServer.str(q, "questionNo"));
        item.addProperty("paperName", ScoreServer.str(paper, "paperName"));
        item.addProperty("dateTime", ScoreServer.str(paper, "createTime").substring(0, 10));
        item.addProperty("type", q.get("type").getAsInt());
        item.addProperty("isCollectMark", collectedId(uid, paper, q) != null ? 1 : 0);
        item.addProperty("answer", ScoreServer.str(q, "rightAnswer"));
        question(item, uid, paper, q);
        return item;
    }

    /** url, scale, analysis, point, status and the teacher's reply (ReplyBean), shared by every list. */
    private void question(JsonObject item, String uid, JsonObject paper, JsonObject q) {
        item.addProperty("url", image(ScoreServer.str(q, "image")));
        item.addProperty("scale", ScoreServer.str(q, "scale"));
        item.addProperty("analysis", ScoreServer.str(q, "analysis"));
        item.addProperty("point", ScoreServer.str(q, "point"));
        JsonObject review = review(uid, paper, q);
        item.addProperty("status", review == null ? NOT_REVIEWED : REVIEWED);
        JsonObject reply = new JsonObject();
        reply.addProperty("parentId", review == null ? 0 : review.get("parentId").getAsInt());
        reply.addProperty("mark", review == null ? "" : ScoreServer.str(review, "mark"));
        reply.addProperty("gold", review == null ? "" : ScoreServer.str(review, "gold"));
        reply.addProperty("replyPic", review == null ? "" : ScoreServer.str(review, "replyPic"));
        reply.add("comments", review == null ? new JsonArray() : review.getAsJsonArray("comments").deepCopy());
        item.add("reply", reply);
    }

    /** The question's picture, shipped beside the data file. */
    private static String image(String name) {
        File file = new File(IMAGE_DIR + name);
        if (!file.isFile()) {
            try {
                File classes = new File(LearnPaths.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                file = new File(classes.getParentFile().getParentFile(), IMAGE_DIR + name);
            } catch (Exception e) {
                return "";
            }
        }
        return file.getAbsoluteFile().toURI().toString();
    }

    // ---------------------------------------------------------------- data

    /** The signed-in user; a user id sent under idName must be theirs. */
    private JsonObject me(Map<String, String> p, String idName) {
        JsonObject me = server.signedUser(p);
        String id = ScoreServer.param(p, idName);
        if (!id.isEmpty() && !id.equals(uid(me))) {
            throw new ScoreServer.Refused("0", "无权查看其他用户");
        }
        return me;
    }

    private static String uid(JsonObject user) {
        return ScoreServer.str(user, "uid");
    }

    private static String subjectOf(JsonObject me, Map<String, String> p) {
        String subject = ScoreServer.param(p, "subjectCode");
        return subject.isEmpty() ? ScoreServer.str(me, "subjectCode") : subject;
    }

    private String student(String uid, String key) {
        JsonObject s = ScoreServer.find(data.getAsJsonArray("students"), "uid", uid);
        return s == null ? uid : ScoreServer.str(s, key);
    }

    List<JsonObject> modulesOf(String subject) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("modules")) {
            if (ScoreServer.str(e.getAsJsonObject(), "subjectCode").equals(subject)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The user's classes of the subject (of any, for null), oldest first. */
    List<JsonObject> classesOf(String uid, String subject) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("classes")) {
            JsonObject c = e.getAsJsonObject();
            if ((subject == null || ScoreServer.str(c, "subjectCode").equals(subject)) && members(c).contains(uid)) {
                list.add(c);
            }
        }
        return list;
    }

    static List<String> members(JsonObject c) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("members")) {
            list.add(e.getAsString());
        }
        return list;
    }

    /** The papers of these classes (those the user answered, unless uid is null), oldest first. */
    List<JsonObject> papersIn(List<JsonObject> classes, String uid) {
        Set<String> numbers = new HashSet<>();
        for (JsonObject c : classes) {
            numbers.add(ScoreServer.str(c, "classNumber"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("papers")) {
            JsonObject paper = e.getAsJsonObject();
            if (numbers.contains(ScoreServer.str(paper, "classNumber")) && (uid == null || answers(uid, paper) != null)) {
                list.add(paper);
            }
        }
        Collections.sort(list, new java.util.Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return ScoreServer.str(a, "createTime").compareTo(ScoreServer.str(b, "createTime"));
            }
        });
        return list;
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private JsonObject paper(String paperId) {
        return ScoreServer.find(data.getAsJsonArray("papers"), "paperId", paperId);
    }

    private String subjectOfPaper(JsonObject paper) {
        JsonObject c = ScoreServer.find(data.getAsJsonArray("classes"), "classNumber", ScoreServer.str(paper, "classNumber"));
        return c == null ? "" : ScoreServer.str(c, "subjectCode");
    }

    private static List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : paper.getAsJsonArray("questions")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject question(JsonObject paper, String questionNo) {
        return paper == null ? null : ScoreServer.find(paper.getAsJsonArray("questions"), "questionNo", questionNo);
    }

    /** Everyone who answered the paper. */
    private List<String> takers(JsonObject paper) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("answers")) {
            if (ScoreServer.str(e.getAsJsonObject(), "paperId").equals(ScoreServer.str(paper, "paperId"))) {
                list.add(ScoreServer.str(e.getAsJsonObject(), "uid"));
            }
        }
        return list;
    }

    /** The user's answers to the paper, one per question in order, or null. */
    private JsonArray answers(String uid, JsonObject paper) {
        for (JsonElement e : data.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (ScoreServer.str(a, "uid").equals(uid) && ScoreServer.str(a, "paperId").equals(ScoreServer.str(paper, "paperId"))) {
                return a.getAsJsonArray("answers");
            }
        }
        return null;
    }

    /** An objective answer is right when it is the right answer; a subjective one counts as right. */
    private boolean right(String uid, JsonObject paper, JsonObject q) {
        JsonArray answers = answers(uid, paper);
        if (answers == null) {
            return false;
        }
        if (q.get("type").getAsInt() == 0) {
            return true;
        }
        int at = questions(paper).indexOf(q);
        return at < answers.size() && answers.get(at).getAsString().equals(ScoreServer.str(q, "rightAnswer"));
    }

    /** {right, answered} over the objective questions of the papers (of one module if given). */
    int[] tally(String uid, List<JsonObject> papers, String module) {
        int[] t = new int[2];
        for (JsonObject paper : papers) {
            if (answers(uid, paper) == null) {
                continue;
            }
            for (JsonObject q : questions(paper)) {
                if (q.get("type").getAsInt() == 1 && (module.isEmpty() || ScoreServer.str(q, "moduleCode").equals(module))) {
                    t[1]++;
                    t[0] += right(uid, paper, q) ? 1 : 0;
                }
            }
        }
        return t;
    }

    /** 1 + how many of the others have a higher accuracy over the same papers. */
    int rank(String uid, List<String> uids, List<JsonObject> papers, String module) {
        double mine = fraction(tally(uid, papers, module));
        int rank = 1;
        for (String other : uids) {
            int[] t = tally(other, papers, module);
            if (!other.equals(uid) && t[1] > 0 && fraction(t) > mine) {
                rank++;
            }
        }
        return rank;
    }

    private static double fraction(int[] t) {
        return t[1] == 0 ? 0 : t[0] / (double) t[1];
    }

    /** An accuracy as sent in the rank and history lists: a fraction to four places, 0.6667. */
    private static double share(int[] t) {
        return Math.round(fraction(t) * 10000) / 10000.0;
    }

    private static double percent(int[] t) {
        return fraction(t) * 100;
    }

    /** A percentage as the screens parse it: "66.7", "100". */
    private static String format(double percent) {
        double rounded = Math.round(percent * 10) / 10.0;
        return rounded == Math.floor(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }

    /** The wrong objective answers the user has not deleted, newest paper first. */
    List<JsonObject[]> wrongAnswers(String uid, List<JsonObject> papers) {
        List<JsonObject[]> list = new ArrayList<>();
        for (JsonObject paper : newestFirst(papers)) {
            for (JsonObject q : questions(paper)) {
                if (q.get("type").getAsInt() == 1 && !right(uid, paper, q) && !deleted.contains(key(uid, paper, q))) {
                    list.add(new JsonObject[]{paper, q});
                }
            }
        }
        return list;
    }

    private int reviewedCount(String uid, List<JsonObject> papers) {
        int count = 0;
        for (JsonObject paper : papers) {
            for (JsonObject q : questions(paper)) {
                count += review(uid, paper, q) != null ? 1 : 0;
            }
        }
        return count;
    }

    /** moduleCountList: the modules that have questions in the list, with their counts. */
    private JsonArray moduleCounts(List<JsonObject[]> questions) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject[] pq : questions) {
            String code = ScoreServer.str(pq[1], "moduleCode");
            counts.put(code, counts.containsKey(code) ? counts.get(code) + 1 : 1);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("modules")) {
            String code = ScoreServer.str(e.getAsJsonObject(), "moduleCode");
            if (counts.containsKey(code)) {
                JsonObject item = new JsonObject();
                item.addProperty("moduleCode", code);
                item.addProperty("moduleName", ScoreServer.str(e.getAsJsonObject(), "moduleName"));
                item.addProperty("moduleCount", counts.get(code));
                list.add(item);
            }
        }
        return list;
    }

    /** The questions of the module asked for; with none asked, those of the first module listed. */
    private static List<JsonObject[]> inModule(List<JsonObject[]> questions, JsonArray moduleCounts, String module) {
        if (module.isEmpty() && moduleCounts.size() > 0) {
            module = ScoreServer.str(moduleCounts.get(0).getAsJsonObject(), "moduleCode");
        }
        List<JsonObject[]> list = new ArrayList<>();
        for (JsonObject[] pq : questions) {
            if (ScoreServer.str(pq[1], "moduleCode").equals(module)) {
                list.add(pq);
            }
        }
        return list;
    }

    /** One page: page counts from 0. */
    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int page = Integer.parseInt(ScoreServer.param(p, "page").isEmpty() ? "0" : ScoreServer.param(p, "page"));
        int size = Integer.parseInt(ScoreServer.param(p, "pageSize").isEmpty() ? "20" : ScoreServer.param(p, "pageSize"));
        int from = Math.min(page * size, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    /** The user's collected questions of the subject, in the order collected. */
    private List<JsonObject> collectedOf(String uid, String subject) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("collected")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject paper = paper(ScoreServer.str(c, "paperId"));
            if (ScoreServer.str(c, "uid").equals(uid) && paper != null && subjectOfPaper(paper).equals(subject)) {
                list.add(c);
            }
        }
        return list;
    }

    private String collectedId(String uid, JsonObject paper, JsonObject q) {
        for (JsonElement e : data.getAsJsonArray("collected")) {
            JsonObject c = e.getAsJsonObject();
            if (ScoreServer.str(c, "uid").equals(uid) && ScoreServer.str(c, "paperId").equals(ScoreServer.str(paper, "paperId"))
                    && ScoreServer.str(c, "questionNo").equals(ScoreServer.str(q, "questionNo"))) {
                return ScoreServer.str(c, "id");
            }
        }
        return null;
    }

    private JsonObject review(String uid, JsonObject paper, JsonObject q) {
        for (JsonElement e : data.getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject();
            if (ScoreServer.str(r, "uid").equals(uid) && ScoreServer.str(r, "paperId").equals(ScoreServer.str(paper, "paperId"))
                    && ScoreServer.str(r, "questionNo").equals(ScoreServer.str(q, "questionNo"))) {
                return r;
            }
        }
        return null;
    }

    /** The id of a question in the wrong-answer list: E + paper id + _ + question number. */
    private static String errorId(JsonObject paper, JsonObject q) {
        return "E" + ScoreServer.str(paper, "paperId") + "_" + ScoreServer.str(q, "questionNo");
    }

    private JsonObject[] errorKey(Map<String, String> p) {
        String id = ScoreServer.param(p, "id");
        int cut = id.lastIndexOf('_');
        if (!id.startsWith("E") || cut < 0) {
            return null;
        }
        JsonObject paper = paper(id.substring(1, cut));
        JsonObject q = question(paper, id.substring(cut + 1));
        return q == null ? null : new JsonObject[]{paper, q};
    }

    private static String key(String uid, JsonObject paper, JsonObject q) {
        return uid + "|" + ScoreServer.str(paper, "paperId") + "|" + ScoreServer.str(q, "questionNo");
    }

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format;
    }

    private static long millis(String time) {
        try {
            return dateFormat().parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String now() {
        return dateFormat().format(new Date());
    }
}
