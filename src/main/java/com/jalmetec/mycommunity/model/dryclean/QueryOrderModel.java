/*
 * Fetches the current status of a dry-cleaning order. requestData sends the order number as JSON
 * to the status endpoint and registers this model as the handler. onSuccess reads obj.status from
 * a reply whose returnCode is "OK" and hands that string to the IQueryOrderView. Every other
 * outcome calls onQueryOrderError. A non-OK code and a malformed body share one message, and only
 * a network failure uses a different one.
 */
package com.jalmetec.mycommunity.model.dryclean;

import android.text.TextUtils;
import android.util.Log;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.dryclean.IQueryOrderView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryOrderModel extends TCHttpUtil.TCHttpResponseHandler {

    private static final String TAG = "sjc--------";
    private IQueryOrderView iQueryOrderView;

    public QueryOrderModel(IQueryOrderView iQueryOrderView) {
        this.iQueryOrderView = iQueryOrderView;
    }

    /**
     * Each call issues a new POST whose reply comes back through onSuccess or onFailure. The
     * instance keeps no orderNo, so a delivered status does not say which request it answers.
     */
    public void requestData(String orderNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //查询订单状态
        String Url = "http://203.0.113.10:8081/tcGroupClient/v1/dryCleanServer/getOrderStatus";
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), Url, jsonObject.toString(), this);
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            Log.i(TAG, "onSuccess: 查询订单--" + jsonObject.toString());
            String returnCode = jsonObject.getString("returnCode");
            if (TextUtils.equals("OK", returnCode)) {
                JSONObject obj = jsonObject.getJSONObject("obj");
                // The status goes on as raw text. No mapping to order states happens here, so
                // reading its values is left to the view.
                String status = obj.getString("status");
                //回调成功
                iQueryOrderView.onQueryOrderSuccess(status);
            } else {
                //回调错误
                iQueryOrderView.onQueryOrderError("数据加载错误!");
            }
        } catch (JSONException e) {
            //回调错误
            iQueryOrderView.onQueryOrderError("数据加载错误!");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        // Logged with the same tag as the other models, so only the message text separates their
        // entries.
        Log.i(TAG, "onFailure:查询订单 ---" + error.getMessage());
        //回调
        iQueryOrderView.onQueryOrderError("当前网络不稳定...");
    }
}
