/*
 * Fetches the inspection and maintenance records tied to one taskAssociate value and holds them
 * for the record view. requestMaintenRecord empties the shared list, shows a waiting state and
 * posts the query. The anonymous handler fills the list from the response's data array and then
 * tells the view to show it; the view reads the list back through getMaintenRecrods. Any parse
 * error goes into the same failure path, which hides the waiting state and shows a toast.
 */
package com.jalmetec.mycommunity.model.EquipManage;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.WorkTask;
import com.jalmetec.mycommunity.iview.EquipManage.IEquipmentMaintenRecordView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * *******************************************************************
 * <p />设备巡检、保养记录
 * <p/>
 * *******************************************************************
 */
public class EquipmentMaintenRecordModel {
    /**
     * The same list is reused across requests and handed out directly by getMaintenRecrods, so the
     * view sees the list this model clears and refills.
     */
    private List<MaintenRecrod> maintenRecrods = new ArrayList<>();
    public IEquipmentMaintenRecordView iEquipmentMaintenRecordView;

    public EquipmentMaintenRecordModel(IEquipmentMaintenRecordView iEquipmentMaintenRecordView) {
        this.iEquipmentMaintenRecordView = iEquipmentMaintenRecordView;
    }

    /**
     * 请求 设备 巡检 或  保养  记录
     *
     * @param taskAssociate
     */
    public void requestMaintenRecord(String taskAssociate) {
        JSONObject jsonPost = new JSONObject();
        try {
            jsonPost.put("taskAssociate", taskAssociate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        iEquipmentMaintenRecordView.showWaitting();
        // Cleared before posting so results from an earlier query never mix with the new ones.
        maintenRecrods.clear();

        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/taskCareService/selectByTaskAssociate", jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    JSONArray datasJson = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < datasJson.length(); i++) {
                        // Each array element is read as a JSON string and mapped by field name
                        // onto MaintenRecrod.
                        maintenRecrods.add(gson.fromJson(datasJson.getString(i), MaintenRecrod.class));
                    }
                    iEquipmentMaintenRecordView.hideWaitting();
                    iEquipmentMaintenRecordView.showRecord();
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                    // Records parsed before the failing element stay in the list, but showRecord
                    // is not called.
                    onFailure(statusCode, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                iEquipmentMaintenRecordView.hideWaitting();
                Toast.makeText(MyApp.getMycontext(), MyApp.getMycontext().getString(R.string.get_equipment_mainten_record_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public List<MaintenRecrod> getMaintenRecrods() {
        return maintenRecrods;
    }


    /**
     * A plain holder that Gson fills through its field names. taskType is stored as an integer and
     * turned into display text through WorkTaskType when read.
     */
    public static class MaintenRecrod implements Serializable {

        String taskAssociate;
        String taskNo;
        int taskType;
        String userName;
        long createTime;
        long dealTime;

        public String getTaskAssociate() {
            return taskAssociate;
        }

        public String getTaskNo() {
            return taskNo;
        }

        public String getTaskType() {
            return WorkTask.WorkTaskType.fromInt(taskType).getString();
        }

        public String getUserName() {
            return userName;
        }

        public String getDealTime_String() {
            String datetime = "";
            // A dealTime of 0 gives an empty string. Any other value is treated as epoch
            // milliseconds and formatted as year-month-day in the device's default time zone.
            if (dealTime != 0) {
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                datetime = sDateFormat.format(new Date(dealTime));
            }
            return datetime;
        }

    }
}
