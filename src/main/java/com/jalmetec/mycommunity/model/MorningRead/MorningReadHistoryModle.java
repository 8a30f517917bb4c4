/*
 * Fetches the user's morning-read history and hands it to a view. requestMorningReadHistory posts
 * a JSON body and reads the "data" array of the response, turning each element into a MorningRead
 * with Gson. The whole list goes to showHistoryList. A parse error or a failed request shows the
 * same localized failure text through showResult.
 */
package com.jalmetec.mycommunity.model.MorningRead;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.MorningRead;
import com.jalmetec.mycommunity.iview.MorningRead.IMorningReadHistoryView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MorningReadHistoryModle {
    /**
     * View that receives every result; it is set once by the constructor.
     */
    IMorningReadHistoryView iHistoryView;

    public MorningReadHistoryModle(IMorningReadHistoryView iView) {
        iHistoryView = iView;
    }

    public void requestMorningReadHistory() {
        String url = "http://203.0.113.10:8080/tc-appserver/ws/mrService/getMRByUserIdAndDateStr";
        // The body carries no fields, unlike requestTodayMorningRead in MorningReadModle, which
        // adds readingTime.
        JSONObject jspost = new JSONObject();
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jspost, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    ArrayList<MorningRead> morningReadList = new ArrayList<>();
                    JSONArray datasJson = response.getJSONArray("data");
                    MorningRead morningRead;
                    Gson gson = new Gson();
                    for (int i = 0; i < datasJson.length(); i++) {
                        // Each element is read back as a JSON string and parsed by Gson; an empty
                        // "data" array shows an empty list rather than an error.
                        morningRead = gson.fromJson(datasJson.getString(i), MorningRead.class);
                        morningReadList.add(morningRead);
                    }
                    iHistoryView.showHistoryList(morningReadList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iHistoryView.showResult(MyApp.getMycontext().getResources().getString(R.string.get_morningread_history_fail));
                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                iHistoryView.showResult(MyApp.getMycontext().getResources().getString(R.string.get_morningread_history_fail));
            }
        });
    }
}
