/*
 * Submits a new car registration. OpenRequest copies five CarOrder fields into a JSON body and
 * posts it through TCHttpUtil.httpPostJsonStringByToken, passing this object as the response
 * handler. The reply arrives in onSuccess or onFailure, and both report to AddCarView.showReturn
 * with a success flag and a message.
 */
package com.jalmetec.mycommunity.model.carportmagr;

import android.util.Log;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.CarOrder;
import com.jalmetec.mycommunity.iview.carportmagr.AddCarView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONObject;

public class AddCarModle extends TCHttpUtil.TCJsonArrayResponseHandler{
   private AddCarView addCarView;
    private CarOrder carOrder;
    public  AddCarModle(CarOrder carOrder,AddCarView addcarView){
        this.carOrder = carOrder;
        this.addCarView = addcarView;
    }
    /**
     * The CarOrder getters are read when this runs, not in the constructor, so edits made to the
     * order before this call are sent.
     */
    public void OpenRequest(){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("plateNo",carOrder.getPlateNo());
            jsonObj.put("linkMan",carOrder.getLinkMan());
            jsonObj.put("linkManTel",carOrder.getLinkManTel());
            jsonObj.put("linkManAddress",carOrder.getLinkManAddress());
            jsonObj.put("drivingLicensePhoto",carOrder.getDrivingLicensePhoto());
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.i("AddCarModle",jsonObj.toString());
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/carOwnerRegistrationServer/addCarRegitration",jsonObj, this);
    }

    @Override
    public void onSuccess(int statusCode, JSONObject jsonObject) {
        Log.i("AddCarModle",jsonObject.toString());
        addCarView.showReturn(true,"提交成功");
    }

    /**
     * The failure message from TCHttpUtil is shown as given, while success always shows a fixed
     * text.
     */
    @Override
    public void onFailure(int statusCode, String msg) {
        addCarView.showReturn(false,msg);
    }
}
