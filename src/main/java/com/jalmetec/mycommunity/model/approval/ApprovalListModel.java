/*
 * Loads the leave-approval list one page at a time for a given leave state and hands each page to
 * an IApprovalListView. A call with reset=true rewinds to page 1, remembers the state and shows
 * the waiting indicator; later calls with reset=false fetch the next page, because currentPage
 * only advances when a full page comes back. Items in the response's data.list are parsed with
 * Gson and kept only if their status matches the requested state. A page shorter than pageSize
 * marks the list as fully loaded; any failure shows a toast and hides the waiting indicator.
 */
package com.jalmetec.mycommunity.model.approval;

import android.widget.Toast;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.AskLeaveInfo;
import com.jalmetec.mycommunity.iview.approval.IApprovalListView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalListModel {
    /**
     * Set only on reset calls and exposed by getCurLeaveState, so it holds the state of the last
     * reset, not of a later next-page call.
     */
    AskLeaveInfo.LeaveState curLeaveState;
    private IApprovalListView iApprovalListView;
    /**
     * 1-based page number sent as "page"; only reset and a full page in onSuccess change it.
     */
    private int currentPage=1;
    /**
     * Rows requested per page, sent as "rows".
     */
    private final int COUNTINPAGE=15;

    public ApprovalListModel(IApprovalListView iview){
        this.iApprovalListView=iview;
    }

    /**
     * 请求审批列表
     * @param leaveState
     * @param reset 是否重置数据（加载第一页，如果是false加载下一页）
     */
    public void requestApprovalList(AskLeaveInfo.LeaveState leaveState, boolean reset){
        // Only a reset clears paging and shows the indicator; a next-page call reuses the current
        // page number and shows nothing new.
        if(reset) {
            currentPage=1;
            curLeaveState=leaveState;
            iApprovalListView.showWaitting();
        }
        String url="http://203.0.113.10:8080/tc-appserver/ws/leaveService/selectApprovalList";
        JSONObject jsonPost = new JSONObject();
        try {
            // leaveState must be non-null, since toInt() is called on it before any request is
            // made.
            jsonPost.put("leaveStatus", leaveState.toInt());
            jsonPost.put("page", currentPage);
            jsonPost.put("rows", COUNTINPAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback runs later and filters by this call's leaveState parameter, not by
        // curLeaveState.
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    // getJSONObject throws JSONException when "data" is missing, which the catch
                    // below turns into a failure toast.
                    JSONObject data=jsonObject.getJSONObject("data");
                    if(data!=null) {
                        ArrayList<AskLeaveInfo> approvalList = new ArrayList<>();
                        JSONArray list = data.getJSONArray("list");
                        if(list!=null){
                            Gson gson=new Gson();
                            for (int i = 0; i < list.length(); i++) {
                                String string = list.getString(i);
                                AskLeaveInfo askLeaveInfo = gson.fromJson(string,AskLeaveInfo.class);
                                // Items whose status differs are dropped, so a page can show fewer
                                // than 15 entries even when more pages remain.
                                if(askLeaveInfo!=null && askLeaveInfo.getLeaveStatus()==leaveState)
                                    approvalList.add(askLeaveInfo);
                            }
                        }
                        // Example: if pageSize is 15 and size is 9, then 9 < 15, the list is
                        // complete and the page stays put; if size is 15, the page goes from 1 to
                        // 2 and false is passed.
                        int pageSize=data.getInt("pageSize");
                        int size=data.getInt("size");
                        //判断是否加载完列表所有数据
                        if(size<pageSize)
                            iApprovalListView.showApprovalList(leaveState,approvalList,true);
                        else {
                            // Advancing only here makes the next reset=false call ask for the
                            // following page rather than repeat this one.
                            currentPage++; //页码加1
                            iApprovalListView.showApprovalList(leaveState, approvalList,false);
                        }
                    }else{
                        Toast.makeText(MyApp.getMycontext(),MyApp.getMycontext().getString(R.string.approval_request_list_fail) ,Toast.LENGTH_SHORT).show();
                    }
                    // Hidden on this path and on both failure paths, so the indicator shown by a
                    // reset call goes away whatever the outcome.
                    iApprovalListView.hideWaitting();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MyApp.getMycontext(),MyApp.getMycontext().getString(R.string.approval_request_list_fail) ,Toast.LENGTH_SHORT).show();
                    iApprovalListView.hideWaitting();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseData) {
                Toast.makeText(MyApp.getMycontext(),MyApp.getMycontext().getString(R.string.approval_request_list_fail) ,Toast.LENGTH_SHORT).show();
                iApprovalListView.hideWaitting();
            }
        });
    }

    public AskLeaveInfo.LeaveState getCurLeaveState() {
        return curLeaveState;
    }
}
