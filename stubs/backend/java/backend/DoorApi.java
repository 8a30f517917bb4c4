/*
 * Part of the backend stand-in (see Backend): door keys, the door-open log and visitor passes. A visitor
 * pass is a QR picture made here (ZXing) of the pass's own code, served on port 8888 like the other files.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

public class DoorApi implements Backend.Area {
    @Override
    public void register(Backend b) {
        String door = "/tc-opendoor/services/";
        b.on(door + "ownerServer/getOpenKey", r -> {
            JsonObject u = b.user(r);
            if (!u.getAsJsonArray("communities").toString().contains("\"" + r.str("communityId") + "\"")) {
                return b.status(201, "not a community of this user", null);
            }
            JsonArray keys = new JsonArray();
            for (JsonObject d : b.where("doors", "communityId", r.str("communityId"))) keys.add(d.get("key"));
            return b.ok(keys);
        });
        b.on(door + "ownerServer/getLinglingId", r -> {
            JsonObject u = b.user(r);
            JsonObject l = b.first("linglingIds", "userId", u.get("userID").getAsString());
            if (l == null) {
                l = new JsonObject();
                l.addProperty("userId", u.get("userID").getAsString());
                l.addProperty("linglingId", String.valueOf(100000 + b.table("linglingIds").size() + 1));
                b.table("linglingIds").add(l);
            }
            return b.ok(l.get("linglingId").getAsString());
        });
        b.on(door + "opendoorLogServer/insertOpendoorLog", r -> {
            JsonObject log = r.body.deepCopy();
            b.table("openDoorLogs").add(log);
            return b.ok(null);
        });
        b.on(door + "visitorServer/getVisitorPassport", r -> {
            if (b.first("users", "userID", r.str("userId")) == null) return b.status(201, "no such user", null);
            JsonObject pass = r.body.deepCopy();
            String code = b.newId();
            pass.addProperty("passCode", code);
            b.table("visitorPasses").add(pass);
            String path = "qr/" + code + ".png";
            b.putFile(path, qrPng(code + "|" + r.str("startTime") + "|" + r.str("endTime") + "|" + r.str("effecNumber")));
            return b.ok(path);
        });
    }

    private static byte[] qrPng(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
