/*
 * Sends an equipment add, update or delete request and reports the result to the edit view. The
 * model is itself the response handler for each request, so the operatType field carries the last
 * operation started into onSuccess, which passes it to finishStatus. changeEquipment serializes
 * the whole Equipment with Gson, while deleteEquipment sends only its id. Both call loadingStatus
 * on the view after posting.
 */
package com.jalmetec.mycommunity.model.EquipManage;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.Equipment;
import com.jalmetec.mycommunity.iview.EquipManage.IEquipmentEditView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *********************************************************************
 * <P> 添加和修改设备接口类  </p>
 * *******************************************************************
 */

public class EquipmentEditModel extends TCHttpUtil.TCJsonArrayResponseHandler {

    private IEquipmentEditView iEquipmentEditView;

    /**
     * 1 means add, 2 means update and 3 means delete. It holds the value set by the most recent
     * call and stays 0 until a call is made.
     */
    private int operatType;

    public EquipmentEditModel(IEquipmentEditView iEquipmentEditView) {
        this.iEquipmentEditView = iEquipmentEditView;
    }

    /**
     * 修改或添加 设备
     *
     * @param eq
     * @param type if(type==1){ 为添加设备  } if(type==2){ 为修改设备  }
     */
    public void changeEquipment(Equipment eq, int type) {
        Gson gson = new Gson();
        // The Gson output is parsed again into a JSONObject because the posting helper takes a
        // JSONObject body.
        String equipment = gson.toJson(eq);
        try {
            JSONObject jsonObject = new JSONObject(equipment);
            // A type other than 1 or 2 sends nothing and leaves operatType unchanged, yet
            // loadingStatus below still runs.
            if (type == 1) {
                TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/equipmentService/insert", jsonObject, this);
                this.operatType = 1;
            } else if (type == 2) {
                TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/equipmentService/update", jsonObject, this);
                this.operatType = 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iEquipmentEditView.loadingStatus();


    }

    /**
     * 删除设备
     *
     * @param eq
     */
    public void deleteEquipment(Equipment eq) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", eq.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/equipmentService/delete", jsonObject, this);
        this.operatType = 3;
        iEquipmentEditView.loadingStatus();


    }

    @Override
    public void onSuccess(int statusCode, JSONObject jsonObject) {
        // Reports operatType rather than the response body, so the view learns only which
        // operation succeeded.
        iEquipmentEditView.finishStatus(operatType);
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        iEquipmentEditView.errorStatus(statusCode, msg);
    }

}
