// Part of the stand-in for the app's servers: the smart pen's history lists (handouts, papers,
// exercises), the pages of its dot papers, its strokes (live over STOMP, offline by upload), with
// stubs/server/pen-notebook-data.json. Tokens, classes and the envelope are PenPaths'. The STOMP
// socket (/api/cloudpen/websocket) is redirected to a MockWebServer (served, test scope), which the
// JDK's HttpServer needs because it can't upgrade a connection to a WebSocket.
package com.melnono.score.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import ua.naiksoftware.stomp.client.StompMessage;

/**
 * The handouts' books are the dot papers the notebook shows. Handouts belong to a class (its
 * students see them), papers and exercises to a user; lists are paged by the request's page.num /
 * page.size, and a deleted handout is gone from the list. The socket's frames take the server's
 * lock, as its HTTP requests do, then this part's.
 */
public class PenNotebookPaths implements ScoreServer.Part {
    private static final String DATA_FILE = "stubs/server/pen-notebook-data.json";
    private static final String IMAGE_DIR = "stubs/server/pen-img/";
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    private final ScoreServer server;
    private final JsonObject data;
    private final JsonArray strokes = new JsonArray();             // {uid, random, pen} as received
    private final Map<WebSocket, String> sessions = new HashMap<>(); // STOMP session -> uid
    private final Map<WebSocket, Map<String, String>> subscriptions = new HashMap<>(); // destination -> id
    private final MockWebServer socketServer = new MockWebServer();
    private int attempts; // the last exerciseDoRdId given

