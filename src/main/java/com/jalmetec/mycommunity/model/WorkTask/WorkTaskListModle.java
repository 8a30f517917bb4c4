/*
 * Keeps per-state caches of work orders and of grab (repair) orders, fills them from the server,
 * and then tells the view which state changed. requestTaskList_ByState loads one state page by
 * page: it records the next page number in taskPages and appends each page to the cached list.
 * requestTaskList_NoPage replaces the cached list with the complete result. Callers read the lists
 * back through getTaskListByState, which creates an empty list on first access and so never
 * returns null. Some states also trigger requestGrabTaskList, whose results go into a separate map
 * keyed by GrabTask states.
 */
package com.jalmetec.mycommunity.model.WorkTask;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.GrabTask;
import com.jalmetec.mycommunity.entity.WorkTask;
import com.jalmetec.mycommunity.iview.WorkTask.IWorkTaskListView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单列表：按处理状态分页获取（工单界面），或不分页获取（首页）
 */
public class WorkTaskListModle {

    private IWorkTaskListView iWorkTaskListView;
    /**
     * Set when a request starts, not when its reply arrives, so it holds the state last asked for,
     * which may not be loaded yet.
     */
    private WorkTask.WorkTaskState curTaskState = WorkTask.WorkTaskState.UNKNOW;
    /**
     * Rows asked for per page; the end of the list is judged from the pageSize and size the server
     * returns.
     */
    private final int COUNTINPAGE = 15;

    /**
     * The lists are changed in place, so a reference the view already holds sees later loads.
     */
    private HashMap<WorkTask.WorkTaskState, ArrayList<WorkTask>> taskLists = new HashMap<>();
    /**
     * Next page to request for each state; a missing entry means start at page 1.
     */
    private HashMap<WorkTask.WorkTaskState, Integer> taskPages = new HashMap<>();
    private HashMap<GrabTask.WorkTaskState, ArrayList<GrabTask>> grabTaskLists = new HashMap<>();

    public WorkTaskListModle(IWorkTaskListView iview) {
        this.iWorkTaskListView = iview;
    }

    /**
     * 最近一次请求的工单状态
     */
    public WorkTask.WorkTaskState getCurTaskState() {
        return curTaskState;
    }

    /**
     * 分页请求工单列表
     *
     * @param taskState 工单状态
     * @param isReset   是否重置数据（加载第一页，如果是false加载下一页）
     */
    public void requestTaskList_ByState(final WorkTask.WorkTaskState taskState, boolean isReset) {
        curTaskState = taskState;
        // Example: on the first call for a state, or with isReset true, page 1 is requested; after
        // a full page comes back the stored page becomes 2, and the next non-reset call asks for
        // page 2.
        if (isReset || !taskPages.containsKey(taskState)) {
            taskPages.put(taskState, 1);
        }
        // Kept final so that the reply handler tests the page that was actually requested, even if
        // taskPages changes before the reply arrives.
        final int page = taskPages.get(taskState);

        String url = "http://203.0.113.10:8080/tc-appserver/ws/taskService/selectByToken";
        JSONObject jsonPost = new JSONObject();
        try {
            jsonPost.put("dealStatus", taskState.toInt());
            jsonPost.put("page", page);
            jsonPost.put("rows", COUNTINPAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    ArrayList<WorkTask> taskList = getTaskListByState(taskState);
                    // Page 1 replaces the cached list; later pages append to it.
                    if (page == 1) {
                        taskList.clear();
                    }
                    taskList.addAll(parseTaskList(data.getJSONArray("list")));
                    int pageSize = data.getInt("pageSize");
                    int size = data.getInt("size");
                    //判断是否加载完列表所有数据
                    boolean isEnd = size < pageSize;
                    if (!isEnd) {
                        taskPages.put(taskState, page + 1); //页码加1
                    }
                    iWorkTaskListView.showWorkTaskList(taskState, isEnd);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iWorkTaskListView.showFailResult(taskState, "获取工单列表失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                iWorkTaskListView.showFailResult(taskState, msg != null ? msg : "获取工单列表失败");
            }
        });

        // Grab orders are fetched only on a reset and only for these two states; the state's
        // integer code is carried over to GrabTask's enum through toInt and fromInt, so both enums
        // need the same codes for these states.
        if (isReset && (taskState == WorkTask.WorkTaskState.WAS_ACCEPT || taskState == WorkTask.WorkTaskState.WAS_PROCESS)) {
            requestGrabTaskList(GrabTask.WorkTaskState.fromInt(taskState.toInt()));
        }
    }

