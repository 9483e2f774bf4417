// Part of the stand-in server: the short-video API's followed list, notice, friend, profile, draft, search and theme
// paths, answered over VideoPaths' members, videos, likes, follows and comments, with stubs/server/video2-data.json
// for themes, drafts, contacts and what each user has seen of the notices.
package com.melnono.score.server;

import static com.melnono.score.server.ScoreServer.find;
import static com.melnono.score.server.ScoreServer.loadJson;
import static com.melnono.score.server.ScoreServer.param;
import static com.melnono.score.server.ScoreServer.str;
import static com.melnono.score.server.VideoPaths.envelope;
import static com.melnono.score.server.VideoPaths.ok;
import static com.melnono.score.server.VideoPaths.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;

/**
 * Reached through VideoPaths' /api/v1/ context for the paths VideoPaths does not answer itself;
 * the caller is already known from the Bearer token.
 */
class VideoPaths2 implements ScoreServer.Part {
    private static final String DATA_FILE = "stubs/server/video2-data.json";

    private final ScoreServer server;
    private final JsonObject data;

    VideoPaths2(ScoreServer server) {
        this.server = server;
        try {
            data = loadJson(DATA_FILE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Only VideoPaths' context answers this part's paths. */
    @Override
    public JsonObject route(String path, Map<String, String> p) {
        return null;
    }

    private VideoPaths videos() {
        return server.part(VideoPaths.class);
    }

    JsonObject answer(String path, Map<String, String> p, String me) {
        switch (path) {
            case "production/theme": return theme(me, p);
            case "user/followlist": return ok(followList(me, p));
            case "user/follow_list": return ok(myFollows(me, p));
            case "notice/notice_count": return ok(noticeCount(me));
            case "notice/notice_clear": return noticeClear(me, p);
            case "notice/praise_list": return ok(praiseList(me, p));
            case "notice/comment_list": return ok(commentList(me, p));
            case "notice/fans": return ok(fans(me, p));
            case "notice/friends": return ok(friends(me));
            case "notice/friends_search": return ok(friendsSearch(me, p));
            case "notice/contact": return contact(me, p);
            case "search/index": return ok(searchIndex(me, p));
            case "search/keyword_user": return ok(searchUser(me, p));
            case "search/keyword_video": return ok(searchVideo(me, p));
            case "user/homepage": return ok(homepage(me, me, p));
            case "user/other_homepage": return ok(homepage(me, videos().accountOf(param(p, "other_user_id")), p));
            case "user/productions": return ok(works(me, me, "productions", p));
            case "user/likes": return ok(works(me, me, "likes", p));
            case "user/other_productions": return ok(works(me, videos().accountOf(param(p, "other_user_id")), "productions", p));
            case "user/other_likes": return ok(works(me, videos().accountOf(param(p, "other_user_id")), "likes", p));
            case "user/drafts": return ok(drafts(me, p));
            case "production/draft_delete": return draftDelete(me, p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- videos

    /** Open videos (and the caller's own) whose key holds value (all with a null key), newest first. */
    private List<JsonObject> list(String me, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : videos().data.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            if (("1".equals(str(video, "is_open")) || str(video, "account").equals(me))
                    && (key == null || str(video, key).equals(value))) {
                list.add(0, video);
            }
        }
        return list;
    }

    /** One page of videos as RecommendBean.DataBean reads them. */
    private JsonArray rows(String me, List<JsonObject> list, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonObject video : page(list, p)) {
            rows.add(videos().row(video, me));
        }
        return rows;
    }

    // ---------------------------------------------------------------- theme

    /** The videos of one theme with the theme's header and its share texts. */
    private JsonObject theme(String me, Map<String, String> p) {
        JsonObject theme = find(data.getAsJsonArray("themes"), "theme", param(p, "theme"));
        if (theme == null) {
            throw new ScoreServer.Refused("1", "主题不存在");
        }
        JsonObject head = new JsonObject();
        head.addProperty("category", str(theme, "theme"));
        head.addProperty("num", list(me, "theme", str(theme, "theme")).size());
        head.addProperty("theme_img", str(theme, "theme_img"));
        JsonObject answer = new JsonObject();
        answer.add("theme", head);
        answer.add("productions", rows(me, list(me, "theme", str(theme, "theme")), p));
        answer.addProperty("share_title", "同款：" + str(theme, "theme"));
        answer.addProperty("share_desc", "一起来拍同款");
        answer.addProperty("share_image", str(theme, "theme_img"));
        answer.addProperty("h5_url", "http://h5.example/theme/" + str(theme, "theme"));
        return ok(answer);
    }

    // ---------------------------------------------------------------- follows

    /** Accounts that account follows (followed = true) or that follow it. */
    private List<String> follows(String account, boolean followed) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : videos().data.getAsJsonArray("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, followed ? "account" : "followed").equals(account)) {
                list.add(0, str(f, followed ? "followed" : "account"));
            }
        }
        return list;
    }

    private JsonObject person(String account, String idKey) {
        JsonObject row = new JsonObject();
        row.addProperty(idKey, videos().uid(account));
        row.addProperty("nickname", str(server.findUser(account), "nickname"));
        row.addProperty("avatar", str(videos().member(account), "avatar"));
        return row;
    }

    /** Followed members with their newest three videos. */
    private JsonArray followList(String me, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (String account : page(follows(me, true), p)) {
            JsonObject row = person(account, "user_id");
            List<JsonObject> works = list(me, "account", account);
            row.add("productions", rows(me, works.subList(0, Math.min(3, works.size())), new java.util.HashMap<String, String>()));
            row.addProperty("prod_num", works.size());
            row.addProperty("fans_num", follows(account, false).size());
            rows.add(row);
        }
        return rows;
    }

    /** My follows: is_follow 2 when they follow back. */
    private JsonArray myFollows(String me, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (String account : page(follows(me, true), p)) {
            JsonObject row = person(account, "followed_user_id");
            row.addProperty("created_at", "");
            row.addProperty("is_follow", videos().follows(account, me) ? "2" : "1");
            rows.add(row);
        }
        return rows;
    }

    // ---------------------------------------------------------------- notices

    /** Others' likes on my videos, newest first, as {account, video}. */
    private List<JsonObject> likesOnMine(String me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : videos().data.getAsJsonArray("likes")) {
            JsonObject like = e.getAsJsonObject();
            JsonObject video = ScoreServer.find(videos().data.getAsJsonArray("videos"), "b_video_id", str(like, "b_video_id"));
            if (video != null && str(video, "account").equals(me) && !str(like, "account").equals(me)) {
                list.add(0, like);
            }
        }
        return list;
    }

    /** Others' comments on my videos, newest first. */
    private List<JsonObject> commentsOnMine(String me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : videos().data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject video = ScoreServer.find(videos().data.getAsJsonArray("videos"), "b_video_id", str(c, "b_video_id"));
            if (video != null && str(video, "account").equals(me) && !str(c, "account").equals(me)) {
                list.add(0, c);
            }
        }
        return list;
    }

