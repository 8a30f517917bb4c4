/*
 * Presents two task lists as one scrolling list for a ListView: every grab task comes first, then
 * every work task, and each position is mapped to one of the two lists by subtracting the grab
 * count. getView binds either kind into the same row layout, and a ViewHolder cached in the row's
 * tag lets recycled rows skip the view lookups. The workTaskState flag is shared by all rows and
 * decides whether a finish-status label is shown. The add, set and clear methods change the
 * backing lists and call notifyDataSetChanged so the list redraws.
 */
package com.jalmetec.mycommunity.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.GrabTask;
import com.jalmetec.mycommunity.entity.WorkTask;

import java.util.ArrayList;
import java.util.List;

public class WorktaskAdapter extends BaseAdapter {

    private ArrayList<WorkTask> taskDatas = new ArrayList<WorkTask>();
    private ArrayList<GrabTask> grab2TaskDatas = new ArrayList<GrabTask>();
    /**
     * Row display mode: only the value 2 makes getView show the finish-status label. Every other
     * value, including the default 0, hides it.
     */
    private int workTaskState = 0;

    @Override
    public int getCount() {
        // The row count covers both lists. For example, 2 grab tasks and 3 work tasks give 5 rows.
        return grab2TaskDatas.size() + taskDatas.size();
    }

