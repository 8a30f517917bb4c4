/*
 * Shows one work task passed in through the "workTaskInfo" extra and lets the assignee accept it,
 * refuse it or give feedback on it. onCreate draws the task from that object, sets the buttons by
 * its deal status, then asks WorkTaskDetailModle for the deal records, whose callback fills in
 * assignee, take time and feedback. Accepting and finished feedback both switch the layout and
 * fetch the records again, while refusing closes the screen. The resultCode field records whether
 * any action succeeded, and finish reports it to the caller.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.WorkTask;
import com.jalmetec.mycommunity.entity.WorkTaskDealRecord;
import com.jalmetec.mycommunity.iview.WorkTask.IWorkTaskDetailView;
import com.jalmetec.mycommunity.iview.WorkTask.IWorkTaskRefuseView;
import com.jalmetec.mycommunity.model.WorkTask.WorkTaskDetailModle;
import com.jalmetec.mycommunity.model.WorkTask.WorkTaskRefuseModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.Layout.TaskBaseInfoLayout;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.Layout.TaskFeedBackInfoLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 工单详情（绿化工单以外）：接受、拒绝、反馈，处理后可查看客户评价
 */
public class WorkTaskDetailInfoActivity extends BaseActivity implements IWorkTaskDetailView, IWorkTaskRefuseView,
        View.OnClickListener {

    /**
     * Request code that ties the feedback screen's result to onActivityResult.
     */
    private static final int WORK_TASK_FEEDBACK_ACTIVITY_RESULT = 1;

    Button acceptTaskBtn;
    Button refuseTaskBtn;
    Button feedbackBtn;
    LinearLayout evaluateLayout;
    LinearLayout loadWaiting;
    TextView loadText;

    TaskBaseInfoLayout baseInfoLayout;
    TaskFeedBackInfoLayout feedbackInfoLayout;

    WorkTask workTaskInfo;
    WorkTaskDetailModle workTaskDetailModle;
    WorkTaskRefuseModle workTaskRefuseModle;

    /**
     * Stays RESULT_CANCELED unless an accept, refuse or feedback succeeds; finish passes it to
     * setResult.
     */
    private int resultCode = RESULT_CANCELED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_task_detail_info);
        setTitle(R.string.work_task_detail_info_title);

        acceptTaskBtn = (Button) findViewById(R.id.acceptTaskBtn);
        refuseTaskBtn = (Button) findViewById(R.id.refuseTaskBtn);
        feedbackBtn = (Button) findViewById(R.id.feedbackBtn);
        evaluateLayout = (LinearLayout) findViewById(R.id.evaluateLayout);
        loadWaiting = (LinearLayout) findViewById(R.id.load_waiting);
        loadText = (TextView) findViewById(R.id.load_text);
        acceptTaskBtn.setOnClickListener(this);
        refuseTaskBtn.setOnClickListener(this);
        feedbackBtn.setOnClickListener(this);
        evaluateLayout.setOnClickListener(this);

        baseInfoLayout = new TaskBaseInfoLayout();
        baseInfoLayout.init((LinearLayout) findViewById(R.id.baseInfoLayout));
        feedbackInfoLayout = new TaskFeedBackInfoLayout();
        feedbackInfoLayout.init((LinearLayout) findViewById(R.id.feedbackLayout));

        workTaskInfo = (WorkTask) getIntent().getSerializableExtra("workTaskInfo");
        // The launching intent must carry the task under "workTaskInfo", since its deal status is
        // read right away.
        showLayoutByState(workTaskInfo.getDealStatus());
        baseInfoLayout.showTaskInfo(workTaskInfo);
        baseInfoLayout.showTaskPeopleName(workTaskInfo.getUserName());
        // Keeps the take-time row hidden until showTaskDealRecordInfo finds a record past the
        // unaccepted state.
        baseInfoLayout.setTakeTime(null);

        workTaskDetailModle = new WorkTaskDetailModle(this);
        workTaskRefuseModle = new WorkTaskRefuseModle(this);
        // The records come back through showTaskDealRecordInfo, which also hides the overlay shown
        // next.
        workTaskDetailModle.requestTaskDealRecordInfo(workTaskInfo.getId());
        showWaitting(true, getString(R.string.work_task_get_detail_info_wait_tips));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.acceptTaskBtn) {
            showWaitting(true, getString(R.string.work_task_commit_waitting));
            // The attached status goes with the id; it is the same value used to pick this
            // assignee's record from the deal records.
            workTaskDetailModle.requestAcceptTask(workTaskInfo.getId(), workTaskInfo.getAttachedStatus());
        } else if (id == R.id.refuseTaskBtn) {
            showWaitting(true, getString(R.string.work_task_commit_waitting));
            workTaskRefuseModle.requestRefuseTask(workTaskInfo.getId(), workTaskInfo.getAttachedStatus());
        } else if (id == R.id.feedbackBtn) {
            Intent feedbackIntent = new Intent(this, WorkTaskFeedbackActivity.class);
            feedbackIntent.putExtra("workTaskId", workTaskInfo.getId());
            // Started for a result so a finished feedback can update this screen in
            // onActivityResult.
            startActivityForResult(feedbackIntent, WORK_TASK_FEEDBACK_ACTIVITY_RESULT);
        } else if (id == R.id.evaluateLayout) {
            Intent commentIntent = new Intent(this, WorkTaskCustomerCommentActivity.class);
            commentIntent.putExtra("id", workTaskInfo.getId());
            commentIntent.putExtra("isGrabTask", false);
            startActivity(commentIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 反馈完成：显示反馈信息并重新获取处理记录
        if (requestCode == WORK_TASK_FEEDBACK_ACTIVITY_RESULT && resultCode == RESULT_OK) {
            // The layout switches before the new records arrive, so the feedback button goes away
            // at once and the feedback panel and evaluate entry appear.
            showLayoutByState(WorkTask.WorkTaskState.WAS_PROCESS);
            workTaskDetailModle.requestTaskDealRecordInfo(workTaskInfo.getId());
            showWaitting(true, getString(R.string.work_task_get_detail_info_wait_tips));
            // this.resultCode is needed because the parameter of the same name hides the field.
            this.resultCode = RESULT_OK;
        }
    }

    /**
     * Maps a deal status to the controls: UNACCEPT shows accept and refuse, WAS_ACCEPT shows
     * feedback, WAS_PROCESS shows the feedback panel and evaluate entry, and any other status
     * hides all of them. The range-time row is shown in every case.
     */
    private void showLayoutByState(WorkTask.WorkTaskState state) {
        baseInfoLayout.showRangeTime(true);
        acceptTaskBtn.setVisibility(state == WorkTask.WorkTaskState.UNACCEPT ? View.VISIBLE : View.GONE);
        refuseTaskBtn.setVisibility(state == WorkTask.WorkTaskState.UNACCEPT ? View.VISIBLE : View.GONE);
        feedbackBtn.setVisibility(state == WorkTask.WorkTaskState.WAS_ACCEPT ? View.VISIBLE : View.GONE);
        feedbackInfoLayout.show(state == WorkTask.WorkTaskState.WAS_PROCESS);
        evaluateLayout.setVisibility(state == WorkTask.WorkTaskState.WAS_PROCESS ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTaskDealRecordInfo(ArrayList<WorkTaskDealRecord> records) {
        // 取本工单处理人的记录
        for (int i = 0; i < records.size(); i++) {
            WorkTaskDealRecord record = records.get(i);
            // A record matches only when its attached status and its non-null user id both equal
            // the task's; the first match wins. If none matches, the panel keeps what onCreate
            // showed and only the overlay is hidden.
            if (record.getAttachedStatus() == workTaskInfo.getAttachedStatus()
                    && record.getUserId() != null && record.getUserId().equals(workTaskInfo.getUserId())) {
                baseInfoLayout.showTaskPeopleName(record.getUserName());
                // A record still UNACCEPT leaves the take-time row hidden; WAS_ACCEPT or
                // WAS_PROCESS shows its formatted take time.
                if (record.getDealStatus() != WorkTask.WorkTaskState.UNACCEPT) {
                    baseInfoLayout.setTakeTime(record.getTakeTime_Format());
                }
                if (record.getDealStatus() == WorkTask.WorkTaskState.WAS_PROCESS) {
                    feedbackInfoLayout.showFeedBackInfo(record);
                }
                break;
            }
        }
        showWaitting(false, "");
    }

    @Override
    public void showAcceptTaskSucc(String tips) {
        showLayoutByState(WorkTask.WorkTaskState.WAS_ACCEPT);
        showWaitting(false, "");
        Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
        resultCode = RESULT_OK;
        // Records are fetched again so the new take time appears; no waiting overlay is shown for
        // this refresh.
        workTaskDetailModle.requestTaskDealRecordInfo(workTaskInfo.getId());
    }

    @Override
    public void showRefuseTaskSucc(String succMsg) {
        showWaitting(false, "");
        Toast.makeText(this, succMsg, Toast.LENGTH_LONG).show();
        resultCode = RESULT_OK;
        // Goes through the overridden finish below, so the caller receives RESULT_OK.
        finish();
    }

    @Override
    public void showFailResult(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Buttons keep their previous visibility, so the same action can be tried again.
        showWaitting(false, "");
    }

    private void showWaitting(boolean show, String text) {
        loadWaiting.setVisibility(show ? View.VISIBLE : View.GONE);
        loadText.setText(text);
    }

    @Override
    public void finish() {
        // setResult has to come before super.finish for the result to reach the caller.
        setResult(resultCode);
        super.finish();
    }
}
