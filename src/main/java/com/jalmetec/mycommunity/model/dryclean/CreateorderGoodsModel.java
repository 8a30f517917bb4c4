/*
 * Loads the goods under one dry-clean category for the current community. requestData posts the
 * category id together with the community id from SharePreferenceUtils. onSuccess checks
 * returnCode, then either calls noGoodsData for an empty obj array or maps each element to a
 * CreateorderGoodsBean and passes the list to onCreateorderGoodsSuccess. Non-OK codes, malformed
 * JSON and transport failures all end in onCreateorderGoodsError.
 */
package com.jalmetec.mycommunity.model.dryclean;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.bean.CreateorderGoodsBean;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.dryclean.ICreateorderGoodsView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateorderGoodsModel extends TCHttpUtil.TCHttpResponseHandler {
    private ICreateorderGoodsView iCreateorderGoodsView;
    private static final String TAG = "sjc--------";
    public CreateorderGoodsModel(ICreateorderGoodsView iCreateorderGoodsView) {
        this.iCreateorderGoodsView = iCreateorderGoodsView;
    }

    /**
     * classifyId is sent as given. The community id is read each time this is called, so it is
     * whatever SharePreferenceUtils holds when the request is made.
     */
    public void requestData(String classifyId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classifyId", classifyId);
            jsonObject.put("communityId", SharePreferenceUtils.getCommunityId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "requestData: 分类下的商品--" + jsonObject.toString());
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8081/tcGroupClient/v1/dryCleanServer/selectClassifyGoods", jsonObject.toString(), this);
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseData) {
        // The list is built for each reply, so the view never sees items from an earlier category.
        ArrayList<CreateorderGoodsBean> dataList = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(new String(responseData));
            Log.i(TAG, "onSuccess:分类下的商品--" + jsonObject.toString());
            String returnCode = jsonObject.getString("returnCode");
            if (TextUtils.equals("OK", returnCode)) {
                JSONArray obj = jsonObject.getJSONArray("obj");
                // noGoodsData and the success callback exclude each other, and the loop runs only
                // for a non-empty array.
                if (obj.length() == 0) {
                    iCreateorderGoodsView.noGoodsData();
                } else {
                    for (int i = 0; i < obj.length(); i++) {
                        CreateorderGoodsBean createorderGoodsBean = gson.fromJson(obj.getJSONObject(i).toString(), CreateorderGoodsBean.class);
                        dataList.add(createorderGoodsBean);
                    }
                    iCreateorderGoodsView.onCreateorderGoodsSuccess(dataList);
                }
            } else {
                iCreateorderGoodsView.onCreateorderGoodsError("数据加载错误!");
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing returnCode or obj key, gives the same message as a
            // non-OK code.
            iCreateorderGoodsView.onCreateorderGoodsError("数据加载错误!");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseData, Throwable error) {
        Log.i(TAG, "onFailure:分类下的商品 ---" + error.getMessage());
        iCreateorderGoodsView.onCreateorderGoodsError("当前网络不稳定...");
    }
}
