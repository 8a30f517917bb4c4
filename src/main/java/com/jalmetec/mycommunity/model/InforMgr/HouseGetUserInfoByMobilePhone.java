/*
 * Looks up a user by mobile phone number and shows the matching HouseUser, or else a failure
 * message. OpenRequest puts the number into a JSON body and posts it. The anonymous handler maps
 * the data object with Gson and reports to the view held since construction.
 */
package com.jalmetec.mycommunity.model.InforMgr;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.HouseUser;
import com.jalmetec.mycommunity.iview.InforMgr.IHouseGetUserInfoByMobilePhone;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseGetUserInfoByMobilePhone {
    IHouseGetUserInfoByMobilePhone iHouseGetUserInfoByMobilePhone;
    public HouseGetUserInfoByMobilePhone(IHouseGetUserInfoByMobilePhone iHouseGetUserInfoByMobilePhone) {
        this.iHouseGetUserInfoByMobilePhone = iHouseGetUserInfoByMobilePhone;
    }

    public void OpenRequest(String mobilePhone) {
        final JSONObject jsonPost = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null number sends an empty
            // body.
            jsonPost.put("mobilePhone", mobilePhone);
            Log.i("debuglog", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + jsonPost.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.1:8080/tc-appserver/ws/buildingUserService/getUserInfoByMobilePhone", jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    Log.i("debuglog", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + jsonObject.toString());
                    // The reply must contain a data object. Without one, a JSONException leads to
                    // the failure message below.
                    JSONObject datasObj = jsonObject.getJSONObject("data");
                    Gson gson=new Gson();
                    // Gson maps data once for logging and again for the view, producing two
                    // separate HouseUser objects.
                    Log.i("infomodle",gson.fromJson(datasObj.toString(), HouseUser.class).toString());
                    iHouseGetUserInfoByMobilePhone.showHouseUser(gson.fromJson(datasObj.toString(), HouseUser.class));

                } catch (JSONException e) {
                    e.printStackTrace();
                    iHouseGetUserInfoByMobilePhone.showResult(MyApp.getMycontext().getResources().getString(R.string.infor_mgr_get_user_fail));
                }

            }

            @Override
            public void onFailure(int statusCode, String msg) {
                Log.i("debuglog", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + statusCode + msg);

                // Any request failure shows the fixed user-lookup failure string, not the server's
                // msg.
                iHouseGetUserInfoByMobilePhone.showResult(MyApp.getMycontext().getResources().getString(R.string.infor_mgr_get_user_fail));
            }
        });


    }
}
