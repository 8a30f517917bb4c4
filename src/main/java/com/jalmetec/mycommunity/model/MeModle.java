/*
 * Loads the signed-in user's profile for a me-screen view. OpenRequest shows a loading state and
 * posts the stored access token, and this object receives the reply. A 200 status builds a MeOrder
 * from name, type and mobile, hands it to the view and saves it through MeDao. Other statuses and
 * transport failures pass an error text to the view. DownloadImg fetches an image into the
 * MeDao.ME_IMAGE location without a handler.
 */
package com.jalmetec.mycommunity.model;

import android.util.Log;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.dao.MeDao;
import com.jalmetec.mycommunity.entity.MeOrder;
import com.jalmetec.mycommunity.iview.IMeView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MeModle extends TCHttpUtil.TCHttpResponseHandler {

    private static final String TAG = "sjc------";
    private IMeView iMeView;

    public MeModle(IMeView IMeView) {
        iMeView = IMeView;
    }

    public void OpenRequest(String id) {//设置请求
        // Loading is shown before the post goes out, and the reply comes back to this instance.
        iMeView.showLoading();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("token",SharePreferenceUtils.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                "http://203.0.113.10:8080/tc-appserver/ws/userEmployeeInfoService/getUserInfoByToken",
                jsonObj.toString(), this);//开始请求
    }

    public void DownloadImg(String src) {
        TCHttpUtil.httpDownloadFile(MyApp.getMycontext(), src , MeDao.ME_IMAGE, null);
    }

    public void Updpwd(String oldpwd, String newpwd, String newpwds) {
    }
    @Override
    public void onSuccess(int statusCode, byte[] responseData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(new String(responseData));
            // The cast expects status to be a JSON integer, so 200 compares as an int.
            int status = (int) jsonObject.get("status");
            Log.i(TAG, jsonObject.toString()+"成功！");
            if (status == 200) {
                JSONObject jsonObject1 = (JSONObject) jsonObject.get("data");
                // A missing or null name or mobile becomes a single space, so neither the view nor
                // MeDao gets null for them. employType has no such fallback and must be present as
                // an integer.
                String name = jsonObject1.isNull("employeeName") ? null : (String) jsonObject1.get("employeeName");
                int type = (int) jsonObject1.get("employType");
                String mobile = jsonObject1.isNull("mobilePhone") ? null : (String) jsonObject1.get("mobilePhone");
                if (name == null)
                    name = " ";
                if (mobile == null)
                    mobile = " ";
                MeOrder meOrder = new MeOrder();
                meOrder.setName(name);
                meOrder.setType(type);
                meOrder.setMobile(mobile);
                // The view is told first, then receives the data, and the data is saved to MeDao
                // last.
                iMeView.showContactsResult();
                iMeView.initansy(meOrder);
                MeDao.setAccessMe(meOrder);
            } else {
                iMeView.erray(" 错误 ："+status);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseData, Throwable error) {
        // The HTTP status code reaches the view as plain text, for example "404".
        iMeView.erray(statusCode+"");
        Log.i(TAG, "statuscode :" + statusCode+"!!");
    }

}
