/*
 * Part of the backend stand-in (see Backend): sign-in, passwords, the user's role and communities,
 * notices and their read status, the server time and picture uploads.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UserApi implements Backend.Area {
    private final Random random = new Random();

    @Override
    public void register(Backend b) {
        b.on("/userAuth/services/UserManage/doLogin", r -> {
            String token = r.str("token");
            if (token != null) {
                return b.userOf(token) != null ? auth("LT000", "token valid", null) : auth("LT001", "token expired", null);
            }
            String phone = r.str("moblePhone");
            if (phone == null || phone.isEmpty()) return auth("L001", "account empty", null);
            if (r.str("pwd") == null || r.str("pwd").isEmpty()) return auth("L002", "password empty", null);
            JsonObject u = b.first("users", "moblePhone", phone);
            if (u == null) return auth("L003", "no such user", null);
            if (!u.get("pwd").getAsString().equals(r.str("pwd"))) return auth("L004", "wrong password", null);
            JsonObject result = new JsonObject();
            result.addProperty("token", b.issueToken(u.get("userID").getAsString()));
            result.addProperty("userID", u.get("userID").getAsString());
            return auth("L000", "success", result);
        });
        b.on("/userAuth/services/UserManage/getShortMessageCode", r -> {
            JsonObject u = b.first("users", "moblePhone", r.str("moblePhone"));
            if (u == null) return auth("S003", "no such user", null);
            String code = String.format("%06d", random.nextInt(1000000));
            u.addProperty("smcode", code);
            // There is no SMS gateway here: the code is printed where the server runs.
            System.out.println("SMS to " + r.str("moblePhone") + ": " + code);
            return auth("S000", "sent", null);
        });
        b.on("/userAuth/services/UserManage/doUpdatePassword", r -> {
            JsonObject u = b.first("users", "moblePhone", r.str("moblePhone"));
            if (u == null) return auth("cp003", "no such user", null);
            String old = r.str("pwd");
            if (old != null && !old.isEmpty() && !old.equals(u.get("pwd").getAsString())) return auth("cp004", "wrong old password", null);
            if (!u.has("smcode") || !u.get("smcode").getAsString().equals(r.str("smcode"))) return auth("cp005", "wrong verification code", null);
            String pwd = r.str("newPassword");
            if (pwd == null || pwd.isEmpty() || !pwd.equals(r.str("confirmPassword"))) return auth("cp002", "the new passwords differ", null);
            u.addProperty("pwd", pwd);
            u.remove("smcode");
            return auth("cp000", "password changed", null);
        });
        b.on("/tc-appserver/ws/roleServer/getUserRole", r -> b.ok(b.user(r).get("permissions").toString()));
        b.on("/tc-appserver/ws/communityService/currentCommunity", r -> b.ok(community(b, b.user(r).get("communityId").getAsString())));
        b.on("/tc-appserver/ws/userEmployeeInfoService/getUserInfoByToken", r -> b.ok(b.user(r)));
        b.on("/tc-appserver/ws/userEmployeeInfoService/selectcommunityByToken", r -> {
            JsonObject u = b.user(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement id : u.getAsJsonArray("communities")) {
                JsonObject c = community(b, id.getAsString());
                String dept = r.str("deptProjectId");
                if (dept == null || dept.equals(c.get("deptProjectId").getAsString())) out.add(c);
            }
            return b.ok(b.array(out));
        });
        b.on("/tc-appserver/ws/userEmployeeInfoService/changeUserCommunity", r -> {
            JsonObject u = b.user(r);
            String id = r.str("communityId");
            for (JsonElement c : u.getAsJsonArray("communities")) {
                if (c.getAsString().equals(id)) {
                    u.addProperty("communityId", id);
                    return b.ok(community(b, id));
                }
            }
            return b.status(201, "not a community of this user", null);
        });
        b.on("/tc-appserver/ws/noticeBillService/selectByToken", r -> {
            JsonObject u = b.user(r);
            // A notice is read for the users in its readBy list, not for everyone in the community.
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : b.where("notices", "communityId", u.get("communityId").getAsString())) {
                JsonObject o = n.deepCopy();
                o.remove("readBy");
                o.addProperty("readStatus", n.getAsJsonArray("readBy").contains(u.get("userID")) ? 1 : 0);
                out.add(o);
            }
            return b.ok(b.array(out));
        });
        b.on("/tc-appserver/ws/noticeBillService/updateReadStatusById", r -> {
            JsonObject u = b.user(r);
            JsonObject n = b.first("notices", "id", r.str("id"));
            if (n == null) return b.status(201, "no such notice", null);
            if (!n.getAsJsonArray("readBy").contains(u.get("userID"))) n.getAsJsonArray("readBy").add(u.get("userID"));
            return b.ok(null);
        });
        b.on("/tc-appserver/ws/imageService/getServerTime", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", 200);
            o.addProperty("msg", "success");
            o.addProperty("data", System.currentTimeMillis());
            return o;
        });
        Backend.Handler upload = r -> {
            byte[] file = filePart(r);
            if (file == null) return b.status(1113, "no file", null);
            String name = b.newId() + ".jpg";
            String path = "upload/" + name;
            b.putFile(path, file);
            if (r.path.endsWith("/image/upload")) {
                JsonObject attach = new JsonObject();
                attach.addProperty("fileName", name);
                attach.addProperty("saveName", name);
                attach.addProperty("savePath", path);
                attach.addProperty("fielSize", file.length);
                attach.addProperty("fileType", "jpg");
                return b.ok(attach);
            }
            return b.ok(path);
        };
        b.on("/tc-appserver/pic/upload", upload);
        b.on("/tc-appserver/image/upload", upload);
    }

    static JsonObject community(Backend b, String id) {
        return b.first("communities", "communityId", id);
    }

    private static JsonObject auth(String code, String text, JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", code);
        o.addProperty("responseText", text);
        if (result != null) o.add("result", result);
        return o;
    }

    /** The content of the first file part of a multipart body, or the whole body when it is not multipart. */
    static byte[] filePart(Backend.Request r) {
        String type = r.headers.containsKey("Content-type") ? r.headers.get("Content-type").get(0) : "";
        if (!type.startsWith("multipart")) return r.bytes.length == 0 ? null : r.bytes;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(r.bytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=")) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
