/*
 * Pages through dry-clean order lists for three tabs. requestData records whether this is the
 * first load and whether it appends a page. It resets the page to 1 unless loading more, builds a
 * page and rows query whose filters depend on fragmenttag, and posts it. onSuccess and onFailure
 * read the two flags from fields, so they act on the values from the latest requestData call. The
 * page counter advances only after showData receives a page.
 */
package com.jalmetec.mycommunity.model.dryclean;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.bean.DryCleanListBean;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.dryclean.IDryCleanView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DryCleanModel extends TCHttpUtil.TCHttpResponseHandler {
    private static final String TAG = "sjc-------------";
    public IDryCleanView iDryCleanView;
    private boolean isLoadmore;
    private boolean isFirst;
    /**
     * This is the page number sent as page, starting at 1. After page 1 is shown it becomes 2, and
     * the next load-more call sends 2.
     */
    private int currentpage = 1;
    private int pageSize = 10;
    /**
     * The same list instance is used for every reply. It is cleared on each request, so the view
     * always gets this object, holding only the latest page.
     */
    private final ArrayList<DryCleanListBean> dataList;
    private Gson gson;

    public DryCleanModel(IDryCleanView iDryCleanView) {
        this.iDryCleanView = iDryCleanView;
        gson = new Gson();
        dataList = new ArrayList<>();
    }

    public void requestData(boolean isFirst, boolean isLoadmore, int fragmenttag) {
        this.isLoadmore = isLoadmore;
        this.isFirst = isFirst;
        if (!isLoadmore) {
            currentpage = 1;
        }
        dataList.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", currentpage);
            jsonObject.put("rows", pageSize);
            // fragmenttag selects which order list is queried
            switch (fragmenttag) {
                case 0:
                    jsonObject.put("status", 0);
                    jsonObject.put("communityId", SharePreferenceUtils.getCommunityId());
                    break;
                case 1:
                    jsonObject.put("status", 1);
                    jsonObject.put("orderStatus", 2);
                    jsonObject.put("receivingUserId", SharePreferenceUtils.getAccessUserID());
                    break;
                case 2:
                    jsonObject.put("status", 3);
                    jsonObject.put("orderStatus", 4);
                    jsonObject.put("receivingUserId", SharePreferenceUtils.getAccessUserID());
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "requestData: " + jsonObject.toString());
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8081/tcGroupClient/v1/dryCleanServer/selectCleanOrderList", jsonObject.toString(), this);
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseData) {
        // isFirst decides which indicator to dismiss: closeLoad for the first load, stopRefresh
        // otherwise. onFailure makes the same choice.
        if (isFirst) {
            iDryCleanView.closeLoad();
        } else {
            iDryCleanView.stopRefresh();
        }
        try {
            JSONObject jsonObject = new JSONObject(new String(responseData));
            Log.i(TAG, "onSuccess: 订单列表jsonObject--" + jsonObject.toString());
            String returnCode = jsonObject.getString("returnCode");
            if (TextUtils.equals("OK", returnCode)) {
                JSONObject obj = jsonObject.getJSONObject("obj");
                JSONArray list = obj.getJSONArray("list");
                // An empty load-more page calls showData with a null list and returns before
                // currentpage++, so the next load-more asks for the same page again. On a refresh,
                // an empty list calls noData and then still falls through to showData with the
                // empty list.
                if (isLoadmore) {
                    if (list.length() == 0) {
                        iDryCleanView.showData(null, "没有更多了");
                        return;
                    }
                } else if (list.length() == 0) {
                    iDryCleanView.noData();
                }
                for (int i = 0; i < list.length(); i++) {
                    DryCleanListBean dryCleanListBean = gson.fromJson(list.getJSONObject(i).toString(), DryCleanListBean.class);
                    dataList.add(dryCleanListBean);
                }
                iDryCleanView.showData(dataList, "");
                // Example: a refresh sends page 1. After its rows are shown, currentpage is 2, so
                // the next load-more sends page 2 with rows 10.
                currentpage++;
            } else {
                iDryCleanView.showData(null, "数据加载错误");
            }
        } catch (JSONException e) {
            iDryCleanView.showData(null, "数据加载错误");
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(int statusCode, byte[] responseData, Throwable error) {
        Log.i(TAG, "onFailure:订单列表jsonObject--- " + error.getMessage());
        if (isFirst) {
            iDryCleanView.closeLoad();
        } else {
            iDryCleanView.stopRefresh();
        }
        iDryCleanView.showData(null, "当前网络不稳定...");
    }

}
