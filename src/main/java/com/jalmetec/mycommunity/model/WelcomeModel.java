/*
 * Drives the welcome screen. It starts a three-second countdown, prepares the photo and apk
 * folders, and then either sends a first-time user to the guide page or tries a silent login with
 * the stored token. The countdown and the network replies race: if the timer finishes first, it
 * sets over_staus and opens the login page, and a later login reply is then ignored; a reply that
 * arrives first cancels the timer and picks the next page itself. A valid token leads to a
 * permission request, whose result chooses the home or login page.
 */
package com.jalmetec.mycommunity.model;

import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.IWelcomeView;
import com.jalmetec.mycommunity.utils.LogUtil;
import com.jalmetec.mycommunity.utils.PermissionsUtils;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeModel extends TCHttpUtil.TCHttpResponseHandler {

    IWelcomeView iWelcomeView;

    /**
     * Only TOKEN_SUCCESS is compared against the response; any other code, including the other
     * two, clears the stored credentials.
     */
    private final String TOKEN_SUCCESS = "LT000"; // 成功
    private final String TOKEN_PAST = "L001"; // 失效
    private final String TOKEN_ERROR = "L002"; // 错误

    private final String TAG = "sjc----------";

    private MyCount mc;

    public WelcomeModel(IWelcomeView _IWelcomeView) {
        iWelcomeView = _IWelcomeView;
    }

    // 判断是不是第一次登录，第一次登录就跳转到引导页
    private boolean isFirstLogin() {
        // A stored login count of zero is taken as the first launch; initWelcome stores 1 right
        // after that, so this returns true only once.
        if (0 == SharePreferenceUtils.getLogin_count()) {
            return true;
        }
        return false;
    }

    /**
     * 创建应用程序文件夹
     **/
    private void createAppDir() {
        String basePicPath = null;
        String appDirPath = "";
        // With external storage mounted, the folders go under a jalmetec directory there;
        // otherwise they go under the app's private files directory. The chosen paths are saved to
        // preferences whether or not mkdirs succeeds.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            basePicPath = sdcardDir.getAbsolutePath() + "/jalmetec/photo/";
            appDirPath = sdcardDir.getAbsolutePath() + "/jalmetec/apk/";
        } else {
            basePicPath = MyApp.getMycontext().getFilesDir().getAbsolutePath() + "/photo/";
            appDirPath = MyApp.getMycontext().getFilesDir().getAbsolutePath() + "/myapk/";
        }
        File file_path1 = new File(basePicPath);
        File file_path2 = new File(appDirPath);
        if (!file_path1.exists()) {
            file_path1.mkdirs();
        }
        SharePreferenceUtils.setBasePicPath(basePicPath);
        if (!file_path2.exists()) {
            file_path2.mkdirs();
        }
        SharePreferenceUtils.setBaseApkPath(appDirPath);

    }

    // 自动登陆 检查Token的有效性
    private void autoLogin() {

        String Atoken = SharePreferenceUtils.getAccessToken();
        // Without a stored token no request is made, and the countdown alone later moves the user
        // to the login page.
        if (null == Atoken || Atoken.equals("")) {
            return;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("token", Atoken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8080/userAuth/services/UserManage/doLogin/", jsonObj.toString(), this);

    }

    /**
     * 初始化欢迎页
     **/
    public void initWelcome() {
        // The timer runs 3000 ms with 1000 ms ticks; onTick does nothing, and only onFinish has an
        // effect.
        mc = new MyCount(3000, 1000);
        mc.start();
        createAppDir();
        SharePreferenceUtils.setCommunityId("");
        if (!isFirstLogin()) {
            // 自动登陆 检查Token的有效性
            autoLogin();
        } else {
            // 保存用户登陆次数
            SharePreferenceUtils.setLoginCount(1);
            if (null != mc) {
                // On a first launch the timer is cancelled and the guide page opens at once,
                // unless the countdown has already finished.
                if (!mc.over_staus) {
                    mc.cancel();
                    // 结束倒计时,进入引导页
                    iWelcomeView.stepGuideView();
                }
            }
        }
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {
        // A reply is ignored if it arrives after cancelCountDown has cleared mc, or after the
        // timer has finished and opened the login page.
        if (null != mc) {
            if (!mc.over_staus) {
                mc.cancel();
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    Log.i(TAG, "onSuccess: jsonObject--" + jsonObject.toString());
                    // A missing responseCode throws JSONException, and the user is sent to the
                    // login page.
                    String code = (String) jsonObject.get("responseCode");
                    if (code.equals(TOKEN_SUCCESS)) {
                        //请求服务器，获取用户权限并进入首页
                        getPermissons();
                    } else {
                        SharePreferenceUtils.clearAcecessToken();
                        SharePreferenceUtils.clearAcecessUserID();
                        iWelcomeView.stepLoginView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iWelcomeView.stepLoginView();
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        Log.d(TAG, "autoLogin statusCode:" + statusCode);
        // Any failed login request sends the user to the login page, whatever state the countdown
        // is in.
        iWelcomeView.stepLoginView();
    }

    class MyCount extends CountDownTimer {
        public boolean over_staus = false;

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            over_staus = true;
            iWelcomeView.stepLoginView();
        }
    }

    /**
     * Stops the timer and drops it, which also makes onSuccess ignore any later login reply.
     */
    public void cancelCountDown() {
        if (null != mc) {
            mc.cancel();
            mc = null;
        }
    }

    public void getPermissons() {
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/roleServer/getUserRole", new JSONObject(), new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                //登入成功请求权限 ，保存权限
                LogUtil.d("permissons ==" + jsonObject.toString());

                try {
                    // The "data" value is saved as a string through PermissionsUtils before the
                    // home page opens; a null or absent "data" sends the user to the login page
                    // instead.
                    if (!jsonObject.isNull("data")) {
                        String data = jsonObject.getString("data");

                        PermissionsUtils.savePermissions(data);
                        //进首页
                        iWelcomeView.stepHomeView();
                    } else {
                        iWelcomeView.stepLoginView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String errno) {
                Log.d(TAG, "onFailure: statusCode+" + statusCode);
                iWelcomeView.stepLoginView();
            }
        });
    }
}
