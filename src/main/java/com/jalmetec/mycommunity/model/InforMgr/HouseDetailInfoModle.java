/*
 * Loads the detail record of the current building and shows it, or else shows a failure message.
 * requestHouseDetailInfo posts the building id saved in shared preferences. Its anonymous handler
 * checks returnCode and maps the obj object into a HouseInfo with Gson.
 */
package com.jalmetec.mycommunity.model.InforMgr;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.HouseInfo;
import com.jalmetec.mycommunity.iview.InforMgr.IHouseDetailInfoView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseDetailInfoModle {
    IHouseDetailInfoView iHouseDetailInfoView;

    public HouseDetailInfoModle(IHouseDetailInfoView iView) {
        this.iHouseDetailInfoView = iView;
    }


    public void requestHouseDetailInfo(String buildingNo) {
        JSONObject jsonPost = new JSONObject();
        try {
            // The building id comes from shared preferences.
            jsonPost.put("buildingId", SharePreferenceUtils.getbuildingId());
            Log.v("debuglog", jsonPost.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the httpPostJsonStringjson helper and a different service than the other models
        // here, which is why the reply is checked through returnCode and obj rather than data.
        TCHttpUtil.httpPostJsonStringjson(MyApp.getMycontext(), "http://203.0.113.1:8081/tcGroupClient/v1/buildingUserService/queryBuildingDetailInfo", jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler(){
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    Log.i("debuglog", jsonObject.toString());
                    String returnCode = jsonObject.getString("returnCode");

                    // Only a returnCode exactly equal to "OK" counts as success. TextUtils.equals
                    // also treats null without throwing.
                    if (TextUtils.equals("OK", returnCode)) {
                        JSONObject objObj = jsonObject.getJSONObject("obj");

                        Gson gson=new Gson();

                        // obj is mapped by Gson twice, once for this log line and once for the
                        // view, so the two HouseInfo instances are separate objects.
                        Log.i("infomodle", String.valueOf(gson.fromJson(objObj.toString(),HouseInfo.class).getAttachments()));

                        iHouseDetailInfoView.showHouseInfo(gson.fromJson(objObj.toString(),HouseInfo.class));
                    } else {
                        iHouseDetailInfoView.showResult(MyApp.getMycontext().getResources().getString(R.string.infor_mgr_get_house_info_fail));
                    }
                } catch (JSONException e) {
                    // A missing returnCode or obj key ends up here and shows the same failure text
                    // as a non-OK reply.
                    e.printStackTrace();
                    iHouseDetailInfoView.showResult(MyApp.getMycontext().getResources().getString(R.string.infor_mgr_get_house_info_fail));
                }

            }

            @Override
            public void onFailure(int statusCode, String msg) {
                // Transport or server failures show the same fixed failure string.
                iHouseDetailInfoView.showResult(MyApp.getMycontext().getResources().getString(R.string.infor_mgr_get_house_info_fail));
            }
        });
    }
}
