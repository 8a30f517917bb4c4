/*
 * Adds, updates and deletes the users attached to a building, each with its own POST through the
 * token helper. Every success callback signals the view without reading the response body. Add
 * failures show the server's message, while update and delete failures show fixed strings. A
 * JSONException while building a body is only printed, so no request is sent and the view is not
 * told.
 */
package com.jalmetec.mycommunity.model.InforMgr;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.BuildingUsers;
import com.jalmetec.mycommunity.iview.InforMgr.IHouseUserInfoModifyView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseUserInfoModifyModle {
    IHouseUserInfoModifyView iHouseUserInfoModifyView;

    public HouseUserInfoModifyModle(IHouseUserInfoModifyView iView) {
        this.iHouseUserInfoModifyView = iView;
    }

    public void requestAddHouseUser(BuildingUsers newUser) {
        try {
            JSONObject jsonPost = new JSONObject();
            // newUser and its base info must be non-null. A NullPointerException here is not
            // caught by the JSONException handler.
            jsonPost.put("userName", newUser.getUserBaseInfo().getUserName());
            jsonPost.put("mobilePhone", newUser.getUserBaseInfo().getMobilePhone());
            jsonPost.put("gender", new Integer(newUser.getUserBaseInfo().getGender()));
            // A relationType of -1 is put as null, which removes the key, so the server gets no
            // relationType. Any other value, such as 2, is sent as relationType 2. getRelationType
            // must not return null, or intValue throws.
            jsonPost.put("relationType", newUser.getRelationType().intValue() == -1 ? null : new Integer(newUser.getRelationType().intValue()));
            // The new user is tied to the building id saved in shared preferences.
            jsonPost.put("buildingId", SharePreferenceUtils.getbuildingId());

            TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.1:8080/tc-appserver/ws/buildingUserService/addNewBuildingUser", jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject jsonObject) {
                    iHouseUserInfoModifyView.addUserSuccess();
                }

                @Override
                public void onFailure(int statusCode, String msg) {
                    // Unlike update and delete, a failed add shows the server's msg text directly.
                    iHouseUserInfoModifyView.showResult(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestModifyHouseUser(BuildingUsers newUser) {
        try {
            JSONObject jsonPost = new JSONObject();
            // Only id and relationType go into the body. Here, -1 is sent as it is, without the
            // null mapping used in requestAddHouseUser.
            jsonPost.put("id", newUser.getId());
            jsonPost.put("relationType", newUser.getRelationType());

            TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.1:8080/tc-appserver/ws/buildingUserService/updateBuildingUserInfo", jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject jsonObject) {
                    iHouseUserInfoModifyView.modifyUserSuccess();
                }

                @Override
                public void onFailure(int statusCode, String msg) {
                    // A failed update shows the fixed modify-failure string.
                    iHouseUserInfoModifyView.showResult(MyApp.getMycontext().getResources().getString(R.string.infor_mgr_modify_user_fail));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestDeleteUser(BuildingUsers userInfo) {
        try {
            JSONObject jsonPost = new JSONObject();
            // The user to remove is identified by id alone.
            jsonPost.put("id", userInfo.getId());

            TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.1:8080/tc-appserver/ws/buildingUserService/deleteBuildingUser", jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject jsonObject) {
                    iHouseUserInfoModifyView.deleteUserSuccess();
                }

                @Override
                public void onFailure(int statusCode, String msg) {
                    // A failed delete shows the fixed delete-failure string, and the caller's list
                    // is left to the view.
                    iHouseUserInfoModifyView.showResult(MyApp.getMycontext().getResources().getString(R.string.infor_mgr_delete_user_fail));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
