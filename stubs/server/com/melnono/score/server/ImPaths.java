// Part of the stand-in for the app's learning API server: the IM screens' paths (friends, classmates,
// contacts, chat groups and their notices), with stubs/server/im-data.json. People are the users of
// score-data.json and the classmates of learnpath-data.json (read there, names and pictures only).
package com.melnono.score.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Friends are pairs of uids; each user's contacts are the uids added last first; a group has its
 * owner, members and notice. Creating, renaming, joining, quitting and dismissing change the groups
 * that later requests list.
 */
class ImPaths implements ScoreServer.Part {
    private final ScoreServer server;
    private final JsonObject data;
    private final JsonObject learn;
    private final JsonObject users;

    ImPaths(ScoreServer server) {
        this.server = server;
        try {
            data = ScoreServer.loadJson("stubs/server/im-data.json");
            learn = ScoreServer.loadJson("stubs/server/learnpath-data.json");
            users = ScoreServer.loadJson("stubs/server/score-data.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public JsonObject route(String path, Map<String, String> p) {
        switch (path) {
            case "auth/scoreNoticeUser/getStudentFriendListByType": return listByType(me(p), p);
            case "auth/scoreNoticeUser/getStudentFriendListForSearch": return search(me(p), p);
            case "auth/scoreNoticeUser/addContact": return addContact(me(p), p);
            case "auth/scoreNoticeUser/getChatGroupList": return groupList(me(p), p);
            case "auth/scoreNoticeUser/createChatGroup": return createGroup(me(p), p);
            case "auth/scoreNoticeUser/getChatGroupInfo": return groupInfo(p);
            case "auth/scoreNoticeUser/getChatGroupMemberList": return members(p);
            case "auth/scoreNoticeUser/joinChatGroup": return join(me(p), p);
            case "auth/scoreNoticeUser/quitChatGroup": return quit(me(p), p);
            case "auth/scoreNoticeUser/dismissChatGroup": return dismiss(me(p), p);
            case "auth/scoreNoticeUser/updateChatGroupInfo": return update(me(p), p);
            default: return null;
        }
    }

    /** The signed-in user's uid; a uid param, when sent, must be it. */
    private String me(Map<String, String> p) {
        JsonObject me = server.signedUser(p);
        ScoreServer.checkUid(me, p);
        return ScoreServer.str(me, "uid");
    }

    // ---------------------------------------------------------------- people

    /** {id, nickname, avatar} of a user or classmate, or null for an unknown uid. */
    private JsonObject person(String uid, String idKey) {
        JsonObject user = ScoreServer.find(users.getAsJsonArray("users"), "uid", uid);
        JsonObject student = ScoreServer.find(learn.getAsJsonArray("students"), "uid", uid);
        if (user == null && student == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty(idKey, Integer.parseInt(uid));
        row.addProperty("nickname", user != null ? ScoreServer.str(user, "nickname") : ScoreServer.str(student, "name"));
        row.addProperty("avatar", user != null ? ScoreServer.str(user, "face") : ScoreServer.str(student, "headPicture"));
        return row;
    }

    private List<String> friendsOf(String uid) {
        List<String> friends = new ArrayList<>();
        for (JsonElement pair : data.getAsJsonArray("friends")) {
            JsonArray two = pair.getAsJsonArray();
            if (two.get(0).getAsString().equals(uid)) {
                friends.add(two.get(1).getAsString());
            } else if (two.get(1).getAsString().equals(uid)) {
                friends.add(two.get(0).getAsString());
            }
        }
        return friends;
    }

    /** searbean.FriendListEntity rows of the friends whose nickname holds the keyword. */
    private JsonArray friendRows(String uid, String keyword) {
        JsonArray rows = new JsonArray();
        for (String friend : friendsOf(uid)) {
            JsonObject row = person(friend, "friendId");
            if (row != null && ScoreServer.str(row, "nickname").contains(keyword)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** searbean.ClassListEntity rows: my classes with my classmates whose nickname holds the keyword. */
    private JsonArray classRows(String uid, String keyword) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : learn.getAsJsonArray("classes")) {
            JsonObject cls = e.getAsJsonObject();
            if (!cls.getAsJsonArray("members").contains(new JsonPrimitive(uid))) {
                continue;
            }
            JsonArray students = new JsonArray();
            for (JsonElement member : cls.getAsJsonArray("members")) {
                JsonObject row = person(member.getAsString(), "studentId");
                if (!member.getAsString().equals(uid) && row != null && ScoreServer.str(row, "nickname").contains(keyword)) {
                    students.add(row);
                }
            }
            if (keyword.isEmpty() || students.size() > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("classTitle", ScoreServer.str(cls, "className"));
                row.add("studentList", students);
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonArray contactsOf(String uid) {
        JsonArray contacts = data.getAsJsonObject("contacts").getAsJsonArray(uid);
        if (contacts == null) {
            contacts = new JsonArray();
            data.getAsJsonObject("contacts").add(uid, contacts);
        }
        return contacts;
    }

    /** type 1: friends; type 0: classes (paged by index from 1 and limit) with the contacts. */
    private JsonObject listByType(String uid, Map<String, String> p) {
        JsonObject result = new JsonObject();
        JsonArray contacts = new JsonArray();
        if ("1".equals(ScoreServer.param(p, "type"))) {
            result.add("friendList", page(friendRows(uid, ""), p));
            result.add("classList", new JsonArray());
        } else {
            result.add("friendList", new JsonArray());
            result.add("classList", page(classRows(uid, ""), p));
            for (JsonElement contact : contactsOf(uid)) {
                JsonObject row = person(contact.getAsString(), "contactId");
                if (row != null) {
                    contacts.add(row);
                }
            }
        }
        result.add("contactList", contacts);
        return ScoreServer.ok("查询成功", result);
    }

    private JsonObject search(String uid, Map<String, String> p) {
        String keyword = ScoreServer.param(p, "search");
        JsonObject result = new JsonObject();
        result.add("friendList", friendRows(uid, keyword));
        result.add("classList", classRows(uid, keyword));
        result.add("contactList", new JsonArray());
        return ScoreServer.ok("查询成功", result);
    }

    /** The contact goes first in my contacts, once. */
    private JsonObject addContact(String uid, Map<String, String> p) {
        String contact = ScoreServer.param(p, "contactUid");
        if (person(contact, "contactId") == null) {
            throw new ScoreServer.Refused("0", "联系人不存在");
        }
        JsonArray contacts = contactsOf(uid);
        contacts.remove(new JsonPrimitive(contact));
        JsonArray updated = new JsonArray();
        updated.add(contact);
        updated.addAll(contacts);
        data.getAsJsonObject("contacts").add(uid, updated);
        return ScoreServer.ok("添加成功", JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- groups

    private JsonObject group(Map<String, String> p) {
        JsonObject group = ScoreServer.find(data.getAsJsonArray("groups"), "groupId", ScoreServer.param(p, "groupId"));
        if (group == null) {
            throw new ScoreServer.Refused("0", "该群已解散");
        }
        return group;
    }

    private static void checkOwner(JsonObject group, String uid) {
        if (!ScoreServer.str(group, "ownerId").equals(uid)) {
            throw new ScoreServer.Refused("0", "只有群主有此权限");
        }
    }

    private static boolean isMember(JsonObject group, String uid) {
        return group.getAsJsonArray("members").contains(new JsonPrimitive(uid));
    }

    /** Comma-separated uids, known people only, in order and once each. */
    private Set<String> uids(String ids) {
        Set<String> uids = new LinkedHashSet<>();
        for (String id : ids.split(",")) {
            if (person(id.trim(), "memberId") != null) {
                uids.add(id.trim());
            }
        }
        return uids;
    }

    /** GroupListBean rows of my groups whose name holds groupName, paged by index from 1. */
    private JsonObject groupList(String uid, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("groups")) {
            JsonObject group = e.getAsJsonObject();
            if (isMember(group, uid) && ScoreServer.str(group, "groupName").contains(ScoreServer.param(p, "groupName"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"groupId", "groupName", "headPicture", "ownerId"}) {
                    row.add(key, group.get(key));
                }
                rows.add(row);
            }
        }
        return ScoreServer.ok("查询成功", page(rows, p));
    }

    private static void checkName(String name) {
        if (name.isEmpty()) {
            throw new ScoreServer.Refused("0", "群名称不能为空");
        }
    }

    /** Multipart: the owner, the member uids (the owner among them), the name, a notice and a picture. */
    private JsonObject createGroup(String uid, Map<String, String> p) {
        if (!ScoreServer.param(p, "ownerId").equals(uid)) {
            throw new ScoreServer.Refused("0", "只能以自己为群主建群");
        }
        checkName(ScoreServer.param(p, "groupName"));
        Set<String> members = uids(uid + "," + ScoreServer.param(p, "memberIds"));
        if (members.size() < 2) {
            throw new ScoreServer.Refused("0", "请选择群成员");
        }
        int id = 0;
        for (JsonElement e : data.getAsJsonArray("groups")) {
            id = Math.max(id, Integer.parseInt(ScoreServer.str(e.getAsJsonObject(), "groupId").substring(1)));
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupId", "G" + (id + 1));
        group.addProperty("groupName", ScoreServer.param(p, "groupName"));
        group.addProperty("headPicture", picture(p));
        group.addProperty("ownerId", uid);
        JsonArray list = new JsonArray();
        for (String member : members) {
            list.add(member);
        }
        group.add("members", list);
        group.addProperty("announcement", ScoreServer.param(p, "announcement"));
        data.getAsJsonArray("groups").add(group);
        return ScoreServer.ok("创建成功", group.get("groupId"));
    }

    private String picture(Map<String, String> p) {
        String file = ScoreServer.param(p, "headPicture");
        return file.isEmpty() ? "" : server.url() + "/web/upload/group/" + file;
    }

    private JsonArray memberRows(JsonObject group, String nickname) {
        JsonArray rows = new JsonArray();
        for (JsonElement member : group.getAsJsonArray("members")) {
            JsonObject person = person(member.getAsString(), "memberId");
            if (person != null && ScoreServer.str(person, "nickname").contains(nickname)) {
                JsonObject row = new JsonObject();
                row.addProperty("memberId", member.getAsString());
                row.add("memberName", person.get("nickname"));
                row.add("picture", person.get("avatar"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** GroupDetailBean: the group of that owner, with its members and notice. */
    private JsonObject groupInfo(Map<String, String> p) {
        JsonObject group = group(p);
        checkOwnerParam(group, p);
        JsonObject detail = new JsonObject();
        detail.add("groupName", group.get("groupName"));
        detail.add("headPicture", group.get("headPicture"));
        detail.add("announcement", group.get("announcement"));
        detail.add("memberList", memberRows(group, ""));
        return ScoreServer.ok("查询成功", detail);
    }

    private static void checkOwnerParam(JsonObject group, Map<String, String> p) {
        if (!ScoreServer.str(group, "ownerId").equals(ScoreServer.param(p, "ownerId"))) {
            throw new ScoreServer.Refused("0", "该群已解散");
        }
    }

    private JsonObject members(Map<String, String> p) {
        JsonObject group = group(p);
        checkOwnerParam(group, p);
        return ScoreServer.ok("查询成功", memberRows(group, ScoreServer.param(p, "nickname")));
    }

    /** A member adds people to the group. */
    private JsonObject join(String uid, Map<String, String> p) {
        JsonObject group = group(p);
        if (!isMember(group, uid)) {
            throw new ScoreServer.Refused("0", "您已不在该群");
        }
        for (String member : uids(ScoreServer.param(p, "memberIds"))) {
            if (!isMember(group, member)) {
                group.getAsJsonArray("members").add(member);
            }
        }
        return ScoreServer.ok("添加成功", JsonNull.INSTANCE);
    }

    /** A member leaves (the owner can't: the owner dismisses), or the owner removes members. */
    private JsonObject quit(String uid, Map<String, String> p) {
        JsonObject group = group(p);
        Set<String> leaving = uids(ScoreServer.param(p, "memberIds"));
        boolean self = leaving.size() == 1 && leaving.contains(uid);
        if (!self) {
            checkOwner(group, uid);
        }
        if (leaving.contains(ScoreServer.str(group, "ownerId"))) {
            throw new ScoreServer.Refused("0", "群主不能退出，请解散该群");
        }
        for (String member : leaving) {
            group.getAsJsonArray("members").remove(new JsonPrimitive(member));
        }
        return ScoreServer.ok(self ? "已退出该群" : "移除成功", JsonNull.INSTANCE);
    }

    private JsonObject dismiss(String uid, Map<String, String> p) {
        JsonObject group = group(p);
        checkOwner(group, uid);
        data.getAsJsonArray("groups").remove(group);
        return ScoreServer.ok("群已解散", JsonNull.INSTANCE);
    }

    /** Multipart, by the owner: the name, and a notice or a picture when sent. */
    private JsonObject update(String uid, Map<String, String> p) {
        JsonObject group = group(p);
        checkOwner(group, uid);
        checkName(ScoreServer.param(p, "groupName"));
        group.addProperty("groupName", ScoreServer.param(p, "groupName"));
        if (!ScoreServer.param(p, "announcement").isEmpty()) {
            group.addProperty("announcement", ScoreServer.param(p, "announcement"));
        }
        if (!ScoreServer.param(p, "headPicture").isEmpty()) {
            group.addProperty("headPicture", picture(p));
        }
        return ScoreServer.ok("修改成功", JsonNull.INSTANCE);
    }

    /** Rows of page index (from 1) of limit rows. */
    private static JsonArray page(JsonArray rows, Map<String, String> p) {
        int limit = Integer.parseInt(ScoreServer.param(p, "limit"));
        int from = (Integer.parseInt(ScoreServer.param(p, "index")) - 1) * limit;
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(rows.size(), from + limit); i++) {
            out.add(rows.get(i));
        }
        return out;
    }
}
