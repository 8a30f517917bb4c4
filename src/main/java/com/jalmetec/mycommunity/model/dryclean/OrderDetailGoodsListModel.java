/*
 * Fetches the goods of one dry-clean order for its detail screen. requestData posts the order
 * number. On an "OK" reply, onSuccess reads the obj object and maps it as a whole into one
 * OrderDetailGoodsListBean with Gson, passing it to onGoodsListSuccess. Other return codes,
 * malformed JSON and network failures all reach onGoodsListError.
 */
package com.jalmetec.mycommunity.model.dryclean;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.bean.OrderDetailGoodsListBean;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.dryclean.IOrderDetailGoodsListView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailGoodsListModel extends TCHttpUtil.TCHttpResponseHandler {
    private static final String TAG = "sjc--------";
    private IOrderDetailGoodsListView goodsListView;

    public OrderDetailGoodsListModel(IOrderDetailGoodsListView goodsListView) {
        this.goodsListView = goodsListView;
    }

    public void requestData(String orderNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8081/tcGroupClient/v1/dryCleanServer/getcleanOrderGood", jsonObject.toString(), this);
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseData) {
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(new String(responseData));
            Log.i(TAG, "onSuccess: 订单详情下的商品列表--" + jsonObject.toString());
            String returnCode = jsonObject.getString("returnCode");
            if (TextUtils.equals("OK", returnCode)) {
                // obj is read as a single object, not an array. If the server sends an array,
                // getJSONObject throws and the catch reports an error.
                JSONObject obj = jsonObject.getJSONObject("obj");
                // Gson fills the bean from obj's keys and ignores keys it has no field for.
                OrderDetailGoodsListBean orderDetailGoodsListBean = gson.fromJson(obj.toString(), OrderDetailGoodsListBean.class);
                goodsListView.onGoodsListSuccess(orderDetailGoodsListBean);
            } else {
                goodsListView.onGoodsListError("取消失败!");
            }
        } catch (JSONException e) {
            goodsListView.onGoodsListError("数据加载错误!");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseData, Throwable error) {
        // Only the log gets error.getMessage(), and the view sees a fixed network message.
        Log.i(TAG, "onFailure:订单详情下的商品列表 ---" + error.getMessage());
        goodsListView.onGoodsListError("当前网络不稳定...");
    }
}
