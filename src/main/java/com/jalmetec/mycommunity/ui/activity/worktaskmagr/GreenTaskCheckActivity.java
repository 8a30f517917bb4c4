/*
 * Shows a task to its checker: the passed task fills the info sections, then the detail model
 * fetches the task's deal records, and the executor's and checker's records decide which feedback
 * sections and buttons appear. A tap on accept starts a model request, and a tap on feedback opens
 * the feedback form. Each request shows the loading panel, and each of the IWorkTaskDetailView
 * methods hides it again. resultCode starts as cancelled, turns OK after an accept or a submitted
 * feedback, and finish hands it to the caller.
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

public class GreenTaskCheckActivity extends BaseActivity implements IWorkTaskDetailView {

    @Bind(R.id.taskCheckPeople)
    TextView taskCheckPeople;
    @Bind(R.id.taskCheckNum)
    TextView taskCheckNum;
    @Bind(R.id.acceptTaskBtn)
    Button acceptTaskBtn;
    @Bind(R.id.feedbackBtn)
    Button feedbackBtn;
    @Bind(R.id.load_waiting)
    LinearLayout loadWaiting;
    @Bind(R.id.load_text)
    TextView loadText;

    /**
     * Three section helpers built in init: task info, the executor's feedback and the checker's
     * own feedback.
     */
    TaskBaseInfoLayout baseInfoLayout;
    TaskFeedBackInfoLayout excuteFeedBackInfo;
    TaskFeedBackInfoLayout selfFeedBaceInfo;
    private static final int WORK_TASK_FEEDBACK_ACTIVITY_RESULT = 1;

    WorkTask workTaskInfo;
    WorkTaskDetailModle workTaskDetailModle;

    /**
     * Returned by finish; becomes RESULT_OK once this screen has accepted the task or sent
     * feedback.
     */
    private int resultCode = RESULT_CANCELED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_task_check);
        // Binding must follow setContentView and come before init and showLayoutByState, which
        // touch the bound buttons.
        ButterKnife.bind(this);
        setTitle(R.string.work_task_green_excute_title);

        init();

        // The model is given this activity as its IWorkTaskDetailView.
        workTaskDetailModle = new WorkTaskDetailModle(this);

        workTaskInfo = (WorkTask) getIntent().getSerializableExtra("workTaskInfo");

        // Without a task extra, the screen stays as laid out and no request is made.
        if(workTaskInfo != null){
            // Starts with the executor marked as not finished, so under UNACCEPT the accept button
            // stays disabled until the deal records say otherwise.
            showLayoutByState(false,workTaskInfo.getDealStatus());
            showTaskInfo(workTaskInfo);
            workTaskDetailModle.requestTaskDealRecordInfo(workTaskInfo.getId());
            showWaitting(true,getString(R.string.work_task_get_detail_info_wait_tips));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics needs onResume and onPause paired for each activity to count its
        // sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.feedbackBtn, R.id.acceptTaskBtn})
    public void onClick(View view) {
        switch (view.getId()){
            // Opens the feedback form for a result; onActivityResult handles its RESULT_OK.
            case R.id.feedbackBtn:
                Intent myIntent = new Intent(this,WorkTaskFeedbackActivity.class);
                myIntent.putExtra("workTaskId",workTaskInfo.getId());
                startActivityForResult(myIntent, WORK_TASK_FEEDBACK_ACTIVITY_RESULT);

                break;
            case R.id.acceptTaskBtn:
                // Sends the task id with its attached status; the spinner stays until
                // showAcceptTaskSucc or showFailResult hides it.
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

        // A submitted feedback means the checker has processed the task, so both feedback sections
        // show and the records are fetched again to fill them. this.resultCode is needed because
        // the parameter shadows the field.
        if(requestCode == WORK_TASK_FEEDBACK_ACTIVITY_RESULT && resultCode == RESULT_OK){
            showLayoutByState(true,WorkTask.WorkTaskState.WAS_PROCESS);
            workTaskDetailModle.requestTaskDealRecordInfo(workTaskInfo.getId());
            showWaitting(true,getString(R.string.work_task_get_detail_info_wait_tips));
            this.resultCode = RESULT_OK;
        }

    }

    private  void  init(){
        baseInfoLayout = new TaskBaseInfoLayout();
        baseInfoLayout.init((LinearLayout)findViewById(R.id.baseInfoLayout));

        excuteFeedBackInfo = new TaskFeedBackInfoLayout();
        excuteFeedBackInfo.init((LinearLayout) findViewById(R.id.excutefeedbackLayout));

        selfFeedBaceInfo = new TaskFeedBackInfoLayout();
        selfFeedBaceInfo.init((LinearLayout) findViewById(R.id.checkfeedbackLayout));
    }

    /**
     * excuteFinish only matters under UNACCEPT, where it enables the accept button and shows the
     * executor's feedback. WAS_ACCEPT offers feedback instead of accept, WAS_PROCESS hides both
     * buttons, and any other state leaves the views unchanged.
     */
    private void showLayoutByState(boolean excuteFinish,WorkTask.WorkTaskState selfDealState) {
        if(selfDealState == WorkTask.WorkTaskState.UNACCEPT){
            if(!excuteFinish){
                excuteFeedBackInfo.show(false);
                acceptTaskBtn.setEnabled(false);
            }
            else{
                excuteFeedBackInfo.show(true);
                acceptTaskBtn.setEnabled(true);
            }
            selfFeedBaceInfo.show(false);
            feedbackBtn.setVisibility(View.GONE);
        }
        else if(selfDealState == WorkTask.WorkTaskState.WAS_ACCEPT){
            excuteFeedBackInfo.show(true);
            selfFeedBaceInfo.show(false);
            feedbackBtn.setVisibility(View.VISIBLE);
            acceptTaskBtn.setVisibility(View.GONE);
        }
        else if(selfDealState == WorkTask.WorkTaskState.WAS_PROCESS){
            excuteFeedBackInfo.show(true);
            selfFeedBaceInfo.show(true);
            feedbackBtn.setVisibility(View.GONE);
            acceptTaskBtn.setVisibility(View.GONE);
        }
    }

    private void showTaskInfo(WorkTask taskInfo) {

        if(baseInfoLayout != null){
            baseInfoLayout.showTaskInfo(taskInfo);
            // The executor's name is cleared here and filled in later from the deal records.
            baseInfoLayout.showTaskPeopleName("");
        }

        taskCheckNum.setText(taskInfo.getTaskNo());
    }

    @Override
    public void showAcceptTaskSucc(String tips) {
        showLayoutByState(true,WorkTask.WorkTaskState.WAS_ACCEPT);
        showWaitting(false,"");
        Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
        resultCode = RESULT_OK;
    }

    @Override
    public void showTaskDealRecordInfo(ArrayList<WorkTaskDealRecord> dealRecordList) {
        // Scans records until one with attached status 0 and one with 1 have both been seen, then
        // renders them and stops. Later records are ignored, and if either kind is missing only
        // the spinner is hidden. Example: [checker UNACCEPT, executor WAS_PROCESS] completes at
        // the second item, shows the executor's feedback and take time, and calls
        // showLayoutByState(true, UNACCEPT), which enables accept.
        WorkTaskDealRecord excuteRecordInfo = null;
        WorkTaskDealRecord checkRecordInfo = null;

        for (int i = 0; i < dealRecordList.size(); i++) {

            // attached status 0 marks the executor's record, 1 the checker's
            if(dealRecordList.get(i).getAttachedStatus() == 0){
                excuteRecordInfo = dealRecordList.get(i);
            }
            if(dealRecordList.get(i).getAttachedStatus() == 1){
                checkRecordInfo = dealRecordList.get(i);
            }

            if(excuteRecordInfo != null && checkRecordInfo != null){
                boolean excuteFinish = false;
                if(excuteRecordInfo.getDealStatus() == WorkTask.WorkTaskState.WAS_PROCESS) {
                    excuteFinish = true;
                    excuteFeedBackInfo.showFeedBackInfo(excuteRecordInfo);
                }

                // Take time is shown only while the executor is done and the check is still open;
                // otherwise it is cleared.
                if(excuteRecordInfo.getDealStatus() == WorkTask.WorkTaskState.WAS_PROCESS
                        && checkRecordInfo.getDealStatus() != WorkTask.WorkTaskState.WAS_PROCESS){
                    baseInfoLayout.setTakeTime(excuteRecordInfo.getTakeTime_Format());
                }
                else{
                    baseInfoLayout.setTakeTime(null);
                }
                baseInfoLayout.showTaskPeopleName(excuteRecordInfo.getUserName());

                if(checkRecordInfo.getDealStatus() == WorkTask.WorkTaskState.WAS_PROCESS) {
                    selfFeedBaceInfo.showFeedBackInfo(checkRecordInfo);
                    baseInfoLayout.showRangeTime(true);
                }
                taskCheckPeople.setText(checkRecordInfo.getUserName());

                // Here the checker's own state, not the task's, picks the layout.
                showLayoutByState(excuteFinish,checkRecordInfo.getDealStatus());

                break;
            }
        }
        showWaitting(false,"");
    }

    @Override
    public void showFailResult(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        showWaitting(false,"");
    }

    /**
     * The text is set in both cases, so callers that hide the panel pass an empty string.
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
        // Setting the result here covers every path that closes the screen through finish,
        // including the default back press.
        setResult(resultCode);
        super.finish();
    }
}
