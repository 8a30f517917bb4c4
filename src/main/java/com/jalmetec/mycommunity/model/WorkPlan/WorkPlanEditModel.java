/*
 * Creates or updates one work plan entry on the server. The class is itself the response handler
 * given to the HTTP call, so every sendWorkPlan result arrives in onSuccess or onFailure, which
 * only notify the view.
 */
package com.jalmetec.mycommunity.model.WorkPlan;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.WorkPlan.IWorkPlanEditView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkPlanEditModel extends TCHttpUtil.TCJsonArrayResponseHandler{

    private IWorkPlanEditView iWorkPlanEditView;

    public WorkPlanEditModel(IWorkPlanEditView iWorkPlanEditView){

        this.iWorkPlanEditView=iWorkPlanEditView;

    }

    /**
     * isNew picks the insert endpoint with no id, or the update endpoint with id added. images is
     * copied in list order and must not be null, because its size is read.
     */
    public void sendWorkPlan(String workLog,String workDate,int type,int id,List<String> images,boolean isNew){

        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("workPlan",workLog);
            jsonObject.put("workDate",workDate);

            jsonObject.put("type",type);

            JSONArray jsonArray=new JSONArray();
            for(int i=0;i<images.size();i++){
                jsonArray.put(images.get(i));
            }
            jsonObject.put("images",jsonArray);

            String url;
            if(isNew){
                url="http://203.0.113.10:8080/tc-appserver/ws/workLogService/insert";
            }else{
                url="http://203.0.113.10:8080/tc-appserver/ws/workLogService/updateWorkLog";
                jsonObject.put("id",id);
            }
            // Passes this object as the handler, so the results of all calls share the two
            // callbacks below.
            TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext().getApplicationContext(),url,jsonObject,this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        iWorkPlanEditView.onWorkPlanEditFinish();
    }


    @Override
    public void onFailure(int statusCode, String response) {
        // The raw server response text is shown to the user as it is.
        iWorkPlanEditView.showResult(response);
    }
}
