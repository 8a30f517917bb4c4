/*
 * Part of the backend stand-in (see Backend): house records and residents, fees, certification audits,
 * car registrations and visitors.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the house, fee, audit, car and visitor endpoints, which read and change the backend's
 * in-memory rows in place. Every endpoint outside tcGroupClient resolves the caller through
 * user(r), so a missing or unknown token answers status 20005. The tcGroupClient ones check no
 * token and read their ids straight from the request. New row ids come from nextId: one more than
 * the table's highest id, or 1 for an empty table.
 */
public class BusinessApi implements Backend.Area {
    @Override
    public void register(Backend b) {
        String bu = "/tc-appserver/ws/buildingUserService/";
        b.on(bu + "queryBuildingListPage", r -> {
            String community = b.user(r).get("communityId").getAsString();
            String q = r.str("searchContent") == null ? "" : r.str("searchContent");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : b.where("houses", "communityId", community)) {
                boolean match;
                switch (String.valueOf(r.str("searchType"))) {
                    case "1": match = h.get("buildingNo").getAsString().contains(q); break;
                    case "2": match = phones(b, h).contains(q); break;
                    default: match = h.get("buildingNo").getAsString().contains(q) || h.get("buildingAddress").getAsString().contains(q);
                }
                if (match) out.add(h);
            }
            return b.ok(b.page(out, r, "page", "rows"));
        });
        b.on("/tcGroupClient/v1/buildingUserService/queryBuildingDetailInfo", r -> {
            JsonObject h = b.first("houses", "buildingId", r.str("buildingId"));
            if (h == null) return notFound();
            JsonObject o = h.deepCopy();
            o.add("buildingUsers", b.array(b.where("residents", "buildingId", r.str("buildingId"))));
            return b.group(o);
        });
        b.on(bu + "updateBuildingInfo", r -> {
            b.user(r);
            JsonObject h = b.first("houses", "buildingId", r.str("buildingId"));
            if (h == null) return b.status(1113, "no such house", null);
            for (String f : new String[]{"saleStatus", "leaseStatus", "decorationStatus"}) {
                if (r.body.has(f)) h.add(f, r.body.get(f));
            }
            if (r.body.has("images")) h.add("attachments", r.body.get("images"));
            return b.ok(null);
        });
        b.on(bu + "getUserInfoByMobilePhone", r -> {
            b.user(r);
            for (JsonElement e : b.table("residents")) {
                JsonObject p = e.getAsJsonObject().getAsJsonObject("userBaseInfo");
                if (p.get("mobilePhone").getAsString().equals(r.str("mobilePhone"))) return b.ok(p);
            }
            return b.status(201, "no such user", null);
        });
        b.on(bu + "addNewBuildingUser", r -> {
            b.user(r);
            if (b.first("houses", "buildingId", r.str("buildingId")) == null) return b.status(1113, "no such house", null);
            JsonObject p = new JsonObject();
            p.addProperty("userId", b.newId());
            for (String f : new String[]{"userName", "mobilePhone", "gender"}) {
                if (r.body.has(f)) p.add(f, r.body.get(f));
            }
            JsonObject u = new JsonObject();
            u.addProperty("id", nextId(b, "residents"));
            u.addProperty("buildingId", r.str("buildingId"));
            u.addProperty("relationType", r.integer("relationType", 1));
            u.add("userBaseInfo", p);
            b.table("residents").add(u);
            return b.ok(u);
        });
        b.on(bu + "updateBuildingUserInfo", r -> {
            b.user(r);
            JsonObject u = b.first("residents", "id", r.str("id"));
            if (u == null) return b.status(1113, "no such resident", null);
            u.addProperty("relationType", r.integer("relationType", u.get("relationType").getAsInt()));
            return b.ok(u);
        });
        b.on(bu + "deleteBuildingUser", r -> {
            b.user(r);
            JsonObject u = b.first("residents", "id", r.str("id"));
            if (u == null) return b.status(1113, "no such resident", null);
            b.table("residents").remove(u);
            return b.ok(null);
        });

