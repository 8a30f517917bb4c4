/*
 * Fetches the details of one audit record by id and returns them to an IAuditDetialView. The body
 * {"id": id} is posted as a JSON string. If the reply's returnCode equals "OK", its "obj" object
 * is mapped to an AudirDetailBean with the gson instance inherited from BaseModel and passed to
 * onSuccess. Any other code, a parse error or a transport failure ends in onError with a message
 * string.
 */
package com.jalmetec.mycommunity.model.audit;

import android.text.TextUtils;

import com.jalmetec.mycommunity.bean.AudirDetailBean;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.audit.IAuditDetialView;
import com.jalmetec.mycommunity.model.BaseModel;
import com.jalmetec.mycommunity.utils.LogUtil;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AudirDetailModel extends BaseModel{

    private IAuditDetialView iAuditDetialView;

    public AudirDetailModel(IAuditDetialView iAuditListView) {
        this.iAuditDetialView = iAuditListView;
    }

    public void requestData(String id){
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null id sends an empty
            // object.
            jsonObject.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i("jsonObject==" + jsonObject.toString());
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8081/tcGroupClient/v1/userBaseInfoService/getCheckUserDetail", jsonObject.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] responseData) {
                // The bytes are decoded with the platform default charset.
                String s = new String(responseData);
                LogUtil.d("responseData==" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String returnCode = jsonObject.getString("returnCode");
                    if (TextUtils.equals("OK", returnCode)) {
                        // A missing "obj" makes getJSONObject throw, which takes the catch path to
                        // onError.
                        AudirDetailBean audirDetailBean = gson.fromJson(jsonObject.getJSONObject("obj").toString(), AudirDetailBean.class);
                        iAuditDetialView.onSuccess(audirDetailBean);
                    } else {
                        iAuditDetialView.onError("数据加载失败!");
                    }
                } catch (JSONException e) {
                    iAuditDetialView.onError("数据加载失败!");
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, byte[] responseData, Throwable error) {
                // getMessage() may be null, which string concatenation prints as "null".
                LogUtil.e("onFailure==" + error.getMessage());
                iAuditDetialView.onError("网络连接失败!");
            }
        });
    }
}
