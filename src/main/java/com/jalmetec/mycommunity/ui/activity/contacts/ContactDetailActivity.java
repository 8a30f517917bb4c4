/*
 * Shows one contact's details received as Intent string extras, and lets the user dial or text any
 * of three mobile numbers or dial the landline. onCreate inflates the layout, binds the fields,
 * then copies the extras into the TextViews. Button handlers read the number back from the
 * TextView rather than the Intent, so they act on whatever is displayed. A blank field makes its
 * button do nothing.
 */
package com.jalmetec.mycommunity.ui.activity.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;

public class ContactDetailActivity extends BaseActivity {
    @Bind(R.id.contact_name)
    TextView contactName;
    @Bind(R.id.mobile1)
    TextView mobile1;
    @Bind(R.id.mobile2)
    TextView mobile2;
    @Bind(R.id.mobile3)
    TextView mobile3;
    @Bind(R.id.contact_qq)
    TextView contactQq;
    @Bind(R.id.contact_weichat)
    TextView contactWeichat;
    @Bind(R.id.contact_email)
    TextView contactEmail;
    @Bind(R.id.telephone)
    TextView telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        // Binding must follow setContentView because it searches the inflated layout, and initView
        // needs the bound fields.
        ButterKnife.bind(this);
        setTitle("通讯录");
        initView();
    }

    private void initView() {
        // A missing extra is null, which TextView shows as empty text. getText().toString() then
        // yields a blank string, which the call and text helpers skip. The first mobile number
        // arrives under "mobile", not "mobile1". The keys must match those
        // ContactsListActivity.onContacts puts.
        contactName.setText(getIntent().getStringExtra("name"));
        mobile1.setText(getIntent().getStringExtra("mobile"));
        mobile2.setText(getIntent().getStringExtra("mobile2"));
        mobile3.setText(getIntent().getStringExtra("mobile3"));
        contactQq.setText(getIntent().getStringExtra("qq"));
        contactWeichat.setText(getIntent().getStringExtra("weichat"));
        contactEmail.setText(getIntent().getStringExtra("email"));
        telephone.setText(getIntent().getStringExtra("telephone"));
    }

    /**
     * One handler serves seven buttons; the id selects which TextView supplies the number and
     * whether to dial or text. For example, tapping mobile2_sms sends mobile2's text to
     * onContactsSms. The landline only has a call button.
     */
    @OnClick({R.id.mobile1_phone, R.id.mobile1_sms, R.id.mobile2_phone, R.id.mobile2_sms, R.id.mobile3_phone, R.id.mobile3_sms, R.id.call_telephone})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.mobile1_phone:
                onContactsCall(mobile1.getText().toString());
                break;
            case R.id.mobile1_sms:
                onContactsSms(mobile1.getText().toString());
                break;
            case R.id.mobile2_phone:
                onContactsCall(mobile2.getText().toString());
                break;
            case R.id.mobile2_sms:
                onContactsSms(mobile2.getText().toString());
                break;
            case R.id.mobile3_phone:
                onContactsCall(mobile3.getText().toString());
                break;
            case R.id.mobile3_sms:
                onContactsSms(mobile3.getText().toString());
                break;
            case R.id.call_telephone:
                onContactsCall(telephone.getText().toString());
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. A blank number returns without starting anything.
     */
    private void onContactsCall(String phone) {
        if(!phone.equals("")){
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    /**
     * The messaging type together with the "address" extra opens the SMS composer addressed to
     * this number, with an empty body.
     */
    private void onContactsSms(String sms) {
        if(!sms.equals("")){
            Intent share=new Intent(Intent.ACTION_VIEW);
            share.putExtra("address", sms);
            share.putExtra("sms_body","");
            share.setType("vnd.android-dir/mms-sms");
            startActivity(share);
        }
    }
}
