/*
 * Searches car registrations. OpenRequest posts the search text with this object as the handler.
 * onSuccess turns each element of the reply's data array into a CarOrder with Gson and gives the
 * list to SelCarView.showReturn. The list is a field of this object and is passed to the view as
 * is.
 */
package com.jalmetec.mycommunity.model.carportmagr;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.CarOrder;
import com.jalmetec.mycommunity.iview.carportmagr.SelCarView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelCarModle extends TCHttpUtil.TCJsonArrayResponseHandler{
    private SelCarView selCarView;
    ArrayList<CarOrder> arrayList = new ArrayList<>();
    public SelCarModle(SelCarView selCarView){
        this.selCarView  = selCarView;
    }

    public void OpenRequest(String searchContent) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("searchContent",searchContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/carOwnerRegistrationServer/queryCarRegitration", jsonObj, this);
        Log.i("SelCarModle","http://203.0.113.10:8080/tc-appserver/ws/carOwnerRegistrationServer/queryCarRegitration"+jsonObj.toString());
    }

    @Override
    public void onSuccess(int statusCode, JSONObject jsonObject) {
        Log.i("SelCarModle",jsonObject.toString());
        try {
            // If the data key is missing, a JSONException is thrown and caught, and the view still
            // gets showReturn with whatever the list holds.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for(int i =0;i<jsonArray.length();i++){
                Gson gson = new Gson();
                // Each array element is turned back into JSON text, and Gson maps its keys onto
                // CarOrder fields.
                arrayList.add(gson.fromJson(jsonArray.get(i).toString(),CarOrder.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("SelCarModle",arrayList.toString());
        selCarView.showReturn(arrayList);
    }

    @Override
    public void onFailure(int statusCode, String msg) {

    }
}
