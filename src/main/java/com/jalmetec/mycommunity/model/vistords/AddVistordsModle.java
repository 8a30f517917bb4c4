/*
 * Turns a visitor record into JSON, posts it to the server's visitor-insert service, and reports
 * the result to the view. The class is its own response handler, so after OpenRequest the reply
 * arrives in onSuccess or onFailure. A body status of 200 calls PostRequst on the view; any other
 * status, or an HTTP failure, sends an error text to RequestReturn.
 */
package com.jalmetec.mycommunity.model.vistords;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.AddVistordsOrders;
import com.jalmetec.mycommunity.iview.vistords.IAddVistordsView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddVistordsModle extends TCHttpUtil.TCHttpResponseHandler{

    private static final String  TAG = "AddVistordsModle";

    /**
     * View that receives the outcome; set once in the constructor.
     */
    private  IAddVistordsView iSelVistords;

    private AddVistordsOrders selVistordsOrders;
    public  AddVistordsModle(IAddVistordsView iSelVistords) {
        this.iSelVistords=iSelVistords;
    }

    public void OpenRequest(AddVistordsOrders selVistordsOrders){

        // Gson writes the record as a JSON string, which is parsed back into a JSONObject so it
        // can be logged and sent as text.
        Gson gson=new Gson();
        String str=gson.toJson(selVistordsOrders);
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG,"{{{{{{{{{{{{{{{"+jsonObj.toString()+"{{{{{{{{{{{{{{{");

        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                "http://203.0.113.10:8080/tc-appserver/ws/userVisitInfoService/insertVisitor", jsonObj.toString(), this);

    }



    @Override
    public void onSuccess(int statusCode, byte[] responseData) {

        try {
            JSONObject jsonObject= new JSONObject(new String(responseData));
            // The body's own status field decides the outcome, not the HTTP code; an HTTP 200
            // reply whose body has status 500 still goes to RequestReturn.
            int status=(Integer)jsonObject.get("status");
          if(status==200){
              String s=(String)jsonObject.get("msg");
                iSelVistords.PostRequst();
          }else{
              String s=(String)jsonObject.get("msg");
              // Status and message are joined with no separator, so status 401 with msg "x" shows
              // " 错误 ：401x".
              iSelVistords.RequestReturn(" 错误 ："+status+s);


          }


        } catch (JSONException e) {
            // A malformed body is only printed, and the view gets no callback at all.
            e.printStackTrace();
        }


    }

    @Override
    public void onFailure(int statusCode, byte[] responseData, Throwable error) {

        iSelVistords.RequestReturn(" 错误 ："+statusCode);
    }
}
