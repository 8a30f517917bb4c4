/*
 * Part of the backend stand-in (see Backend): morning reads, leave and approvals, work plans, documents,
 * the suggestion box, contacts and equipment.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OfficeApi implements Backend.Area {
    private static final String[] EQUIPMENT_FIELDS = {"equipmentType", "equipmentTypeCode", "equipmentName", "equipmentCode",
            "communityAreaId", "communityAreaName", "equipmentSerialNumber", "equipmentModel", "equipmentManufacturer",
            "equipmentSupplier", "equipmentInstallationUnit", "equipmentMaintenanceUnit", "isAllowStopOrStart",
            "equipmentIntroductioDate", "equipmentWarrantyPeriod", "runningStatus", "equipmentStatus", "images", "describe"};

    @Override
    public void register(Backend b) {
        String ws = "/tc-appserver/ws/";
        // morning reads: by day, or all up to today, newest first
        b.on(ws + "mrService/getMRByUserIdAndDateStr", r -> {
            b.user(r);
            String day = r.str("readingTime");
            String today = day(System.currentTimeMillis());
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : b.table("morningReads")) {
                String d = day(e.getAsJsonObject().get("readingTime").getAsLong());
                if (day != null ? d.equals(day) : d.compareTo(today) <= 0) out.add(e.getAsJsonObject());
            }
            out.sort((x, y) -> Long.compare(y.get("readingTime").getAsLong(), x.get("readingTime").getAsLong()));
            return b.ok(b.array(out));
        });
        b.on(ws + "mrcService/getMRCByMRid", r -> {
            b.user(r);
            return b.ok(b.page(b.where("morningComments", "readingId", r.str("readingId")), r, "page", "rows"));
        });
        b.on(ws + "mrcService/insertMrc", r -> {
            JsonObject u = b.user(r);
            JsonObject c = new JsonObject();
            c.addProperty("id", b.table("morningComments").size() + 1);
            c.addProperty("readingId", r.integer("readingId", 0));
            c.addProperty("userId", u.get("userID").getAsString());
            c.addProperty("userName", u.get("employeeName").getAsString());
            c.addProperty("commentTime", System.currentTimeMillis());
            c.addProperty("commentContent", r.str("commentContent"));
            b.table("morningComments").add(c);
            return b.ok(null);
        });
        // leave and approvals
        b.on(ws + "leaveService/getUserList", r -> {
            b.user(r);
            String q = r.str("searchContent") == null ? "" : r.str("searchContent");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : b.table("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("employeeName").getAsString().contains(q) || u.get("mobilePhone").getAsString().contains(q)) out.add(approver(u));
            }
            return b.ok(b.page(out, r, "page", "rows"));
        });
        b.on(ws + "leaveService/save", r -> {
            JsonObject u = b.user(r);
            JsonObject l = r.body.deepCopy();
            l.remove("token");
            l.addProperty("id", b.table("leaves").size() + 1);
            l.addProperty("userId", u.get("userID").getAsString());
            l.addProperty("userName", u.get("employeeName").getAsString());
            l.addProperty("leaveStatus", 0);
            b.table("leaves").add(l);
            return b.ok(null);
        });
        b.on(ws + "leaveService/selectByToken", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : b.where("leaves", "userId", b.user(r).get("userID").getAsString())) out.add(withApprover(b, l));
            return b.ok(b.array(out));
        });
        b.on(ws + "leaveService/selectApprovalList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : b.where("leaves", "approvalUser", b.user(r).get("userID").getAsString())) {
                if (l.get("leaveStatus").getAsString().equals(r.str("leaveStatus"))) out.add(withApprover(b, l));
            }
            return b.ok(b.page(out, r, "page", "rows"));
        });
        b.on(ws + "leaveService/modifyApproval", r -> {
            JsonObject u = b.user(r);
            JsonObject l = b.first("leaves", "id", r.str("id"));
            boolean ok = l != null && u.get("userID").getAsString().equals(l.get("approvalUser").getAsString())
                    && (r.str("approvalUser") == null || b.first("users", "userID", r.str("approvalUser")) != null);
            if (ok) {
                if (r.str("approvalUser") != null) l.addProperty("approvalUser", r.str("approvalUser"));
                else l.addProperty("leaveStatus", r.integer("leaveStatus", 0));
            }
            JsonObject o = b.ok(null);
            o.addProperty("ok", ok);
            return o;
        });
        // work plans
        b.on(ws + "workLogService/selectByCon", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : b.where("workLogs", "userId", b.user(r).get("userID").getAsString())) {
                String date = w.get("workDate").getAsString();
                if (w.get("type").getAsString().equals(r.str("type")) && date.compareTo(r.str("startDate")) >= 0
                        && date.substring(0, 10).compareTo(r.str("endDate")) <= 0) out.add(w);
            }
            return b.ok(b.array(out));
        });
        b.on(ws + "workLogService/insert", r -> {
            JsonObject w = plan(r);
            w.addProperty("id", b.table("workLogs").size() + 1);
            w.addProperty("userId", b.user(r).get("userID").getAsString());
            b.table("workLogs").add(w);
            return b.ok(w);
        });
        b.on(ws + "workLogService/updateWorkLog", r -> {
            JsonObject w = b.first("workLogs", "id", r.str("id"));
            if (w == null || !w.get("userId").getAsString().equals(b.user(r).get("userID").getAsString())) {
                return b.status(1113, "no such plan", null);
            }
            for (Map.Entry<String, JsonElement> e : plan(r).entrySet()) w.add(e.getKey(), e.getValue());
            return b.ok(w);
        });
        // documents
        b.on(ws + "documentService/queryDocumentType", r -> b.ok(b.table("documentTypes")));
        b.on(ws + "documentService/queryList", r -> {
            b.user(r);
            String name = r.str("documentName");
            long begin = r.str("uploadTimeBegin") == null ? Long.MIN_VALUE : Long.parseLong(r.str("uploadTimeBegin"));
            long end = r.str("uploadTimeEnd") == null ? Long.MAX_VALUE : Long.parseLong(r.str("uploadTimeEnd"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : b.table("documents")) {
                JsonObject d = e.getAsJsonObject();
                long t = d.get("uploadTime").getAsLong();
                if ((r.str("documentTypeId") == null || d.get("documentTypeId").getAsString().equals(r.str("documentTypeId")))
                        && (name == null || d.get("documentName").getAsString().contains(name)) && t >= begin && t <= end) out.add(d);
            }
            return b.ok(b.page(out, r, "page", "rows"));
        });
        b.on(ws + "suggestionServer/submitSuggestion", r -> {
            JsonObject s = r.body.deepCopy();
            s.remove("token");
            s.addProperty("userId", b.user(r).get("userID").getAsString());
            s.addProperty("createTime", System.currentTimeMillis());
            b.table("suggestions").add(s);
            return b.ok(null);
        });
        // contacts
        b.on(ws + "contactService/getDeptContactsTree", r -> {
            b.user(r);
            return b.ok(b.table("contactsTree"));
        });
        b.on(ws + "userEmployeeInfoService/selectByCon", r -> {
            b.user(r);
            JsonObject company = new JsonObject();
            company.addProperty("deptName", "Staff");
            JsonArray contacts = new JsonArray();
            for (JsonElement e : b.table("users")) {
                JsonObject c = new JsonObject();
                c.addProperty("name", e.getAsJsonObject().get("employeeName").getAsString());
                c.addProperty("mobile", e.getAsJsonObject().get("mobilePhone").getAsString());
                contacts.add(c);
            }
            company.add("contacts", contacts);
            company.add("children", new JsonArray());
            JsonArray out = new JsonArray();
            out.add(company);
            return b.ok(out);
        });
        // equipment
        b.on(ws + "equipmentCategoryService/selectByCon", r -> {
            b.user(r);
            return b.ok(b.table("equipmentCategories"));
        });
        b.on(ws + "communityAreaService/selectCommunityAreaByToken", r ->
                b.ok(b.array(b.where("communityAreas", "communityId", b.user(r).get("communityId").getAsString()))));
        b.on(ws + "equipmentService/selectByCon", r -> {
            b.user(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : b.table("equipment")) {
                JsonObject q = e.getAsJsonObject();
                if ((r.str("equipmentName") == null || q.get("equipmentName").getAsString().contains(r.str("equipmentName")))
                        && (r.str("equipmentTypeCode") == null || q.get("equipmentTypeCode").getAsString().equals(r.str("equipmentTypeCode")))) {
                    out.add(q);
                }
            }
            return b.ok(b.array(out));
        });
        b.on(ws + "equipmentService/selectByEquipmentId", r -> {
            b.user(r);
            return b.ok(b.array(b.where("equipment", "equipmentId", r.str("equipmentId"))));
        });
        b.on(ws + "equipmentService/insert", r -> {
            b.user(r);
            JsonObject q = new JsonObject();
            int id = 1;
            for (JsonElement e : b.table("equipment")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
            q.addProperty("id", id);
            q.addProperty("equipmentId", String.format("C%07X", id));
            copy(b, r.body, q);
            q.addProperty("equipmentCode", String.format("E%04d", id));
            b.table("equipment").add(q);
            return b.ok(q);
        });
        b.on(ws + "equipmentService/update", r -> {
            b.user(r);
            JsonObject q = b.first("equipment", "id", r.str("id"));
            if (q == null) return b.status(1113, "no such equipment", null);
            copy(b, r.body, q);
            return b.ok(q);
        });
        b.on(ws + "equipmentService/delete", r -> {
            b.user(r);
            JsonObject q = b.first("equipment", "id", r.str("id"));
            if (q == null) return b.status(1113, "no such equipment", null);
            b.table("equipment").remove(q);
            return b.ok(null);
        });
        b.on(ws + "taskCareService/selectByTaskAssociate", r -> {
            b.user(r);
            return b.ok(b.array(b.where("taskCares", "taskAssociate", r.str("taskAssociate"))));
        });
    }

    /** Copies the sent fields; the area's name is that of the stored area the id names. */
    private static void copy(Backend b, JsonObject from, JsonObject to) {
        for (String f : EQUIPMENT_FIELDS) {
            if (from.has(f)) to.add(f, from.get(f));
        }
        JsonObject area = b.first("communityAreas", "communityAreaId", to.get("communityAreaId").getAsString());
        to.addProperty("communityAreaName", area == null ? "" : area.get("communityAreaName").getAsString());
    }

    private static JsonObject plan(Backend.Request r) {
        JsonObject w = new JsonObject();
        for (String f : new String[]{"workPlan", "workDate", "type", "images"}) {
            if (r.body.has(f)) w.add(f, r.body.get(f));
        }
        return w;
    }

    private static JsonObject approver(JsonObject u) {
        JsonObject a = new JsonObject();
        a.addProperty("userId", u.get("userID").getAsString());
        a.addProperty("employeeName", u.get("employeeName").getAsString());
        a.addProperty("mobilePhone", u.get("mobilePhone").getAsString());
        return a;
    }

    private static JsonObject withApprover(Backend b, JsonObject leave) {
        JsonObject l = leave.deepCopy();
        JsonObject u = b.first("users", "userID", leave.get("approvalUser").getAsString());
        if (u != null) l.add("approvalInfo", approver(u));
        return l;
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }
}
