/*
 * Posts the suggestion text under "suggestionContent" and answers the view with texts from string
 * resources. On success the view first gets the success text through showResult and then
 * commitSuggestionSucc. On failure it gets only showResult with the failure text, and the server's
 * response string is not shown.
 */
package com.jalmetec.mycommunity.model.suggestbox;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.suggestbox.ISuggestionBoxView;
import com.jalmetec.mycommunity.utils.ServerUrlUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionBoxModel {
    private ISuggestionBoxView iSuggestionBoxView;

    public SuggestionBoxModel(ISuggestionBoxView iView) {
        iSuggestionBoxView = iView;
    }

    /**
     * 提交建议
     * @param content 建议内容
     */
    public void sendSuggestion(String content) {
        JSONObject jsonPost = new JSONObject();
        try {
            jsonPost.put("suggestionContent", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply body is not read: the handler chosen, success or failure, alone decides what
        // the view is told.
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), ServerUrlUtils.SEND_SUGGESTION_BOX_CONTENT, jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                iSuggestionBoxView.showResult(MyApp.getMycontext().getResources().getString(R.string.suggestion_box_commit_success));
                iSuggestionBoxView.commitSuggestionSucc();
            }

            @Override
            public void onFailure(int statusCode, String response) {
                iSuggestionBoxView.showResult(MyApp.getMycontext().getResources().getString(R.string.suggestion_box_commit_fail));
            }
        });
    }
}
