/*
 * Menu screen offering two entries, visitor and fee management. Each entry holds a title, an icon,
 * a target screen and a permission value. The getData and clickItem overrides supply these entries
 * and handle taps for WorkTogetherActivity. A tap opens the target screen only when its permission
 * value is nonzero.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.DemoDetails;
import com.jalmetec.mycommunity.ui.activity.feemagr.FeeMgrActivity;
import com.jalmetec.mycommunity.ui.activity.visitingmagr.VisitingActivity;
import com.jalmetec.mycommunity.utils.PermissionsUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 信息录入
 *
 */
public class InforRecordActivity extends WorkTogetherActivity{
    /**
     * Built when the activity instance is constructed, so each isPermit check runs once per
     * instance and not on every click.
     */
    private final DemoDetails[] demos = {
            new DemoDetails(R.string.vistords_mgr_title, R.drawable.visitor_icon, VisitingActivity.class, PermissionsUtils.isPermit("permission_visitorManage")),
            new DemoDetails(R.string.charge_mgr_title, R.drawable.fee_icon, FeeMgrActivity.class, PermissionsUtils.isPermit("permission_feeManage")),
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.infor_record_title));
    }

    @Override
    protected List<DemoDetails> getData() {
        // Arrays.asList gives a fixed-size list backed by demos, so adding or removing entries
        // through it throws.
        return Arrays.asList(demos);
    }

    @Override
    protected void clickItem(DemoDetails demoDetails) {
        // A null activityClass goes straight to the coming-soon toast before permission is
        // checked; permission 0 means the user is refused.
        if (demoDetails.activityClass != null) {
            if (demoDetails.permission != 0) {
                startActivity(new Intent(InforRecordActivity.this, demoDetails.activityClass));
            } else {
                Toast.makeText(InforRecordActivity.this, "无使用权限！", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(InforRecordActivity.this, "敬请期待！", Toast.LENGTH_SHORT).show();
        }
    }
}
