// Part of the stand-in server: the short-video API's attention, notice, profile, search, report and theme paths,
// answered over VideoPaths' members and videos, with stubs/server/video2-data.json for report categories and themes.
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
import java.util.List;
import java.util.Map;

/**
 * Reached through VideoPaths' /api/v1/ context for the paths VideoPaths does not answer itself;
 * the caller is already known from the Bearer token. Reports are kept in memory.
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
            case "production/report_category": return ok(data.getAsJsonArray("reportCategories"));
            case "production/report": return report(me, p);
            case "production/theme": return theme(me, p);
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

    // ---------------------------------------------------------------- report and theme

    private JsonObject report(String me, Map<String, String> p) {
        JsonObject video = videos().video(param(p, "b_video_id"));
        if (find(data.getAsJsonArray("reportCategories"), "reason_id", param(p, "reason_id")) == null) {
            throw new ScoreServer.Refused("1", "请选择举报原因");
        }
        JsonObject report = new JsonObject();
        report.addProperty("account", me);
        report.addProperty("b_video_id", str(video, "b_video_id"));
        report.addProperty("reason_id", param(p, "reason_id"));
        report.addProperty("content", param(p, "content"));
        data.getAsJsonArray("reports").add(report);
        return envelope("0", "举报成功，我们会尽快处理", new JsonArray());
    }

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
}
