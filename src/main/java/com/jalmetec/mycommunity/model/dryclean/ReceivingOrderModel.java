/*
 * Claims a dry-cleaning order for the user whose phone and user id are stored through
 * SharePreferenceUtils. requestData builds a JSON body with the record id, the order number and
 * those two stored values, logs it, and posts it to the insert-order endpoint with this model as
 * the handler. The reply only signals an outcome. A returnCode of "OK" calls onSuccess with no
 * data, and anything else calls onError with a reason message.
 */
package com.jalmetec.mycommunity.model.dryclean;

import android.text.TextUtils;
import android.util.Log;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.dryclean.IReceivingOrderView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceivingOrderModel extends TCHttpUtil.TCHttpResponseHandler {
    private static final String TAG = "sjc--------";
    private IReceivingOrderView iReceivingOrderView;

    public ReceivingOrderModel(IReceivingOrderView iReceivingOrderView) {
        this.iReceivingOrderView = iReceivingOrderView;
    }

    public void requestData(String id, String orderNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("orderNo", orderNo);   //订单编号
            // The receiver fields are read from stored preferences at call time, not from the
            // caller. Whatever is saved there at that moment is what gets sent.
            jsonObject.put("receivingPhone", SharePreferenceUtils.getPhone());   //接单人手机号
            jsonObject.put("receivingUserId", SharePreferenceUtils.getAccessUserID()); //接单人userId
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //接单
        Log.i(TAG, "requestData: jsonObject--"+jsonObject);
        String Url = "http://203.0.113.10:8081/tcGroupClient/v1/dryCleanServer/insertOrder";
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), Url, jsonObject.toString(), this);
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            Log.i(TAG, "onSuccess: 接单jsonObject--" + jsonObject.toString());
            String returnCode = jsonObject.getString("returnCode");
            // Only returnCode is checked, and no other field of the reply is read.
            if (TextUtils.equals("OK", returnCode)) {
                iReceivingOrderView.onSuccess();
            } else {
                iReceivingOrderView.onError("接单失败!");
            }
        } catch (JSONException e) {
            // A body that is not JSON, or that lacks returnCode, lands here with a different
            // message from the server-side rejection above.
            iReceivingOrderView.onError("数据加载错误");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        Log.i(TAG, "onFailure:接单jsonObject ---" + error.getMessage());
        //回调失败
        iReceivingOrderView.onError("当前网络不稳定");
    }
}