    /** What the caller has seen of each kind when it last cleared it. */
    private JsonObject seen(String me) {
        JsonObject seen = data.getAsJsonObject("seen");
        if (!seen.has(me)) {
            JsonObject counts = new JsonObject();
            counts.addProperty("fans", 0);
            counts.addProperty("zan", 0);
            counts.addProperty("comment", 0);
            seen.add(me, counts);
        }
        return seen.getAsJsonObject(me);
    }

    private JsonObject noticeCount(String me) {
        JsonObject seen = seen(me);
        JsonObject answer = new JsonObject();
        answer.addProperty("commentCount", commentsOnMine(me).size() - seen.get("comment").getAsInt());
        answer.addProperty("fansCount", follows(me, false).size() - seen.get("fans").getAsInt());
        answer.addProperty("zanCount", likesOnMine(me).size() - seen.get("zan").getAsInt());
        return answer;
    }

    /** requestType 0 fans, 1 praise, 2 comments: all of that kind count as seen. */
    private JsonObject noticeClear(String me, Map<String, String> p) {
        JsonObject seen = seen(me);
        switch (param(p, "requestType")) {
            case "0": seen.addProperty("fans", follows(me, false).size()); break;
            case "1": seen.addProperty("zan", likesOnMine(me).size()); break;
            case "2": seen.addProperty("comment", commentsOnMine(me).size()); break;
            default: throw new ScoreServer.Refused("1", "未知的消息类型");
        }
        return envelope("0", "成功", JsonNull.INSTANCE);
    }

