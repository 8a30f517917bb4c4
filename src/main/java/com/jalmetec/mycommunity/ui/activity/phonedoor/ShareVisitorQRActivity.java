/*
 * Shows a visitor pass that was already issued. It reads the visitor entity and the QR image path
 * from the launching intent, fills the read-only views with them, loads the QR image, and lets the
 * user share a link to that image. initView must run before loadValue, because loadValue writes
 * into the views that initView looks up.
 */
package com.jalmetec.mycommunity.ui.activity.phonedoor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.squareup.picasso.Picasso;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.VisitorAuthorizeEntiy;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareVisitorQRActivity extends BaseActivity implements View.OnClickListener {

    private StringPickerView isWithCar;
    private StringPickerView useTimes;
    private TextView visitorTimeRange;
    private StringPickerView visitorPurpose;
    private StringPickerView userSex;
    private TextView userPhone;
    private TextView userName;
    private ImageView qrImage;
    VisitorAuthorizeEntiy visitorInfo;
    String qrUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_visitor_qr);
        setTitle(getString(R.string.share_qr_titile));
        // The extra keys "visitorInfo" and "qrUrl" must match the keys VisitorAuthorizeActivity
        // puts. Either extra may be absent, so loadValue checks each one for null.
        visitorInfo = (VisitorAuthorizeEntiy) getIntent().getSerializableExtra("visitorInfo");
        qrUrl = getIntent().getStringExtra("qrUrl");
        initView();
        loadValue();
        ShareSDK.initSDK(this);
    }

    /**
     * 功能按钮点击
     */
    @Override
    protected void onFuncBtnClick() {

    }

    private void initView(){
        qrImage = (ImageView) findViewById(R.id.qrImage);
        userName = (TextView)findViewById(R.id.userName);
        userPhone = (TextView) findViewById(R.id.userPhone);
        userSex = (StringPickerView) findViewById(R.id.userSex);
        visitorPurpose = (StringPickerView) findViewById(R.id.visitorPurpose);
        visitorTimeRange = (TextView) findViewById(R.id.visitorTimeRange);
        useTimes = (StringPickerView) findViewById(R.id.useTimes);
        isWithCar = (StringPickerView) findViewById(R.id.isWithCar);
        findViewById(R.id.shareBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareBtn:
                SharePopUpWindow popUpWindow = new SharePopUpWindow(this);
                // The share link is built from the same base prefix as the image loaded in
                // loadValue, so the shared link points at the image shown on screen.
                popUpWindow.setShareUrl("http://203.0.113.1:8888/" + qrUrl);
                popUpWindow.show(this);
                break;
        }
    }

    /**
     * 加载界面值
     */
    private void loadValue() {
        if (visitorInfo != null) {
            userName.setText(visitorInfo.getVisitorName());
            userPhone.setText(visitorInfo.getVisitorTelephone());
            // Gender and the with-car flag are stored as picker indices, so they are applied to
            // the pickers directly.
            userSex.setSelectItem(visitorInfo.getVisitorGender());
            visitorPurpose.setSelectItem(visitorInfo.getVisitorPurpose());
            // The use count is stored starting at 1 (the authorization screen saves index + 1), so
            // 1 is subtracted to get the picker index. For example, 3 uses selects item 2.
            useTimes.setSelectItem(visitorInfo.getEffecNumber() - 1);
            isWithCar.setSelectItem(visitorInfo.getIsDrive());

            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Start and end times are strings holding epoch milliseconds, which are parsed back
            // into a Long and then into a Date for display.
            String beginTime = sDateFormat.format(new Date(new Long(visitorInfo.getStartTime())));
            String endTime = sDateFormat.format(new Date(new Long(visitorInfo.getEndTime())));
            visitorTimeRange.setText(beginTime + " - " + endTime);
        }
        // The image is only requested for a non-empty path. The placeholder shows while it loads,
        // and the launcher icon replaces it if loading fails.
        if (qrUrl != null && !qrUrl.isEmpty())
        {
            Picasso.with(this)
                    .load("http://203.0.113.1:8888/" + qrUrl)
                    .placeholder(R.drawable.image)
                    .error(R.mipmap.ic_launcher)
                    .into(qrImage);
        }

    }

}
