/*
 * Entry screen for users who both dispatch and take work tasks: one button opens the dispatch
 * tabs, the other opens the task list for taking orders.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders.SendOrdersActivity;

/**
 * 服务工单入口（既可派单又可接单的用户）：派单、接单
 */
public class SendAndReceiverActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_and_receiver);
        setTitle(R.string.service_work_title);

        findViewById(R.id.sendOrdersBtn).setOnClickListener(this);
        findViewById(R.id.receiveOrdersBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sendOrdersBtn) {
            startActivity(new Intent(this, SendOrdersActivity.class));
        } else {
            startActivity(new Intent(this, WorkTaskActivity.class));
        }
    }
}
