/*
 * Requests the payment QR code content for an order. requestData posts {"orderNo": ...} to the pay
 * endpoint with this model as the response handler. The reply goes to the IQRPayView given at
 * construction. On returnCode "OK" the text under "obj" goes unchanged to onQRPaySuccess. A non-OK
 * code, an unparseable body and a transport failure each call onQRPayError, each with its own
 * message.
 */
package com.jalmetec.mycommunity.model.dryclean;

import android.text.TextUtils;
import android.util.Log;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.dryclean.IQRPayView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QRPayModel extends TCHttpUtil.TCHttpResponseHandler {

    private static final String TAG = "sjc--------";
    private IQRPayView iqrPayView;

    public QRPayModel(IQRPayView iqrPayView) {
        this.iqrPayView = iqrPayView;
    }

    public void requestData(String orderNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //获取二维码
        String Url = "http://203.0.113.10:8080/wisdomREST/pay/alipayf2fPay";
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), Url, jsonObject.toString(), this);
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            Log.i(TAG, "onSuccess: 获取二维码成功--" + jsonObject.toString());
            String returnCode = jsonObject.getString("returnCode");
            if (TextUtils.equals("OK", returnCode)) {
                // getString returns any value under "obj" as text. A nested object here would
                // therefore be passed on as its JSON text rather than failing.
                String obj = jsonObject.getString("obj");
                //回调成功
                iqrPayView.onQRPaySuccess(obj);
            } else {
                //回调错误
                iqrPayView.onQRPayError("获取二维码失败!");
            }
        } catch (JSONException e) {
            //回调错误
            iqrPayView.onQRPayError("数据加载错误!");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        // error.getMessage() may be null, in which case the log line just ends in "null".
        Log.i(TAG, "onFailure:获取二维码失败 ---" + error.getMessage());
        //回调
        iqrPayView.onQRPayError("当前网络不稳定...");
    }
}
