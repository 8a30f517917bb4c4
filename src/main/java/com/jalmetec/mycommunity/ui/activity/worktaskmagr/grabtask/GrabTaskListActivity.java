/*
 * Shows the current user's grab tasks, and possibly dispatched tasks, in a list, and opens an
 * order detail screen for a tapped row. On create, the model is built with this activity as its
 * view and is asked for the user type while a waiting panel covers the list. The IGrabTaskView
 * callbacks then update the screen: showSegmentedGroup reveals or hides the grab/dispatch toggle
 * and loads grabbed tasks, showWorkTaskList fills the list, and showFailResult closes the screen.
 * Changing the toggle reloads the list for the chosen state, and returning from a detail screen
 * with RESULT_OK runs the whole start-up sequence again.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.grabtask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.GrabTask;
import com.jalmetec.mycommunity.iview.WorkTask.grabTask.IGrabTaskView;
import com.jalmetec.mycommunity.model.WorkTask.grabtask.GrabTaskModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.adapter.GrabTaskListAdapter;
import com.jalmetec.mycommunity.ui.widget.segmented.SegmentedGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GrabTaskListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener, IGrabTaskView {

    /**
     * Request code for the order detail screen; onActivityResult reloads only when this code comes
     * back with RESULT_OK.
     */
    private final int TASK_DETAIL_INFO_ACTIVITY_RESULT = 1;
    @Bind(R.id.segmentedGroup)
    SegmentedGroup segmentedGroup;
    @Bind(R.id.taskList)
    ListView taskList;
    @Bind(R.id.load_waiting)
    LinearLayout loadWaiting;
    GrabTaskModle grabTaskModle;
    /**
     * Created with the activity so that initView can clear it, both on first start and when the
     * screen is reloaded after a detail screen.
     */
    GrabTaskListAdapter taskListAdapter = new GrabTaskListAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_task_list);
        ButterKnife.bind(this);
        grabTaskModle = new GrabTaskModle(this);
        initView();
        //从服务器端获取当前用户权限
        grabTaskModle.getCurrentUserType();
    }

    private void initView() {
        setTitle(getString(R.string.grab_task_title));
        segmentedGroup.setOnCheckedChangeListener(this);
        // The toggle stays hidden until showSegmentedGroup learns whether this user may see both
        // task kinds.
        segmentedGroup.setVisibility(View.GONE);
        taskList.setAdapter(taskListAdapter);
        // On a reload, this wipes the rows from the previous load before the new request finishes.
        taskListAdapter.clear();
        taskList.setOnItemClickListener(this);
        showWaiting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//umeng
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//umeng
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The list is hidden here, and only showWorkTaskList or showFailResult shows it again.
        showWaiting();
        if (checkedId == R.id.grabTask) {
            grabTaskModle.getTaskList(GrabTask.GrabTaskState.WAS_GRAB);
        } else if (checkedId == R.id.dispatchTask) {
            grabTaskModle.getTaskList(GrabTask.GrabTaskState.WAS_SEND);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter's row at the tapped position is sent to OrderDetailsActivity under the extra
        // key "grabTask".
        GrabTask grabTask = (GrabTask) taskListAdapter.getItem(position);
        Intent intent = new Intent();
        intent.setClass(this, OrderDetailsActivity.class);
        intent.putExtra("grabTask", grabTask);
        startActivityForResult(intent, TASK_DETAIL_INFO_ACTIVITY_RESULT);

    }

    private void showWaiting() {
        loadWaiting.setVisibility(View.VISIBLE);
        taskList.setVisibility(View.GONE);
    }

    private void hideWaitting() {
        loadWaiting.setVisibility(View.GONE);
        taskList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSegmentedGroup(boolean status) {
        if (!status) {
            segmentedGroup.setVisibility(View.GONE);
        } else {
            segmentedGroup.setVisibility(View.VISIBLE);
            // The listener is detached while the grab tab is selected by code, so onCheckedChanged
            // does not send a second request next to the one below.
            segmentedGroup.setOnCheckedChangeListener(null);
            segmentedGroup.setChecked(R.id.grabTask);
            segmentedGroup.setOnCheckedChangeListener(this);
        }
        // Both branches load grabbed tasks, so a user without the toggle only ever sees WAS_GRAB
        // tasks.
        grabTaskModle.getTaskList(GrabTask.GrabTaskState.WAS_GRAB);
    }

    @Override
    public void showWorkTaskList(List<GrabTask> taskList) {
        hideWaitting();
        taskListAdapter.setTaskDatas(taskList);
    }

    @Override
    public void showFailResult(String result) {
        hideWaitting();
        taskListAdapter.clear();
        final Toast succToast = Toast.makeText(this, result, Toast.LENGTH_SHORT);
        succToast.show();
        // After 1000 ms the timer task cancels the toast, reports RESULT_OK to the caller,
        // finishes this screen and stops the timer's own thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                succToast.cancel();
                setResult(RESULT_OK);
                GrabTaskListActivity.this.finish();
                timer.cancel();
            }
        }, 1000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TASK_DETAIL_INFO_ACTIVITY_RESULT && resultCode == RESULT_OK) {
            initView();
            //从服务器端获取当前用户权限
            grabTaskModle.getCurrentUserType();
        }
    }
}
