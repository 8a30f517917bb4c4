/*
 * Runs password login for a view: loginByPassword checks the network and the inputs, posts the
 * credentials, and this object receives the reply in onSuccess or onFailure. A success code stores
 * the phone, token and user ID in preferences, resets the current community, then calls
 * getPermissons. That call's reply either saves the permissions and moves the view to the home
 * screen, or reports a failure. The phone kept in a field between request and reply is the value
 * that gets stored, so each login call overwrites it first. loginHuanXin is a separate static flow
 * that fetches chat credentials and signs the chat client in.
 */
package com.jalmetec.mycommunity.model;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.dao.MeDao;
import com.jalmetec.mycommunity.iview.ILoginView;
import com.jalmetec.mycommunity.utils.LogUtil;
import com.jalmetec.mycommunity.utils.PermissionsUtils;
import com.jalmetec.mycommunity.utils.ServerUrlUtils;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel extends TCHttpUtil.TCHttpResponseHandler {
    private static final String TAG = "sjc-----------";
    private ILoginView iLoginView;
    /**
     * onSuccess compares the reply's responseCode string against four of these codes; any other
     * code returns without telling the view.
     */
    private final String LOGIN_SUCCESS = "L000";
    private final String LOGIN_ACCOUNTEMPTY = "L001";
    private final String LOGIN_PSWDEMPTY = "L002";
    private final String LOGIN_NONENTITY = "L003";
    private final String LOGIN_PSWDERROR = "L004";
    private final String LOGIN_TOKENEXPIRE = "LT001";
    /**
     * Counts wrong-password replies on this instance and goes back to zero on the third one.
     * Errors 1 and 2 show the wrong-password text, error 3 shows the three-in-a-row text, and the
     * cycle then starts again.
     */
    private int error_times = 0;
    private String phone = "";

    public LoginModel(ILoginView ILoginView) {
        iLoginView = ILoginView;
    }
    public void loginByPassword(String user, String pswd) {
        // Saved before validation, so onSuccess stores the same number the request was made with.
        phone = user;
        // The checks run in order, and the first one that fails shows its message and returns
        // without sending anything.
        if (!MyApp.isNetWorkAvailable()) {
            iLoginView.showLoginResult("o(>﹏<)o 没有网络了");
            return;
        }
        if (user == null||user.equals("")) {
            iLoginView.showLoginResult("O(∩_∩)O 请输入工号");
            return;
        }
        if (pswd == null||pswd.equals("")) {
            iLoginView.showLoginResult("O(∩_∩)O 请输入密码");
            return;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("moblePhone", user);
            jsonObj.put("pwd", pswd);
            jsonObj.put("appId", "000");
            jsonObj.put("channelID", "020");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This instance passes itself as the handler, so the reply arrives in its own onSuccess or
        // onFailure.
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                "http://203.0.113.10:8080/userAuth/services/UserManage/doLogin/", jsonObj.toString(), this);
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(new String(responseData));
            String responseCode = (String) jsonObject.get("responseCode");
            // The token is stored before getPermissons runs, and that call goes through the
            // ByToken post helper.
            if (responseCode.equals(LOGIN_SUCCESS)) {
                JSONObject jsonObject1 = (JSONObject) jsonObject.get("result");
                SharePreferenceUtils.setPhone(phone);
                String token = (String) jsonObject1.get("token");
                String userID = (String) jsonObject1.get("userID");
                SharePreferenceUtils.setAccessToken(token);
                SharePreferenceUtils.setAccessUserID(userID);
                MobclickAgent.onProfileSignIn(userID);
                // Every successful login resets the stored current community name to empty.
                MeDao.setMeCurrentCommunity("");
                getPermissons();
            } else if (responseCode.equals(LOGIN_NONENTITY)) {
                iLoginView.showLoginResult("╮(╯﹏╰）╭ 用户不存在");
                return;
            } else if (responseCode.equals(LOGIN_PSWDERROR)) {
                // Pre-increment: the first wrong password makes the count 1 and the second makes
                // it 2, both under 3. The third makes it 3, takes the else branch and resets the
                // count to 0.
                if (++error_times < 3) {
                    iLoginView.showLoginResult("╮(╯﹏╰）╭ 密码错误");
                } else {
                    error_times = 0;
                    iLoginView.showLoginResult("连续三次密码错误，请联系物业");
                    return;
                }
            } else if (responseCode.equals(LOGIN_TOKENEXPIRE)) {
                // A token-expired code hands control back to the view so it can retry.
                iLoginView.retryLogin();
            } else {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that cannot be parsed as JSON shows the same network-error text as a
            // transport failure.
            iLoginView.showLoginResult("o(>﹏<)o 网络错误");
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseData, Throwable error) {
        iLoginView.showLoginResult("o(>﹏<)o 网络错误");
    }

    //取得环信账号并保存, 然后登录聊天服务 (首页加载时调用)
    public static void loginHuanXin(String userID) {
        // The userId goes into the request body. An anonymous handler takes the reply, so this
        // method needs no instance and never reaches a view.
        JSONObject param = new JSONObject();
        try {
            param.put("userId", userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), ServerUrlUtils.REGISTER_HUANXIN, param.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] responseData) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseData));
                    // Only status 200 goes on; any other status stores nothing and logs nothing.
                    if (jsonObject.getInt("status") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The whole data object is kept, and so is emUserId on its own. The same
                        // emUserId and its password are then used to log into the chat client.
                        SharePreferenceUtils.setUserHuanXinMsg(data.toString());
                        SharePreferenceUtils.setEmUserId(data.getString("emUserId"));
                        // The outcome of the chat login is only logged; no callback here reaches a
                        // view.
                        EMClient.getInstance().login(data.getString("emUserId"), data.getString("password"), new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                LogUtil.d("huanxin login onSuccess");
                            }

                            @Override
                            public void onError(int code, String error) {
                                LogUtil.d("huanxin login onError==" + code + " " + error);
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] responseData, Throwable error) {
                LogUtil.d("findOrAddIMUser onFailure==" + statusCode);
            }
        });
    }

    public void getPermissons(){
        // Posts an empty JSON body, and this handler receives an already-parsed JSONObject instead
        // of raw bytes.
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(),
                "http://203.0.113.10:8080/tc-appserver/ws/roleServer/getUserRole", new JSONObject(),
                new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                LogUtil.d("permissons onSuccess=="+jsonObject.toString());
                try {
                // The only path to the home view is a data field that is present and non-null; it
                // is saved as a string. A missing or null field shows the permission-failure text
                // instead.
                if (!jsonObject.isNull("data")){
                    String data =jsonObject.getString("data");
                    PermissionsUtils.savePermissions(data);
                    iLoginView.stepHomeView();
                }
                else {
                    iLoginView.showLoginResult("o(>﹏<)o 权限获取失败");
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                LogUtil.d("permissons onFailure=="+msg);
                iLoginView.showLoginResult("o(>﹏<)o 权限获取失败");
            }
        });
    }
}
