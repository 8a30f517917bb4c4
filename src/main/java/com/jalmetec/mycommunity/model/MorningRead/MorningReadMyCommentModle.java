/*
 * Posts the user's comment on a morning read and reports back to a view. sendMyComment sends
 * readingId, the stored user ID and the text. A successful response calls commitCommentSucc and
 * then shows a success message; a failure shows only a failure message.
 */
package com.jalmetec.mycommunity.model.MorningRead;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.MorningRead.IMorningReadMyCommentView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MorningReadMyCommentModle {
    private IMorningReadMyCommentView iCommentView;

    public MorningReadMyCommentModle(IMorningReadMyCommentView iView) {
        iCommentView = iView;
    }


    public void sendMyComment(int readId, String comment) {
        JSONObject jsonPost = new JSONObject();
        try {
            jsonPost.put("readingId", readId);
            // User ID read from SharePreferenceUtils rather than passed in.
            jsonPost.put("userId", SharePreferenceUtils.getAccessUserID());
            jsonPost.put("commentContent", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://203.0.113.10:8080/tc-appserver/ws/mrcService/insertMrc";
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                iCommentView.commitCommentSucc();
                iCommentView.showCommentResult(MyApp.getMycontext().getResources().getString(R.string.commit_morningread_mycomment_success));
            }

            @Override
            public void onFailure(int statusCode, String response) {
                iCommentView.showCommentResult(MyApp.getMycontext().getResources().getString(R.string.commit_morningread_mycomment_fail));
            }
        });
    }
}
