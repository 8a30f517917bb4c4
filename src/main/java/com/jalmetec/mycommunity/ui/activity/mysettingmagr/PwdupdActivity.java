/*
 * Screen for changing the signed-in user's password: it requests an SMS code for the stored mobile
 * number, lets the user reveal or hide the two new-password fields, and hands all inputs to
 * UpdpwdModle. The code button starts a 60-second TimeCount. The first tick of that countdown
 * posts the code request, and later ticks only update the countdown label; the flag field keeps it
 * to one request per countdown. The commit button passes mobile, old password, new password,
 * confirmation and code to the model, together with this activity as its IUpdpwdView. Analytics
 * page tracking is paired in onResume and onPause, and the timer is cancelled in onDestroy.
 */
package com.jalmetec.mycommunity.ui.activity.mysettingmagr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.dao.MeDao;
import com.jalmetec.mycommunity.iview.IUpdpwdView;
import com.jalmetec.mycommunity.model.UpdpwdModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.activity.LoginActivity;
import com.jalmetec.mycommunity.ui.widget.AlertDialog;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class PwdupdActivity extends BaseActivity implements View.OnClickListener, IUpdpwdView {
    /**
     * True while newedit is masked; each tap on pwdimage swaps the transformation and icon, then
     * flips it.
     */
    private boolean isHidden = true;
    /**
     * Same role as isHidden, but for the confirmation field newsedit and its pwdsimage toggle.
     */
    private boolean isHiddens = true;
    private EditText editText;
    private ImageButton pwdimage, pwdsimage;
    private Button submit, commit;
    private TimeCount time;
    private Context context;
    private EditText oldedit, newedit, newsedit;
    /**
     * True means the next onTick must send the code request; it is set false after sending and
     * back to true by onFinish, so one countdown run sends one request.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwdupd);
        setTitle(R.string.me_upd_pwd_title);
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.me_upd_pwd_title));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.me_upd_pwd_title));
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep touching
        // submit and sending requests after the screen is gone.
        if (time != null) {
            time.cancel();
        }
    }

    public void initView() {
        // 60000 ms total with a tick every 1000 ms gives a label counting down from about 59
        // seconds.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        submit = (Button) findViewById(R.id.phone_setcode);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The toast appears before the timer starts; the SMS request itself is sent from
                // the first onTick, not from this handler.
                showRelues(getResources().getString(R.string.phone_upd_new));
                time.start();
            }
        });
        editText = (EditText) findViewById(R.id.phone_editText);
        pwdimage = (ImageButton) findViewById(R.id.newpwd_imagebutton);
        pwdsimage = (ImageButton) findViewById(R.id.newpwds_imagebutton);
        commit = (Button) findViewById(R.id.pwd_commit);
        oldedit = (EditText) findViewById(R.id.oldpwd_editText);
        newedit = (EditText) findViewById(R.id.newpwd_editText);
        newsedit = (EditText) findViewById(R.id.newpwds_editText);
        pwdsimage.setOnClickListener(this);
        pwdimage.setOnClickListener(this);
        commit.setOnClickListener(this);
        // Only the old-password field is masked here; the two new-password fields are switched
        // only through the toggle buttons handled in onClick.
        oldedit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Countdown that drives the code button: it disables the button on every tick, sends the SMS
     * request once per run and restores the button on finish.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Resetting flag lets the next countdown send a fresh request; onFailure also calls
            // this method directly to re-enable the button at once.
            submit.setText("获取验证码");
            submit.setClickable(true);
            flag = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            submit.setClickable(false);
            if (flag) {
                JSONObject jsonObj = new JSONObject();
                try {
                    // Request body: the mobile number from MeDao and request type "3"; a
                    // JSONException is only logged, and the request still goes out with whatever
                    // fields were put.
                    jsonObj.put("moblePhone", MeDao.getsetAccessMe().getMobile());
                    jsonObj.put("requestType", "3");
                    Log.i("Time", "发送了一次");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.1:8080/userAuth/services/UserManage/getShortMessageCode", jsonObj.toString(),
                        new TCHttpUtil.TCHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, byte[] responseBody) {

                            }

                            @Override
                            public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                                // cancel alone does not invoke onFinish, so it is called by hand;
                                // the button becomes clickable again and flag is reset
                                // immediately.
                                TimeCount.this.cancel();
                                TimeCount.this.onFinish();
                            }
                        });
                // Set right after the request is issued, so later ticks of this run skip the block
                // whenever the response arrives.
                flag = false;
            }
            // Integer division truncates, so 59999 ms left shows as 59 seconds.
            submit.setText(millisUntilFinished / 1000 + "秒后再次发送");
        }
    }

    @Override
    public void onClick(View v) {
        // Each toggle first reads its own flag. Showing uses HideReturnsTransformationMethod and
        // hiding restores PasswordTransformationMethod, each with the matching icon. The toggle
        // then flips the flag and moves the cursor to the end.
        if (v.getId() == R.id.newpwd_imagebutton) {
            if (isHidden) {// 设置EditText文本为可见的
                newedit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pwdimage.setBackgroundDrawable(getResources().getDrawable(R.drawable.me_updpwd_show));
            } else if (isHidden == false) {// 设置EditText文本为隐藏的
                pwdimage.setBackgroundDrawable(getResources().getDrawable(R.drawable.me_updpwd_invisible));
                newedit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            isHidden = !isHidden;
            newedit.postInvalidate();
            // 切换后将EditText光标置于末尾
            CharSequence charSequence = newedit.getText();
            if (charSequence instanceof Spannable) {
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            }
        } else if (v.getId() == R.id.newpwds_imagebutton) {
            if (isHiddens) {// 设置EditText文本为可见的
                pwdsimage.setBackgroundDrawable(getResources().getDrawable(R.drawable.me_updpwd_show));
                newsedit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else if (isHiddens == false) {// 设置EditText文本为隐藏的
                pwdsimage.setBackgroundDrawable(getResources().getDrawable(R.drawable.me_updpwd_invisible));
                newsedit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            isHiddens = !isHiddens;
            newsedit.postInvalidate();
            // 切换后将EditText光标置于末尾
            CharSequence charSequences = newsedit.getText();
            if (charSequences instanceof Spannable) {
                Spannable spanText = (Spannable) charSequences;
                Selection.setSelection(spanText, charSequences.length());
            }
        } else if (v.getId() == R.id.pwd_commit) {
            // From settings
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMycontext());
            sharedPrefs.getString("user_id", SharePreferenceUtils.getAccessUserID());
            // The model receives this activity as its IUpdpwdView, so showRelues and logout below
            // are the callbacks available to it. Field values are passed as typed, including empty
            // strings, which leaves any checking to the model.
            UpdpwdModle pgrModle = new UpdpwdModle(this);
            pgrModle.OpenRequest(MeDao.getsetAccessMe().getMobile(),
                    oldedit.getText().toString(),
                    newedit.getText().toString(),
                    newsedit.getText().toString(),
                    editText.getText().toString());
        }
    }

    @Override
    public void showRelues(String relue) {
        Toast.makeText(this, relue, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog reports success; confirming clears the stored access token and opens
     * LoginActivity so the user signs in again with the new password.
     */
    @Override
    public void logout() {
        new AlertDialog(PwdupdActivity.this).builder().setTitle("成功")
                .setMsg("密码修改成功，请重新登录。")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharePreferenceUtils.clearAcecessToken();
                        Intent intent = new Intent(PwdupdActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }).show();
    }
}
