/*
 * Office-help menu listing seven feature entries plus a final DemoDetails built with the
 * no-argument constructor. Each full entry pairs a title, an icon and a target screen with a
 * permission value from PermissionsUtils. getData hands the fixed array to WorkTogetherActivity.
 * On a tap, clickItem launches the target only when it has a class and a nonzero permission;
 * otherwise it shows a no-permission or coming-soon toast.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.DemoDetails;
import com.jalmetec.mycommunity.ui.activity.approval.ApprovalListActivity;
import com.jalmetec.mycommunity.ui.activity.askforleavemagr.AskForLeaveActivity;
import com.jalmetec.mycommunity.ui.activity.contacts.ContactsListActivity;
import com.jalmetec.mycommunity.ui.activity.filemagr.CatalogActivity;
import com.jalmetec.mycommunity.ui.activity.morningread.MorningReadActivity;
import com.jalmetec.mycommunity.ui.activity.suggestbox.SuggestionBoxActivity;
import com.jalmetec.mycommunity.ui.activity.workplanmagr.WorkPlanMgrActivity;
import com.jalmetec.mycommunity.utils.PermissionsUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 協助办公
 */

public class OfficeHelpActivity extends WorkTogetherActivity {
    /**
     * Permission values are read once, when this instance is constructed, so a change in
     * permissions shows only in a new instance of the activity.
     */
    private final DemoDetails[] demos = {
            new DemoDetails(R.string.morning_read_title, R.drawable.morning_read_icon, MorningReadActivity.class, PermissionsUtils.isPermit("permission_readingManage")),
            new DemoDetails(R.string.kaoqin_mgr_title, R.drawable.ask_for_leave_icon, AskForLeaveActivity.class, PermissionsUtils.isPermit("permission_attendanceManage")),
            new DemoDetails(R.string.work_plan_title, R.drawable.work_plan_icon, WorkPlanMgrActivity.class, PermissionsUtils.isPermit("permission_planManage")),
            new DemoDetails(R.string.document_mgr_title, R.drawable.file_mgr_icon, CatalogActivity.class, PermissionsUtils.isPermit("permission_fileManage")),
            new DemoDetails(R.string.my_approval, R.drawable.approval_icon, ApprovalListActivity.class, PermissionsUtils.isPermit("permission_approveManage")),
            new DemoDetails(R.string.suggestion_box, R.drawable.suggestion_icon, SuggestionBoxActivity.class, PermissionsUtils.isPermit("permission_boxManage")),
            new DemoDetails(R.string.contactslist_title, R.drawable.contacts_icon, ContactsListActivity.class, PermissionsUtils.isPermit("permission_contactsManage")),
            new DemoDetails(),
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from work_together_title, not from a string of its own.
        setTitle(getString(R.string.work_together_title));
    }

    @Override
    protected List<DemoDetails> getData() {
        // A fixed-size list view backed by demos; the order here is the order of the entries.
        return Arrays.asList(demos);
    }

    @Override
    protected void clickItem(DemoDetails demoDetails) {
        // The class check comes first, so an entry without a target class shows the coming-soon
        // toast whatever its permission value.
        if (demoDetails.activityClass != null) {
            if (demoDetails.permission != 0) {
                startActivity(new Intent(OfficeHelpActivity.this, demoDetails.activityClass));
            } else {
                Toast.makeText(OfficeHelpActivity.this, "无使用权限！", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(OfficeHelpActivity.this, "敬请期待！", Toast.LENGTH_SHORT).show();
        }
    }

}