    PenNotebookPaths(ScoreServer server) {
        this.server = server;
        try {
            data = ScoreServer.loadJson(DATA_FILE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        startSocket();
        // the pages' pictures: /pen-img/<name> from stubs/server/pen-img
        server.http.createContext("/pen-img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(IMAGE_DIR, new File(exchange.getRequestURI().getPath()).getName());
                if (!file.isFile()) {
                    // not run from the project root: go up from target/test-classes
                    file = new File(new File(getClass().getResource("/").getPath()).getParentFile().getParentFile(), file.getPath());
                }
                byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
    }

    @Override
    public JsonObject route(String path, Map<String, String> p) {
        PenPaths pen = server.part(PenPaths.class);
        try {
            switch (path) {
                case "api/handouts/list": return page(handouts(pen, pen.signedUid(p)), json(p));
                case "api/exam/list": return page(mine(pen.signedUid(p), "papers"), json(p));
                case "api/exerciseStudent/list": return page(mine(pen.signedUid(p), "exercises"), json(p));
                case "api/exerciseStudent/dolist": return page(history(pen.signedUid(p), json(p)), json(p));
                case "api/exam/picList": return pictures(pen, pen.signedUid(p), json(p));
                case "api/dotpaper/info": return paperInfo(pen, pen.signedUid(p), json(p));
                case "api/pendata/offline": return offline(pen.signedUid(p), json(p));
                case "api/pendata/query": return query(pen.signedUid(p), json(p));
                case "api/exercise/exerciseDo": return startExercise(pen.signedUid(p), json(p));
                case "api/exercise/status": return exerciseStatus(pen.signedUid(p), json(p));
                case "api/exercise/pageinfo": return exercisePage(pen.signedUid(p), json(p));
                case "api/exercise/confirm": return confirm(pen, pen.signedUid(p), json(p));
                default:
                    if (path.matches("api/handouts/\\d+")) {
                        return deleteHandout(pen, pen.signedUid(p), path.substring("api/handouts/".length()));
                    }
                    return null;
            }
        } catch (PenPaths.Refused r) {
            return VideoPaths.envelope(r.code, r.getMessage(), null);
        }
    }

    /** The pages of the handout printed on that book. */
    private JsonObject pictures(PenPaths pen, String uid, JsonObject request) {
        JsonObject handout = book(pen, uid, ScoreServer.str(request, "bookId"), ScoreServer.str(request, "ownerId"), ScoreServer.str(request, "sectionId"));
        JsonArray pages = new JsonArray();
        for (JsonElement url : handout.getAsJsonArray("picUrlList")) {
            JsonObject page = new JsonObject();
            page.addProperty("pageNo", pages.size());
            page.add("picUrl", url);
            pages.add(page);
        }
        return VideoPaths.envelope("0", "success", pages);
    }

    private JsonObject paperInfo(PenPaths pen, String uid, JsonObject request) {
        JsonObject handout = book(pen, uid, ScoreServer.str(request, "bookid"), ScoreServer.str(request, "ownerid"), ScoreServer.str(request, "sectionid"));
        JsonObject info = new JsonObject();
        info.addProperty("examType", ScoreServer.str(handout, "examType"));
        return VideoPaths.envelope("0", "success", info);
    }

    private JsonObject book(PenPaths pen, String uid, String bookId, String ownerId, String sectionId) {
        for (JsonElement e : handouts(pen, uid)) {
            JsonObject handout = e.getAsJsonObject();
            if (ScoreServer.str(handout, "bookId").equals(bookId) && ScoreServer.str(handout, "ownerId").equals(ownerId)
                    && ScoreServer.str(handout, "sectionId").equals(sectionId)) {
                return handout;
            }
        }
        throw new PenPaths.Refused("10013", "没有这本点阵纸");
    }

    /** Starts an attempt at the user's exercise printed on that book. */
    private JsonObject startExercise(String uid, JsonObject request) {
        JsonObject exercise = null;
        for (JsonObject e : list(mine(uid, "exercises"))) {
            if (sameBook(e, request)) {
                exercise = e;
            }
        }
        if (exercise == null) {
            throw new PenPaths.Refused("10014", "这本不是你的练习册");
        }
        JsonObject attempt = new JsonObject();
        attempt.addProperty("exerciseDoRdId", ++attempts);
        attempt.addProperty("status", "EXERCISE_STATUS#0");
        attempt.addProperty("startTime", TIME.format(new Date()));
        attempt.addProperty("startMillis", System.currentTimeMillis());
        attempt.add("pages", new JsonArray());
        exercise.add("running", attempt);
        JsonObject answer = new JsonObject();
        answer.addProperty("activityStatus", 1);
        answer.addProperty("activityId", attempts);
        answer.addProperty("activityType", 3);
        answer.addProperty("voteType", "");
        for (String key : new String[] {"bookId", "ownerId", "sectionId"}) {
            answer.add(key, exercise.get(key));
        }
        answer.addProperty("exerciseStatus", "EXERCISE_STATUS#0");
        answer.addProperty("useTime", "0,0");
        return VideoPaths.envelope("0", "success", answer);
    }

    /**
     * Pause (#1), go on (#2) or hand in (#3, kept in the exercise's history) an attempt: its pages
     * are those the pen switched to and those holding its strokes, its time from start to hand-in.
     */
    private JsonObject exerciseStatus(String uid, JsonObject request) {
        JsonObject exercise = running(uid, request);
        JsonObject attempt = exercise.getAsJsonObject("running");
        String operate = ScoreServer.str(request, "operateDoType");
        if ("OPERATE_DO_TYPE#3".equals(operate)) {
            JsonArray history = exercise.getAsJsonArray("history");
            JsonObject done = new JsonObject();
            done.addProperty("count", history.size() + 1);
            done.addProperty("startTime", ScoreServer.str(attempt, "startTime"));
            done.addProperty("endTime", TIME.format(new Date()));
            long used = (System.currentTimeMillis() - attempt.get("startMillis").getAsLong()) / 1000;
            done.addProperty("useTimeStr", String.format(Locale.CHINA, "%02d:%02d:%02d", used / 3600, used / 60 % 60, used % 60));
            TreeSet<Integer> pages = new TreeSet<>();
            for (JsonElement page : attempt.getAsJsonArray("pages")) {
                pages.add(page.getAsInt());
            }
            for (JsonObject pen : pens(uid)) {
                if (pen.has("activityId") && pen.get("activityType").getAsInt() == 3
                        && pen.get("activityId").getAsInt() == attempt.get("exerciseDoRdId").getAsInt()) {
                    for (JsonElement dot : pen.getAsJsonArray("dots")) {
                        pages.add(dot.getAsJsonObject().get("pageid").getAsInt());
                    }
                }
            }
            JsonArray pictures = new JsonArray();
            JsonArray keys = new JsonArray();
            for (int page : pages) {
                JsonObject key = new JsonObject();
                key.addProperty("pageNo", page);
                key.addProperty("keyUrl", "/pen-img/page.png");
                key.addProperty("doFlag", 1);
                keys.add(key);
                pictures.add("/pen-img/page.png");
            }
            done.add("picKeyUrls", pictures);
            done.add("dtExerciseStudentKeys", keys);
            history.add(done);
            exercise.remove("running");
        } else {
            attempt.addProperty("status", "OPERATE_DO_TYPE#1".equals(operate) ? "EXERCISE_STATUS#1" : "EXERCISE_STATUS#0");
        }
        return VideoPaths.envelope("0", "success", null);
    }

    /** A page written in the running attempt. */
    private JsonObject exercisePage(String uid, JsonObject request) {
        JsonArray pages = running(uid, request).getAsJsonObject("running").getAsJsonArray("pages");
        if (!pages.contains(request.get("pageNo"))) {
            pages.add(request.get("pageNo"));
        }
        return VideoPaths.envelope("0", "success", null);
    }

    /** The exam mode of a paper is confirmed for a paper the user has. */
    private JsonObject confirm(PenPaths pen, String uid, JsonObject request) {
        book(pen, uid, ScoreServer.str(request, "bookId"), ScoreServer.str(request, "ownerId"), ScoreServer.str(request, "sectionId"));
        return VideoPaths.envelope("0", "success", null);
    }

    private JsonObject running(String uid, JsonObject request) {
        for (JsonObject e : list(mine(uid, "exercises"))) {
            if (e.has("running") && ScoreServer.str(e.getAsJsonObject("running"), "exerciseDoRdId").equals(ScoreServer.str(request, "exerciseDoRdId"))) {
                return e;
            }
        }
        throw new PenPaths.Refused("10015", "没有进行中的练习");
    }

    private static boolean sameBook(JsonObject a, JsonObject b) {
        for (String key : new String[] {"bookId", "ownerId", "sectionId"}) {
            if (!ScoreServer.str(a, key).equals(ScoreServer.str(b, key))) {
                return false;
            }
        }
        return true;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** {offData: [{random, pen}]}: each kept; data is how many. */
    private synchronized JsonObject offline(String uid, JsonObject request) {
        JsonArray rows = request.has("offData") ? request.getAsJsonArray("offData") : new JsonArray();
        for (JsonElement row : rows) {
            keep(uid, row.getAsJsonObject());
        }
        return VideoPaths.envelope("0", "success", new JsonPrimitive(String.valueOf(rows.size())));
    }

    /**
     * The user's dots on one page within timelongRange (0 leaves a side open), at most limit, each
     * as the comma-separated row NotebookActivity reads: ownerid, sectionid, bookid, pageid, mac,
     * type, activityType, activityId, counter, x, y, ab_x, ab_y, fx, fy, angle, force, timelong,
     * appreceivetime, penstatus, color, weight.
     */
    private synchronized JsonObject query(String uid, JsonObject request) {
        long from = request.getAsJsonArray("timelongRange").get(0).getAsLong();
        long to = request.getAsJsonArray("timelongRange").get(1).getAsLong();
        int limit = request.has("limit") ? request.get("limit").getAsInt() : 5000;
        JsonArray rows = new JsonArray();
        for (JsonObject pen : pens(uid)) {
            for (JsonElement e : pen.getAsJsonArray("dots")) {
                JsonObject dot = e.getAsJsonObject();
                long time = dot.get("timelong").getAsLong();
                boolean onPage = true;
                for (String key : new String[] {"bookid", "ownerid", "pageid", "sectionid"}) {
                    onPage &= ScoreServer.str(dot, key).equals(ScoreServer.str(request, key));
                }
                if (onPage && (from == 0 || time > from) && (to == 0 || time < to) && rows.size() < limit) {
                    String type = ScoreServer.str(dot, "type");
                    rows.add(ScoreServer.str(dot, "ownerid") + "," + ScoreServer.str(dot, "sectionid") + "," + ScoreServer.str(dot, "bookid")
                            + "," + ScoreServer.str(dot, "pageid") + "," + ScoreServer.str(pen, "mac")
                            + "," + ("pen_down".equals(type) ? 0 : "pen_move".equals(type) ? 1 : 2)
                            + "," + (pen.has("activityType") ? pen.get("activityType").getAsInt() : 0)
                            + "," + (pen.has("activityId") ? pen.get("activityId").getAsInt() : 0)
                            + "," + ScoreServer.str(dot, "counter") + "," + ScoreServer.str(dot, "x") + "," + ScoreServer.str(dot, "y")
                            + "," + ScoreServer.str(dot, "ab_x") + "," + ScoreServer.str(dot, "ab_y") + "," + ScoreServer.str(dot, "fx")
                            + "," + ScoreServer.str(dot, "fy") + "," + ScoreServer.str(dot, "angle") + "," + ScoreServer.str(dot, "force")
                            + "," + time + "," + ScoreServer.str(pen, "appreceivetime") + "," + ScoreServer.str(pen, "penstatus")
                            + "," + ScoreServer.str(dot, "color") + "," + ScoreServer.str(dot, "weight"));
                }
            }
        }
        return VideoPaths.envelope("0", "success", rows);
    }

    private void keep(String uid, JsonObject row) {
        JsonObject stroke = row.deepCopy();
        stroke.addProperty("uid", uid);
        strokes.add(stroke);
    }

    /** The pen data the user's pen sent (live or offline), in arrival order. */
    public synchronized List<JsonObject> pens(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : strokes) {
            if (ScoreServer.str(e.getAsJsonObject(), "uid").equals(uid)) {
                out.add(e.getAsJsonObject().getAsJsonObject("pen").deepCopy());
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- STOMP

    private void startSocket() {
        socketServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        synchronized (server) {
                            onFrame(socket, StompMessage.from(text));
                        }
                    }

                    @Override
                    public void onClosing(WebSocket socket, int code, String reason) {
                        socket.close(1000, null);
                    }

                    @Override
                    public void onClosed(WebSocket socket, int code, String reason) {
                        forget(socket);
                    }

                    @Override
                    public void onFailure(WebSocket socket, Throwable t, okhttp3.Response response) {
                        forget(socket);
                    }
                });
            }
        });
        try {
            socketServer.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.http.createContext("/api/cloudpen/websocket", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Location", socketServer.url("/api/cloudpen/websocket").toString());
                exchange.sendResponseHeaders(307, -1);
                exchange.close();
            }
        });
    }

    private synchronized void forget(WebSocket socket) {
        sessions.remove(socket);
        subscriptions.remove(socket);
    }

    /** CONNECT checks the token; SEND of pen data keeps it and answers its random on sendresult. */
    private synchronized void onFrame(WebSocket socket, StompMessage frame) {
        Map<String, String> headers = new HashMap<>();
        // Only CONNECT, SUBSCRIBE and a SEND to /cloudpen/pendata are acted on in this stub;
        // UNSUBSCRIBE, DISCONNECT and any receipt header are ignored, so a subscription lasts
        // until the socket closes and no RECEIPT frame is ever sent, whereas a STOMP 1.2 server
        // drops a subscription on UNSUBSCRIBE and answers a frame carrying a receipt header with a
        // RECEIPT frame.
        if ("CONNECT".equals(frame.getCommand())) {
            Map<String, String> p = new HashMap<>();
            p.put("header.token", frame.findHeader("token") == null ? "" : frame.findHeader("token"));
            try {
                sessions.put(socket, server.part(PenPaths.class).signedUid(p));
                subscriptions.put(socket, new HashMap<String, String>());
                headers.put("version", "1.2");
                socket.send(new StompMessage("CONNECTED", headers, null).compile());
            } catch (PenPaths.Refused r) {
                headers.put("message", r.code);
                socket.send(new StompMessage("ERROR", headers, r.getMessage()).compile());
                socket.close(1000, null);
            }
        } else if ("SUBSCRIBE".equals(frame.getCommand()) && sessions.containsKey(socket)) {
            subscriptions.get(socket).put(frame.findHeader("destination"), frame.findHeader("id"));
        } else if ("SEND".equals(frame.getCommand()) && sessions.containsKey(socket)
                && "/cloudpen/pendata".equals(frame.findHeader("destination"))) {
            JsonObject row = new JsonParser().parse(frame.getPayload()).getAsJsonObject();
            keep(sessions.get(socket), row);
            JsonObject result = VideoPaths.envelope("0", "success", row.get("random"));
            send(socket, "/user/topic/pendata.sendresult", result.toString());
        }
    }

    /** A MESSAGE to the session, when it subscribed to the destination. */
    private void send(WebSocket socket, String destination, String payload) {
        String id = subscriptions.get(socket).get(destination);
        if (id != null) {
            Map<String, String> headers = new HashMap<>();
            headers.put("destination", destination);
            headers.put("subscription", id);
            socket.send(new StompMessage("MESSAGE", headers, payload).compile());
        }
    }

    /** Starts (activityStatus 1) or ends a class activity, as the class's running one, and pushes it to its connected students. */
    public void push(JsonObject activity) {
        synchronized (server) {
            pushLocked(activity);
        }
    }

    private synchronized void pushLocked(JsonObject activity) {
        PenPaths pen = server.part(PenPaths.class);
        JsonArray running = pen.data.getAsJsonArray("activities");
        JsonObject before = ScoreServer.find(running, "classId", ScoreServer.str(activity, "classId"));
        if (before != null) {
            running.remove(before);
        }
        if (activity.get("activityStatus").getAsInt() == 1) {
            running.add(activity.deepCopy());
        }
        for (Map.Entry<WebSocket, String> session : sessions.entrySet()) {
            if (pen.inClass(session.getValue(), ScoreServer.str(activity, "classId"))) {
                send(session.getKey(), "/user/topic/class.activity", activity.toString());
            }
        }
    }

    private JsonArray handouts(PenPaths pen, String uid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("handouts")) {
            if (pen.inClass(uid, ScoreServer.str(e.getAsJsonObject(), "classId"))) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonObject deleteHandout(PenPaths pen, String uid, String id) {
        JsonObject handout = ScoreServer.find(handouts(pen, uid), "id", id);
        if (handout == null) {
            throw new PenPaths.Refused("10011", "讲义不存在");
        }
        data.getAsJsonArray("handouts").remove(handout);
        return VideoPaths.envelope("0", "删除成功", null);
    }

    private JsonArray mine(String uid, String list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (ScoreServer.str(e.getAsJsonObject(), "uid").equals(uid)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The attempts of one of the user's exercises. */
    private JsonArray history(String uid, JsonObject request) {
        JsonObject exercise = ScoreServer.find(mine(uid, "exercises"), "exerciseDoId", ScoreServer.str(request, "exerciseDoId"));
        if (exercise == null) {
            throw new PenPaths.Refused("10012", "练习不存在");
        }
        return exercise.getAsJsonArray("history");
    }

    /** {list: the rows of page num (1-based) of that size}. */
    private static JsonObject page(JsonArray rows, JsonObject request) {
        JsonObject page = request.has("page") ? request.getAsJsonObject("page") : new JsonObject();
        int size = page.has("size") ? page.get("size").getAsInt() : 20;
        int from = ((page.has("num") ? page.get("num").getAsInt() : 1) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
            list.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return VideoPaths.envelope("0", "success", answer);
    }

    static JsonObject json(Map<String, String> p) {
        String json = ScoreServer.param(p, "json");
        return json.isEmpty() ? new JsonObject() : new JsonParser().parse(json).getAsJsonObject();
    }
}
