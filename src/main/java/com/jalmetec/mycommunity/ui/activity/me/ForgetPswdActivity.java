/*
 * Resets a forgotten password in two steps that share one click handler. The get-code button posts
 * the phone number to GET_URL, then locks itself for 60 seconds behind TimeCount. The commit
 * button passes the phone, both new-password fields and the code to UpdpwdModle. That model is
 * built with this activity as its IUpdpwdView. Its callbacks are showRelues, for messages, and
 * logout, which shows a success dialog. Both buttons need a non-empty phone first.
 */
package com.jalmetec.mycommunity.ui.activity.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.IUpdpwdView;
import com.jalmetec.mycommunity.model.UpdpwdModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.widget.AlertDialog;
import com.jalmetec.mycommunity.utils.ServerUrlUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码：手机号收取验证码，设置新密码
 */
public class ForgetPswdActivity extends BaseActivity implements View.OnClickListener, IUpdpwdView {

    private EditText phoneEdit, codeEdit, newEdit, newsEdit;
    private Button getCode;
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pswd);
        setTitle(R.string.forget_pwd_title);
        phoneEdit = (EditText) findViewById(R.id.forget_phone_editText);
        codeEdit = (EditText) findViewById(R.id.forget_code_editText);
        newEdit = (EditText) findViewById(R.id.forget_newpwd_editText);
        newsEdit = (EditText) findViewById(R.id.forget_newpwds_editText);
        getCode = (Button) findViewById(R.id.forget_setcode);
        getCode.setOnClickListener(this);
        findViewById(R.id.forget_commit).setOnClickListener(this);
        // A 60-second countdown that ticks once per second. It is created once and started again
        // on each code request.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so onTick and onFinish do not touch the button after the activity
        // is gone.
        time.cancel();
    }

    /**
     * Drives the get-code button label during the wait and re-enables the button when the wait
     * ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCode.setText(R.string.forget_get_code);
            getCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 59500 ms shows as 59.
            getCode.setText(millisUntilFinished / 1000 + "秒后再次发送");
        }
    }

    private String phone() {
        return phoneEdit.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Checked before the button id, so both buttons refuse an empty phone.
        if ("".equals(phone())) {
            showRelues("请输入手机号");
            return;
        }
        if (v.getId() == R.id.forget_setcode) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("moblePhone", phone());
                jsonObj.put("requestType", "3");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent through the application context. Only a failure is reported, and the response
            // body is not read.
            TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), ServerUrlUtils.GET_URL, jsonObj.toString(),
                    new TCHttpUtil.TCHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, byte[] responseBody) {
                        }

                        @Override
                        public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                            showRelues("o(>﹏<)o 网络错误");
                        }
                    });
            // The prompt shows and the button locks as soon as the request is queued, without
            // waiting for its answer.
            showRelues(getString(R.string.phone_upd_new));
            getCode.setEnabled(false);
            time.start();
        } else if (v.getId() == R.id.forget_commit) {
            if ("".equals(codeEdit.getText().toString().trim())) {
                showRelues("请输入验证码");
                return;
            }
            // Arguments in order: phone, an empty string, the first and second new password, and
            // the trimmed code. The passwords are sent untrimmed and are not compared here.
            new UpdpwdModle(this).OpenRequest(phone(), "",
                    newEdit.getText().toString(),
                    newsEdit.getText().toString(),
                    codeEdit.getText().toString().trim());
        }
    }

    @Override
    public void showRelues(String relue) {
        Toast.makeText(this, relue, Toast.LENGTH_SHORT).show();
    }

    /**
     * 密码已重置，回到登录页
     */
    @Override
    public void logout() {
        // Confirming finishes this activity, which returns to the screen that started it.
        new AlertDialog(this).builder().setTitle("成功")
                .setMsg("密码重置成功，请重新登录。")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
    }
}
