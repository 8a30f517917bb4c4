/*
 * Queries the server for visitors that match optional filters and feeds the parsed list to a view.
 * OpenRequest builds a JSON body around the stored access token, signals loading, and posts with
 * this object as the response handler. onSuccess or onFailure then reports any message, passes the
 * shared orderDatas list to RefreshItem, and ends loading with upLoadSuccesStatus. The same list
 * instance is handed over every time and is refilled in place only on a status-200 reply.
 */
package com.jalmetec.mycommunity.model.vistords;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.AddVistordsOrders;
import com.jalmetec.mycommunity.iview.vistords.ISelVistordsView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelVistordsModle extends TCHttpUtil.TCHttpResponseHandler{


    private static final String  TAG = "AddVistordsModle";

    private ISelVistordsView iSelVistords;

    /**
     * One list instance is reused across responses, so the view holds a reference that changes
     * under it on later replies.
     */
    private List<AddVistordsOrders> orderDatas;
    public SelVistordsModle(ISelVistordsView iSelVistords) {
        this.iSelVistords=iSelVistords;
        // The field has no initializer, so it is still null here and a new empty list is created.
        if (orderDatas != null) {
            orderDatas.clear();
        } else {
            orderDatas = new ArrayList<>();
        }
    }

    public void OpenRequest(final String name, final int type,int page,int size){

        JSONObject jsonObj=new JSONObject();
        try {
            jsonObj.put("token", SharePreferenceUtils.getAccessToken());
            // Empty name, type 100, page 0 and size 0 each mean that the filter is left out;
            // OpenRequest("", 100, 1, 0) sends only the token and page 1.
            if(!name.equals("")){
                jsonObj.put("visitorName",name);
            }
            if(type!=100){
                jsonObj.put("visitorType",type);
            }
            if(page!=0){
                jsonObj.put("page",page);
            }
            if(size!=0){
                // The page size goes to the server under the key "rows".
                jsonObj.put("rows",size);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG,"请求连接"+jsonObj.toString());
        // The view is told that loading has started before the request is posted.
        iSelVistords.loadingStatus();

        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                "http://203.0.113.10:8080/tc-appserver/ws/userVisitInfoService/selectByCon", jsonObj.toString(), this);

    }



    @Override
    public void onSuccess(int statusCode, byte[] responseData) {

        try {
            JSONObject jsonObject= new JSONObject(new String(responseData));
          int status=(Integer)jsonObject.get("status");
          if(status==200){

              // The list is cleared only on status 200; on any other status the previous results
              // are handed back unchanged.
              if (orderDatas != null) {
                  orderDatas.clear();
              } else {
                  orderDatas = new ArrayList<>();
              }
              JSONObject data=jsonObject.getJSONObject("data");
            JSONArray jsonArray=data.getJSONArray("list");

              // An empty result shows a "nothing found" message, and the view still receives the
              // now empty list.
              if (jsonArray.length()==0){
                  iSelVistords.shouRelues("没有搜索到相应的内容。");
              }else{
                  Gson gson=new Gson();
                  for(int i=0;i<jsonArray.length();i++){
                      Log.i(TAG,"!!"+jsonArray.get(i).toString());
                      // Each array element is taken back as a JSON string and mapped onto
                      // AddVistordsOrders by Gson.
                      orderDatas.add(gson.fromJson(jsonArray.getString(i),AddVistordsOrders.class));
                  }}

          }else{

              iSelVistords.shouRelues(" 错误 ："+status);
          }

            iSelVistords.RefreshItem(orderDatas);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even after a parsing exception, so the loading state ends. In that case
        // RefreshItem has been skipped.
        iSelVistords.upLoadSuccesStatus();

    }

    @Override
    public void onFailure(int statusCode, byte[] responseData, Throwable error) {
        // A network failure shows the HTTP code and hands the view the previous list unchanged.
        iSelVistords.shouRelues("网络错误："+statusCode);
        iSelVistords.RefreshItem(orderDatas);
        iSelVistords.upLoadSuccesStatus();
    }
}
