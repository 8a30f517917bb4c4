/*
 * Shows a task to its executor: the passed task sets the initial layout and info section, then the
 * detail model fetches the deal records, and the executor's own record fills the feedback section.
 * Accept sends a model request, and feedback opens the feedback form. When the form is submitted,
 * the layout moves to processed and the records are fetched again. Each request shows the loading
 * panel and each view callback hides it, and resultCode, handed to the caller in finish, turns OK
 * after an accept or a feedback.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.WorkTask;
import com.jalmetec.mycommunity.entity.WorkTaskDealRecord;
import com.jalmetec.mycommunity.iview.WorkTask.IWorkTaskDetailView;
import com.jalmetec.mycommunity.model.WorkTask.WorkTaskDetailModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.Layout.TaskBaseInfoLayout;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.Layout.TaskFeedBackInfoLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GreenTaskExcuteActivity extends BaseActivity implements IWorkTaskDetailView {

    @Bind(R.id.acceptTaskBtn)
    Button acceptTaskBtn;
    @Bind(R.id.feedbackBtn)
    Button feedbackBtn;
    @Bind(R.id.load_waiting)
    LinearLayout loadWaiting;
    @Bind(R.id.load_text)
    TextView loadText;

    TaskBaseInfoLayout baseInfoLayout;
    TaskFeedBackInfoLayout feedbackInfoLayout;

    /**
     * Request code that ties the feedback form's result back in onActivityResult.
     */
    private static final int WORK_TASK_FEEDBACK_ACTIVITY_RESULT = 1;

    WorkTask workTaskInfo;

    WorkTaskDetailModle workTaskDetailModle;

    /**
     * Reported by finish; becomes RESULT_OK once this screen has accepted the task or sent
     * feedback.
     */
    private int resultCode = RESULT_CANCELED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_task_excute);
        ButterKnife.bind(this);
        setTitle(R.string.work_task_green_excute_title);

        init();

        // Read with no null check, so this screen needs the workTaskInfo extra to start.
        workTaskInfo = (WorkTask) getIntent().getSerializableExtra("workTaskInfo");

        // init must run first, because showLayoutByState uses the section helpers it builds.
        showLayoutByState(workTaskInfo.getDealStatus());

        showTaskInfo(workTaskInfo);

        // The model is given this activity as its view before the records are requested.
        workTaskDetailModle = new WorkTaskDetailModle(this);
        workTaskDetailModle.requestTaskDealRecordInfo(workTaskInfo.getId());
        showWaitting(true,getString(R.string.work_task_get_detail_info_wait_tips));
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

    private void init(){
        baseInfoLayout = new TaskBaseInfoLayout();
        baseInfoLayout.init((LinearLayout) findViewById(R.id.baseInfoLayout));

        feedbackInfoLayout = new TaskFeedBackInfoLayout();
        feedbackInfoLayout.init((LinearLayout) findViewById(R.id.feedbackLayout));
    }

    @OnClick({R.id.feedbackBtn, R.id.acceptTaskBtn})
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.feedbackBtn:
                Intent myIntent = new Intent(this,WorkTaskFeedbackActivity.class);
                // Opens the feedback form with the task id; its RESULT_OK is handled in
                // onActivityResult.
                myIntent.putExtra("workTaskId",workTaskInfo.getId());
                startActivityForResult(myIntent, WORK_TASK_FEEDBACK_ACTIVITY_RESULT);

                break;
            case R.id.acceptTaskBtn:
                if(workTaskInfo != null && workTaskDetailModle != null ){
                    showWaitting(true,getString(R.string.work_task_commit_waitting));
                    workTaskDetailModle.requestAcceptTask(workTaskInfo.getId(),workTaskInfo.getAttachedStatus());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The parameter shadows the field, hence this.resultCode below.
        if(requestCode == WORK_TASK_FEEDBACK_ACTIVITY_RESULT && resultCode == RESULT_OK){
            showLayoutByState(WorkTask.WorkTaskState.WAS_PROCESS);
            workTaskDetailModle.requestTaskDealRecordInfo(workTaskInfo.getId());
            showWaitting(true,getString(R.string.work_task_get_detail_info_wait_tips));
            this.resultCode = RESULT_OK;
        }
    }

    private void showTaskInfo(WorkTask taskInfo) {
        if(baseInfoLayout != null){
            baseInfoLayout.showTaskInfo(taskInfo);
        }
    }

    /**
     * Range time always shows for the executor. UNACCEPT hides feedback but leaves the accept
     * button as the layout set it, WAS_ACCEPT swaps accept for feedback, and WAS_PROCESS shows the
     * feedback section and hides both buttons; other states change nothing else.
     */
    private void showLayoutByState(WorkTask.WorkTaskState state) {

        baseInfoLayout.showRangeTime(true);

        if(state == WorkTask.WorkTaskState.UNACCEPT){
            feedbackInfoLayout.show(false);
            feedbackBtn.setVisibility(View.GONE);

        }
        else if(state == WorkTask.WorkTaskState.WAS_ACCEPT){
            feedbackInfoLayout.show(false);
            feedbackBtn.setVisibility(View.VISIBLE);
            acceptTaskBtn.setVisibility(View.GONE);
        }
        else if(state == WorkTask.WorkTaskState.WAS_PROCESS){
            feedbackInfoLayout.show(true);
            feedbackBtn.setVisibility(View.GONE);
            acceptTaskBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAcceptTaskSucc(String tips) {
        // Moves to the accepted layout, so the feedback button becomes available.
        showLayoutByState(WorkTask.WorkTaskState.WAS_ACCEPT);
        showWaitting(false,"");
        Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
        resultCode = RESULT_OK;
    }

    @Override
    public void showTaskDealRecordInfo(ArrayList<WorkTaskDealRecord> dealRecordList) {
        // Uses the first record with attached status 0 whose user id equals the task's. With an
        // empty list or no match, the feedback section and the name are left as they were.
        if(feedbackInfoLayout != null && dealRecordList.size() > 0){
            for(int i = 0;i < dealRecordList.size();i++) {
                WorkTaskDealRecord excuteRecord = dealRecordList.get(i);
                // attached status 0 marks the executor's record
                if(excuteRecord.getAttachedStatus() == 0
                        && excuteRecord.getUserId().equals(workTaskInfo.getUserId())){
                    feedbackInfoLayout.showFeedBackInfo(excuteRecord);
                    baseInfoLayout.showTaskPeopleName(excuteRecord.getUserName());
                    break;
                }
            }
        }
        showWaitting(false,"");
    }

    @Override
    public void showFailResult(String result) {
        // Hides the spinner that was shown for the failed request.
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        showWaitting(false,"");
    }

    /**
     * The text is set even when hiding, which is why the callbacks pass empty strings.
     */
    private  void showWaitting(boolean show,String text){
        if(show) {
            loadWaiting.setVisibility(View.VISIBLE);
        }
        else {
            loadWaiting.setVisibility(View.GONE);
        }

        loadText.setText(text);
    }

    @Override
    public void finish() {
        // Setting the result here covers every path that closes the screen through finish.
        setResult(resultCode);
        super.finish();
    }
}
