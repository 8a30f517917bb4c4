/*
 * Shows an owner's name, phone and address, read from the intent extras "name", "phone" and
 * "address", with no further actions or requests.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.os.Bundle;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;

/**
 * 业主信息：姓名、电话、地址
 */
public class WorkTaskUserInforActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_task_user_infor);
        setTitle(R.string.work_task_user_infor_title);

        ((TextView) findViewById(R.id.user_infor_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.user_infor_phone)).setText(getIntent().getStringExtra("phone"));
        ((TextView) findViewById(R.id.user_infor_address)).setText(getIntent().getStringExtra("address"));
    }
}
