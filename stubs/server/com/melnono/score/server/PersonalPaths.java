// Part of the stand-in for the app's learning API server: the personal screens' paths (profile
// save, settings, feedback, gold coins, VIP materials), with stubs/server/personal-data.json.
package com.melnono.score.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Keeps the feedback, gold records, tasks and materials of its data file in memory; a profile save
 * writes into the user held by {@link ScoreServer} (HomePaths answers the profile and the app
 * versions), a feedback post is stored and then listed.
 */
class PersonalPaths implements ScoreServer.Part {
    private static final String DATA_FILE = "stubs/server/personal-data.json";
    /** The profile fields the profile screen saves besides the ones ScoreServer already keeps. */
    private static final String[] EXTRA_KEYS = {"province", "city", "introductions"};

    private final ScoreServer server;
    private final JsonObject data;

    PersonalPaths(ScoreServer server) {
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
            case "auth/scoreUser/updateMyInformation": return updateMyInformation(server.signedUser(p), p);
            case "auth/scoreUser/setting": return setting(server.signedUser(p), p);
            case "auth/scoreAdvice/addScoreAdvice": return addAdvice(server.signedUser(p), p);
            case "auth/scoreAdvice/getScoreAdviceList": return adviceList(server.signedUser(p), p);
            case "auth/scoreAdvice/getScoreAdvice": return advice(server.signedUser(p), p);
            case "auth/scoreGold/getTaskList": return taskList(server.signedUser(p), p);
            case "auth/scoreGold/getGoldList": return goldList(server.signedUser(p), p);
            case "auth/scoreClass/getMaterialInfo": return materialInfo(server.signedUser(p), p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- profile and settings

    /** Multipart: the text fields, and a "face" file part (its file name) when a photo was sent. */
    private JsonObject updateMyInformation(JsonObject me, Map<String, String> p) {
        ScoreServer.checkUid(me, p);
        String nickname = ScoreServer.param(p, "nickname");
        String sex = ScoreServer.param(p, "sex");
        if (nickname.isEmpty()) {
            throw new ScoreServer.Refused("0", "昵称不能为空");
        }
        if (!sex.equals("10001") && !sex.equals("10002")) {
            throw new ScoreServer.Refused("0", "性别不正确");
        }
        me.addProperty("nickname", nickname);
        me.addProperty("sex", sex);
        me.addProperty("birthday", ScoreServer.param(p, "birthday"));
        for (String key : EXTRA_KEYS) {
            me.addProperty(key, ScoreServer.param(p, key));
        }
        if (!ScoreServer.param(p, "face").isEmpty()) {
            me.addProperty("face", server.url() + "/web/upload/face/" + ScoreServer.param(p, "face"));
        }
        return ScoreServer.ok("保存成功", profile(me, p));
    }

    /** The saved profile: what ScoreServer gives at login, with the profile screen's fields and isAdvice. */
    private JsonObject profile(JsonObject me, Map<String, String> p) {
        JsonObject profile = server.profile(me, ScoreServer.param(p, "token"));
        for (String key : EXTRA_KEYS) {
            profile.addProperty(key, ScoreServer.str(me, key));
        }
        profile.addProperty("isAdvice", advicesOf(me).isEmpty() ? 0 : 1);
        return profile;
    }

    /** SetupBean: the chosen project and subject, and whether the user has sent feedback before. */
    private JsonObject setting(JsonObject me, Map<String, String> p) {
        ScoreServer.checkUid(me, p);
        JsonObject profile = server.profile(me, "");
        JsonObject setting = new JsonObject();
        for (String key : new String[]{"project", "projectCode", "subject", "subjectCode"}) {
            setting.addProperty(key, ScoreServer.str(profile, key));
        }
        setting.addProperty("isAdvice", advicesOf(me).isEmpty() ? 0 : 1);
        return ScoreServer.ok("查询成功", setting);
    }

    // ---------------------------------------------------------------- feedback

    /** Multipart: content, model, version, and up to three screenshots uploadImg1..3 (file names). */
    private JsonObject addAdvice(JsonObject me, Map<String, String> p) {
        checkUserId(me, p);
        String content = ScoreServer.param(p, "content");
        if (content.isEmpty()) {
            throw new ScoreServer.Refused("0", "反馈内容不能为空");
        }
        JsonArray screens = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            String image = ScoreServer.param(p, "uploadImg" + i);
            if (!image.isEmpty()) {
                screens.add(server.url() + "/web/upload/advice/" + image);
            }
        }
        JsonArray advices = data.getAsJsonArray("advices");
        int id = 0;
        for (JsonElement e : advices) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject advice = new JsonObject();
        advice.addProperty("id", id + 1);
        advice.addProperty("userId", ScoreServer.str(me, "uid"));
        advice.addProperty("content", content);
        advice.addProperty("model", ScoreServer.param(p, "model"));
        advice.addProperty("version", ScoreServer.param(p, "version"));
        advice.addProperty("createTime", now());
        advice.add("screenUrl", screens);
        advice.add("reply", JsonNull.INSTANCE);
        advice.add("updateTime", JsonNull.INSTANCE);
        advices.add(advice);
        return ScoreServer.ok("反馈成功", JsonNull.INSTANCE);
    }

    /** FeedListBean.DataEntity rows, newest first; page counts from 0. Status 1 once replied. */
    private JsonObject adviceList(JsonObject me, Map<String, String> p) {
        checkUserId(me, p);
        List<JsonObject> mine = advicesOf(me);
        JsonArray list = new JsonArray();
        for (JsonObject advice : page(mine, p)) {
            JsonObject row = new JsonObject();
            row.add("id", advice.get("id"));
            row.add("createTime", advice.get("createTime"));
            row.addProperty("status", advice.get("reply").isJsonNull() ? 0 : 1);
            list.add(row);
        }
        return ScoreServer.ok("查询成功", list);
    }

    /** The whole envelope is parsed as DeedDetailiBean: data {content, reply, updateTime, screenUrl}. */
    private JsonObject advice(JsonObject me, Map<String, String> p) {
        JsonObject advice = ScoreServer.find(data.getAsJsonArray("advices"), "id", ScoreServer.param(p, "id"));
        if (advice == null || !ScoreServer.str(advice, "userId").equals(ScoreServer.str(me, "uid"))) {
            throw new ScoreServer.Refused("0", "该反馈不存在");
        }
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"content", "reply", "updateTime", "screenUrl"}) {
            detail.add(key, advice.get(key));
        }
        return ScoreServer.ok("查询成功", detail);
    }

    private void checkUserId(JsonObject me, Map<String, String> p) {
        if (!ScoreServer.param(p, "userId").equals(ScoreServer.str(me, "uid"))) {
            throw new ScoreServer.Refused("0", "无权查看其他用户");
        }
    }

    /** Whether the user has sent feedback: the profile (HomePaths) then opens the feedback list. */
    boolean advised(JsonObject me) {
        return !advicesOf(me).isEmpty();
    }

    private List<JsonObject> advicesOf(JsonObject me) {
        return rowsOf(data.getAsJsonArray("advices"), "userId", ScoreServer.str(me, "uid"));
    }

    // ---------------------------------------------------------------- gold coins

    /** GoldLibBean: the total of the user's gold records and the tasks that give gold. */
    private JsonObject taskList(JsonObject me, Map<String, String> p) {
        ScoreServer.checkUid(me, p);
        int total = 0;
        for (JsonObject gold : rowsOf(data.getAsJsonArray("golds"), "uid", ScoreServer.str(me, "uid"))) {
            total += gold.get("gold").getAsInt();
        }
        JsonObject lib = new JsonObject();
        lib.addProperty("totalGold", total);
        lib.add("taskList", data.getAsJsonArray("goldTasks"));
        return ScoreServer.ok("查询成功", lib);
    }

    /** GoldDetailBean rows {title, gold, createTime}, newest first; page counts from 0. */
    private JsonObject goldList(JsonObject me, Map<String, String> p) {
        ScoreServer.checkUid(me, p);
        JsonArray list = new JsonArray();
        for (JsonObject gold : page(rowsOf(data.getAsJsonArray("golds"), "uid", ScoreServer.str(me, "uid")), p)) {
            JsonObject row = ScoreServer.flat(gold);
            row.remove("uid");
            list.add(row);
        }
        return ScoreServer.ok("查询成功", list);
    }

    // ---------------------------------------------------------------- VIP materials

    /** The file of a material of the user's project: data {filePath}. */
    private JsonObject materialInfo(JsonObject me, Map<String, String> p) {
        ScoreServer.checkUid(me, p);
        JsonObject material = ScoreServer.find(data.getAsJsonArray("materials"), "materialId", ScoreServer.param(p, "materialId"));
        if (material == null || !ScoreServer.str(material, "projectCode").equals(ScoreServer.str(me, "projectCode"))) {
            throw new ScoreServer.Refused("0", "资料不存在");
        }
        JsonObject info = new JsonObject();
        info.add("filePath", material.get("filePath"));
        return ScoreServer.ok("查询成功", info);
    }

    // ---------------------------------------------------------------- helpers

    private static List<JsonObject> rowsOf(JsonArray array, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array) {
            if (ScoreServer.str(e.getAsJsonObject(), key).equals(value)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** Newest first (the data keeps rows oldest first); page and pageSize params, page from 0. */
    private static List<JsonObject> page(List<JsonObject> rows, Map<String, String> p) {
        List<JsonObject> newest = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            newest.add(rows.get(i));
        }
        int page = Integer.parseInt(ScoreServer.param(p, "page"));
        int size = Integer.parseInt(ScoreServer.param(p, "pageSize"));
        int from = Math.min(newest.size(), page * size);
        return newest.subList(from, Math.min(newest.size(), from + size));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