    /**
     * Uses the same position mapping as getView, so the returned object is the one that row
     * displays. It returns null once the position passes the end of both lists.
     */
    @Override
    public Object getItem(int position) {
        //如果集合中有数据，会先展示集合中的数据
        return grab2TaskDatas.size() > position ? grab2TaskDatas.get(position)
                : taskDatas.size() > (position - grab2TaskDatas.size()) ? taskDatas.get(position - grab2TaskDatas.size()) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay tied to an item when the lists change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position > taskDatas.size() + grab2TaskDatas.size()) {
            return null;
        }
        ViewHolder viewHolder;
        // A new row view is inflated and its child views are looked up only once. The holder is
        // stored as the tag so that recycled rows reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_task_item, null);
            viewHolder = new ViewHolder();
            viewHolder.taskTitle = (TextView) convertView.findViewById(R.id.taskTitle);
            viewHolder.urgentState = (ImageView) convertView.findViewById(R.id.urgentState);
            viewHolder.taskType = (TextView) convertView.findViewById(R.id.taskType);
            viewHolder.taskTime = (TextView) convertView.findViewById(R.id.taskTime);
            viewHolder.taskFinishState = (TextView) convertView.findViewById(R.id.finishState);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.orderName);
            viewHolder.phoneView = (TextView) convertView.findViewById(R.id.orderPhone);
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.orderAddress);
            viewHolder.nameLayout = (LinearLayout) convertView.findViewById(R.id.orderNameLayout);
            viewHolder.phoneLayout = (LinearLayout) convertView.findViewById(R.id.orderPhoneLayout);
            viewHolder.addressLayout = (LinearLayout) convertView.findViewById(R.id.orderAddressLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A position below the grab count selects a grab task. Any other position falls through to
        // the work-task branch.
        if (grab2TaskDatas.size() > position) {
            GrabTask data = grab2TaskDatas.get(position);
            if (data != null) {
                viewHolder.taskTitle.setText(data.getContent());
                viewHolder.taskType.setText(data.getWorkOrderTypeEx());
                viewHolder.taskTime.setText(data.getTime_Format("yyyy-MM-dd HH:mm"));
                // Grab rows never show the urgent icon or a default finish label. Both views are
                // hidden explicitly because a recycled row may have shown them for a work task.
                viewHolder.urgentState.setVisibility(View.GONE);
                viewHolder.taskFinishState.setVisibility(View.GONE);
                // Only work order type 3 makes the owner name, phone and address rows visible and
                // fills them; any other type hides them, as a recycled row may still show them.
                if (Integer.valueOf(data.getWorkOrderType()) == 3) {//投诉工单
                    viewHolder.nameLayout.setVisibility(View.VISIBLE);
                    viewHolder.phoneLayout.setVisibility(View.VISIBLE);
                    viewHolder.addressLayout.setVisibility(View.VISIBLE);
                    viewHolder.nameView.setText(data.getOwnerName());
                    viewHolder.phoneView.setText(data.getMobilePhone());
                    viewHolder.addressView.setText(data.getOwnerAddress());
                } else {
                    viewHolder.nameLayout.setVisibility(View.GONE);
                    viewHolder.phoneLayout.setVisibility(View.GONE);
                    viewHolder.addressLayout.setVisibility(View.GONE);
                }

                // The label shows the grab task's history status. It is grey for FINISH and red
                // for any other status, and it is hidden when the mode is not 2.
                if (workTaskState == 2) {
                    viewHolder.taskFinishState.setVisibility(View.VISIBLE);
                    viewHolder.taskFinishState.setText(data.getHistoryStatus().getString());
                    if (data.getHistoryStatus() == GrabTask.GrabTaskFinishState.FINISH)
                        viewHolder.taskFinishState.setTextColor(MyApp.getMycontext().getResources().getColor(R.color.color_999999));
                    else
                        viewHolder.taskFinishState.setTextColor(Color.RED);
                } else {
                    viewHolder.taskFinishState.setVisibility(View.GONE);
                }

            }
        } else if (taskDatas.size() > (position - grab2TaskDatas.size())) {
            // Work-task positions are shifted by the grab count. With 2 grab tasks, position 3
            // reads taskDatas index 1.
            WorkTask orderData = taskDatas.get(position - grab2TaskDatas.size());
            if (orderData != null) {
                viewHolder.taskTitle.setText(orderData.getTitle());
                viewHolder.taskType.setText(orderData.getTaskType().getString());
                viewHolder.taskTime.setText(orderData.getCreateTime_Format("yyyy-MM-dd HH:mm"));
                // The urgent icon appears only at EMERGENCY level and is hidden otherwise, so a
                // reused row does not keep a stale icon.
                if (orderData.getLevel() == WorkTask.WorkTaskLevel.EMERGENCY)
                    viewHolder.urgentState.setVisibility(View.VISIBLE);
                else
                    viewHolder.urgentState.setVisibility(View.GONE);
                // Work tasks pick the owner rows by comparing the task type's display string with
                // this literal, while the grab branch compares a numeric type code.
                if (orderData.getTaskType().getString().equals("投诉工单")) {
                    viewHolder.nameLayout.setVisibility(View.VISIBLE);
                    viewHolder.phoneLayout.setVisibility(View.VISIBLE);
                    viewHolder.addressLayout.setVisibility(View.VISIBLE);
                    viewHolder.nameView.setText(orderData.getOwnerName());
                    viewHolder.phoneView.setText(orderData.getMobilePhone());
                    viewHolder.addressView.setText(orderData.getOwnerAddress());
                } else {
                    viewHolder.nameLayout.setVisibility(View.GONE);
                    viewHolder.phoneLayout.setVisibility(View.GONE);
                    viewHolder.addressLayout.setVisibility(View.GONE);
                }

                // This uses the same finish-label rule as the grab branch, but reads the work
                // task's finish status.
                if (workTaskState == 2) {
                    viewHolder.taskFinishState.setVisibility(View.VISIBLE);
                    viewHolder.taskFinishState.setText(orderData.getFinishStatus().getString());
                    if (orderData.getFinishStatus() == WorkTask.WorkTaskFinishState.FINISH)
                        viewHolder.taskFinishState.setTextColor(MyApp.getMycontext().getResources().getColor(R.color.color_999999));
                    else
                        viewHolder.taskFinishState.setTextColor(Color.RED);
                } else {
                    viewHolder.taskFinishState.setVisibility(View.GONE);
                }

            }
        }

        return convertView;
    }

    /**
     * Appends to the end of the work-task section. A null or empty list adds nothing, but the view
     * is still notified.
     */
    public void addData(List<WorkTask> data) {
        if (taskDatas != null && data != null && !data.isEmpty()) {
            taskDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addGrabData(List<GrabTask> data) {
        if (grab2TaskDatas != null && data != null && !data.isEmpty()) {
            grab2TaskDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one work task after any that are already present and refreshes the list.
     */
    public void addItem(WorkTask obj) {
        if (taskDatas != null) {
            taskDatas.add(obj);
        }
        notifyDataSetChanged();
    }

    public void addGrabItem(GrabTask obj) {
        if (grab2TaskDatas != null) {
            grab2TaskDatas.add(obj);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the work tasks. A non-null list is cleared and then refilled through addData, which
     * notifies the view even when the list is empty. A null list only clears, and no notification
     * happens here.
     */
    public void setTaskDatas(List<WorkTask> data) {
        if (taskDatas != null && data != null) {
            taskDatas.clear();
            addData(data);
        } else if (data == null) {
            taskDatas.clear();
        }
    }

    /**
     * Replaces the grab tasks using the same rules as setTaskDatas: a non-null list refills and
     * notifies, while null only clears.
     */
    public void setGrab2TaskDatas(List<GrabTask> data) {
        if (grab2TaskDatas != null && data != null) {
            grab2TaskDatas.clear();
            addGrabData(data);
        } else if (data == null) {
            grab2TaskDatas.clear();
        }
    }

    /**
     * Empties both sections and redraws the list, which leaves getCount at 0.
     */
    public void clear() {
        if (taskDatas != null) {
            taskDatas.clear();
        }
        if (grab2TaskDatas != null) {
            grab2TaskDatas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the size of the work-task section alone, so callers can tell it apart from the grab
     * rows in front of it.
     */
    public int getTaskDatasCount() {
        return taskDatas.size();
    }

    public int getGrab2TaskDatasCount() {
        return grab2TaskDatas.size();
    }

    /**
     * Only stores the mode; it does not notify the view. Rows show the new mode the next time they
     * are bound, for example after a data change.
     */
    public void setWorkTaskState(int state) {
        this.workTaskState = state;
    }

    /**
     * Holds the row's child views so that getView does not repeat findViewById on every bind.
     */
    class ViewHolder {
        public TextView taskTitle;
        public ImageView urgentState;
        public TextView taskType;
        public TextView taskTime;
        public TextView taskFinishState;

        public TextView nameView;
        public TextView phoneView;
        public TextView addressView;
        public LinearLayout nameLayout;
        public LinearLayout phoneLayout;
        public LinearLayout addressLayout;
    }
}
