/*
 * Part of the backend stand-in (see Backend): the chat user of each staff member and the community chat
 * rooms with their owners, managers and black lists. The messages themselves go through the in-process
 * chat service stand-in (stubs/java/com/hyphenate).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ChatApi implements Backend.Area {
    @Override
    public void register(Backend b) {
        String room = "/emchatServer/services/iMChatRoomServer/";
        String user = "/emchatServer/services/iMChatRoomUserServer/";
        b.on("/emchatServer/services/iMUserServer/findOrAddIMUser", r -> {
            JsonObject staff = b.first("users", "userID", r.str("userId"));
            if (staff == null) return b.status(201, "no such user", null);
            JsonObject im = b.first("imUsers", "userId", r.str("userId"));
            if (im == null) {
                im = new JsonObject();
                im.addProperty("userId", r.str("userId"));
                im.addProperty("emUserId", "em" + r.str("userId"));
                im.addProperty("password", b.newId());
                im.addProperty("nickName", staff.get("employeeName").getAsString());
                b.table("imUsers").add(im);
            }
            return b.ok(im);
        });
        b.on(room + "findChatRoomList", r -> {
            String name = r.str("roomsName") == null ? "" : r.str("roomsName");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : b.where("chatRooms", "communityId", r.str("communityId"))) {
                if (c.get("roomsName").getAsString().contains(name)) out.add(c);
            }
            int from = r.integer("fromSize", 0);
            return b.ok(result(b, out.subList(Math.min(from, out.size()), Math.min(out.size(), from + r.integer("pageSize", 20)))));
        });
        b.on(user + "findBlackUserList", r -> b.ok(result(b, b.where("chatBlackList", "chatRoomId", r.str("chatRoomId")))));
        b.on(user + "findOwnerList", r -> { // the owner and the managers; a manager taken off is a member ("3")
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : b.where("chatRoles", "chatRoomId", r.str("chatRoomId"))) {
                if (!"3".equals(e.get("userType").getAsString())) out.add(e);
            }
            return b.ok(result(b, out));
        });
        b.on(user + "addfitOwner", r -> setRole(b, r, "2"));
        b.on(user + "removefitOwner", r -> setRole(b, r, "3"));
        b.on(user + "addBlackUser", r -> {
            if (find(b, "chatBlackList", r) == null) {
                JsonObject e = new JsonObject();
                e.addProperty("chatRoomId", r.str("chatRoomId"));
                e.addProperty("emUserId", r.str("emUserId"));
                b.table("chatBlackList").add(e);
            }
            JsonObject role = find(b, "chatRoles", r);
            if (role != null) b.table("chatRoles").remove(role);
            return b.ok(null);
        });
        b.on(user + "romoveBlackUser", r -> {
            JsonObject e = find(b, "chatBlackList", r);
            if (e == null) return b.status(201, "not on the black list", null);
            b.table("chatBlackList").remove(e);
            return b.ok(null);
        });
        b.on(user + "getNickName", r -> {
            JsonObject im = b.first("imUsers", "emUserId", r.str("emUserId"));
            if (im == null) return b.status(201, "no such chat user", null);
            JsonObject o = new JsonObject();
            o.add("nickName", im.get("nickName"));
            o.add("photo", im.has("photo") ? im.get("photo") : null);
            return b.ok(o);
        });
    }

    /** Sets a member's role ("2" manager, "3" member); the owner's ("1") stays. */
    private static Object setRole(Backend b, Backend.Request r, String type) {
        JsonObject role = find(b, "chatRoles", r);
        if (role == null) {
            role = new JsonObject();
            role.addProperty("chatRoomId", r.str("chatRoomId"));
            role.addProperty("emUserId", r.str("emUserId"));
            b.table("chatRoles").add(role);
        } else if ("1".equals(role.get("userType").getAsString())) {
            return b.status(201, "the owner's role can't change", null);
        }
        role.addProperty("userType", type);
        return b.ok(null);
    }

    private static JsonObject find(Backend b, String table, Backend.Request r) {
        for (JsonObject e : b.where(table, "chatRoomId", r.str("chatRoomId"))) {
            if (e.get("emUserId").getAsString().equals(r.str("emUserId"))) return e;
        }
        return null;
    }

    private static JsonObject result(Backend b, List<JsonObject> rows) {
        JsonObject o = new JsonObject();
        o.add("resultList", b.array(rows));
        return o;
    }
}
