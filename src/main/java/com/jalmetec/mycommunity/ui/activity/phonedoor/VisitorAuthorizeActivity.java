/*
 * Collects a visitor's details, checks them, and posts them as JSON to the pass service. When the
 * service reports status 200, it opens ShareVisitorQRActivity with the returned QR path and the
 * same entity. The chosen begin and end times live as Date objects in the tags of their TextViews,
 * and both the pickers and the validation read them there. resetValue fills those tags at startup,
 * so checkValue has both dates on the first tap. Control runs from the generate button through
 * checkValue, then requestVisitorQR, then the asynchronous response callback.
 */
package com.jalmetec.mycommunity.ui.activity.phonedoor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.VisitorAuthorizeEntiy;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.widget.ClearEditText;
import com.jalmetec.mycommunity.ui.widget.PickerView.DateTimePickerPopupWindow;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访客授权界面
 */
public class VisitorAuthorizeActivity extends BaseActivity implements View.OnClickListener {

    private StringPickerView isWithCar;
    private StringPickerView useTimes;
    private TextView visitorEndTime;
    private TextView visitorBeginTime;
    private StringPickerView visitorPurpose;
    private StringPickerView userSex;
    private ClearEditText userPhone;
    private ClearEditText userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_authorize);
        setTitle(getString(R.string.visitor_authorize_title));

        // resetValue writes into the views, so it must come after initView has found them.
        initView();
        resetValue();
    }

    private void initView(){
        userName = (ClearEditText) findViewById(R.id.userName);
        userPhone = (ClearEditText) findViewById(R.id.userPhone);
        userSex = (StringPickerView) findViewById(R.id.userSex);
        visitorPurpose = (StringPickerView) findViewById(R.id.visitorPurpose);
        visitorBeginTime = (TextView) findViewById(R.id.visitorBeginTime);
        visitorEndTime = (TextView) findViewById(R.id.visitorEndTime);
        useTimes = (StringPickerView) findViewById(R.id.useTimes);
        isWithCar = (StringPickerView) findViewById(R.id.isWithCar);
        findViewById(R.id.generateBtn).setOnClickListener(this);
        visitorBeginTime.setOnClickListener(this);
        visitorEndTime.setOnClickListener(this);
    }

    /**
     * Each picker popup is created on its first tap and reused afterwards, so its listener is
     * attached only once.
     */
    DateTimePickerPopupWindow beginTimePickerPopup;
    DateTimePickerPopupWindow endTimePickerPopup;
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.visitorBeginTime:
                if (beginTimePickerPopup == null)
                {
                    Calendar myCalendar = Calendar.getInstance();
                    int beginYear = myCalendar.get(Calendar.YEAR);
                    // The selectable years run from the current year to the next one. For example,
                    // opened in year Y, the picker offers only Y and Y+1.
                    beginTimePickerPopup = new DateTimePickerPopupWindow(this, DateTimePickerPopupWindow.Type.ALL, beginYear, beginYear + 1);
                    beginTimePickerPopup.setCyclic(false);
                    beginTimePickerPopup.setOnFinishListener(new DateTimePickerPopupWindow.OnFinishListener() {
                        @Override
                        public void onFinished(Date date) {
                            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            visitorBeginTime.setText(sDateFormat.format(date));
                            // The tag keeps the exact Date for validation and request building.
                            // The text is only its formatted display to the minute.
                            visitorBeginTime.setTag(date);
                        }
                    });
                }
                // A tap while the popup is already open is ignored. Otherwise the picker is preset
                // from the tag, so it reopens on the last chosen time.
                if (!beginTimePickerPopup.isShowing())
                {
                    Date beginDate = (Date) visitorBeginTime.getTag();
                    beginTimePickerPopup.setTime(beginDate);
                    beginTimePickerPopup.show(this);
                }
                break;
            case R.id.visitorEndTime:
                if (endTimePickerPopup == null)
                {
                    Calendar myCalendar = Calendar.getInstance();
                    endTimePickerPopup = new DateTimePickerPopupWindow(this, DateTimePickerPopupWindow.Type.ALL, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.YEAR) + 1);
                    endTimePickerPopup.setCyclic(false);
                    endTimePickerPopup.setOnFinishListener(new DateTimePickerPopupWindow.OnFinishListener() {
                        @Override
                        public void onFinished(Date date) {
                            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            visitorEndTime.setText(sDateFormat.format(date));
                            visitorEndTime.setTag(date);
                        }
                    });
                }
                if (!endTimePickerPopup.isShowing())
                {
                    // The tag is never null here, because resetValue seeds it before any tap.
                    Date endDate = (Date) visitorEndTime.getTag();
                    endTimePickerPopup.setTime(endDate);
                    endTimePickerPopup.show(this);
                }
                break;
            case R.id.generateBtn:
                // checkValue has already shown a toast whenever it returns null, so nothing is
                // sent in that case.
                VisitorAuthorizeEntiy visitorInfo = checkValue();
                if (visitorInfo != null)
                {
                    requestVisitorQR(visitorInfo);
                }
                break;
        }
    }

    /**
     * 重置数据
     */
    private void resetValue(){
        userName.setText("");
        userPhone.setText("");
        userSex.setSelectItem(0);
        visitorPurpose.setSelectItem(0);
        // The default window is now to now plus one calendar day. For example, 18:30 today becomes
        // 18:30 tomorrow, and Calendar.add rolls over month and year ends.
        visitorBeginTime.setTag(new Date());
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        visitorBeginTime.setText(sDateFormat.format(new Date()));
        GregorianCalendar endGregorianCalendar = new GregorianCalendar();
        endGregorianCalendar.setTime(new Date());
        endGregorianCalendar.add(Calendar.DATE, 1);
        visitorEndTime.setTag(endGregorianCalendar.getTime());
        visitorEndTime.setText(sDateFormat.format(endGregorianCalendar.getTime()));
        useTimes.setSelectItem(0);
        isWithCar.setSelectItem(0);
    }


    /**
     * 检查输入
     */
    private VisitorAuthorizeEntiy checkValue(){
        // The checks run in order (name, phone, date order, end in the future). The first failure
        // shows its own toast and leaves the result null, so later checks are skipped.
        VisitorAuthorizeEntiy visitorInfo = new VisitorAuthorizeEntiy();
        String userNameText = userName.getText().toString();
        if (userNameText.trim().isEmpty())
        {
            Toast.makeText(this, getString(R.string.user_name_null_tips), Toast.LENGTH_SHORT).show();
            visitorInfo = null;
        }
        else
        {
            String userPhoneText = userPhone.getText().toString();
            if (userPhoneText.trim().isEmpty()) {
                Toast.makeText(this, getString(R.string.visitor_phone_not_null_tips), Toast.LENGTH_SHORT).show();
                visitorInfo = null;
            } else if (userPhoneText.length() != 11) {
                Toast.makeText(this, getString(R.string.visitor_phone_illegal_tips), Toast.LENGTH_SHORT).show();
                visitorInfo = null;
            } else {
                Date beginDate = (Date) visitorBeginTime.getTag();
                Date endDate = (Date) visitorEndTime.getTag();
                // The end must be strictly after the begin. Equal times are rejected too, since
                // compareTo returns 0.
                if (endDate.compareTo(beginDate) <= 0) {
                    Toast.makeText(this, getString(R.string.visitor_end_time_error), Toast.LENGTH_SHORT).show();
                    visitorInfo = null;
                } else {
                    // The end must also lie in the future. A begin time in the past passes as long
                    // as the end is later than now.
                    if (endDate.compareTo(new Date()) <= 0) {
                        Toast.makeText(this, getString(R.string.visitor_end_time_less_then_now), Toast.LENGTH_SHORT).show();
                        visitorInfo = null;
                    } else {
                        visitorInfo.setUserId(SharePreferenceUtils.getAccessUserID());
                        visitorInfo.setVisitorName(userNameText);
                        visitorInfo.setVisitorTelephone(userPhoneText);
                        // Both times are sent as decimal strings of epoch milliseconds, and
                        // ShareVisitorQRActivity parses them back the same way.
                        visitorInfo.setStartTime(new Long(beginDate.getTime()).toString());
                        visitorInfo.setEndTime(new Long(endDate.getTime()).toString());
                        // Picker index 0 means one use, so 1 is added. For example, index 2 is
                        // sent as 3.
                        visitorInfo.setEffecNumber(useTimes.getSelectItem() + 1);
                        visitorInfo.setVisitorGender(userSex.getSelectItem());
                        visitorInfo.setIsDrive(isWithCar.getSelectItem());
                        // The purpose is sent as the picker's display text, while gender and the
                        // with-car flag are sent as indices.
                        visitorInfo.setVisitorPurpose(visitorPurpose.getSelectItemText());
                    }
                }
            }
        }

        return visitorInfo;
    }

    private void requestVisitorQR(final VisitorAuthorizeEntiy visitorInfo)
    {
        Gson gson = new Gson();
        String json = gson.toJson(visitorInfo);

        // The body is encoded as UTF-8 to match the charset declared in the content type passed to
        // post.
        StringEntity entity = new StringEntity(json, "utf-8");
        AsyncHttpClient httpClient = new AsyncHttpClient();
        TCHttpUtil.useSystemProxy(httpClient);
        httpClient.post(this, "http://203.0.113.1:8080/tc-opendoor/services/visitorServer/getVisitorPassport", entity, "application/json;charset=utf-8", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // The service reports success in a status field inside the body, separate from
                    // the HTTP code. Only the value 200 leads to the share screen.
                    int status = jsonObject.getInt("status");
                    if (status == 200)
                    {
                        // Backslash escape sequences in the returned data string are undone before
                        // it is used as the image path.
                        String qrUrl = StringEscapeUtils.unescapeJava(jsonObject.getString("data"));
                        Intent intent = new Intent(VisitorAuthorizeActivity.this, ShareVisitorQRActivity.class);
                        intent.putExtra("qrUrl", qrUrl);
                        // The validated entity travels with the QR path, so the next screen can
                        // show the same details without another request.
                        intent.putExtra("visitorInfo", visitorInfo);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(VisitorAuthorizeActivity.this, getString(R.string.generate_qr_fail), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON, or lacks the status or data field, ends here
                    // with only a printed stack trace and no message to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network errors and non-success HTTP responses show the same message as a non-200
                // status in the body.
                Toast.makeText(VisitorAuthorizeActivity.this, getString(R.string.generate_qr_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
