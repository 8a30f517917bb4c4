/*
 * Posts an order number as a JSON body to the order-detail endpoint and passes the parsed reply to
 * the IOrderPersonInfoView given at construction. The model is its own response handler, because
 * requestData passes `this` to TCHttpUtil.httpPostJsonString. A reply whose returnCode is "OK" and
 * whose obj holds name, telePhoneNo and detailAddress reaches the view's onSuccess. A non-OK code
 * or a malformed or partial body calls onInfoError with one shared message.
 */
package com.jalmetec.mycommunity.model.dryclean;

import android.text.TextUtils;
import android.util.Log;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.dryclean.IOrderPersonInfoView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPersonInfoModel extends TCHttpUtil.TCHttpResponseHandler {

    private static final String TAG = "sjc------";
    /**
     * Callbacks go to this view without a null check, so it must be non-null whenever a response
     * arrives.
     */
    private IOrderPersonInfoView iOrderPersonInfoView;

    public OrderPersonInfoModel(IOrderPersonInfoView iOrderPersonInfoView) {
        this.iOrderPersonInfoView = iOrderPersonInfoView;
    }

    public void requestData(String orderNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //获取接单人信息
        String Url = "http://203.0.113.10:8081/tcGroupClient/v1/dryCleanServer/getcleanOrderDetail";
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), Url, jsonObject.toString(), this);
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {
        try {
            // The bytes are decoded with the platform default charset. A body that is not a JSON
            // object throws JSONException and is reported by the catch below.
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            Log.i(TAG, "onSuccess: 获取接单人信息jsonObject--" + jsonObject.toString());
            String returnCode = jsonObject.getString("returnCode");
            if (TextUtils.equals("OK", returnCode)) {
                // getJSONObject and getString throw if "obj" or any of its three keys is missing,
                // so a partial reply ends in the catch instead of passing nulls to the view.
                JSONObject obj = jsonObject.getJSONObject("obj");
                String name = obj.getString("name");
                String telePhoneNo = obj.getString("telePhoneNo");
                String detailAddress = obj.getString("detailAddress");
                //回调成功
                iOrderPersonInfoView.onSuccess(name,telePhoneNo,detailAddress);
            } else {
                iOrderPersonInfoView.onInfoError("数据加载错误");
            }
        } catch (JSONException e) {
            iOrderPersonInfoView.onInfoError("数据加载错误");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        // Transport failures use a different fixed message from the parse and returnCode failures
        // above.
        Log.i(TAG, "onFailure:获取接单人信息jsonObject ---" + error.getMessage());
        //回调失败
        iOrderPersonInfoView.onInfoError("当前网络不稳定");
    }
}
