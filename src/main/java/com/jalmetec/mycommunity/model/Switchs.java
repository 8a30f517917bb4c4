/*
 * Switches the user's current community and registers push routing for it. switchCoummity posts
 * the token and the target community id. On a 200 reply it shows a toast, saves the new id, and
 * sets the JPush alias to the stored user ID with that community id as the only tag. It then saves
 * the community name through MeDao. This object is also the JPush callback, and gotResult records
 * in the push mark whether the registration worked.
 */
package com.jalmetec.mycommunity.model;

import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.dao.MeDao;
import com.jalmetec.mycommunity.iview.IMeView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Switchs implements TagAliasCallback {
    private IMeView iMeView;
    private static final String TAG = "sjc----------";
    public Switchs(IMeView iMeView) {
        this.iMeView = iMeView;
    }
    /**
     * Both parameters are final so the anonymous handler can still use them when the reply
     * arrives.
     */
    public void switchCoummity(final String communityId, final String communityName){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("token", SharePreferenceUtils.getAccessToken());
            jsonObj.put("communityId", communityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                "http://203.0.113.10:8080/tc-appserver/ws/userEmployeeInfoService/changeUserCommunity",
                jsonObj.toString(), new TCHttpUtil.TCHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, byte[] responseData) {
                JSONObject jsonObject;
                int status;
                try {
                    jsonObject = new JSONObject(new String(responseData));
                    status = (int) jsonObject.get("status");
                    if (status == 200) {
                        Toast.makeText(MyApp.getMycontext(), "切换小区成功", Toast.LENGTH_SHORT).show();
                        // The new id is saved before the push call, and the name after it; the
                        // push outcome arrives later, in gotResult.
                        SharePreferenceUtils.setCommunityId(communityId);
                        Set<String> tagSet=new LinkedHashSet<String>();
                        tagSet.add(communityId);
                        // Passing Switchs.this sends the outcome to gotResult on this instance. A
                        // new set holding only the new community id is built for each switch.
                        JPushInterface.setAliasAndTags(MyApp.getMycontext(), SharePreferenceUtils.getAccessUserID(), tagSet, Switchs.this);
                        MeDao.setMeCurrentCommunity(communityName);

                    } else {
                        iMeView.erray(" 错误 ："+status);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] responseData, Throwable error) {
                iMeView.erray(" 错误 ："+statusCode);
            }
        });
    }

    @Override
        public void gotResult(int errorCode, String alias, Set<String> tag) {
            // Error code 0 sets the push mark to 1 and any other code sets it to 0, so the mark
            // reflects only the latest registration.
            switch(errorCode){
                case 0:
                    Log.i(TAG,"Set tag and alias success: ");
                    SharePreferenceUtils.setPush_mark(1);
                    break;
                default:
                    Log.i(TAG,"Failed with errorCode--"+errorCode);
                    SharePreferenceUtils.setPush_mark(0);

            }
        }

}
