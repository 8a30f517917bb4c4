/*
 * Part of the backend stand-in (see Backend): dry-cleaning orders (0 new, 1 accepted, 2 unpaid, 3 done,
 * 4 cancelled), their customers, goods categories and goods, and the pay QR code.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DryCleanApi implements Backend.Area {
    @Override
    public void register(Backend b) {
        String dc = "/tcGroupClient/v1/dryCleanServer/";
        b.on(dc + "selectCleanOrderList", r -> {
            // status (and orderStatus, a second status the tab also shows), by community and/or taker
            String community = r.str("communityId");
            String taker = r.str("receivingUserId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : b.table("cleanOrders")) {
                JsonObject o = e.getAsJsonObject();
                String s = o.get("status").getAsString();
                if ((s.equals(r.str("status")) || s.equals(r.str("orderStatus")))
                        && (community == null || community.equals(o.get("communityId").getAsString()))
                        && (taker == null || taker.equals(str(o, "receivingUserId")))) out.add(o);
            }
            out.sort((x, y) -> Long.compare(Long.parseLong(y.get("createTime").getAsString()), Long.parseLong(x.get("createTime").getAsString())));
            return b.group(b.page(out, r, "page", "rows"));
        });
        b.on(dc + "insertOrder", r -> {
            JsonObject o = order(b, r);
            if (o == null || !"0".equals(str(o, "status"))) return error("the order cannot be taken");
            if (b.first("users", "userID", r.str("receivingUserId")) == null) return error("no such user");
            o.addProperty("status", "1");
            o.addProperty("receivingUserId", r.str("receivingUserId"));
            o.addProperty("receivingPhone", r.str("receivingPhone"));
            return b.group(null);
        });
        b.on(dc + "getcleanOrderDetail", r -> {
            JsonObject o = order(b, r);
            JsonObject buyer = o == null ? null : b.first("cleanBuyers", "buyerId", str(o, "buyerId"));
            return buyer == null ? error("no such order") : b.group(buyer);
        });
        b.on(dc + "updateCleanOrder", r -> {
            JsonObject o = order(b, r);
            if (o == null || !"4".equals(r.str("status"))) return error("no such order");
            String s = str(o, "status");
            if (!"0".equals(s) && !"1".equals(s) && !"2".equals(s)) return error("the order cannot be cancelled");
            o.addProperty("status", "4");
            o.addProperty("refuseOrder", r.str("refuseOrder"));
            return b.group(null);
        });
        b.on(dc + "getOrderStatus", r -> {
            JsonObject o = order(b, r);
            if (o == null) return error("no such order");
            JsonObject s = new JsonObject();
            s.add("status", o.get("status"));
            return b.group(s);
        });
        b.on(dc + "getcleanOrderGood", r -> {
            JsonObject o = order(b, r);
            if (o == null || !o.has("goodsIdList")) return error("the order has no goods");
            JsonObject g = new JsonObject();
            for (String f : new String[]{"freight", "orderMoney", "payType", "goodsIdList"}) g.add(f, o.get(f));
            return b.group(g);
        });
        b.on(dc + "saveOrder", r -> {
            JsonObject o = order(b, r);
            if (o == null) return error("no such order");
            String s = str(o, "status");
            if (!"1".equals(s) && !"2".equals(s)) return error("the order cannot be charged");
            JsonArray goods = new JsonArray();
            int count = 0;
            for (JsonElement e : r.body.has("goodsIdList") ? r.body.getAsJsonArray("goodsIdList") : new JsonArray()) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject item = b.first("cleanGoods", "id", str(sent, "id"));
                int n = sent.has("goodCount") ? sent.get("goodCount").getAsInt() : 0;
                if (item == null || n <= 0) return error("no such goods: " + str(sent, "id"));
                JsonObject line = new JsonObject();
                for (String f : new String[]{"id", "goodsName", "imageUrl", "marketPrice"}) line.add(f, item.get(f));
                line.addProperty("goodCount", n);
                goods.add(line);
                count += n;
            }
            if (goods.size() == 0) return error("no goods");
            double freight = parse(r.str("freight"));
            String payType = r.str("payType") == null ? "0" : r.str("payType");
            // The order money is stored as sent; the app reads it back as the goods total, without the freight.
            o.addProperty("orderMoney", String.format(Locale.ROOT, "%.2f", parse(r.str("orderMoney"))));
            o.addProperty("freight", String.format(Locale.ROOT, "%.2f", freight));
            o.addProperty("isFreight", freight == 0 ? "1" : "0");
            o.addProperty("payType", payType);
            o.addProperty("orderCount", String.valueOf(count));
            o.add("goodsIdList", goods);
            // cash is paid on the spot; WeChat/Alipay leave the order unpaid until the customer pays
            o.addProperty("status", "0".equals(payType) ? "3" : "2");
            return b.group(null);
        });
        b.on(dc + "selectClassifyList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : b.where("cleanClassifies", "parentId", r.str("parentId"))) {
                JsonObject o = c.deepCopy();
                o.add("dryCleanseClassifyList", b.array(b.where("cleanClassifies", "parentId", c.get("classifyId").getAsString())));
                out.add(o);
            }
            return b.group(b.array(out));
        });
        b.on(dc + "selectClassifyGoods", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : b.where("cleanGoods", "classifyId", r.str("classifyId"))) {
                if (r.str("communityId") == null || r.str("communityId").equals(str(g, "communityId"))) out.add(g);
            }
            return b.group(b.array(out));
        });

        // The pay QR. No payment service exists here: the reply is a payment link built from the stored order
        // (number, amount, goods) on a reserved .invalid host, which the app draws as a QR code; nothing is charged.
        b.on("/wisdomREST/pay/alipayf2fPay", r -> {
            JsonObject o = order(b, r);
            if (o == null || !"2".equals(str(o, "status"))) return error("the order is not waiting for payment");
            double total = parse(str(o, "orderMoney")) + parse(str(o, "freight"));
            return b.group("https://pay.stand-in.invalid/alipay/f2f?orderNo=" + str(o, "orderNo")
                    + "&totalAmount=" + String.format(Locale.ROOT, "%.2f", total) + "&goodsCount=" + str(o, "orderCount"));
        });
    }

    private static JsonObject order(Backend b, Backend.Request r) {
        return b.first("cleanOrders", "orderNo", r.str("orderNo"));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double parse(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "ERROR");
        o.addProperty("msg", msg);
        return o;
    }
}
