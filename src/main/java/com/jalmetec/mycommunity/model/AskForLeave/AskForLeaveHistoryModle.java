/*
 * Fetches the signed-in user's leave requests with a token-authenticated POST that carries an
 * empty JSON body. Each element of the response's "data" array becomes an AskLeaveInfo through
 * Gson, and the finished list goes to the view. A malformed response and a failed request both end
 * in the same localized failure message on the view.
 */
package com.jalmetec.mycommunity.model.AskForLeave;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.AskLeaveInfo;
import com.jalmetec.mycommunity.iview.AskForLeave.IAskForLeaveHistoryView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskForLeaveHistoryModle {

    /**
     * Receives both outcomes of the request; it is set once by the constructor.
     */
    private IAskForLeaveHistoryView iAskForLeaveHistoryView;

    public AskForLeaveHistoryModle(IAskForLeaveHistoryView iAskForLeaveView) {
        this.iAskForLeaveHistoryView = iAskForLeaveView;
    }

    /**
     * 请求请假列表数据
     */
    public void requestLeaveHistoryList() {
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/leaveService/selectByToken", new JSONObject(), new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {

                    ArrayList<AskLeaveInfo> askLeaveInfoList = new ArrayList<>();
                    JSONArray askLeaveInfoJsonList = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    // Each element is read as a string and parsed on its own, so an empty "data"
                    // array reaches the view as an empty list, not as a failure.
                    for (int index = 0; index < askLeaveInfoJsonList.length(); index++) {
                        askLeaveInfoList.add(gson.fromJson(askLeaveInfoJsonList.getString(index), AskLeaveInfo.class));
                    }
                    iAskForLeaveHistoryView.showHistoryList(askLeaveInfoList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iAskForLeaveHistoryView.showFailReault(MyApp.getMycontext().getResources().getString(R.string.ask_for_leave_history_list_fail));
                }
            }

            @Override
            public void onFailure(int statusCode, String errno) {
                iAskForLeaveHistoryView.showFailReault(MyApp.getMycontext().getResources().getString(R.string.ask_for_leave_history_list_fail));
            }
        });
    }
}
