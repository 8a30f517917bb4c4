/*
 * Sends edited house attributes to the update service. requestModifyHouseInfo serializes a
 * HouseInfoModify with Gson, re-parses the result as a JSONObject, and posts it. The view is told
 * of success or shown a fixed failure message.
 */
package com.jalmetec.mycommunity.model.InforMgr;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.AttachImage;
import com.jalmetec.mycommunity.iview.InforMgr.IHouseInfoModifyView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseInfoModifyModle {

    private IHouseInfoModifyView iHouseInfoModifyView;

    public HouseInfoModifyModle(IHouseInfoModifyView iView) {
        this.iHouseInfoModifyView = iView;
    }

    public void requestModifyHouseInfo(HouseInfoModify newHouseInfo) {

        try {
            Gson gson=new Gson();
            // With Gson's default settings, null fields are not written, so attributes left null
            // are absent from the body.
            String obj = gson.toJson(newHouseInfo);

            Log.i("update", obj);

            // If this conversion throws, the catch below only prints it, no request is sent, and
            // the view is not told.
            JSONObject jsonPost = new JSONObject(obj);

            TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.1:8080/tc-appserver/ws/buildingUserService/updateBuildingInfo", jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject jsonObject) {

                    // Any success response counts as a completed update, and the body is not
                    // inspected.
                    iHouseInfoModifyView.modifyHouseInfoSuccess();
                }

                @Override
                public void onFailure(int statusCode, String msg) {
                    iHouseInfoModifyView.showModifyResult(MyApp.getMycontext().getResources().getString(R.string.infor_mgr_modify_house_info_fail));

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    /**
     * 修改房屋信息的属性
     * 房屋id，出售状态，出租状态，装修状态，图片
     */
    public static class HouseInfoModify implements Serializable {
        /**
         * The statuses are boxed Integers so they can stay null and be left out of the serialized
         * body.
         */
        public String  buildingId;
        public Integer saleStatus;
        public Integer leaseStatus;
        public Integer decorationStatus;
        /**
         * Serialized by Gson as a JSON array of AttachImage objects.
         */
        public List<AttachImage> images;
    }
}