        // fees
        String bill = "/tc-appserver/ws/buildingBillService/";
        b.on(bill + "queryList", r -> {
            String community = b.user(r).get("communityId").getAsString();
            String q = r.str("buildingNo") == null || "%".equals(r.str("buildingNo")) ? "" : r.str("buildingNo");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : b.where("houses", "communityId", community)) {
                if ("2".equals(r.str("searchType")) ? phones(b, h).contains(q) : h.get("buildingNo").getAsString().contains(q)) {
                    JsonObject o = new JsonObject();
                    for (String f : new String[]{"buildingNo", "buildingId", "buildingAddress"}) o.add(f, h.get(f));
                    JsonArray users = new JsonArray();
                    for (JsonObject u : b.where("residents", "buildingId", h.get("buildingId").getAsString())) users.add(u.get("userBaseInfo"));
                    o.add("users", users);
                    o.add("buildingBills", b.array(b.where("bills", "buildingId", h.get("buildingId").getAsString())));
                    out.add(o);
                }
            }
            return b.ok(b.page(out, r, "page", "rows"));
        });
        b.on(bill + "feeChargeDetailDml", r -> {
            b.user(r);
            List<JsonObject> bills = b.where("bills", "buildingId", r.str("buildingId"));
            JsonObject page = b.page(bills, r, "page", "rows");
            JsonObject o = new JsonObject();
            o.addProperty("totalRecord", bills.size());
            o.addProperty("errmsg", "success");
            o.add("result", page.get("list"));
            return o;
        });
        b.on(bill + "payStatusChange", r -> {
            b.user(r);
            JsonObject f = b.first("bills", "id", r.str("id"));
            JsonObject o = new JsonObject();
            if (f == null) {
                o.addProperty("errcode", "01");
            } else if ("1".equals(f.get("payStatus").getAsString())) {
                o.addProperty("errcode", "02");
            } else {
                f.addProperty("payStatus", "1");
                f.addProperty("status", 1);
                f.addProperty("feeActualCharge", r.str("feeActualCharge"));
                f.addProperty("chargeTime", System.currentTimeMillis());
                o.addProperty("errcode", "00");
            }
            return o;
        });
        b.on(bill + "queryPageListByToken", r -> {
            String community = b.user(r).get("communityId").getAsString();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : b.where("bills", "status", r.str("status"))) {
                JsonObject h = b.first("houses", "buildingId", f.get("buildingId").getAsString());
                if (h != null && h.get("communityId").getAsString().equals(community)) out.add(f);
            }
            return b.ok(b.page(out, r, "page", "rows"));
        });

        // certification audits
        String audit = "/tcGroupClient/v1/userBaseInfoService/";
        b.on(audit + "getUserInfoCheckList", r -> {
            JsonObject page = b.page(b.where("audits", "communityId", r.str("communityId")), r, "page", "rows");
            return b.group(page);
        });
        b.on(audit + "getCheckUserDetail", r -> {
            JsonObject a = b.first("audits", "id", r.str("id"));
            return a == null ? notFound() : b.group(a);
        });
        b.on(audit + "updatekUserStatusById", r -> {
            JsonObject a = b.first("audits", "id", r.str("id"));
            if (a == null || b.first("users", "userID", r.str("userId")) == null) return notFound();
            a.addProperty("auditStatus", r.str("auditStatus"));
            a.addProperty("auditCommnet", r.str("auditCommnet") == null ? "" : r.str("auditCommnet"));
            a.addProperty("auditUser", r.str("userId"));
            return b.group(null);
        });

        // car registrations
        String car = "/tc-appserver/ws/carOwnerRegistrationServer/";
        b.on(car + "queryCarRegitration", r -> {
            String community = b.user(r).get("communityId").getAsString();
            String q = r.str("searchContent") == null ? "" : r.str("searchContent");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : b.where("cars", "communityId", community)) {
                if (c.get("plateNo").getAsString().contains(q) || c.get("linkMan").getAsString().contains(q)
                        || c.get("linkManTel").getAsString().contains(q)) out.add(c);
            }
            return b.ok(b.array(out));
        });
        b.on(car + "addCarRegitration", r -> {
            JsonObject c = carFields(r);
            c.addProperty("id", nextId(b, "cars"));
            c.addProperty("communityId", b.user(r).get("communityId").getAsString());
            b.table("cars").add(c);
            return b.ok(c);
        });
        b.on(car + "modifyCarRegitration", r -> {
            b.user(r);
            JsonObject c = b.first("cars", "id", r.str("id"));
            if (c == null) return b.status(1113, "no such car", null);
            for (java.util.Map.Entry<String, JsonElement> e : carFields(r).entrySet()) c.add(e.getKey(), e.getValue());
            return b.ok(c);
        });

        // visitors
        String visit = "/tc-appserver/ws/userVisitInfoService/";
        b.on(visit + "insertVisitor", r -> {
            JsonObject u = b.user(r);
            JsonObject v = r.body.deepCopy();
            v.remove("token");
            v.addProperty("id", nextId(b, "visitors"));
            v.addProperty("communityId", u.get("communityId").getAsString());
            v.addProperty("visitTime", String.valueOf(System.currentTimeMillis()));
            b.table("visitors").add(v);
            return b.ok(null);
        });
        b.on(visit + "selectByCon", r -> {
            String community = b.user(r).get("communityId").getAsString();
            String name = r.str("visitorName");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : b.where("visitors", "communityId", community)) {
                if (v.get("visitorType").getAsString().equals(r.str("visitorType"))
                        && (name == null || v.get("visitorName").getAsString().contains(name))) out.add(v);
            }
            return b.ok(b.page(out, r, "page", "rows"));
        });
    }

    private static JsonObject carFields(Backend.Request r) {
        JsonObject c = new JsonObject();
        for (String f : new String[]{"plateNo", "linkMan", "linkManTel", "linkManAddress", "drivingLicensePhoto"}) {
            if (r.body.has(f)) c.add(f, r.body.get(f));
        }
        return c;
    }

    /** The phone numbers of a house's residents, joined. */
    private static String phones(Backend b, JsonObject house) {
        StringBuilder s = new StringBuilder();
        for (JsonObject u : b.where("residents", "buildingId", house.get("buildingId").getAsString())) {
            s.append(u.getAsJsonObject("userBaseInfo").get("mobilePhone").getAsString()).append(',');
        }
        return s.toString();
    }

    static int nextId(Backend b, String table) {
        int id = 1;
        for (JsonElement e : b.table(table)) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        return id;
    }

    private static JsonObject notFound() {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "ERROR");
        return o;
    }
}
