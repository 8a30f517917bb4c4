/*
 * Runs a paged approver search. Each call posts the search text, the current page number and a
 * fixed page size, parses the returned "list" into ApproverSearchResultInfo objects, and passes
 * them to the view with a flag that says whether the last page has been reached. The page counter
 * lives in this object and only advances when a full page comes back, so repeated calls load
 * successive pages, and resetData returns it to the first page. Once started, the waiting
 * indicator is hidden on each reply path.
 */
package com.jalmetec.mycommunity.model.AskForLeave;

import android.widget.Toast;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.ApproverSearchResultInfo;
import com.jalmetec.mycommunity.iview.AskForLeave.ISearchApproverView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//搜索审批人
public class SearchApproverModle {

    private ISearchApproverView iSearchApproverView;
    /**
     * This is the 1-based page index sent as "page"; it advances after a full page and goes back
     * to 1 in resetData.
     */
    private int currentPage = 1;

    private final int COUNTINPAGE = 20;

    public SearchApproverModle(ISearchApproverView iSearchApproverView) {
        this.iSearchApproverView = iSearchApproverView;
    }

    /**
     * 搜索审批人
     *
     * @param searchTag 查询内容
     */
    public void searchApprover(String searchTag) {
        // Null or empty text returns before the waiting indicator is shown, so the view needs no
        // matching hide call.
        if (null == searchTag || searchTag.isEmpty()) {
            return;
        }
        iSearchApproverView.showWaitting();
        JSONObject searchJson = new JSONObject();
        try {
            searchJson.put("searchContent", searchTag);
            searchJson.put("page", currentPage);
            searchJson.put("rows", COUNTINPAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/leaveService/getUserList", searchJson, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    int pageSize = data.getInt("pageSize");
                    int nextLoadSize = data.getInt("size");

                    List<ApproverSearchResultInfo> approverSearchResultInfoList = new ArrayList<>();

                    JSONArray approverInfoJsonList = data.getJSONArray("list");

                    if (null != approverInfoJsonList) {
                        Gson gson = new Gson();
                        for (int index = 0; index < approverInfoJsonList.length(); index++) {
                            // Elements that Gson maps to null are dropped rather than passed to
                            // the view.
                            ApproverSearchResultInfo infoItem = gson.fromJson(approverInfoJsonList.get(index).toString(), ApproverSearchResultInfo.class);
                            if (null != infoItem) {
                                approverSearchResultInfoList.add(infoItem);
                            }
                        }
                    }
                    // Fewer items than pageSize marks the last page. For example, with pageSize 20
                    // and size 7 the view gets true and currentPage stays put; with size 20 it
                    // gets false and the next call asks for the following page.
                    if (nextLoadSize < pageSize) {
                        iSearchApproverView.refreshResult(approverSearchResultInfoList, true);
                    } else {
                        currentPage++;
                        iSearchApproverView.refreshResult(approverSearchResultInfoList, false);
                    }

                    iSearchApproverView.hideWaitting();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MyApp.getMycontext(), MyApp.getMycontext().getResources().getString(R.string.ask_for_leave_search_approver_fail_tips), Toast.LENGTH_SHORT).show();
                    iSearchApproverView.hideWaitting();
                }
            }

            @Override
            public void onFailure(int statusCode, String errno) {
                Toast.makeText(MyApp.getMycontext(), MyApp.getMycontext().getResources().getString(R.string.ask_for_leave_search_approver_fail_tips), Toast.LENGTH_SHORT).show();
                iSearchApproverView.hideWaitting();
            }
        });
    }

    public void resetData() {
        currentPage = 1;
    }
}
