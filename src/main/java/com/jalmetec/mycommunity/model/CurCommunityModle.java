/*
 * Fetches the user's current community, stores its id and name locally, and registers the device
 * for push messages under that community. requesstCurCommunity posts the request. On status "200"
 * it saves the data and asks the view to refresh; unless push_mark is already 1, it first calls
 * JPush setAliasAndTags with the user id as alias and the community id as the only tag. gotResult,
 * the JPush callback, records push_mark as 1 on success and 0 otherwise, so a failed registration
 * is tried again on the next request.
 */
package com.jalmetec.mycommunity.model;

import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.dao.MeDao;
import com.jalmetec.mycommunity.iview.ICurCommunityView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CurCommunityModle  implements TagAliasCallback {


    ICurCommunityView iCurCommunityView;

    public CurCommunityModle(ICurCommunityView iCurCommunityView){
        this.iCurCommunityView = iCurCommunityView;
    }

    public void requesstCurCommunity(){
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/communityService/currentCommunity", new JSONObject(), new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                try {
                    String status = jsonObject.getString("status");
                    // Any other status is only logged and the view is not refreshed; parse and
                    // network failures below are handled the same way.
                    if(TextUtils.equals(status, "200")){
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        String communityId = dataObj.getString("communityId");
                        SharePreferenceUtils.setCommunityId(communityId);
                        MeDao.setMeCurrentCommunity(dataObj.getString("communityName"));
                        Set<String> tagSet = new LinkedHashSet<String>();
                        tagSet.add(communityId);
                        int push_mark = SharePreferenceUtils.getPush_mark();
                        Log.i(TAG, "onSuccess: push_mark=="+push_mark);
                        // A push_mark of 1 means an earlier registration succeeded, so it is not
                        // repeated.
                        if(push_mark!=1){
                            JPushInterface.setAliasAndTags(MyApp.getMycontext(), SharePreferenceUtils.getAccessUserID(), tagSet, CurCommunityModle.this);
                        }
                        iCurCommunityView.refreshCurCommutity();
                    }else {
                        Log.d(TAG, "onSuccess: 获取当前小区信息失败(数据)");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d(TAG, "onSuccess: 获取当前小区信息失败(解析)");
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Log.d(TAG, "onSuccess: 获取当前小区信息失败(网络)");
            }
        });
    }

    private static final String TAG="xyz-------------";
    @Override
    public void gotResult(int i, String alias, Set<String> tags) {
        switch (i){
            case 0:
                Log.i(TAG, "Set tag and alias success: ");
                SharePreferenceUtils.setPush_mark(1);
                break;
            default:
                Log.i(TAG,"Failed with errorCode--"+i);
                SharePreferenceUtils.setPush_mark(0);
                break;
        }
    }
}
