/*
 * Loads one page of building bills at a time, filtered by building number and search type, and
 * passes each page to the fee view with a flag saying whether it is the last. currentPage advances
 * only after a full page arrives, and isLoading keeps calls that are not resets from overlapping.
 * Each request carries a sequence number. Its wrapper forwards the response to this object's
 * onSuccess or onFailure only if no newer request has started since.
 */
package com.jalmetec.mycommunity.model.Fee;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.BuildingOfBill;
import com.jalmetec.mycommunity.iview.Fee.IFeeMgrView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取欠费+全部账单接口封装实现类
 */
public class FeeMgrModel extends TCHttpUtil.TCJsonArrayResponseHandler {

    private static final String TAG = "sjc-----------------";

    private IFeeMgrView iFeeMgrView;
    private boolean isLoading = false;
    private int currentPage = 1;
    /**
     * Incremented for each request sent, so that replies to older requests can be dropped.
     */
    private int requestSeq = 0;

    private final int COUNTINPAGE = 15;

    public FeeMgrModel(IFeeMgrView iFeeMgrView) {
        this.iFeeMgrView = iFeeMgrView;
    }

    /**
     * 欠费 当前显示页面 状态
     */
    public void requestFeeStatus(String string,boolean isReset,String searchType) {
        // A reset restarts at page 1 and clears isLoading, so it goes through even while an
        // earlier page is still loading.
        if(isReset){
            currentPage = 1;
            isLoading = false;
            iFeeMgrView.loading();
        }
        if (!isLoading) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("buildingNo", string.trim());
                jsonObj.put("page", currentPage);
                jsonObj.put("rows", COUNTINPAGE);
                jsonObj.put("searchType",searchType);
                isLoading = true;
                // For example, page 2 goes out as seq 3 and a reset then sends seq 4. When the seq
                // 3 reply arrives it no longer matches requestSeq and is ignored.
                final int seq = ++requestSeq;
                TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/buildingBillService/queryList", jsonObj, new TCHttpUtil.TCJsonArrayResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        if (seq == requestSeq) {
                            FeeMgrModel.this.onSuccess(statusCode, jsonObject);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        if (seq == requestSeq) {
                            FeeMgrModel.this.onFailure(statusCode, msg);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onSuccess(int statusCode, JSONObject jsonObject) {

        try {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            if (jsonData != null) {
                ArrayList<BuildingOfBill> buildings = new ArrayList<>();
                JSONArray listJson = jsonData.getJSONArray("list");
                if (listJson != null) {
                    Gson gson = new Gson();
                    for (int i = 0; i < listJson.length(); i++) {
                        buildings.add(gson.fromJson(listJson.getString(i), BuildingOfBill.class));
                    }
                }
                int pageSize = jsonData.getInt("pageSize");

                // For example, with pageSize 15 a size of 7 marks the last page and currentPage
                // stays the same. A size of 15 moves currentPage forward for the next call.
                int size = jsonData.getInt("size");

                // 返回条数少于每页条数时表示已到最后一页
                if (size < pageSize) {
                    iFeeMgrView.show(buildings, true);
                } else {
                    currentPage++;
                    iFeeMgrView.show(buildings, false);
                }
            }
            isLoading = false;
        } catch (JSONException e) {
            e.printStackTrace();
            isLoading = false;
            // A malformed response is passed on as a null list flagged as the last page.
            iFeeMgrView.show(null, true);
        }
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        isLoading = false;
        iFeeMgrView.error(statusCode, msg);
    }
}
