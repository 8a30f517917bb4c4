/*
 * Cancels a dry-clean order. requestData posts the order's id, order number, a status value and a
 * refusal note as a JSON string, with this object as the handler. onSuccess parses the raw reply
 * bytes and checks returnCode. Only "OK" calls onCancelSuccess. Other codes, malformed JSON and
 * network failures each reach OnError, each with its own message.
 */
package com.jalmetec.mycommunity.model.dryclean;

import android.text.TextUtils;
import android.util.Log;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.dryclean.ICancelOrderView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelOrderModel extends TCHttpUtil.TCHttpResponseHandler {
    private static final String TAG = "sjc--------";
    private ICancelOrderView iCancelOrderView;

    public CancelOrderModel(ICancelOrderView iCancelOrderView) {
        this.iCancelOrderView = iCancelOrderView;
    }

    public void requestData(String id, String orderNo, String status, String refuseOrder) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("status", "4");
            jsonObject.put("refuseOrder", refuseOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8081/tcGroupClient/v1/dryCleanServer/updateCleanOrder", jsonObject.toString(), this);
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseData) {
        try {
            // The bytes are decoded with the platform default charset. A non-JSON body or a
            // missing returnCode ends up in the catch below.
            JSONObject jsonObject = new JSONObject(new String(responseData));
            Log.i(TAG, "onSuccess: 取消订单jsonObject--" + jsonObject.toString());
            String returnCode = jsonObject.getString("returnCode");
            if (TextUtils.equals("OK", returnCode)) {
                iCancelOrderView.onCancelSuccess();
            } else {
                iCancelOrderView.OnError("取消失败!");
            }
        } catch (JSONException e) {
            iCancelOrderView.OnError("数据加载错误!");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseData, Throwable error) {
        // error.getMessage() is only logged, and the view always gets the same network message.
        Log.i(TAG, "onFailure:取消订单jsonObject ---" + error.getMessage());
        iCancelOrderView.OnError("当前网络不稳定...");
    }
}
