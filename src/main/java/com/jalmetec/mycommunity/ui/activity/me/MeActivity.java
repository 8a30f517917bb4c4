/*
 * Shows the signed-in user's profile screen: name, phone, avatar and app version status, plus
 * entries for switching community, changing password and signing out. initView binds the views and
 * starts an update check whose listener fills in the version line. It then asks MeModle for the
 * profile by the stored user ID; the IMeView methods below are the ones that put results on
 * screen. The order field stays null until initansy runs, and the password entry waits on it. Both
 * the switch sheet and the error dialog sign out through gologin, which clears the local session
 * before returning to the login screen.
 */
package com.jalmetec.mycommunity.ui.activity.me;

import android.content.Intent;
import com.hyphenate.chat.EMClient;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.squareup.picasso.Picasso;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.MeOrder;
import com.jalmetec.mycommunity.entity.SwitchMeOrder;
import com.jalmetec.mycommunity.iview.IMeView;
import com.jalmetec.mycommunity.model.MeModle;
import com.jalmetec.mycommunity.model.SwitchMe;
import com.jalmetec.mycommunity.model.Switchs;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.activity.LoginActivity;
import com.jalmetec.mycommunity.ui.activity.mysettingmagr.PwdupdActivity;
import com.jalmetec.mycommunity.ui.widget.ActionSheetDialog;
import com.jalmetec.mycommunity.ui.widget.AlertDialog;
import com.jalmetec.mycommunity.utils.PermissionsUtils;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.UpdateUtils;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MeActivity extends BaseActivity implements View.OnClickListener,IMeView{

    private CircleImageView imageView;//头像
    private TextView name;//用户姓名
    private TextView phone;//手机号码
    private LinearLayout switching;//切换
    private TextView version;//版本信息
    private LinearLayout waiting;//等待加载
    private LinearLayout returns;//加载返回失败view
    private LinearLayout updpwd;//修改密码
    /**
     * Profile from the last successful request. It is null until initansy runs, and until then the
     * password entry does nothing.
     */
    private MeOrder order;
    private UpdateUtils mUpdateUtils;
    private LinearLayout checkupdate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_fragment);
        setTitle(R.string.me_title);
        initView();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start and end calls must use the same page name, so onPause repeats this string
        // exactly.
        MobclickAgent.onPageStart("个人"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人");
        MobclickAgent.onPause(this);
    }

    public void initView() {
        imageView = (CircleImageView) findViewById(R.id.fragment_my_image_user);
        name = (TextView) findViewById(R.id.me_name);

        switching = (LinearLayout) findViewById(R.id.me_textview_switching);
        updpwd = (LinearLayout)findViewById(R.id.me_textview_update_pwd);

        phone = (TextView) findViewById(R.id.me_phone_num);
        version = (TextView) findViewById(R.id.app_version);
        waiting = (LinearLayout) findViewById(R.id.me_contacts_waiting);
        returns = (LinearLayout) findViewById(R.id.me_contates_return);
        checkupdate = (LinearLayout) findViewById(R.id.check_update);

        switching.setOnClickListener(this);
        updpwd.setOnClickListener(this);
        phone.setOnClickListener(this);


        mUpdateUtils = new UpdateUtils(this,true);
        // The listener either shows the newer version name in colored HTML and arms the update
        // row, or states that the app is already current.
        mUpdateUtils.updateXml(new UpdateUtils.OnUpdateListener() {
            @Override
            public void onShowVerName(String verName) {
                String html = "<font color=\"#FD4A2E\">" + "新版本：" + verName;
                version.setText(Html.fromHtml(html));
                // The update row gets its tap handler only here. Before a newer version is
                // reported, and whenever the app is current, tapping the row does nothing.
                checkupdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mUpdateUtils.updateApp(mUpdateUtils.getApk_path());
                    }
                });
            }

            @Override
            public void onNoVerName() {
                version.setText("当前是最新版本！");
            }
        });

        MeModle modle = new MeModle(this);
        // Appending "" turns the stored user ID into the string the request takes. The model is
        // built with this activity as its view.
        modle.OpenRequest(SharePreferenceUtils.getAccessUserID()+"");


    }


    /**
     * 请求成功,初始化界面
     * @param order
     */
    @Override
    public void initansy(MeOrder order) {
        this.order = order;
        // The name is appended to whatever text the label already holds, so the layout's label
        // text acts as a prefix.
        name.setText(name.getText()+order.getName());//设置用户姓名
        phone.setText(order.getMobile());
    }

    /**
     * 显示用户头像
     * @param url
     */
    @Override
    public void showmyimage(String url) {
        // If the avatar URL fails to load, the signed-out avatar drawable is shown instead.
        Picasso.with(this)
                .load(url)
                .error(R.drawable.ic_my_avar_unlogin)
                .into(imageView);
    }

    /**
     * 用户信息错误时,提示重新登录
     * @param URL
     */
    @Override
    public void erray(String URL) {
        // The positive button signs out through gologin. The negative button keeps the user here
        // and swaps the loading view for the failure view.
        String msg = "由于您的注册信息不完整,获取个人信息失败,请重新登录.";
        new AlertDialog(this).builder()
                .setTitle("错误")
                .setMsg(msg)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gologin();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showContactsResult();
                    }
                }).show();
    }

    /**
     * 加载切换账号
     * @param list 小区信息
     */
    @Override
    public void ShowSwitchMe(List<SwitchMeOrder> list) {
        // Builds one blue item per community in list order, followed by a red sign-out item. With
        // an empty list, only sign-out is offered.
        ActionSheetDialog action = new ActionSheetDialog(this).builder()
                .setTitle("切换账号")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // sw is final so that each item's listener keeps its own community. Tapping an item hands
        // that community's ID and name to Switchs.
        for (final  SwitchMeOrder sw : list){
            action.addSheetItem(sw.getCommunityName() , ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Switchs sw1 = new Switchs(MeActivity.this);
                            sw1.switchCoummity(sw.getCommunityId(),sw.getCommunityName());
                        }
                    });

        }
        action.addSheetItem("退出当前账号", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        gologin();
                    }
                });

        action.show();
    }

    @Override
    public void showContactsResult() {
        // Failure and loading views are exclusive: the failure view becomes visible and the
        // loading view is removed from layout.
        returns.setVisibility(View.VISIBLE);
        waiting.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.me_textview_switching ){
            // Each tap starts a fresh request; the list of communities is not cached here.
            SwitchMe swm = new SwitchMe(this);
            swm.OpenRequest();
        }
        else if (v.getId() == R.id.me_textview_update_pwd && order != null){
            Intent intent2 = new Intent(this, PwdupdActivity.class);
            intent2.putExtra("Mobile",order.getMobile());
            startActivity(intent2);
        }
    }


    /**
     * 登出业务
     */
    private void gologin(){
        // The token and user ID are cleared first, so nothing after this step can act as the old
        // user.
        SharePreferenceUtils.clearAcecessToken();
        SharePreferenceUtils.clearAcecessUserID();
        JPushInterface.setAliasAndTags(MyApp.getMycontext(), "", null, null);//清空tag与别名
        SharePreferenceUtils.setPush_mark(0);//记录J推送标记
        EMClient.getInstance().logout(true, null);//退出聊天服务, the next user signs in with their own chat account
        PermissionsUtils.clearPermissions();//清空权限缓存
        Intent intent = new Intent(this , LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the whole back stack, this screen included, so
        // Back from the login screen cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
