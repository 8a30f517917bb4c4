/*
 * Requests one page of audit entries for a community and returns them to an IAuditListView. The
 * page and row count come from the caller, since this class keeps no paging state. A reply whose
 * returnCode is "OK" has each element of obj.list mapped to an AudirListBean with the inherited
 * gson and delivered as a list to onSuccess. Other return codes, malformed JSON and transport
 * failures all go to onError.
 */
package com.jalmetec.mycommunity.model.audit;

import android.text.TextUtils;

import com.jalmetec.mycommunity.bean.AudirListBean;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.audit.IAuditListView;
import com.jalmetec.mycommunity.model.BaseModel;
import com.jalmetec.mycommunity.utils.LogUtil;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudirListModel extends BaseModel{

    private IAuditListView iAuditListView;

    public AudirListModel(IAuditListView iAuditListView) {
        this.iAuditListView = iAuditListView;
    }

    /**
     * The caller tracks which page comes next; page and row are sent unchanged as "page" and
     * "rows".
     */
    public void requestData(String communityId,int page,int row){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("communityId",communityId);
            jsonObject.put("page",page);
            jsonObject.put("rows",row);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i("jsonObject==" + jsonObject.toString());
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8081/tcGroupClient/v1/userBaseInfoService/getUserInfoCheckList", jsonObject.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] responseData) {
                String s = new String(responseData);
                LogUtil.d("responseData==" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String returnCode = jsonObject.getString("returnCode");
                    if (TextUtils.equals("OK", returnCode)) {
                        List<AudirListBean> listBeans =new ArrayList<>();
                        // When "obj" is absent or JSON null, an empty list still reaches
                        // onSuccess, so the view sees no rows rather than an error.
                        if(!jsonObject.isNull("obj")){
                            // If "obj" is present but lacks "list", getJSONArray throws and the
                            // view gets onError instead.
                            JSONArray list = jsonObject.getJSONObject("obj").getJSONArray("list");
                            for (int i = 0; i <list.length() ; i++) {
                                // Each element must be a JSON object; any other kind makes
                                // getJSONObject throw and the whole page goes to onError.
                                AudirListBean audirListBean = gson.fromJson(list.getJSONObject(i).toString(), AudirListBean.class);
                                listBeans.add(audirListBean);
                            }
                        }
                        // Entries keep the order of the server's array.
                        iAuditListView.onSuccess(listBeans);
                    } else {
                        iAuditListView.onError("数据加载失败!");
                    }
                } catch (JSONException e) {
                    iAuditListView.onError("数据加载失败!");
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, byte[] responseData, Throwable error) {
                LogUtil.e("onFailure==" + error.getMessage());
                iAuditListView.onError("网络连接失败!");
            }
        });
    }
}
