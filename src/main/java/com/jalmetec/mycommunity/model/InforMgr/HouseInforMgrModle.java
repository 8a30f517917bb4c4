/*
 * Searches houses page by page and hands each page to the list view. The current page is kept
 * across calls. requestSearchHouseInfo posts the search text, page, row count and type. Its
 * callback moves the page forward after a full page, so the next call fetches the following page.
 * A reset restarts from page 1.
 */
package com.jalmetec.mycommunity.model.InforMgr;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.HouseInfo;
import com.jalmetec.mycommunity.iview.InforMgr.IHouseInforMgrView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseInforMgrModle {
    private IHouseInforMgrView iHouseInforMgrView;
    /**
     * Fixed page size sent as rows on every request.
     */
    private final int CURRENT_ROWS = 10;
    /**
     * The next page to request. It is advanced only in onSuccess and reset to 1 by callers passing
     * reset.
     */
    private int current_page = 1;

    public HouseInforMgrModle(IHouseInforMgrView iView) {
        this.iHouseInforMgrView = iView;
    }

    //searchType：查询的房屋类型
    public void requestSearchHouseInfo(String searchInfo, boolean reset, String searchType) {
        // Pass reset for a new search. Without it, the call continues from the page left by the
        // last full result.
        if (reset) {
            current_page = 1;
        }
        JSONObject jsonPost = new JSONObject();
        try {
            jsonPost.put("searchContent", searchInfo);
            jsonPost.put("page", current_page);
            jsonPost.put("rows", CURRENT_ROWS);
            jsonPost.put("searchType", searchType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.1:8080/tc-appserver/ws/buildingUserService/queryBuildingListPage", jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    JSONObject datasJson = jsonObject.getJSONObject("data");

                    Log.i("log", datasJson + "");

                    int pageSize = datasJson.getInt("pageSize");
                    int size = datasJson.getInt("size");

                    // A first page with size zero shows the no-result text. An empty later page
                    // instead goes to the list branch with an empty list.
                    if (current_page == 1 && size == 0) {
                        iHouseInforMgrView.showFailResult(MyApp.getMycontext().getResources().getString(R.string.infor_mgr_search_no_result));
                    } else {
                        JSONArray list = datasJson.getJSONArray("list");
                        Gson gson = new Gson();
                        ArrayList<HouseInfo> houseList = new ArrayList<>();

                        if (list.length() > 0) {
                            for (int k = 0; k < list.length(); k++) {
                                houseList.add(gson.fromJson(list.getString(k), HouseInfo.class));
                            }
                        }

                        // Worked example: with pageSize 10 and size 10, current_page goes from 1
                        // to 2 and false is passed, meaning more may follow. If the next call
                        // returns size 3, true is passed and the page stays 2.
                        if (size < pageSize) {
                            iHouseInforMgrView.showHouseList(houseList, true);
                        } else {
                            current_page++;
                            iHouseInforMgrView.showHouseList(houseList, false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Missing keys such as pageSize, size or list show the generic failure text.
                    iHouseInforMgrView.showFailResult(MyApp.getMycontext().getResources().getString(R.string.infor_mgr_get_house_info_fail));
                }

            }

            @Override
            public void onFailure(int statusCode, String msg) {
                Log.i("log", msg + statusCode);
                // Transport or server failure shows the same generic failure text, and
                // current_page is left unchanged.
                iHouseInforMgrView.showFailResult(MyApp.getMycontext().getResources().getString(R.string.infor_mgr_get_house_info_fail));
            }
        });
    }
}
