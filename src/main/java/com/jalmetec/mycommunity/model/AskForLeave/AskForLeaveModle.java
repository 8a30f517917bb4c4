/*
 * Submits a leave request with the user's token. The AskLeaveInfo is serialized with Gson and
 * reparsed into a JSONObject to form the POST body, and the view is told of success or failure
 * with a localized message.
 */
package com.jalmetec.mycommunity.model.AskForLeave;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.AskLeaveInfo;
import com.jalmetec.mycommunity.iview.AskForLeave.IAskForLeaveView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

//发起请假
public class AskForLeaveModle {

    private IAskForLeaveView iAskForLeaveView;

    public AskForLeaveModle(IAskForLeaveView iAskForLeaveView) {
        this.iAskForLeaveView = iAskForLeaveView;
    }

    /**
     * 请求提交请假
     */
    public void requestCommitLeave(AskLeaveInfo askLeaveInfo) {

        try {
            Gson gson = new Gson();
            // The Gson output is re-read as a JSONObject because the HTTP helper takes a
            // JSONObject body; if that parse throws, nothing is sent and the view gets no
            // callback.
            JSONObject jsonPost = new JSONObject(gson.toJson(askLeaveInfo));

            TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/leaveService/save", jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject jsonObject) {
                    // The response body is not inspected, so any call to onSuccess counts as a
                    // committed request.
                    iAskForLeaveView.onCommitSucc(MyApp.getMycontext().getResources().getString(R.string.ask_for_leave_commit_succ));
                }

                @Override
                public void onFailure(int statusCode, String errno) {
                    iAskForLeaveView.onCommitFail(MyApp.getMycontext().getResources().getString(R.string.ask_for_leave_commit_fail));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
