/*
 * Changes the password for a view. OpenRequest builds the request body, checks the inputs, and
 * posts only when every check passes, with this object handling the reply. For a parsed reply the
 * server's responseText is shown, and the code cp000 also makes the view log out.
 */
package com.jalmetec.mycommunity.model;

import android.preference.PreferenceManager;
import android.util.Log;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.IUpdpwdView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdpwdModle extends TCHttpUtil.TCHttpResponseHandler {

    private static final String TAG = "UpdpwdModle";
    private IUpdpwdView iUpdpwdView;
    public UpdpwdModle(IUpdpwdView iUpdpwdView) {
        this.iUpdpwdView = iUpdpwdView;
    }

    public void OpenRequest(String id, String oldpwd, String newpwd, String newspwd, String edittext) {//设置请求
        // The body is built before validation, so a failed check just throws it away.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("moblePhone", id);
            jsonObj.put("pwd", oldpwd);
            jsonObj.put("newPassword", newpwd);
            jsonObj.put("confirmPassword", newspwd);
            jsonObj.put("smcode",edittext);
            jsonObj.put("appId","000");
            jsonObj.put("channelID","020");
            } catch (JSONException e) {
            e.printStackTrace();
        }
        PreferenceManager.getDefaultSharedPreferences(MyApp.getMycontext()).getString("meOrder_password", "");
        // Checks run in order and stop at the first failure: a missing id, an empty new or confirm
        // password, a mismatch, then a length under six. The old password and smcode are not
        // checked here.
        if (id == null||"".equals(id)){
            iUpdpwdView.showRelues("没有登录");
            return;
        }
        if (("").equals(newspwd)||("").equals(newpwd)){
            iUpdpwdView.showRelues("新密码不能为空");
            return;
        }
        if (!newpwd.equals(newspwd)){
            iUpdpwdView.showRelues("两次新密码输入不一致");
            return;
        }
        // Only newpwd's length is checked, since by now it equals the confirmation. For example,
        // 12345 gets the six-character message, while 123456 is sent.
        if (newpwd.length()<6) {
            iUpdpwdView.showRelues("密码不能小于六位");
            return;
        }
          TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                  "http://203.0.113.10:8080/userAuth/services/UserManage/doUpdatePassword/",
                  jsonObj.toString(), this);//开始请求
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(new String(responseData));
            Log.i(TAG, jsonObject.toString());
            String msg = (String) jsonObject.get("responseCode");
            // The server's text is shown before the logout check, so the user sees it on success
            // too.
            iUpdpwdView.showRelues((String) jsonObject.get("responseText"));
            if (msg.equals("cp000"))
                     iUpdpwdView.logout();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseData, Throwable error) {
        // A transport failure shows a fixed network-error text instead of any server message.
        Log.i(TAG, "statuscode :" + statusCode+"!!");
        iUpdpwdView.showRelues("o(>﹏<)o 网络错误");
    }

}