    /**
     * 不分页请求某一状态的全部工单；已接受状态同时请求已接的抢单
     */
    public void requestTaskList_NoPage(final WorkTask.WorkTaskState taskState) {
        curTaskState = taskState;
        String url = "http://203.0.113.10:8080/tc-appserver/ws/taskService/selectByTokenNoPage";
        JSONObject jsonPost = new JSONObject();
        try {
            jsonPost.put("dealStatus", taskState.toInt());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    ArrayList<WorkTask> taskList = getTaskListByState(taskState);
                    // The full result always replaces the cache, and isEnd is passed as true
                    // because there is no further page.
                    taskList.clear();
                    taskList.addAll(parseTaskList(jsonObject.getJSONArray("data")));
                    iWorkTaskListView.showWorkTaskList(taskState, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iWorkTaskListView.showFailResult(taskState, "获取工单列表失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                iWorkTaskListView.showFailResult(taskState, msg != null ? msg : "获取工单列表失败");
            }
        });

        // Only the accepted state also loads grab orders here, while the paged request also does
        // so for WAS_PROCESS.
        if (taskState == WorkTask.WorkTaskState.WAS_ACCEPT) {
            requestGrabTaskList(GrabTask.WorkTaskState.WAS_ACCEPT);
        }
    }

    /**
     * 请求我的抢单（维修工单）
     */
    private void requestGrabTaskList(final GrabTask.WorkTaskState taskState) {
        String url = "http://203.0.113.10:8080/tc-appserver/ws/homeMaintenanceServer/queryMyWorkOrders";
        JSONObject jsonPost = new JSONObject();
        try {
            jsonPost.put("status", taskState.toInt());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    // The overload that uses the GrabTask map is chosen because taskState is a
                    // GrabTask.WorkTaskState.
                    ArrayList<GrabTask> taskList = getTaskListByState(taskState);
                    taskList.clear();
                    JSONArray datasJson = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < datasJson.length(); i++) {
                        taskList.add(gson.fromJson(datasJson.getString(i), GrabTask.class));
                    }
                    // Uses the one-argument showWorkTaskList overload, so the view can tell
                    // grab-order updates from work-order updates.
                    iWorkTaskListView.showWorkTaskList(taskState);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
            }
        });
    }

    /**
     * Creates and stores an empty list on first use and returns the same instance on later calls.
     */
    public ArrayList<WorkTask> getTaskListByState(WorkTask.WorkTaskState taskState) {
        ArrayList<WorkTask> list = taskLists.get(taskState);
        if (list == null) {
            list = new ArrayList<>();
            taskLists.put(taskState, list);
        }
        return list;
    }

    public ArrayList<GrabTask> getTaskListByState(GrabTask.WorkTaskState taskState) {
        ArrayList<GrabTask> list = grabTaskLists.get(taskState);
        if (list == null) {
            list = new ArrayList<>();
            grabTaskLists.put(taskState, list);
        }
        return list;
    }

    private ArrayList<WorkTask> parseTaskList(JSONArray list) throws JSONException {
        ArrayList<WorkTask> taskList = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < list.length(); i++) {
            WorkTask task = gson.fromJson(list.getString(i), WorkTask.class);
            // A JSON null element parses to null in Gson; it is skipped so the list holds no
            // nulls.
            if (task != null)
                taskList.add(task);
        }
        return taskList;
    }
}
