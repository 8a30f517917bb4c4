/*
 * Part of the backend stand-in (see Backend): property work orders and their deal records (one per handler:
 * executor attached 0, for greening also a checker attached 1), the dispatch board, home-maintenance orders
 * to grab or dispatch with their repair history, fittings and owner evaluations.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class WorkTaskApi implements Backend.Area {
    private static final String[] TASK_FIELDS = {"id", "taskNo", "title", "content", "taskType", "level", "createTime",
            "startTime", "endTime", "img", "images", "communityName", "ownerName", "mobilePhone", "ownerAddress"};

    @Override
    public void register(Backend b) {
        String task = "/tc-appserver/ws/taskService/";
        String log = "/tc-appserver/ws/taskLogService/";
        // my work orders: one row per deal record of the signed-in user, in the current community
        b.on(task + "selectByToken", r -> b.ok(b.page(myTasks(b, r), r, "page", "rows")));
        b.on(task + "selectByTokenNoPage", r -> b.ok(b.array(myTasks(b, r))));
        b.on(log + "selectByTaskId", r -> {
            b.user(r);
            List<JsonObject> logs = b.where("taskLogs", "taskId", r.str("taskId"));
            logs.sort(Comparator.comparingInt(l -> l.get("attachedStatus").getAsInt()));
            return b.ok(b.array(logs));
        });
        b.on(log + "takeTaskByTaskId", r -> {
            JsonObject l = myLog(b, r, 0);
            if (l == null) return b.status(1113, "no unaccepted task of this user", null);
            l.addProperty("dealStatus", 1);
            l.addProperty("takeTime", System.currentTimeMillis());
            return b.ok(null);
        });
        b.on(log + "refuseTaskByTaskId", r -> {
            JsonObject l = myLog(b, r, 0);
            if (l == null) return b.status(1113, "no unaccepted task of this user", null);
            l.addProperty("dealStatus", 3);
            l.addProperty("dealTime", System.currentTimeMillis());
            return b.ok(null);
        });
        b.on(log + "feedbackTaskByTaskId", r -> {
            String me = b.user(r).get("userID").getAsString();
            JsonObject l = null;
            for (JsonObject o : b.where("taskLogs", "taskId", r.str("taskId"))) {
                if (o.get("userId").getAsString().equals(me) && o.get("dealStatus").getAsInt() == 1) l = o;
            }
            if (l == null) return b.status(1113, "no accepted task of this user", null);
            l.addProperty("dealStatus", 2);
            l.addProperty("dealTime", System.currentTimeMillis());
            l.addProperty("dealContent", r.str("dealContent"));
            l.addProperty("finishStatus", r.integer("finishStatus", 0));
            l.add("images", r.body.has("images") ? r.body.get("images") : new JsonArray());
            return b.ok(null);
        });
        // evaluations of a work order: by task id, the owner's first, then the replies
        b.on(log + "getEvaluates", r -> {
            b.user(r);
            List<JsonObject> out = b.where("taskEvaluates", "taskId", r.str("id"));
            out.sort(Comparator.comparingLong(e -> e.get("createTime").getAsLong()));
            return b.ok(b.array(out));
        });
        b.on(log + "submitEvaluate", r -> {
            b.user(r);
            if (b.first("tasks", "id", r.str("parentId")) == null) return b.status(1113, "no such task", null);
            JsonObject e = evaluation(b, "taskEvaluates", r);
            e.addProperty("taskId", r.integer("parentId", 0));
            b.table("taskEvaluates").add(e);
            return b.ok(null);
        });

        // the dispatch board (groupClient): tasks of a community not yet dispatched, dispatched, completed
        String group = "/tcGroupClient/v1/";
        b.on(group + "taskCareService/queryNotReceivetask", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : tasksOf(b, r.str("communityId"))) {
                if (b.where("taskLogs", "taskId", t.get("id").getAsString()).isEmpty()) out.add(boardRow(b, t, null));
            }
            return b.group(b.page(out, r, "page", "rows"));
        });
        b.on(group + "taskService/selectTaskByType", r -> {
            // 0: dispatched and still open (executor not yet accepted or accepted); 2: dealt with (processed or refused)
            int want = r.integer("dealStatus", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : tasksOf(b, r.str("communityId"))) {
                JsonObject exec = executorLog(b, t);
                if (exec == null) continue;
                JsonObject row = boardRow(b, t, exec);
                int s = row.get("dealStatus").getAsInt();
                if (want == 0 ? s <= 1 : want == 2 ? s >= 2 : s == want) out.add(row);
            }
            return b.group(b.page(out, r, "page", "rows"));
        });
        b.on(group + "taskService/appointTaskForUser", r -> {
            JsonObject t = b.first("tasks", "id", r.str("taskId"));
            if (t == null) return error("no such task");
            if (!b.where("taskLogs", "taskId", r.str("taskId")).isEmpty()) return error("task already dispatched");
            String exec = r.str("userId");
            String checker = r.str("controlUserId");
            if (employeeName(b, exec) == null) return error("no such employee");
            boolean greening = t.get("taskType").getAsInt() == 2;
            if (greening && (employeeName(b, checker) == null || checker.equals(exec))) return error("greening needs another checker");
            b.table("taskLogs").add(newLog(b, t, exec, 0));
            if (greening) b.table("taskLogs").add(newLog(b, t, checker, 1));
            return b.group(null);
        });
        b.on(group + "taskService/feedbackTaskDetailById", r -> {
            JsonObject t = b.first("tasks", "id", r.str("id"));
            JsonObject exec = t == null ? null : executorLog(b, t);
            if (exec == null) return error("no such dispatched task");
            JsonObject o = new JsonObject();
            o.add("userName", exec.get("userName"));
            o.add("dealContent", exec.get("dealContent"));
            o.addProperty("dealStatus", exec.get("dealStatus").getAsString()); // the caller reads only a string
            o.add("dealTime", exec.get("dealTime"));
            o.add("images", exec.has("images") ? exec.get("images") : new JsonArray());
            List<JsonObject> evals = b.where("taskEvaluates", "taskId", r.str("id"));
            evals.sort(Comparator.comparingLong(e -> e.get("createTime").getAsLong()));
            if (!evals.isEmpty()) o.add("level", evals.get(0).get("level"));
            o.add("evaluateVo", b.array(evals));
            return b.group(o);
        });
        b.on(group + "userEmployeeInfoService/selectUserList", r -> {
            String community = r.str("communityId");
            String q = r.str("searchContent") == null ? "" : r.str("searchContent");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : employees(b)) {
                if (e.get("communityIds").toString().contains("\"" + community + "\"")
                        && (e.get("employeeName").getAsString().contains(q) || e.get("mobilePhone").getAsString().contains(q))) {
                    JsonObject o = e.deepCopy();
                    o.remove("communityIds");
                    out.add(o);
                }
            }
            return b.group(b.array(out));
        });

        // home-maintenance orders: grab, dispatch, repair history, fittings, evaluations
        String hm = "/tc-appserver/ws/homeMaintenanceServer/";
        b.on(hm + "getUserDegree", r -> {
            JsonObject d = b.first("grabDegrees", "userId", b.user(r).get("userID").getAsString());
            return b.ok(d); // null: the user takes no home-maintenance orders
        });
        b.on(hm + "getHomeMaintenances", r -> {
            String community = b.user(r).get("communityId").getAsString();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : b.where("grabOrders", "communityId", community)) {
                if (g.get("status").getAsString().equals(r.str("status"))) out.add(grabView(b, g));
            }
            return b.ok(b.array(out));
        });
        b.on(hm + "queryMyWorkOrders", r -> {
            // 1: accepted by me (order status 3), 2: finished by me (4)
            String me = b.user(r).get("userID").getAsString();
            int status = r.integer("status", 1) == 2 ? 4 : 3;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : b.where("grabOrders", "executorId", me)) {
                if (g.get("status").getAsInt() == status) out.add(grabView(b, g));
            }
            return b.ok(b.array(out));
        });
        b.on(hm + "queryWorkOrderDetail", r -> {
            b.user(r);
            JsonObject g = b.first("grabOrders", "workOrderNumber", r.str("workOrderNumber"));
            return g == null ? b.status(1113, "no such order", null) : b.ok(grabView(b, g));
        });
        b.on(hm + "competitionForOrder", r -> {
            JsonObject u = b.user(r);
            JsonObject g = b.first("grabOrders", "workOrderNumber", r.str("workOrderNumber"));
            if (g == null || g.get("status").getAsInt() != 1) return b.status(1113, "the order cannot be grabbed any more", null);
            take(b, g, u.get("userID").getAsString());
            return b.ok(null);
        });
        b.on(hm + "querySchedulings", r -> {
            b.user(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : b.where("grabSchedulings", "communityId", r.str("communityId"))) {
                if (!s.get("workType").getAsString().equals(r.str("workType"))) continue;
                JsonObject info = new JsonObject();
                info.add("userId", s.get("userId"));
                info.addProperty("employeeName", employeeName(b, s.get("userId").getAsString()));
                JsonObject o = s.deepCopy();
                o.add("userEmployeeInfo", info);
                out.add(o);
            }
            return b.ok(b.array(out));
        });
        b.on(hm + "assignWorkOrder", r -> {
            b.user(r);
            JsonObject g = b.first("grabOrders", "workOrderNumber", r.str("workOrderNumber"));
            if (g == null || g.get("status").getAsInt() != 2) return b.status(1113, "the order is not waiting for dispatch", null);
            if (employeeName(b, r.str("executor")) == null) return b.status(1113, "no such employee", null);
            take(b, g, r.str("executor"));
            return b.ok(null);
        });
        b.on(hm + "queryFittingList", r -> {
            b.user(r);
            return b.ok(b.table("fittings"));
        });
        b.on(hm + "modifyHistory", r -> {
            String me = b.user(r).get("userID").getAsString();
            JsonObject h = b.first("grabHistories", "id", r.str("id"));
            JsonObject g = h == null ? null : b.first("grabOrders", "workOrderNumber", h.get("workOrderNumber").getAsString());
            if (g == null || g.get("status").getAsInt() != 3 || !me.equals(h.get("executorId").getAsString())) {
                return b.status(1113, "no accepted order of this user", null);
            }
            JsonArray used = new JsonArray();
            if (r.body.has("homeMaintenanceFittings")) {
                for (JsonElement e : r.body.getAsJsonArray("homeMaintenanceFittings")) {
                    JsonObject sent = e.getAsJsonObject();
                    JsonObject f = sent.has("id") ? b.first("fittings", "id", sent.get("id").getAsString()) : null;
                    int n = sent.has("quantity") ? sent.get("quantity").getAsInt() : 0;
                    if (f == null || n <= 0) continue;
                    JsonObject u = f.deepCopy();
                    u.addProperty("quantity", n);
                    used.add(u);
                }
            }
            int status = r.integer("status", 3) == 2 ? 2 : 3;
            h.addProperty("content", r.str("content"));
            h.addProperty("status", status);
            h.addProperty("serviceEndTime", System.currentTimeMillis());
            h.add("imageUrls", r.body.has("imageUrls") ? r.body.get("imageUrls") : new JsonArray());
            h.add("homeMaintenanceFittings", used);
            g.addProperty("status", 4);
            g.addProperty("historyStatus", status);
            return b.ok(null);
        });
        // evaluations of a home-maintenance order: the owner's (by its id) and the replies to it
        b.on(hm + "queryEcaluates", r -> {
            b.user(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : b.table("grabEvaluates")) {
                JsonObject o = e.getAsJsonObject();
                boolean root = o.get("parentId").getAsInt() == 0 && o.get("id").getAsString().equals(r.str("id"));
                if (root || o.get("parentId").getAsString().equals(r.str("id"))) out.add(o);
            }
            out.sort(Comparator.comparingLong(e -> e.get("createTime").getAsLong()));
            return b.ok(b.array(out));
        });
        b.on(hm + "addEcaluate", r -> {
            b.user(r);
            JsonObject root = b.first("grabEvaluates", "id", r.str("parentId"));
            if (root == null) return b.status(1113, "no such evaluation", null);
            JsonObject e = evaluation(b, "grabEvaluates", r);
            e.addProperty("parentId", root.get("id").getAsInt());
            e.add("workOrderNumber", root.get("workOrderNumber"));
            b.table("grabEvaluates").add(e);
            return b.ok(null);
        });
    }

    /** The signed-in user's work orders in a deal state, in the current community, newest first. */
    private static List<JsonObject> myTasks(Backend b, Backend.Request r) {
        JsonObject u = b.user(r);
        String me = u.get("userID").getAsString();
        String community = u.get("communityId").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : b.where("taskLogs", "userId", me)) {
            JsonObject t = b.first("tasks", "id", l.get("taskId").getAsString());
            if (t == null || !t.get("communityId").getAsString().equals(community)
                    || l.get("dealStatus").getAsInt() != r.integer("dealStatus", 0)) continue;
            JsonObject w = new JsonObject();
            for (String f : TASK_FIELDS) {
                if (t.has(f)) w.add(f, t.get(f));
            }
            w.add("userId", l.get("userId"));
            w.add("userName", l.get("userName"));
            w.add("dealStatus", l.get("dealStatus"));
            w.add("attached", l.get("attachedStatus"));
            w.addProperty("finishStatus", l.has("finishStatus") ? l.get("finishStatus").getAsInt() : 0);
            out.add(w);
        }
        out.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
        return out;
    }

    /** The signed-in user's deal record of the request's task, in the given handler role and deal state. */
    private static JsonObject myLog(Backend b, Backend.Request r, int dealStatus) {
        String me = b.user(r).get("userID").getAsString();
        for (JsonObject l : b.where("taskLogs", "taskId", r.str("taskId"))) {
            if (l.get("userId").getAsString().equals(me) && l.get("attachedStatus").getAsInt() == r.integer("attachedStatus", 0)
                    && l.get("dealStatus").getAsInt() == dealStatus) return l;
        }
        return null;
    }

    private static List<JsonObject> tasksOf(Backend b, String community) {
        List<JsonObject> out = b.where("tasks", "communityId", community);
        out.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
        return out;
    }

    private static JsonObject executorLog(Backend b, JsonObject task) {
        for (JsonObject l : b.where("taskLogs", "taskId", task.get("id").getAsString())) {
            if (l.get("attachedStatus").getAsInt() == 0) return l;
        }
        return null;
    }

    /** A task as the dispatch board reads it (SendOrdersBean). */
    private static JsonObject boardRow(Backend b, JsonObject t, JsonObject exec) {
        JsonObject o = new JsonObject();
        for (String f : TASK_FIELDS) {
            if (t.has(f)) o.add(f, t.get(f));
        }
        o.addProperty("id", t.get("id").getAsString());
        o.addProperty("taskId", t.get("id").getAsString());
        o.addProperty("taskType", t.get("taskType").getAsString());
        o.add("taskAssociate", t.get("taskAssociate"));
        o.add("imagesList", t.get("images"));
        if (exec != null) {
            // the task's state: refused by a handler 3, processed by all 2, else the executor's (1 once the executor is done)
            int state = Math.min(exec.get("dealStatus").getAsInt(), 1);
            boolean allDone = true;
            for (JsonObject l : b.where("taskLogs", "taskId", t.get("id").getAsString())) {
                if (l.get("attachedStatus").getAsInt() == 1) o.add("controlUserName", l.get("userName"));
                allDone &= l.get("dealStatus").getAsInt() == 2;
                if (l.get("dealStatus").getAsInt() == 3) state = 3;
            }
            o.add("employeeName", exec.get("userName"));
            o.addProperty("dealStatus", state == 3 ? 3 : allDone ? 2 : state);
        }
        return o;
    }

    private static JsonObject newLog(Backend b, JsonObject task, String userId, int attached) {
        JsonObject l = new JsonObject();
        l.addProperty("id", BusinessApi.nextId(b, "taskLogs"));
        l.add("taskId", task.get("id"));
        l.addProperty("userId", userId);
        l.addProperty("userName", employeeName(b, userId));
        l.addProperty("attachedStatus", attached);
        l.addProperty("dealStatus", 0);
        l.addProperty("finishStatus", 0);
        return l;
    }

    /** Staff who can take orders: the signed-in users and the workers (who don't use the app). */
    private static List<JsonObject> employees(Backend b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("userId", u.get("userID"));
            o.add("employeeName", u.get("employeeName"));
            o.add("mobilePhone", u.get("mobilePhone"));
            o.add("communityIds", u.get("communities"));
            out.add(o);
        }
        for (JsonElement e : b.table("workers")) out.add(e.getAsJsonObject());
        return out;
    }

    private static String employeeName(Backend b, String userId) {
        for (JsonObject e : employees(b)) {
            if (e.get("userId").getAsString().equals(userId)) return e.get("employeeName").getAsString();
        }
        return null;
    }

    /** A home-maintenance order as GrabTask reads it, with its repair history and the owner's evaluation. */
    private static JsonObject grabView(Backend b, JsonObject g) {
        JsonObject o = g.deepCopy();
        String number = g.get("workOrderNumber").getAsString();
        JsonObject h = b.first("grabHistories", "workOrderNumber", number);
        if (h != null) o.add("homeMaintenanceHistory", h);
        for (JsonObject e : b.where("grabEvaluates", "workOrderNumber", number)) {
            if (e.get("parentId").getAsInt() == 0) o.add("homeMaintenanceEvaluate", e);
        }
        return o;
    }

    /** An order taken by an employee (grabbed or dispatched): accepted, with an open repair history. */
    private static void take(Backend b, JsonObject g, String userId) {
        g.addProperty("status", 3);
        g.addProperty("executorId", userId);
        JsonObject h = new JsonObject();
        h.addProperty("id", BusinessApi.nextId(b, "grabHistories"));
        h.add("workOrderNumber", g.get("workOrderNumber"));
        h.addProperty("executorId", userId);
        h.addProperty("executorName", employeeName(b, userId));
        h.addProperty("status", 0);
        h.add("imageUrls", new JsonArray());
        h.add("homeMaintenanceFittings", new JsonArray());
        b.table("grabHistories").add(h);
    }

    private static JsonObject evaluation(Backend b, String table, Backend.Request r) {
        JsonObject e = new JsonObject();
        e.addProperty("id", BusinessApi.nextId(b, table));
        e.addProperty("userType", r.integer("userType", 2));
        e.addProperty("level", 0);
        e.addProperty("content", r.str("content"));
        e.addProperty("createTime", System.currentTimeMillis());
        return e;
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "ERROR");
        o.addProperty("msg", msg);
        return o;
    }
}
