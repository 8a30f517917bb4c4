/*
 * Login screen acting as the ILoginView for LoginModel. A button press hides the keyboard and
 * shows a non-cancelable progress dialog. It then passes the trimmed user name and password to
 * loginByPassword. The ILoginView methods each close the dialog: showLoginResult toasts a message,
 * and stepHomeView opens HomePageNewActivity and finishes this screen. Umeng page tracking starts
 * in onResume and ends in onPause.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.iview.ILoginView;
import com.jalmetec.mycommunity.model.LoginModel;
import com.jalmetec.mycommunity.ui.activity.me.ForgetPswdActivity;
import com.jalmetec.mycommunity.ui.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity implements ILoginView {
    @Bind(R.id.login_user)
    EditText loginUser;
    @Bind(R.id.login_pswd)
    EditText loginPswd;
    @Bind(R.id.login_button)
    Button loginButton;
    /**
     * Created during field initialization with this activity as its view, before onCreate runs and
     * before any view is bound.
     */
    private LoginModel loginModel = new LoginModel(this);
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come after setContentView so the bound ids are found in activity_login.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登陆");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登陆");
        MobclickAgent.onPause(this);
    }

    //显示加载窗口
    private void showProgressBar() {
        // Cancels any earlier dialog first, so at most one dialog is tracked and none is left
        // showing unreferenced.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(LoginActivity.this, "请稍后");
        // Back cannot dismiss it; it goes away only when closeProgressBar runs or a new dialog
        // replaces it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    //关闭加载窗口
    private void closeProgressBar() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void showLoginResult(String result) {
        closeProgressBar();
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void stepHomeView() {
        closeProgressBar();
        Intent intent = new Intent(LoginActivity.this, HomePageNewActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void retryLogin() {
        // Resubmits whatever is in the fields now and shows no new dialog; an open dialog stays
        // until a result method closes it.
        loginModel.loginByPassword(loginUser.getText().toString().trim(), loginPswd.getText().toString().trim());
    }

    @OnClick(R.id.login_button)
    public void onClick() {
        //隐藏登陆按钮时键盘
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The password field's window token identifies the activity window whose keyboard is
        // hidden.
        im.hideSoftInputFromWindow(loginPswd.getWindowToken(), 0);

        showProgressBar();
        loginModel.loginByPassword(loginUser.getText().toString().trim(), loginPswd.getText().toString().trim());
    }

    @OnClick(R.id.loginForgotWord)
    public void onClick1() {
        Intent intent = new Intent(this, ForgetPswdActivity.class);
        startActivity(intent);
    }
}
