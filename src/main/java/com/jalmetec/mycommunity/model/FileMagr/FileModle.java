/*
 * Fetches a filtered, paged list of documents from the server and passes the parsed results to a
 * file view. The constructor fixes the filter values. OpenRequest stores the view, builds the JSON
 * body and posts it with this object as the response handler. onSuccess and onFailure therefore
 * run later and report to the view saved by OpenRequest, so OpenRequest must run before either
 * callback can fire.
 */
package com.jalmetec.mycommunity.model.FileMagr;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.FileOrder;
import com.jalmetec.mycommunity.iview.File.IFileView;
import com.jalmetec.mycommunity.ui.activity.filemagr.FileActivity;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileModle extends TCHttpUtil.TCHttpResponseHandler {
    private IFileView fileActivity;
    private static final  String TAG="FileModle";
    private int documentTypeId;
    /**
     * Filters are set once in the constructor. A documentTypeId of zero, or a null or empty
     * string, leaves that filter out of the request body.
     */
    private String documentName,uploadTimeBegin,uploadTimeEnd;
    public  FileModle(int documentTypeId,String documentName,String uploadTimeBegin,String uploadTimeEnd){
        this.documentTypeId=documentTypeId;
        this.documentName=documentName;
        this.uploadTimeBegin=uploadTimeBegin;
        this.uploadTimeEnd=uploadTimeEnd;
    }
    public void OpenRequest(FileActivity iFileView,int page,int rows) {
        this.fileActivity=iFileView;
        // Begin and end strings must match year-month-day hour:minute. They are parsed in the
        // device's default time zone and sent as epoch milliseconds.
        SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("token", SharePreferenceUtils.getAccessToken());
            if(documentTypeId!=0)
                jsonObj.put("documentTypeId", documentTypeId);
            if(documentName!=null&&!documentName.equals(""))
                jsonObj.put("documentName",documentName);
            if(uploadTimeBegin!=null&&!uploadTimeBegin.equals("") ) {
                Date begintime = sDateFormat.parse(String.valueOf(uploadTimeBegin));
                // The begin time is sent as a string of milliseconds, while the end time below is
                // put as a long number.
                jsonObj.put("uploadTimeBegin", begintime.getTime() + "");
            }
            if(uploadTimeEnd!=null&&!uploadTimeEnd.equals("")) {

                jsonObj.put("uploadTimeEnd",sDateFormat.parse(String.valueOf(uploadTimeEnd)).getTime());
            }
            // A page or rows value of zero leaves that key out of the body.
            if (page!=0)
                jsonObj.put("page",page);
            if (rows!=0)
                jsonObj.put("rows",rows);
        }catch (Exception e){
            // A parse or JSON error is only printed, and the request still goes out with whatever
            // fields were added before the failure.
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.1:8080/tc-appserver/ws/documentService/queryList",jsonObj.toString(), this);

    }

    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {
        try {
            // The response bytes are decoded with the platform default charset.
            JSONObject jsonObject= new JSONObject(new String(responseBody));
            ArrayList<FileOrder> fileOrder=new ArrayList<>();
            Log.i("sadsa","!!"+jsonObject.toString());
            // The list is read from data.list. A missing key throws JSONException, which is only
            // printed, so the view gets no callback.
            JSONArray datasJson=jsonObject.getJSONObject("data").getJSONArray("list");
            Gson gson=new Gson();
            Log.i(TAG,"File"+datasJson.toString());
            // Each element of a non-empty list is mapped by Gson to a FileOrder, and the whole
            // list is shown once. An empty list shows the no-file state instead.
            if(datasJson.length()>0) {
                for (int i = 0;i < datasJson.length(); i++){
                    fileOrder.add(gson.fromJson(datasJson.getString(i), FileOrder.class));}
                    fileActivity.showReturn(fileOrder);


            }
            else
                fileActivity.shownofile();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        Log.i(TAG,"statuscode :"+statusCode+"!!");
        // A request failure shows the same no-file state as an empty result.
        fileActivity.shownofile();
    }

}
