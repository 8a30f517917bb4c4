/*
 * Submits a new dry-cleaning order. requestData serializes a SubmitGoodsOrderBean with Gson,
 * reparses that text into a JSONObject and posts its string form to the save-order endpoint, with
 * this model as the response handler. The reply is reduced to a yes or no outcome. A returnCode of
 * "OK" calls onSubmitOrderSuccess on the ISubmitOrderView. Any other code, an unparseable body or
 * a network failure calls onSubmitOrderError with a message.
 */
package com.jalmetec.mycommunity.model.dryclean;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.bean.SubmitGoodsOrderBean;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.dryclean.ISubmitOrderView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderModel extends TCHttpUtil.TCHttpResponseHandler {

    private static final String TAG = "sjc--------";
    private ISubmitOrderView submitOrderView;

    public SubmitOrderModel(ISubmitOrderView submitOrderView) {
        this.submitOrderView = submitOrderView;
    }

    public void requestData(SubmitGoodsOrderBean submitGoodsOrderBean) {

        //把包含订单信息的对象转化成json串
        Gson gson = new Gson();
        // By default Gson writes fields under their Java names and leaves out null fields, so
        // unset bean fields are absent from the posted body rather than sent as null.
        String bean2String = gson.toJson(submitGoodsOrderBean);
        //将json串封装进jsonobject
        JSONObject jsonObject = new JSONObject();
        try {
            // If parsing fails, the empty object created above is kept and "{}" is posted. For
            // example, a null bean makes Gson return "null", which is not a JSON object, so the
            // request body becomes "{}".
            jsonObject = new JSONObject(bean2String);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "requestData: 提交订单jsonObject=="+jsonObject.toString());

        //提交订单
        String Url = "http://203.0.113.10:8081/tcGroupClient/v1/dryCleanServer/saveOrder";
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), Url, jsonObject.toString(), this);
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            Log.i(TAG, "onSuccess: 提交订单jsonObject--" + jsonObject.toString());
            String returnCode = jsonObject.getString("returnCode");
            if (TextUtils.equals("OK", returnCode)) {
                // Success carries no data, so any order number the server assigns is not passed to
                // the view.
                submitOrderView.onSubmitOrderSuccess();
            } else {
                submitOrderView.onSubmitOrderError("提交失败!");
            }
        } catch (JSONException e) {
            submitOrderView.onSubmitOrderError("数据加载错误!");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        Log.i(TAG, "onFailure:提交订单jsonObject ---" + error.getMessage());
        //回调
        submitOrderView.onSubmitOrderError("当前网络不稳定...");
    }
}
