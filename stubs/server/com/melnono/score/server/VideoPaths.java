// Part of the stand-in server: the short-video API (<url>/api/v1/<path>), answered from stubs/server/video-data.json.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video part's members (score-data.json's users, by account, with a role and an avatar; a
 * signed-in user not yet among them joins with no videos), videos, likes, follows and comments in memory. The caller is the user of the learning login
 * token sent as "Authorization: Bearer"; calls that carry token, ts and sign check
 * sign = md5(token + ts). Answers are {code, msg, data} with code "0" for success; a missing or
 * unknown token is HTTP 401.
 */
class VideoPaths implements ScoreServer.Part {
    private static final String DATA_FILE = "stubs/server/video-data.json";
    private static final String PREFIX = "/api/v1/";

    private final ScoreServer server;
    final JsonObject data;
    private int nextCommentId = 100;

    VideoPaths(ScoreServer server) {
        this.server = server;
        try {
            data = loadJson(DATA_FILE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.http.createContext(PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Only the /api/v1/ context answers this part's paths. */
    @Override
    public JsonObject route(String path, Map<String, String> p) {
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            synchronized (server) {
                Map<String, String> p = params(exchange);
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                answer = answer(exchange.getRequestURI().getPath().substring(PREFIX.length()), p,
                        auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "");
            }
            if (answer == null) {
                status = 404;
                answer = envelope("404", "no such path", JsonNull.INSTANCE);
            }
        } catch (ScoreServer.Refused r) {
            status = "401".equals(r.code) ? 401 : 200;
            answer = envelope(r.code, r.getMessage(), JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            status = 500;
            answer = envelope("500", String.valueOf(e), JsonNull.INSTANCE);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JsonObject answer(String path, Map<String, String> p, String token) {
        String me = caller(token);
        switch (path) {
            case "index": return ok(index(me));
            case "rank": return ok(rank(me, p));
            case "production/index": return ok(videos(me, null, p));
            case "production/around": return ok(videos(me, p, p));
            case "user/follow_prods": return ok(followed(me, p));
            case "playlist": return ok(playlist(me, p));
            case "production/display_info": return ok(displayInfo(me, p));
            case "production/praise": return praise(signed(p, token), p, true);
            case "production/cancle_praise": return praise(signed(p, token), p, false);
            case "user/follow": return follow(me, param(p, "followed_user_id"), true);
            case "user/cancle_follow": return follow(me, param(p, "followed_user_id"), false);
            case "production/comment_list": return ok(commentList(signed(p, token), p));
            case "production/reply_list": return ok(replyList(p));
            case "production/comment": return comment(me, p);
            case "share": return share(p);
            case "user/rank_list": return rankList(signed(p, token), p);
            case "production/report_category": return ok(data.getAsJsonArray("reportReasons"));
            case "production/report": return report(me, p);
            case "production/own": return setOpen(me, p, "0");
            case "production/open": return setOpen(me, p, "1");
            case "production/delete": return delete(me, p);
            default: return server.part(VideoPaths2.class).answer(path, p, me);
        }
    }

    // ---------------------------------------------------------------- callers and members

    /** The account of the learning login token, else 401; a user new to the videos becomes a member (a student). */
    String caller(String token) {
        Map<String, String> p = new HashMap<>();
        p.put("token", token);
        p.put("timestamp", "0");
        p.put("sign", ScoreServer.md5Hex("0" + token));
        JsonObject user;
        try {
            user = server.signedUser(p);
        } catch (ScoreServer.Refused r) {
            throw new ScoreServer.Refused("401", "登录已失效，请重新登录");
        }
        if (member(str(user, "account")) == null) {
            JsonObject member = new JsonObject();
            member.addProperty("account", str(user, "account"));
            member.addProperty("role", "student");
            member.addProperty("avatar", "a" + str(user, "uid") + ".png");
            data.getAsJsonArray("members").add(member);
        }
        return str(user, "account");
    }

    /** Calls sending token, ts and sign: the sign must be md5(token + ts) of the caller's token. */
    private String signed(Map<String, String> p, String bearer) {
        String token = param(p, "token");
        if (!ScoreServer.md5Hex(token + param(p, "ts")).equals(param(p, "sign"))) {
            throw new ScoreServer.Refused("1", "签名错误");
        }
        return caller(token.isEmpty() ? bearer : token);
    }

    JsonObject member(String account) {
        return find(data.getAsJsonArray("members"), "account", account);
    }

    String uid(String account) {
        return str(server.findUser(account), "uid");
    }

    /** The member's account for a user id, else a refusal. */
    String accountOf(String uid) {
        for (JsonElement e : data.getAsJsonArray("members")) {
            String account = str(e.getAsJsonObject(), "account");
            if (uid(account).equals(uid)) {
                return account;
            }
        }
        throw new ScoreServer.Refused("1", "用户不存在");
    }

    boolean follows(String account, String followed) {
        for (JsonElement e : data.getAsJsonArray("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "account").equals(account) && str(f, "followed").equals(followed)) {
                return true;
            }
        }
        return false;
    }

    int count(String array, String key, String value) {
        int n = 0;
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                n++;
            }
        }
        return n;
    }

    boolean liked(String account, String videoId) {
        for (JsonElement e : data.getAsJsonArray("likes")) {
            JsonObject like = e.getAsJsonObject();
            if (str(like, "account").equals(account) && str(like, "b_video_id").equals(videoId)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- videos

    JsonObject video(String id) {
        JsonObject video = find(data.getAsJsonArray("videos"), "b_video_id", id);
        if (video == null) {
            throw new ScoreServer.Refused("1", "视频不存在");
        }
        return video;
    }

    /** A video as RecommendBean.DataBean reads it, seen by the caller. */
    JsonObject row(JsonObject video, String me) {
        String owner = str(video, "account");
        String id = str(video, "b_video_id");
        JsonObject row = new JsonObject();
        for (String key : new String[]{"b_video_id", "title", "desc", "theme", "created_at", "is_open"}) {
            row.addProperty(key, str(video, key));
        }
        row.addProperty("video_user_id", uid(owner));
        row.addProperty("nickname", str(server.findUser(owner), "nickname"));
        row.addProperty("avatar", img(str(member(owner), "avatar")));
        row.addProperty("cover", img("cover" + id + ".png"));
        row.addProperty("video_thumb", img("cover" + id + ".png"));
        row.addProperty("token", "vt" + id);
        row.addProperty("h5_url", page("video/" + id));
        row.addProperty("share_title", str(video, "title"));
        row.addProperty("share_desc", str(video, "desc"));
        row.addProperty("share_img", img("cover" + id + ".png"));
        row.addProperty("praise_num", String.valueOf(count("likes", "b_video_id", id)));
        row.addProperty("discuss_num", String.valueOf(count("comments", "b_video_id", id)));
        row.addProperty("share_num", String.valueOf(video.has("share_num") ? video.get("share_num").getAsInt() : 0));
        row.addProperty("is_praise", liked(me, id) ? "1" : "0");
        row.addProperty("is_follow", owner.equals(me) ? "-1" : follows(me, owner) ? "1" : "0");
        row.addProperty("status", "0");
        return row;
    }

    /** Visible videos (open ones and the caller's own), newest first; with lng/lat those within 50 km, nearest first. */
    private JsonArray videos(String me, Map<String, String> near, Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            if ("1".equals(str(video, "is_open")) || str(video, "account").equals(me)) {
                list.add(video);
            }
        }
        Collections.reverse(list);
        if (near != null) {
            final double lng = Double.parseDouble(param(near, "lng"));
            final double lat = Double.parseDouble(param(near, "lat"));
            List<JsonObject> around = new ArrayList<>();
            for (JsonObject video : list) {
                if (km(video, lng, lat) <= 50) {
                    around.add(video);
                }
            }
            Collections.sort(around, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(km(a, lng, lat), km(b, lng, lat));
                }
            });
            list = around;
        }
        JsonArray rows = new JsonArray();
        for (JsonObject video : page(list, p)) {
            rows.add(row(video, me));
        }
        return rows;
    }

    /** Open videos of the users the caller follows, newest first. */
    private JsonArray followed(String me, Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            if ("1".equals(str(video, "is_open")) && follows(me, str(video, "account"))) {
                list.add(0, video);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject video : page(list, p)) {
            rows.add(row(video, me));
        }
        return rows;
    }

    /** More of a home page row: type 1, 2, 3 are the teacher, student and activity rows. */
    private JsonArray playlist(String me, Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            if ("1".equals(str(video, "is_open")) && String.valueOf(video.get("group").getAsInt() + 1).equals(param(p, "type"))) {
                list.add(video);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject video : page(list, p)) {
            rows.add(row(video, me));
        }
        return rows;
    }

    /** The videos of a comma-separated id list (a push opens one). */
    private JsonArray displayInfo(String me, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (String id : param(p, "video_ids").split(",")) {
            if (!id.trim().isEmpty()) {
                rows.add(row(video(id.trim()), me));
            }
        }
        return rows;
    }

    private static double km(JsonObject video, double lng, double lat) {
        double dLat = Math.toRadians(video.get("lat").getAsDouble() - lat);
        double dLng = Math.toRadians(video.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
        return 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    static <T> List<T> page(List<T> list, Map<String, String> p) {
        int page = param(p, "page").isEmpty() ? 1 : Integer.parseInt(param(p, "page"));
        int size = param(p, "pagesize").isEmpty() ? 20 : Integer.parseInt(param(p, "pagesize"));
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private JsonObject praise(String me, Map<String, String> p, boolean on) {
        String id = str(video(param(p, "b_video_id")), "b_video_id");
        JsonArray likes = data.getAsJsonArray("likes");
        for (int i = likes.size() - 1; i >= 0; i--) {
            JsonObject like = likes.get(i).getAsJsonObject();
            if (str(like, "account").equals(me) && str(like, "b_video_id").equals(id)) {
                likes.remove(i);
            }
        }
        if (on) {
            JsonObject like = new JsonObject();
            like.addProperty("account", me);
            like.addProperty("b_video_id", id);
            likes.add(like);
        }
        return envelope("0", on ? "点赞成功" : "取消点赞成功", JsonNull.INSTANCE);
    }

    private JsonObject share(Map<String, String> p) {
        JsonObject video = video(param(p, "b_video_id"));
        video.addProperty("share_num", (video.has("share_num") ? video.get("share_num").getAsInt() : 0) + 1);
        return envelope("0", "分享成功", JsonNull.INSTANCE);
    }

    private JsonObject owned(String me, Map<String, String> p) {
        JsonObject video = video(param(p, "b_video_id"));
        if (!str(video, "account").equals(me)) {
            throw new ScoreServer.Refused("1", "只能操作自己的视频");
        }
        return video;
    }

    private JsonObject setOpen(String me, Map<String, String> p, String open) {
        owned(me, p).addProperty("is_open", open);
        return envelope("0", "1".equals(open) ? "已设为公开" : "已设为私密", JsonNull.INSTANCE);
    }

    private JsonObject delete(String me, Map<String, String> p) {
        data.getAsJsonArray("videos").remove(owned(me, p));
        return envelope("0", "删除成功", JsonNull.INSTANCE);
    }

    /** A report of a video for one of the reasons, kept with its description. */
    private JsonObject report(String me, Map<String, String> p) {
        String id = str(video(param(p, "b_video_id")), "b_video_id");
        if (find(data.getAsJsonArray("reportReasons"), "reason_id", param(p, "reason_id")) == null) {
            throw new ScoreServer.Refused("1", "请选择举报原因");
        }
        JsonObject report = new JsonObject();
        report.addProperty("account", me);
        report.addProperty("b_video_id", id);
        report.addProperty("reason_id", param(p, "reason_id"));
        report.addProperty("content", param(p, "content"));
        data.getAsJsonArray("reports").add(report);
        return envelope("0", "举报成功，我们会尽快处理", new JsonArray());
    }

    // ---------------------------------------------------------------- follows

    private JsonObject follow(String me, String uid, boolean on) {
        String followed = accountOf(uid);
        if (followed.equals(me)) {
            throw new ScoreServer.Refused("1", "不能关注自己");
        }
        JsonArray follows = data.getAsJsonArray("follows");
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject f = follows.get(i).getAsJsonObject();
            if (str(f, "account").equals(me) && str(f, "followed").equals(followed)) {
                follows.remove(i);
            }
        }
        if (on) {
            JsonObject f = new JsonObject();
            f.addProperty("account", me);
            f.addProperty("followed", followed);
            follows.add(f);
            JsonObject state = new JsonObject();
            state.addProperty("is_follow", follows(followed, me) ? 2 : 1); // 2: they follow back
            return envelope("0", "关注成功", state);
        }
        return envelope("0", "已取消关注", new JsonArray());
    }

    // ---------------------------------------------------------------- comments

    private JsonObject commentRow(JsonObject c) {
        String account = str(c, "account");
        JsonObject row = new JsonObject();
        row.addProperty("comment_id", str(c, "comment_id"));
        row.addProperty("nickname", str(server.findUser(account), "nickname"));
        row.addProperty("avatar", img(str(member(account), "avatar")));
        row.addProperty("content", str(c, "content"));
        row.addProperty("created_at", str(c, "created_at"));
        row.addProperty("discuss_user_id", uid(account));
        row.addProperty("reply_num", count("comments", "reply_to", str(c, "comment_id")));
        return row;
    }

    /** Comments of a video (replies left out), newest first. */
    private JsonObject commentList(String me, Map<String, String> p) {
        String id = str(video(param(p, "b_video_id")), "b_video_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "b_video_id").equals(id) && str(c, "reply_to").isEmpty()) {
                list.add(0, commentRow(c));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("comment_sum", count("comments", "b_video_id", id));
        JsonArray rows = new JsonArray();
        for (JsonObject row : page(list, p)) {
            rows.add(row);
        }
        answer.add("comment_list", rows);
        return answer;
    }

    private JsonObject replyList(Map<String, String> p) {
        JsonObject comment = find(data.getAsJsonArray("comments"), "comment_id", param(p, "comment_id"));
        if (comment == null) {
            throw new ScoreServer.Refused("1", "评论不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("comments")) {
            if (str(e.getAsJsonObject(), "reply_to").equals(param(p, "comment_id"))) {
                JsonObject row = commentRow(e.getAsJsonObject());
                row.addProperty("reply_id", str(e.getAsJsonObject(), "comment_id"));
                list.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("comment", commentRow(comment));
        JsonArray rows = new JsonArray();
        for (JsonObject row : page(list, p)) {
            rows.add(row);
        }
        answer.add("reply_list", rows);
        return answer;
    }

    /** A comment on a video, or with comment_id a reply to that comment. */
    private JsonObject comment(String me, Map<String, String> p) {
        String content = param(p, "content");
        if (content.isEmpty()) {
            throw new ScoreServer.Refused("1", "评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", String.valueOf(++nextCommentId));
        c.addProperty("b_video_id", str(video(param(p, "b_video_id")), "b_video_id"));
        c.addProperty("account", me);
        c.addProperty("content", content);
        c.addProperty("created_at", "刚刚");
        c.addProperty("reply_to", param(p, "comment_id"));
        data.getAsJsonArray("comments").add(c);
        return envelope("0", "评论成功", JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- home page and rankings

    /** Members of a role, most praised first. */
    private List<JsonObject> ranked(String role, final String category) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "role").equals(role)) {
                continue;
            }
            int videos = 0;
            int praise = 0;
            for (JsonElement v : data.getAsJsonArray("videos")) {
                JsonObject video = v.getAsJsonObject();
                if (str(video, "account").equals(str(m, "account"))
                        && (category.isEmpty() || str(video, "category").equals(category))) {
                    videos++;
                    praise += count("likes", "b_video_id", str(video, "b_video_id"));
                }
            }
            if (videos == 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("account", str(m, "account"));
            row.addProperty("user_id", uid(str(m, "account")));
            row.addProperty("nickname", str(server.findUser(str(m, "account")), "nickname"));
            row.addProperty("avatar", img(str(m, "avatar")));
            row.addProperty("video_count", videos);
            row.addProperty("praise_num", praise);
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("praise_num").getAsInt() - a.get("praise_num").getAsInt();
            }
        });
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", i + 1);
        }
        return rows;
    }

    /** All members with videos, most praised first (RankingActivity); a list answer carries its own code. */
    private JsonObject rankList(String me, Map<String, String> p) {
        List<JsonObject> all = new ArrayList<>();
        all.addAll(ranked("teacher", ""));
        all.addAll(ranked("student", ""));
        Collections.sort(all, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("praise_num").getAsInt() - a.get("praise_num").getAsInt();
            }
        });
        JsonArray rows = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            all.get(i).addProperty("rank", i + 1);
            all.get(i).remove("account");
        }
        for (JsonObject row : page(all, p)) {
            rows.add(row);
        }
        return ok(rows);
    }

    /** The first row of page 1: the caller's own place, rank -1 when not ranked. */
    private JsonObject own(String me, List<JsonObject> ranked) {
        for (JsonObject row : ranked) {
            if (str(row, "account").equals(me)) {
                JsonObject mine = row.deepCopy();
                mine.remove("account");
                return mine;
            }
        }
        JsonObject mine = new JsonObject();
        mine.addProperty("user_id", uid(me));
        mine.addProperty("nickname", str(server.findUser(me), "nickname"));
        mine.addProperty("avatar", img(str(member(me), "avatar")));
        mine.addProperty("video_count", 0);
        mine.addProperty("praise_num", 0);
        mine.addProperty("rank", -1);
        return mine;
    }

    private JsonObject index(String me) {
        JsonObject answer = new JsonObject();
        answer.add("slideshow", slides(data.getAsJsonArray("slideshow")));
        JsonArray recommend = new JsonArray();
        for (int group = 0; group < 3; group++) {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("videos")) {
                JsonObject video = e.getAsJsonObject();
                if (video.get("group").getAsInt() == group && "1".equals(str(video, "is_open"))) {
                    list.add(row(video, me));
                }
            }
            JsonObject section = new JsonObject();
            section.add("list", list);
            recommend.add(section);
        }
        answer.add("recommend", recommend);
        JsonArray rankList = new JsonArray();
        for (String role : new String[]{"student", "teacher"}) {
            JsonArray top = new JsonArray();
            for (JsonObject row : ranked(role, "")) {
                if (top.size() < 3) {
                    JsonObject t = new JsonObject();
                    t.addProperty("avatar", str(row, "avatar"));
                    top.add(t);
                }
            }
            JsonObject section = new JsonObject();
            section.add("top", top);
            rankList.add(section);
        }
        answer.add("rank_list", rankList);
        return answer;
    }

    /** type 3/4 rank students, 1/2 teachers; 2/4 within the category activity_id (first one when empty); page 1 starts with the caller's own row. */
    private JsonObject rank(String me, Map<String, String> p) {
        int type = Integer.parseInt(param(p, "type"));
        String category = "";
        if (type == 2 || type == 4) {
            category = param(p, "activity_id").isEmpty()
                    ? str(data.getAsJsonArray("categories").get(0).getAsJsonObject(), "id") : param(p, "activity_id");
        }
        List<JsonObject> ranked = ranked(type >= 3 ? "student" : "teacher", category);
        JsonArray rows = new JsonArray();
        if (param(p, "page").isEmpty() || "1".equals(param(p, "page"))) {
            rows.add(own(me, ranked));
        }
        for (JsonObject row : page(ranked, p)) {
            String account = str(row, "account");
            row.remove("account");
            row.addProperty("is_follow", follows(me, account) ? 1 : 0);
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        JsonArray slideshow = new JsonArray();
        slideshow.add(data.getAsJsonObject("rankSlideshow"));
        answer.add("slideshow", slides(slideshow));
        answer.add("rank_list", rows);
        answer.add("rank_cat", data.getAsJsonArray("categories"));
        JsonObject share = new JsonObject();
        share.addProperty("share_title", type >= 3 ? "学霸排行" : "名师排行");
        share.addProperty("share_desc", "看看谁上榜了");
        share.addProperty("share_img", img("rank.png"));
        share.addProperty("h5_url", page("rank/" + type));
        answer.add("share", share);
        return answer;
    }

    // ---------------------------------------------------------------- addresses

    /** Pictures and pages are addressed on this server (it answers them 404): no other host is reached. */
    private String img(String name) {
        return server.url() + "/img/" + name;
    }

    private String page(String name) {
        return server.url() + "/h5/" + name;
    }

    private JsonArray slides(JsonArray slides) {
        JsonArray out = new JsonArray();
        for (JsonElement e : slides) {
            JsonObject slide = e.getAsJsonObject().deepCopy();
            slide.addProperty("url", img(str(slide, "url")));
            slide.addProperty("jump_url", str(slide, "jump_url").isEmpty() ? "" : page(str(slide, "jump_url")));
            out.add(slide);
        }
        return out;
    }

    // ---------------------------------------------------------------- http

    static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    static JsonObject ok(JsonElement data) {
        return envelope("0", "成功", data);
    }

    /** Query string and url-encoded body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String form : new String[]{query, body}) {
            if (form == null || form.isEmpty()) {
                continue;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
