/*
 * Shows work tasks under three tabs (unaccepted, accepted, processed), loading each tab through
 * WorkTaskListModle and drawing it with WorktaskAdapter. Every load goes through
 * requestWorkTaskList: a tab change, a pull-up refresh, and a RESULT_OK return from a task screen.
 * The model reports back through the IWorkTaskListView callbacks showWorkTaskList and
 * showFailResult. A result is drawn only when its state equals the model's current state, so a
 * late reply for another tab is ignored. Grab tasks for the tab sit ahead of the work tasks in the
 * adapter, and a tapped row opens a screen chosen by the kind of item it holds.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.GrabTask;
import com.jalmetec.mycommunity.entity.WorkTask;
import com.jalmetec.mycommunity.iview.WorkTask.IWorkTaskListView;
import com.jalmetec.mycommunity.model.WorkTask.WorkTaskListModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.grabtask.OrderDetailsActivity;
import com.jalmetec.mycommunity.ui.adapter.WorktaskAdapter;
import com.jalmetec.mycommunity.ui.widget.segmented.SegmentedGroup;
import com.umeng.analytics.MobclickAgent;

/**
 * 工单接受
 */
public class WorkTaskActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener, IWorkTaskListView {

    @Bind(R.id.segmentedGroup)
    SegmentedGroup segmentedGroup;
    @Bind(R.id.taskList)
    PullToRefreshListView taskList;
    @Bind(R.id.load_waiting)
    LinearLayout loadWaiting;
    /**
     * One adapter serves every tab; showWorkTaskList replaces its contents whenever the current
     * tab's data arrives.
     */
    WorktaskAdapter taskListAdapter = new WorktaskAdapter();

