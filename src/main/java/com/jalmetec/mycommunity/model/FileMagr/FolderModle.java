/*
 * Fetches the list of document types and passes their names and ids to the folder view.
 * OpenRequest posts an empty JSON object, and onSuccess reads the data array, collecting names and
 * ids before calling the view once.
 */
package com.jalmetec.mycommunity.model.FileMagr;

import android.util.Log;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.File.IFolderView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FolderModle extends TCHttpUtil.TCJsonArrayResponseHandler {
    private IFolderView ifolderview;
    /**
     * Parallel collections of type names and ids, filled by onSuccess.
     */
    private ArrayList<String> folder=new ArrayList<>();
    private ArrayList ids=new ArrayList();
    public FolderModle( IFolderView iFolderView) {
        this.ifolderview = iFolderView;
    }
    public void OpenRequest(){
        // The body starts empty and is passed to the ByToken helper. FileModle, by contrast, puts
        // the token into its body itself.
        JSONObject jsonObj = new JSONObject();
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.1:8080/tc-appserver/ws/documentService/queryDocumentType",jsonObj, this);
        }

    @Override
    public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    Log.i("data",jsonObject.toString());
                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    // An empty data array leaves the view without any callback.
                    if(jsonArray.length()!=0){
                        // folder is replaced with a fresh list on each non-empty response, sized
                        // to the array.
                        folder=new ArrayList<String>(jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            Log.i("documentTypeName",""+jsonObj.getInt("id"));
                            // Each entry adds its name to folder and its id to ids in the same
                            // iteration. A missing key throws, which ends the loop before the view
                            // is called.
                            folder.add( jsonObj.getString("documentTypeName"));
                            ids.add(jsonObj.getInt("id"));
                        }
                        ifolderview.showReturn(folder,ids);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

    @Override
    public void onFailure(int statusCode, String msg) {
        // A failure is only logged, and the view is not told.
        Log.i("return",msg+statusCode);
    }
}
