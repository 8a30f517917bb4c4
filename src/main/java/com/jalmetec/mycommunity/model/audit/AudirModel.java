/*
 * Submits an audit decision for one record and tells an IAuditView whether it was accepted. The
 * body carries the stored user id, the record id and the numeric status, plus the comment only
 * when the status is 2. A reply whose returnCode is "OK" calls onAuditSuccess with no data; any
 * other code, unreadable JSON or a transport failure calls onError with a message string.
 */
package com.jalmetec.mycommunity.model.audit;

import android.text.TextUtils;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.audit.IAuditView;
import com.jalmetec.mycommunity.model.BaseModel;
import com.jalmetec.mycommunity.utils.LogUtil;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AudirModel extends BaseModel{

    private IAuditView iAuditView;

    public AudirModel(IAuditView iAuditView) {
        this.iAuditView = iAuditView;
    }

    public void requestData(String id,int status,String comment){
        JSONObject jsonObject = new JSONObject();
        // The acting user is read from saved preferences rather than passed in, so it must be
        // stored before this is called.
        String accessUserID = SharePreferenceUtils.getAccessUserID();
        try {
            jsonObject.put("userId",accessUserID);
            jsonObject.put("id",id);
            jsonObject.put("auditStatus",status);
            // Only status 2 carries the comment; for any other status the comment argument is
            // ignored and the key is left out of the body.
            if(status == 2){
             jsonObject.put("auditCommnet",comment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i("jsonObject==" + jsonObject.toString());
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8081/tcGroupClient/v1/userBaseInfoService/updatekUserStatusById", jsonObject.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] responseData) {
                String s = new String(responseData);
                LogUtil.d("responseData==" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String returnCode = jsonObject.getString("returnCode");
                    // Success carries no payload; the view only learns that the update was
                    // accepted.
                    if (TextUtils.equals("OK", returnCode)) {
                        iAuditView.onAuditSuccess();
                    } else {
                        iAuditView.onError("数据加载失败!");
                    }
                } catch (JSONException e) {
                    iAuditView.onError("数据加载失败!");
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, byte[] responseData, Throwable error) {
                LogUtil.e("onFailure==" + error.getMessage());
                iAuditView.onError("网络连接失败!");
            }
        });
    }
}