    /**
     * The request code for task screens; onActivityResult reloads only for this code together with
     * RESULT_OK.
     */
    private static final int TASK_DETAIL_INFO_ACTIVITY_RESULT = 1;
    /**
     * Assigned only after the tab listener is set and the first tab is checked, so
     * onCheckedChanged ignores any call that arrives while this is still null.
     */
    WorkTaskListModle workTaskModle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_task);
        ButterKnife.bind(this);
        setTitle(R.string.work_task_title);

        initTaskList();

        segmentedGroup.setOnCheckedChangeListener(this);
        segmentedGroup.setChecked(R.id.unAcceptRadio);
        // Sets the adapter's state before any data arrives so it starts out matching the default
        // tab.
        taskListAdapter.setWorkTaskState(WorkTask.WorkTaskState.UNACCEPT.toInt());

        workTaskModle = new WorkTaskListModle(this);
        // isReset true shows the waiting panel and puts the list back into pull-from-end mode for
        // the first load.
        requestWorkTaskList(WorkTask.WorkTaskState.UNACCEPT, true);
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

    /**
     * Pulling up from the bottom asks for the current tab again with isReset false, which keeps
     * the list mode and shows no waiting panel.
     */
    private void initTaskList() {
        // 刷新监听，当刷新时要请求新数据
        taskList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestWorkTaskList(workTaskModle.getCurTaskState(), false);
            }
        });

        // 滚动到最后一个item时触发
        taskList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // The mode is DISABLED only after showWorkTaskList receives isEnd, so reaching the
                // last row then tells the user there is nothing more to load.
                if (taskList.getMode() == PullToRefreshBase.Mode.DISABLED) {
                    Toast.makeText(WorkTaskActivity.this, "没有更多的了!", Toast.LENGTH_SHORT).show();
                }
            }

        });
        taskList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView listView = taskList.getRefreshableView();
        registerForContextMenu(listView);
        listView.setAdapter(taskListAdapter);
        listView.setOnItemClickListener(this);

        // Starts with an empty adapter until the first result arrives.
        taskListAdapter.clear();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch reloads with a reset only when the picked tab differs from the model's
        // current state, so checking the same tab again sends no request.
        if (workTaskModle != null) {
            if (checkedId == R.id.unAcceptRadio) {
                if (workTaskModle.getCurTaskState() != WorkTask.WorkTaskState.UNACCEPT)
                    requestWorkTaskList(WorkTask.WorkTaskState.UNACCEPT, true);

            } else if (checkedId == R.id.wasAcceptRadio) {
                if (workTaskModle.getCurTaskState() != WorkTask.WorkTaskState.WAS_ACCEPT)
                    requestWorkTaskList(WorkTask.WorkTaskState.WAS_ACCEPT, true);

            } else if (checkedId == R.id.wasProcessRadio) {
                if (workTaskModle.getCurTaskState() != WorkTask.WorkTaskState.WAS_PROCESS)
                    requestWorkTaskList(WorkTask.WorkTaskState.WAS_PROCESS, true);

            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;

        // Grab tasks take the first rows and the adapter is read at position - 1. With 3 grab
        // tasks, position 3 gives 3 < 3 false and reads GrabTask item 2, while position 4 gives 3
        // < 4 true and reads WorkTask item 3.
        if (taskListAdapter.getGrab2TaskDatasCount() == 0 || taskListAdapter.getGrab2TaskDatasCount() < position) {
            WorkTask taskInfo = (WorkTask) this.taskListAdapter.getItem(position - 1);
            if (taskInfo != null) {
                // A greening task opens the execute screen when attachedStatus is 0 and the check
                // screen when it is 1. Any other value leaves intent null, so nothing opens.
                if (taskInfo.getTaskType() == WorkTask.WorkTaskType.GREENING) {
                    if (taskInfo.getAttachedStatus() == 0) {
                        intent = new Intent(this, GreenTaskExcuteActivity.class);

                    } else if (taskInfo.getAttachedStatus() == 1) {
                        intent = new Intent(this, GreenTaskCheckActivity.class);
                    }

                } else {
                    intent = new Intent(this, WorkTaskDetailInfoActivity.class);
                }

                if (intent != null)
                    intent.putExtra("workTaskInfo", taskInfo);
            }

        } else {
            GrabTask taskInfo = (GrabTask) this.taskListAdapter.getItem(position - 1);
            if (taskInfo != null) {
                intent = new Intent();
                intent.setClass(this, OrderDetailsActivity.class);
                intent.putExtra("grabTask", taskInfo);

                // Grab task details are shown in full only when the processed tab is selected.
                if (segmentedGroup.getChecked() == R.id.wasProcessRadio) {
                    intent.putExtra("showDetail", true);
                } else {
                    intent.putExtra("showDetail", false);
                }
            }
        }

        if (intent != null)
            this.startActivityForResult(intent, TASK_DETAIL_INFO_ACTIVITY_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TASK_DETAIL_INFO_ACTIVITY_RESULT && resultCode == RESULT_OK) {
            // After a task screen returns RESULT_OK, the current tab is fetched again from
            // scratch, with the waiting panel shown.
            requestWorkTaskList(workTaskModle.getCurTaskState(), true);
        }
    }

    @Override
    public void showFailResult(WorkTask.WorkTaskState taskState, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        showWaiting(false);
    }

    @Override
    public void showWorkTaskList(WorkTask.WorkTaskState taskState, boolean isEnd) {
        // Stops the refresh indicator for every result, including one for a tab that is no longer
        // current.
        taskList.onRefreshComplete();
        // 显示
        if (taskState == this.workTaskModle.getCurTaskState()) {
            taskListAdapter.clear();
            // Replaces the rows with the model's list for this state, then adds the grab tasks of
            // the matching state, found by equal int values.
            taskListAdapter.setTaskDatas(workTaskModle.getTaskListByState(taskState));
            taskListAdapter.setWorkTaskState(this.workTaskModle.getCurTaskState().toInt());
            showWorkTaskList(GrabTask.WorkTaskState.fromInt(taskState.toInt()));

            // Once the last page is reported, pulling is turned off. The next requestWorkTaskList
            // with isReset true turns it back on.
            if (isEnd) {
                taskList.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }

        showWaiting(false);
    }

    @Override
    public void showWorkTaskList(GrabTask.WorkTaskState workTaskState) {
        // 当前页签的抢单显示在工单之前
        if (workTaskState.toInt() == this.workTaskModle.getCurTaskState().toInt()) {
            // Grab tasks are applied only when their state's int value equals the current work
            // task state's int value.
            taskListAdapter.setGrab2TaskDatas(workTaskModle.getTaskListByState(workTaskState));
        }
    }

    private void showWaiting(boolean show) {
        // loadWaiting is null after unbind, so a late callback does not touch the view.
        if (loadWaiting != null) {
            if (show) {
                this.loadWaiting.setVisibility(View.VISIBLE);
            } else {
                this.loadWaiting.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A reset restores pull-from-end mode and shows the waiting panel before asking the model. A
     * state other than the three listed sends no request at all.
     */
    private void requestWorkTaskList(WorkTask.WorkTaskState taskState, boolean isReset) {
        if (isReset) {
            taskList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            this.showWaiting(true);
        }

        if (taskState == WorkTask.WorkTaskState.UNACCEPT) {
            workTaskModle.requestTaskList_ByState(WorkTask.WorkTaskState.UNACCEPT, isReset);

        } else if (taskState == WorkTask.WorkTaskState.WAS_ACCEPT) {
            workTaskModle.requestTaskList_ByState(WorkTask.WorkTaskState.WAS_ACCEPT, isReset);
        } else if (taskState == WorkTask.WorkTaskState.WAS_PROCESS) {
            workTaskModle.requestTaskList_ByState(WorkTask.WorkTaskState.WAS_PROCESS, isReset);
        }
    }
}
