/*
 * Loads the first-level goods categories used when creating a dry-clean order. requestData posts a
 * fixed parentId. If returnCode is "OK", onSuccess reads the obj array: an empty array calls
 * noData, otherwise each element becomes a CreateOrderGoodsClassifyBean through Gson and the list
 * goes to onGoodsClassifySuccess. Non-OK codes, malformed JSON and network failures all go to
 * onGoodsClassifyError.
 */
package com.jalmetec.mycommunity.model.dryclean;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.bean.CreateOrderGoodsClassifyBean;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.dryclean.ICreateOrderGoodsClassifyView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderGoodsClassifyModel extends TCHttpUtil.TCHttpResponseHandler {
    private static final String TAG = "sjc--------";
    private ICreateOrderGoodsClassifyView goodsClassifyView;

    public CreateOrderGoodsClassifyModel(ICreateOrderGoodsClassifyView goodsClassifyView) {
        this.goodsClassifyView = goodsClassifyView;
    }

    public void requestData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parentId", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8081/tcGroupClient/v1/dryCleanServer/selectClassifyList", jsonObject.toString(), this);

    }

    @Override
    public void onSuccess(int statusCode, byte[] responseData) {
        Gson gson = new Gson();
        // A new list is made for each reply, so each success gives the view a separate list
        // holding only that reply's items.
        ArrayList<CreateOrderGoodsClassifyBean> dataList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(new String(responseData));
            Log.i(TAG, "onSuccess: 获取商品的一级分类--" + jsonObject.toString());
            String returnCode = jsonObject.getString("returnCode");
            if (TextUtils.equals("OK", returnCode)) {
                JSONArray obj = jsonObject.getJSONArray("obj");
                // On this path either noData or onGoodsClassifySuccess is called, never both, and
                // the loop runs only for a non-empty array.
                if (obj.length() == 0) {
                    goodsClassifyView.noData();
                } else {
                    for (int i = 0; i < obj.length(); i++) {
                        CreateOrderGoodsClassifyBean createOrderGoodsClassifyBean = gson.fromJson(obj.getJSONObject(i).toString(), CreateOrderGoodsClassifyBean.class);
                        dataList.add(createOrderGoodsClassifyBean);
                    }
                    goodsClassifyView.onGoodsClassifySuccess(dataList);
                }
            } else {
                goodsClassifyView.onGoodsClassifyError("数据加载错误!");
            }
        } catch (JSONException e) {
            goodsClassifyView.onGoodsClassifyError("数据加载错误!");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseData, Throwable error) {
        Log.i(TAG, "onFailure:获取商品的一级分类---" + error.getMessage());
        goodsClassifyView.onGoodsClassifyError("当前网络不稳定...");
    }
}
