/*
 * Assigns one task to a receiving employee, with a supervisor attached, and reports the result to
 * an ISendOrdersView. requestData copies the task type, number, association and ID out of a
 * SendOrdersBean, adds both user IDs and posts the body through TCHttpUtil. The reply is checked
 * only for a "returnCode" of "OK"; no other data is read. Failures from the server, the JSON or
 * the network each reach the view as a fixed message.
 */
package com.jalmetec.mycommunity.model.WorkTask.sendorders;

import android.text.TextUtils;

import com.jalmetec.mycommunity.bean.SendOrdersBean;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.WorkTask.sendorders.ISendOrdersView;
import com.jalmetec.mycommunity.model.BaseModel;
import com.jalmetec.mycommunity.utils.LogUtil;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SendOrdersModle extends BaseModel {

    private ISendOrdersView iSendOrdersView;

    public SendOrdersModle(ISendOrdersView iSendOrdersView) {
        this.iSendOrdersView=iSendOrdersView;
    }

    /**
     * receiverperson_userId is sent as "userId" and supervisor_userId as "controlUserId"; the
     * other four fields come from the bean.
     */
    public void requestData(SendOrdersBean sendOrdersBean,String receiverperson_userId,String supervisor_userId){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",receiverperson_userId);
            jsonObject.put("taskType",sendOrdersBean.getTaskType());
            jsonObject.put("taskNo",sendOrdersBean.getTaskNo());//任务编号
            jsonObject.put("controlUserId",supervisor_userId);//监管人ID
            jsonObject.put("taskAssociate",sendOrdersBean.getTaskAssociate());//关联类型
            jsonObject.put("taskId",sendOrdersBean.getTaskId());//任务ID
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.i("jsonObject=="+jsonObject.toString());
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8081/groupClient/v1/taskService/appointTaskForUser", jsonObject.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] responseData) {
                String json=new String(responseData);
                LogUtil.d("responseData=="+json);
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    String returnCode=jsonObject.getString("returnCode");
                    // Success carries no payload, so the view has to refresh its own data if it
                    // needs the new state.
                    if (TextUtils.equals("OK",returnCode)){
                        iSendOrdersView.onSendOrdersSuccess();
                    }else {
                        iSendOrdersView.onSendOrdersError("数据加载失败!");
                    }
                } catch (JSONException e) {
                    iSendOrdersView.onSendOrdersError("数据加载失败!");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] responseData, Throwable error) {
                LogUtil.e("onFailure=="+error.getMessage());
                iSendOrdersView.onSendOrdersError("网络连接失败!");
            }
        });
    }
}
