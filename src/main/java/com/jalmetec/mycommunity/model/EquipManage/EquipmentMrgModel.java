/*
 * Loads the equipment category and community area lists used as filter choices, then runs
 * equipment searches whose results feed a list view. init chains two requests: the area query is
 * sent only after the category response arrives, and both end by clearing isLoading and calling
 * showTyping. The two search methods use this object as their response handler, and isLoading
 * makes each of them do nothing while init or another search is in flight. onSuccess rebuilds
 * devList with one map per equipment, keyed for the list view's columns.
 */
package com.jalmetec.mycommunity.model.EquipManage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.Equipment;
import com.jalmetec.mycommunity.iview.EquipManage.IEquipmentMrgView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * *******************************************************************
 *  <p> 获取设备所有信息 实现类 </p>
 * *******************************************************************
 */

public class EquipmentMrgModel extends TCHttpUtil.TCJsonArrayResponseHandler {

    /**
     * Each entry maps "equip" to the Equipment itself and holds three display values: its number,
     * factory number and name.
     */
    private List<Map<String, Object>> devList = null;
    private IEquipmentMrgView iEquipmentMrgView;
    /**
     * Raw JSON text of the category array. It stays null until a response with at least one entry
     * arrives, and an empty array keeps the previous value; areaTypeJsonString follows the same
     * rule.
     */
    private String devTypeJsonString;
    private String areaTypeJsonString;
    /**
     * Set before each request and cleared on every success and failure path, so a search issued
     * while it is true is dropped without telling the view.
     */
    private boolean isLoading;

    public EquipmentMrgModel(IEquipmentMrgView iEquipmentMrgView) {
        this.iEquipmentMrgView = iEquipmentMrgView;
        // devList is always null while the constructor runs, so this always creates a new list.
        if (devList != null) {
            devList.clear();
        } else {
            devList = new ArrayList<>();
        }
    }

    public List<Map<String, Object>> getDevList() {
        return this.devList;
    }

    public String getDevTypeJsonString() {
        return devTypeJsonString;
    }

    public String getAreaTypeJsonString() {
        return areaTypeJsonString;
    }

    public void init() {
        isLoading = true;
        iEquipmentMrgView.loading();
        JSONObject jsonObj = new JSONObject();
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/equipmentCategoryService/selectByCon", jsonObj, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    // Whatever happens here, the finally block sends the area request next. If the
                    // category request itself fails, onFailure below ends loading and no area
                    // request is sent.
                    JSONArray typeList = jsonObject.getJSONArray("data");
                    if (typeList != null && typeList.length() > 0) {
                        devTypeJsonString = typeList.toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // 设备类型请求结束后再请求小区区域
                    TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/communityAreaService/selectCommunityAreaByToken", new JSONObject(), new TCHttpUtil.TCJsonArrayResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject jsonObject) {
                            try {
                                JSONArray typeList = jsonObject.getJSONArray("data");
                                if (typeList != null && typeList.length() > 0) {
                                    areaTypeJsonString = typeList.toString();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // Cleared in finally so a malformed area response still ends
                                // loading and lets the view show whatever category data was
                                // stored.
                                isLoading = false;
                                iEquipmentMrgView.showTyping();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String msg) {
                            isLoading = false;
                            iEquipmentMrgView.showTyping();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                isLoading = false;
                iEquipmentMrgView.showTyping();
            }
        });
    }

    /**
     * 按名称或类型编码查询
     *
     * @param key
     * @param mind 0 为按名称, 其他为按类型编码
     */
    public void searchByProperty(String key, int mind) {
        // Calls made while loading are ignored silently, not queued.
        if (!isLoading) {
            JSONObject jsonObj = new JSONObject();
            try {
                // For example, mind 0 with key "pump" sends equipmentName "pump"; any other mind
                // value sends the key as equipmentTypeCode.
                if (mind == 0) {
                    jsonObj.put("equipmentName", key);
                } else {
                    jsonObj.put("equipmentTypeCode", key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            isLoading = true;
            iEquipmentMrgView.loading();
            TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/equipmentService/selectByCon", jsonObj, this);
        }
    }

    /**
     * 按设备ID查询
     *
     * @param equipmentId
     */
    public void searchByEquipmentId(String equipmentId) {
        if (!isLoading) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("equipmentId", equipmentId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            isLoading = true;
            iEquipmentMrgView.loading();
            TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/equipmentService/selectByEquipmentId", jsonObj, this);
        }
    }

    @Override
    public void onSuccess(int statusCode, JSONObject jsonObject) {
        // The old list is emptied before parsing, so a failed parse leaves it empty rather than
        // stale.
        if (devList != null) {
            devList.clear();
        } else {
            devList = new ArrayList<>();
        }
        try {
            // A null or absent data field gives an empty list, and showing is still called.
            if (!jsonObject.isNull("data")) {
                Type listType = new TypeToken<LinkedList<Equipment>>() {
                }.getType();
                Gson gson = new Gson();
                LinkedList<Equipment> equipments = (LinkedList<Equipment>) gson.fromJson(jsonObject.getJSONArray("data").toString(), listType);
                for (Equipment equipment : equipments) {
                    // Null entries in the array are skipped, so the list can be shorter than the
                    // array.
                    if (equipment != null) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("equip", equipment);
                        map.put("dev_list_num", equipment.getEqNo());
                        map.put("dev_list_type", equipment.getFactoryNo());
                        map.put("dev_list_name", equipment.getEqName());
                        devList.add(map);
                    }
                }
            }
            iEquipmentMrgView.showing();
        } catch (JSONException e) {
            // On a parse error showing is not called, but finally still clears isLoading so later
            // searches can run.
            e.printStackTrace();
        } finally {
            isLoading = false;
        }

    }

    @Override
    public void onFailure(int statusCode, String msg) {
        isLoading = false;
        iEquipmentMrgView.error(statusCode, msg);
    }


}
