/*
 * Fetches the detail of one submitted feedback task by its ID and passes it to an IFeedDetailView.
 * requestData posts a JSON string through TCHttpUtil and reads the raw bytes of the reply in the
 * callback. A "returnCode" of "OK" leads to a FeedDetailBean from "obj" plus a separately built
 * list of EvaluateVoBean. Any other code, a parse failure or a network failure sends the view a
 * fixed error message. Gson parsing uses the gson field inherited from BaseModel.
 */
package com.jalmetec.mycommunity.model.WorkTask.sendorders;

import android.text.TextUtils;

import com.jalmetec.mycommunity.bean.EvaluateVoBean;
import com.jalmetec.mycommunity.bean.FeedDetailBean;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.WorkTask.sendorders.IFeedDetailView;
import com.jalmetec.mycommunity.model.BaseModel;
import com.jalmetec.mycommunity.utils.LogUtil;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已报送任务Detail
 */

public class FeedDetailModle extends BaseModel{
    private IFeedDetailView iFeedDetailView;

    public FeedDetailModle(IFeedDetailView iReceiverOrdersPersonView) {
        this.iFeedDetailView = iReceiverOrdersPersonView;
    }

    /**
     * Sends the task ID and answers only through the view's onFeedDetailSuccess or
     * onFeedDetailError callbacks.
     */
    public void requestData(String id){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i("jsonObject=="+jsonObject.toString());
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8081/groupClient/v1/taskService/feedbackTaskDetailById", jsonObject.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] responseData) {
                // The bytes are decoded with the platform default charset before JSON parsing.
                String json=new String(responseData);
                LogUtil.i("json==="+json);
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    String returnCode=jsonObject.getString("returnCode");
                    // TextUtils.equals also accepts null, so only the exact string "OK" counts as
                    // success.
                    if (TextUtils.equals("OK",returnCode)){
                        JSONObject obj=jsonObject.getJSONObject("obj");
                        FeedDetailBean feedDetailBean=gson.fromJson(obj.toString(),FeedDetailBean.class);
                        List<EvaluateVoBean> evaluateVoBeans=new ArrayList<>();
                        // Evaluations are read only when "evaluateVo" is present and really is an
                        // array; otherwise the view gets an empty list, not null.
                        if (!obj.isNull("evaluateVo")&&obj.get("evaluateVo") instanceof JSONArray){
                            JSONArray evaluateVo=obj.getJSONArray("evaluateVo");
                            if (evaluateVo!=null){
                                for (int i=0;i<evaluateVo.length();i++){
                                    EvaluateVoBean evaluateVoBean=gson.fromJson(evaluateVo.getJSONObject(i).toString(),EvaluateVoBean.class);
                                    evaluateVoBeans.add(evaluateVoBean);
                                }
                            }
                        }
                        // The whole detail object is also passed to Gson above, so FeedDetailBean
                        // may map "evaluateVo" itself, apart from this list.
                        iFeedDetailView.onFeedDetailSuccess(feedDetailBean,evaluateVoBeans);
                    }else {
                        iFeedDetailView.onFeedDetailError("数据加载失败!");
                    }
                } catch (JSONException e) {
                    iFeedDetailView.onFeedDetailError("数据加载失败!");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] responseData, Throwable error) {
                LogUtil.e("onFailure=="+error.getMessage());
                iFeedDetailView.onFeedDetailError("网络连接失败!");
            }
        });
    }
}
