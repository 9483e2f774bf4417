// Stand-in for the app's learning API server (ScoreApi): answers <url>/web/<path> from in-memory data, and the video cloud's files (/bjcloud/video/).
package com.melnono.score.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Loads stubs/server/score-data.json at start and keeps users, tokens and SMS codes in memory.
 * Every answer is the envelope {code, message, data}; code "1" is success, a refusal carries the
 * code the calling ScoreApi method shows to the user. Paths are dispatched in {@link #route}.
 */
public class ScoreServer {
    private static final String DATA_FILE = "stubs/server/score-data.json";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** User fields copied into the profile (PersonalInfoBean); the password never leaves. */
    private static final String[] PROFILE_KEYS = {"uid", "account", "mobile", "nickname", "sex",
            "birthday", "face", "gold", "rongToken", "face_courses"};

    final HttpServer http;
    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();   // token -> user
    private final Map<String, String> sentCodes = new HashMap<>();    // phone -> last SMS code
    private final Map<String, String> pendingTypes = new HashMap<>(); // phone -> type of the unused code
    private final Map<String, String> verified = new HashMap<>();     // phone -> type checked by inputCaptcha
    private final Random random = new Random();

    /** The paths of one part of the app, with its own data: answers null for a path not its own. */
    interface Part {
        JsonObject route(String path, Map<String, String> p);
    }

    /** Each part of the app that has paths of its own. */
    private final List<Part> parts = new ArrayList<>();

    /** The part of this type, for a part that answers from another part's data (and tests reading a part's state). */
    public <T extends Part> T part(Class<T> type) {
        for (Part part : parts) {
            if (type.isInstance(part)) {
                return type.cast(part);
            }
        }
        throw new IllegalStateException(type.getName());
    }

    /** A refusal: answered as {code, message, data: null}. */
    static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private ScoreServer(int port, JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ScoreServer.this.handle(exchange);
            }
        });
        http.start();
        parts.add(new HomePaths(this));
        parts.add(new PersonalPaths(this));
        parts.add(new ExamsPaths(this));
        parts.add(new LearnPaths(this));
        parts.add(new CoursesPaths(this));
        parts.add(new ClassPaths(this));
        parts.add(new ChatPaths(this));
        parts.add(new ImPaths(this));
        parts.add(new PenPaths(this));
        parts.add(new VideoPaths(this));
        parts.add(new PenNotebookPaths(this));
        parts.add(new ShootPaths(this));
        parts.add(new VideoPaths2(this));
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static ScoreServer start(int port) {
        try {
            return new ScoreServer(port, loadData());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The code the stand-in SMS sender last "sent" to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return sentCodes.get(phone);
    }

    /** A copy of the stored user with this phone/account (password included), or null. */
    public synchronized Map<String, Object> user(String phone) {
        JsonObject user = findUser(phone);
        return user == null ? null : GSON.<Map<String, Object>>fromJson(user,
                new TypeToken<Map<String, Object>>() {}.getType());
    }

    // ---------------------------------------------------------------- dispatch

    /** The answer for one path, or null for an unknown path (404). */
    private JsonObject route(String path, Map<String, String> p) {
        switch (path) {
            case "scoreUser/verifyLoginEncrypt": return login(p);
            case "scoreUser/sendCaptcha": return sendCaptcha(p);
            case "scoreUser/inputCaptcha": return inputCaptcha(p);
            case "scoreUser/resetPasswordEncrypt": return resetPassword(p);
            case "scoreUser/completeInformation": return completeInformation(p);
            case "auth/scoreUser/updatePasswordEncrypt": return updatePassword(signedUser(p), p);
            case "auth/scoreModule/getBranchList": return branchList(signedUser(p), p);
            case "auth/scoreModule/getProjectList": return projectList(signedUser(p), p);
            case "auth/scoreModule/getSubjectList": return subjectList(signedUser(p), p);
            case "auth/scoreModule/saveProject": return saveProject(signedUser(p), p);
            default:
                for (Part part : parts) {
                    JsonObject answer = part.route(path, p);
                    if (answer != null) {
                        return answer;
                    }
                }
                return null;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/bjcloud/video/")) {
                byte[] video = cloudVideo(path.substring("/bjcloud/video/".length()), readParams(exchange).get("token"));
                exchange.sendResponseHeaders(video == null ? 403 : 200, video == null ? -1 : video.length);
                exchange.getResponseBody().write(video == null ? new byte[0] : video);
                return;
            }
            JsonObject answer = null;
            int status = 200;
            try {
                if (path.startsWith("/web/")) {
                    answer = route(path.substring("/web/".length()), readParams(exchange));
                } else if (path.startsWith("/api/")) {
                    answer = route(path.substring(1), readParams(exchange));
                }
                if (answer == null) {
                    status = 404;
                    answer = envelope("404", "no such path: " + path, JsonNull.INSTANCE);
                }
            } catch (Refused r) {
                answer = envelope(r.code, r.getMessage(), JsonNull.INSTANCE);
            } catch (RuntimeException e) {
                status = 500;
                answer = envelope("500", String.valueOf(e), JsonNull.INSTANCE);
            }
            send(exchange, status, answer);
        } finally {
            exchange.close();
        }
    }

    /**
     * The video cloud's file (GET /bjcloud/video/ID?token=): a short video's or draft's (token "vt" + id) or a
     * lesson's (its token in CoursesPaths). An uploaded video is its own file; one of the data files is written
     * as the Meicam engine writes a video (its header with the length in microseconds); a lesson is 4 KB made
     * from its id. Null: no such video or another token.
     */
    private byte[] cloudVideo(String id, String token) {
        JsonObject video = find(part(VideoPaths.class).data.getAsJsonArray("videos"), "b_video_id", id);
        video = video != null ? video : find(part(VideoPaths2.class).drafts(), "b_video_id", id);
        String own = video != null ? "vt" + id : part(CoursesPaths.class).lessonToken(id);
        if (own == null || !own.equals(token)) {
            return null;
        }
        if (video != null) {
            byte[] uploaded = part(ShootPaths.class).uploads.get(id);
            return uploaded != null ? uploaded
                    : ("NVS-COMPILED " + video.get("duration").getAsLong() * 1000 + "\nvideo " + id + "\n").getBytes(StandardCharsets.UTF_8);
        }
        byte[] bytes = new byte[4096];
        byte[] label = ("video " + id + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = label[i % label.length];
        }
        return bytes;
    }

    // ---------------------------------------------------------------- scoreUser (no login)

    private JsonObject login(Map<String, String> p) {
        String account = decrypt(param(p, "account"));
        String password = decrypt(param(p, "password"));
        JsonObject user = findUser(account);
        if (user == null) {
            throw new Refused("0", "该账号未注册");
        }
        if (!password.equals(str(user, "password"))) {
            throw new Refused("0", "密码错误");
        }
        return ok("登录成功", profile(user, newToken(user)));
    }

    /** type "2" is password recovery (the phone must be registered); any other is registration. */
    private JsonObject sendCaptcha(Map<String, String> p) {
        String phone = param(p, "account");
        boolean recovery = "2".equals(param(p, "type"));
        if (!phone.matches("1\\d{10}")) {
            throw new Refused("0", "请输入正确的手机号");
        }
        JsonObject user = findUser(phone);
        if (recovery && user == null) {
            throw new Refused("0", "该手机号未注册");
        }
        if (!recovery && user != null) {
            throw new Refused("0", "该手机号已注册，请直接登录");
        }
        sentCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        pendingTypes.put(phone, recovery ? "2" : "1");
        verified.remove(phone);
        return ok("验证码已发送", JsonNull.INSTANCE);
    }

    private JsonObject inputCaptcha(Map<String, String> p) {
        String phone = param(p, "account");
        if (!pendingTypes.containsKey(phone)) {
            throw new Refused("2", "验证码已失效，请重新获取");
        }
        if (!param(p, "captcha").equals(sentCodes.get(phone))) {
            throw new Refused("-1", "验证码错误");
        }
        verified.put(phone, pendingTypes.remove(phone));
        return ok("验证成功", JsonNull.INSTANCE);
    }

    private JsonObject resetPassword(Map<String, String> p) {
        String phone = param(p, "account");
        JsonObject user = findUser(phone);
        if (user == null) {
            throw new Refused("0", "该手机号未注册");
        }
        if (!"2".equals(verified.get(phone))) {
            throw new Refused("0", "请先验证手机号");
        }
        user.addProperty("password", newPassword(param(p, "password")));
        verified.remove(phone);
        return ok("密码重置成功，请重新登录", JsonNull.INSTANCE);
    }

    private JsonObject completeInformation(Map<String, String> p) {
        String phone = param(p, "account");
        String nickname = param(p, "nickname");
        if (findUser(phone) != null) {
            throw new Refused("0", "该手机号已注册");
        }
        if (!"1".equals(verified.get(phone))) {
            throw new Refused("0", "请先验证手机号");
        }
        if (nickname.isEmpty()) {
            throw new Refused("0", "昵称不能为空");
        }
        String password = newPassword(param(p, "password"));
        int uid = 1000;
        for (JsonElement e : data.getAsJsonArray("users")) {
            uid = Math.max(uid, Integer.parseInt(str(e.getAsJsonObject(), "uid")));
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(uid + 1));
        user.addProperty("account", phone);
        user.addProperty("mobile", phone);
        user.addProperty("password", password);
        user.addProperty("nickname", nickname);
        user.addProperty("sex", "");
        user.addProperty("birthday", "");
        user.addProperty("face", "");
        user.addProperty("gold", "0");
        user.addProperty("rongToken", "rong-" + (uid + 1) + "-" + randomHex().substring(0, 6));
        user.addProperty("face_courses", "0");
        user.addProperty("projectCode", "");
        user.addProperty("subjectCode", "");
        data.getAsJsonArray("users").add(user);
        verified.remove(phone);
        return ok("注册成功", profile(user, newToken(user)));
    }

    // ---------------------------------------------------------------- auth/scoreUser

    private JsonObject updatePassword(JsonObject me, Map<String, String> p) {
        checkUid(me, p);
        if (!decrypt(param(p, "oldPassword")).equals(str(me, "password"))) {
            throw new Refused("0", "原密码错误");
        }
        me.addProperty("password", newPassword(param(p, "newPassword")));
        return ok("修改成功", JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- auth/scoreModule

    private JsonObject branchList(JsonObject me, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement branch : data.getAsJsonArray("branches")) {
            list.add(flat(branch.getAsJsonObject()));
        }
        return ok("查询成功", list);
    }

    private JsonObject projectList(JsonObject me, Map<String, String> p) {
        JsonObject branch = find(data.getAsJsonArray("branches"), "branchCode", param(p, "branchCode"));
        if (branch == null) {
            throw new Refused("0", "分部不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement project : branch.getAsJsonArray("projects")) {
            list.add(flat(project.getAsJsonObject()));
        }
        return ok("查询成功", list);
    }

    private JsonObject subjectList(JsonObject me, Map<String, String> p) {
        JsonObject project = project(param(p, "projectCode"));
        if (project == null) {
            throw new Refused("0", "项目不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement subject : project.getAsJsonArray("subjects")) {
            list.add(flat(subject.getAsJsonObject()));
        }
        return ok("查询成功", list);
    }

    private JsonObject saveProject(JsonObject me, Map<String, String> p) {
        checkUid(me, p);
        JsonObject project = project(param(p, "projectCode"));
        if (project == null) {
            throw new Refused("0", "项目不存在");
        }
        if (find(project.getAsJsonArray("subjects"), "subjectCode", param(p, "subjectCode")) == null) {
            throw new Refused("0", "该项目下没有这个科目");
        }
        me.addProperty("projectCode", param(p, "projectCode"));
        me.addProperty("subjectCode", param(p, "subjectCode"));
        return ok("保存成功", JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- users and security

    /** The user of an auth/ request: sign = md5(timestamp + token) and a token issued at login. */
    JsonObject signedUser(Map<String, String> p) {
        String token = param(p, "token");
        if (!md5Hex(param(p, "timestamp") + token).equals(param(p, "sign"))) {
            throw new Refused("0", "签名错误");
        }
        JsonObject user = tokens.get(token);
        if (user == null) {
            throw new Refused("0", "登录已失效，请重新登录");
        }
        return user;
    }

    /** A uid param, when sent, must be the signed-in user's. */
    static void checkUid(JsonObject me, Map<String, String> p) {
        String uid = param(p, "uid");
        if (!uid.isEmpty() && !uid.equals(str(me, "uid"))) {
            throw new Refused("0", "无权修改其他用户");
        }
    }

    private String newToken(JsonObject user) {
        String token = randomHex();
        tokens.put(token, user);
        return token;
    }

    /** The profile as PersonalInfoBean reads it; isSkip 1 while no project/subject is chosen. */
    JsonObject profile(JsonObject user, String token) {
        JsonObject project = project(str(user, "projectCode"));
        JsonObject subject = project == null ? null
                : find(project.getAsJsonArray("subjects"), "subjectCode", str(user, "subjectCode"));
        JsonObject profile = new JsonObject();
        for (String key : PROFILE_KEYS) {
            profile.addProperty(key, str(user, key));
        }
        profile.addProperty("token", token);
        profile.addProperty("projectCode", subject == null ? "" : str(project, "projectCode"));
        profile.addProperty("project", subject == null ? "" : str(project, "projectName"));
        profile.addProperty("subjectCode", subject == null ? "" : str(subject, "subjectCode"));
        profile.addProperty("subject", subject == null ? "" : str(subject, "subjectName"));
        profile.addProperty("isSkip", subject == null ? 1 : 0);
        return profile;
    }

    JsonArray users() {
        return data.getAsJsonArray("users");
    }

    JsonObject findUser(String phone) {
        JsonObject user = find(data.getAsJsonArray("users"), "account", phone);
        return user != null ? user : find(data.getAsJsonArray("users"), "mobile", phone);
    }

    JsonObject project(String projectCode) {
        for (JsonElement branch : data.getAsJsonArray("branches")) {
            JsonObject project = find(branch.getAsJsonObject().getAsJsonArray("projects"), "projectCode", projectCode);
            if (project != null) {
                return project;
            }
        }
        return null;
    }

    /** A password as the app sends it (DES hex), decrypted and checked for length. */
    private String newPassword(String hex) {
        String password = decrypt(hex);
        if (password.length() < 6 || password.length() > 16) {
            throw new Refused("0", "密码长度应为6-16位");
        }
        return password;
    }

    /** Reverses DesCipher.encryptToHex: 3DES/ECB/PKCS5 with the 24-byte shared key, hex text. */
    private String decrypt(String hex) {
        try {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            byte[] key = str(data, "encryptKey").getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refused("0", "参数解密失败");
        }
    }

    static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomHex() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- json helpers

    static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    static JsonObject ok(String message, JsonElement data) {
        return envelope("1", message, data);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The first object of the array whose key equals value, or null. */
    static JsonObject find(JsonArray array, String key, String value) {
        if (array != null) {
            for (JsonElement e : array) {
                if (str(e.getAsJsonObject(), key).equals(value)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A copy with only the plain members (nested lists left out). */
    static JsonObject flat(JsonObject o) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                copy.add(e.getKey(), e.getValue());
            }
        }
        return copy;
    }

    // ---------------------------------------------------------------- http

    static String param(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null ? "" : value.trim();
    }

    /** Params from the query string and a url-encoded or multipart body; a JSON body as "json", the token header as "header.token". */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 0 && (type == null || type.toLowerCase().startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), params);
        } else if (type != null && type.toLowerCase().startsWith("application/json")) {
            params.put("json", new String(body, StandardCharsets.UTF_8));
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token != null) {
            params.put("header.token", token);
        }
        return params;
    }

    /** Multipart uploads: a text part gives its value, a file part its file name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (end < 0 || nameAt < 0 || nameAt > end) {
                continue;
            }
            String head = part.substring(0, end);
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            int fileAt = head.indexOf("filename=\"");
            String value = fileAt >= 0 ? head.substring(fileAt + 10, head.indexOf('"', fileAt + 10))
                    : part.substring(end + 4, part.lastIndexOf("\r\n"));
            params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** JSON with non-ASCII escaped as \\uXXXX, so any client charset reads it the same. */
    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        StringBuilder json = new StringBuilder();
        for (char c : GSON.toJson(answer).toCharArray()) {
            json.append(c < 0x80 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static JsonObject loadData() throws IOException {
        return loadJson(DATA_FILE);
    }

    /** Reads a data file shipped in stubs/server, e.g. a part's own. */
    static JsonObject loadJson(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            // Not run from the project root: go up from target/test-classes.
            try {
                File classes = new File(ScoreServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                file = new File(classes.getParentFile().getParentFile(), path);
            } catch (Exception e) {
                throw new IOException("cannot locate " + path, e);
            }
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }
}