    /** Each like on my videos, with how many like that video. */
    private JsonArray praiseList(String me, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonObject like : page(likesOnMine(me), p)) {
            JsonObject video = videos().video(str(like, "b_video_id"));
            JsonObject row = person(str(like, "account"), "praise_user_id");
            row.addProperty("praise_user_num", videos().count("likes", "b_video_id", str(video, "b_video_id")));
            row.addProperty("is_self", "0");
            row.addProperty("time", str(video, "created_at"));
            row.add("video_info", videos().row(video, me));
            rows.add(row);
        }
        return rows;
    }

    private JsonArray commentList(String me, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : page(commentsOnMine(me), p)) {
            JsonObject video = videos().video(str(c, "b_video_id"));
            JsonObject row = person(str(c, "account"), "comment_user_id");
            row.addProperty("b_video_id", str(video, "b_video_id"));
            row.addProperty("time", str(c, "created_at"));
            row.addProperty("discuss_user_num", videos().count("comments", "b_video_id", str(video, "b_video_id")));
            row.addProperty("cover_mini", videos().row(video, me).get("cover").getAsString());
            row.addProperty("is_self", "0");
            row.add("video_info", videos().row(video, me));
            rows.add(row);
        }
        return rows;
    }

    /** My fans; flag 1 while I don't follow them back (the fans row's "+ 关注"). */
    private JsonArray fans(String me, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (String account : page(follows(me, false), p)) {
            JsonObject row = person(account, "follower_id");
            row.addProperty("created_at", "");
            row.addProperty("flag", videos().follows(me, account) ? "0" : "1");
            rows.add(row);
        }
        return rows;
    }

    /** Friends follow each other. */
    private List<String> friendsOf(String me) {
        List<String> list = new ArrayList<>();
        for (String account : follows(me, true)) {
            if (videos().follows(account, me)) {
                list.add(account);
            }
        }
        return list;
    }

    private JsonObject friend(String account) {
        JsonObject row = person(account, "follower_id");
        row.addProperty("signature", str(server.findUser(account), "signature"));
        return row;
    }

    /** Recent contacts (who I sent a private message) and friends. */
    private JsonObject friends(String me) {
        JsonArray contacts = new JsonArray();
        JsonArray friends = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("contacts")) {
            if (str(e.getAsJsonObject(), "account").equals(me)) {
                contacts.add(friend(str(e.getAsJsonObject(), "contact")));
            }
        }
        for (String account : friendsOf(me)) {
            friends.add(friend(account));
        }
        JsonObject answer = new JsonObject();
        answer.add("contact_list", contacts);
        answer.add("friends_list", friends);
        return answer;
    }

    private JsonArray friendsSearch(String me, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (String account : friendsOf(me)) {
            if (str(server.findUser(account), "nickname").contains(param(p, "keyword"))) {
                rows.add(friend(account));
            }
        }
        return rows;
    }

    /** A private message was sent: the user becomes the caller's newest contact. */
    private JsonObject contact(String me, Map<String, String> p) {
        String account = videos().accountOf(param(p, "contact_user_id"));
        JsonArray contacts = data.getAsJsonArray("contacts");
        for (int i = contacts.size() - 1; i >= 0; i--) {
            JsonObject c = contacts.get(i).getAsJsonObject();
            if (str(c, "account").equals(me) && str(c, "contact").equals(account)) {
                contacts.remove(i);
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("account", me);
        c.addProperty("contact", account);
        contacts.add(c);
        return envelope("0", "成功", JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- search

    /** Hot searches are the themes; the list shows each theme with its videos. */
    private JsonObject searchIndex(String me, Map<String, String> p) {
        JsonArray hot = new JsonArray();
        List<JsonObject> themes = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("themes")) {
            JsonObject item = new JsonObject();
            item.addProperty("module_code", str(e.getAsJsonObject(), "theme"));
            item.addProperty("module_name", str(e.getAsJsonObject(), "theme"));
            hot.add(item);
            themes.add(e.getAsJsonObject());
        }
        JsonArray list = new JsonArray();
        for (JsonObject theme : page(themes, p)) {
            List<JsonObject> works = list(me, "theme", str(theme, "theme"));
            Set<String> authors = new LinkedHashSet<>();
            for (JsonObject video : works) {
                authors.add(str(video, "account"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("theme_code", str(theme, "theme"));
            row.addProperty("theme_name", str(theme, "theme"));
            row.addProperty("theme_img", str(theme, "theme_img"));
            row.addProperty("theme_user_num", authors.size());
            row.add("productions", rows(me, works, new java.util.HashMap<String, String>()));
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("hot_search", hot);
        answer.add("list", list);
        return answer;
    }

    private static String keyword(Map<String, String> p) {
        if (param(p, "keyword").isEmpty()) {
            throw new ScoreServer.Refused("1", "请输入搜索内容");
        }
        return param(p, "keyword");
    }

    /** Members whose nickname holds the keyword or whose user id is the keyword. */
    private JsonObject searchUser(String me, Map<String, String> p) {
        String keyword = keyword(p);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : videos().data.getAsJsonArray("members")) {
            String account = str(e.getAsJsonObject(), "account");
            if (str(server.findUser(account), "nickname").contains(keyword) || videos().uid(account).equals(keyword)) {
                JsonObject row = person(account, "user_id");
                row.addProperty("fans_num", follows(account, false).size());
                row.addProperty("doufen_code", videos().uid(account));
                row.addProperty("is_follow", account.equals(me) ? "-1" : videos().follows(me, account) ? "1" : "0");
                found.add(row);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject row : page(found, p)) {
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("user_list", rows);
        return answer;
    }

    /** Visible videos whose title or description holds the keyword. */
    private JsonObject searchVideo(String me, Map<String, String> p) {
        String keyword = keyword(p);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject video : list(me, null, null)) {
            if (str(video, "title").contains(keyword) || str(video, "desc").contains(keyword)) {
                found.add(video);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("video_list", rows(me, found, p));
        return answer;
    }

    // ---------------------------------------------------------------- profiles

    /** A member's videos (productions: their own, private ones only to themselves) or the videos they like. */
    private List<JsonObject> works(String me, String account, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject video : list(me, null, null)) {
            if ("productions".equals(kind) ? str(video, "account").equals(account)
                    : videos().liked(account, str(video, "b_video_id"))) {
                list.add(video);
            }
        }
        return list;
    }

    private JsonObject works(String me, String account, String kind, Map<String, String> p) {
        JsonObject answer = new JsonObject();
        answer.addProperty(kind + "_num", works(me, account, kind).size());
        answer.add(kind, rows(me, works(me, account, kind), p));
        return answer;
    }

    /** The drafts of every member; ShootPaths' draft_upload adds to them. */
    JsonArray drafts() {
        return data.getAsJsonArray("drafts");
    }

    private List<JsonObject> draftsOf(String me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("drafts")) {
            if (str(e.getAsJsonObject(), "account").equals(me)) {
                list.add(0, e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject drafts(String me, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonObject draft : page(draftsOf(me), p)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"b_video_id", "cover", "token", "status"}) {
                row.addProperty(key, str(draft, key));
            }
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("drafts_num", draftsOf(me).size());
        answer.add("drafts", rows);
        return answer;
    }

    private JsonObject draftDelete(String me, Map<String, String> p) {
        for (JsonObject draft : draftsOf(me)) {
            if (str(draft, "b_video_id").equals(param(p, "b_video_id"))) {
                data.getAsJsonArray("drafts").remove(draft);
                return envelope("0", "删除成功", new JsonArray());
            }
        }
        throw new ScoreServer.Refused("1", "草稿不存在");
    }

    /** A member's page: profile, first pages of works and likes (and, for oneself, drafts), share texts. */
    private JsonObject homepage(String me, String account, Map<String, String> p) {
        int praise = 0;
        for (JsonObject video : works(account, account, "productions")) {
            praise += videos().count("likes", "b_video_id", str(video, "b_video_id"));
        }
        JsonObject info = person(account, "user_id");
        info.addProperty("doufen_code", videos().uid(account));
        info.addProperty("signature", str(server.findUser(account), "signature"));
        info.addProperty("exam_type_name", "teacher".equals(str(videos().member(account), "role")) ? "老师" : "学员");
        info.addProperty("follow_num", follows(account, true).size());
        info.addProperty("fans_num", follows(account, false).size());
        info.addProperty("praise_num", praise);
        info.addProperty("productions_num", works(me, account, "productions").size());
        info.addProperty("likes_num", works(me, account, "likes").size());
        info.addProperty("is_follow", !videos().follows(me, account) ? 0 : videos().follows(account, me) ? 2 : 1);
        JsonObject answer = new JsonObject();
        answer.add("user_info", info);
        answer.add("productions", rows(me, works(me, account, "productions"), p));
        answer.add("likes", rows(me, works(me, account, "likes"), p));
        if (account.equals(me)) {
            info.addProperty("drafts_num", draftsOf(me).size());
            answer.add("drafts", drafts(me, p).get("drafts"));
        }
        answer.addProperty("share_title", str(info, "nickname") + "的主页");
        answer.addProperty("share_desc", "来看看我的作品");
        answer.addProperty(account.equals(me) ? "share_img" : "share_image", str(info, "avatar"));
        answer.addProperty("h5_url", "http://h5.example/user/" + videos().uid(account));
        return answer;
    }
}
