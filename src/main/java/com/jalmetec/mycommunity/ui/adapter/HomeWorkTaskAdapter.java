/*
 * Feeds a list view with two kinds of work orders in one row layout: grab tasks come first, then
 * work tasks. getCount reports twice the combined size so the list can scroll on past the real
 * end. getItem and getView fold any position in the second half back onto the first by subtracting
 * the combined size. Positions below the grab-task count read from the grab list, and the rest
 * read from the work-task list offset by that count. Every mutator changes one or both lists and
 * then notifies the view so it re-queries counts and rows.
 */
package com.jalmetec.mycommunity.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.GrabTask;
import com.jalmetec.mycommunity.entity.WorkTask;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkTaskAdapter extends BaseAdapter {
    /**
     * Work tasks come after all grab tasks, so a work task's index is the folded position minus
     * the grab count.
     */
    private ArrayList<WorkTask> taskDatas = new ArrayList<WorkTask>();
    /**
     * Grab tasks always take the first rows of each half.
     */
    private ArrayList<GrabTask> grab2TaskDatas = new ArrayList<GrabTask>();


    /**
     * 为了实现循环无限做的
     */
    @Override
    public int getCount() {
        // Example: 2 grab tasks and 3 work tasks give a count of 10, and positions 5 to 9 repeat
        // rows 0 to 4.
        return (grab2TaskDatas.size() + taskDatas.size()) * 2;
    }

    /**
     * Size of one cycle, without the doubling that getCount applies.
     */
    public int getRealCount() {
        return grab2TaskDatas.size() + taskDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the last real index wraps once; with 5 real rows, position 7 becomes 2.
        if (position > grab2TaskDatas.size() + taskDatas.size() - 1) {
            position = position - grab2TaskDatas.size() - taskDatas.size();
        }
        // With 2 grab tasks, position 1 returns grab task 1 and position 3 returns work task 1; a
        // position outside both lists yields null.
        return grab2TaskDatas.size() > position ? grab2TaskDatas.get(position)
                : taskDatas.size() > (position - grab2TaskDatas.size()) ? taskDatas
                .get(position - grab2TaskDatas.size()) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Applies the same single wrap as getItem, so both methods agree on which record a
        // position means.
        if (position > grab2TaskDatas.size() + taskDatas.size() - 1) {
            position = position - grab2TaskDatas.size() - taskDatas.size();
        }
        if (position <= taskDatas.size() + grab2TaskDatas.size()) {
            // A fresh row inflates the layout and caches its four child views in a holder; a
            // recycled row reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_worktask_item, null);
                viewHolder = new ViewHolder();
                viewHolder.typeView = (TextView) convertView.findViewById(R.id.orderType);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.orderTitle);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.orderTime);
                viewHolder.urgentStateView = (ImageView) convertView.findViewById(R.id.urgentState);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Grab tasks never show the urgent marker, so it is hidden here to clear any state
            // left by a recycled work-task row.
            if (grab2TaskDatas.size() > position) {
                GrabTask data = grab2TaskDatas.get(position);
                if (data != null) {
                    viewHolder.titleView.setText(data.getContent());
                    viewHolder.typeView.setText(data.getWorkOrderTypeEx());
                    viewHolder.timeView.setText(data.getTime_Format("yyyy-MM-dd HH:mm"));
                    viewHolder.urgentStateView.setVisibility(View.GONE);
                }
            } else if (taskDatas.size() > position - grab2TaskDatas.size()) {
                WorkTask taskData = taskDatas.get(position - grab2TaskDatas.size());
                viewHolder.typeView.setText(taskData.getTaskType().getString());
                viewHolder.titleView.setText(taskData.getTitle());
                viewHolder.timeView.setText(taskData.getCreateTime_Format("yyyy-MM-dd HH:mm"));
                // Only the emergency level shows the urgent icon, and both branches set visibility
                // because a recycled row keeps its previous state.
                if (taskData.getLevel() == WorkTask.WorkTaskLevel.EMERGENCY) {
                    viewHolder.urgentStateView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.urgentStateView.setVisibility(View.GONE);
                }
            }
        } else {
            return null;
        }
        return convertView;
    }

    /**
     * Appends work tasks; null or empty input leaves the list unchanged but still notifies.
     */
    public void addData(List<WorkTask> data) {
        if (taskDatas != null && data != null && !data.isEmpty()) {
            taskDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends grab tasks; null or empty input leaves the list unchanged but still notifies.
     */
    public void addGrabData(List<GrabTask> data) {
        if (grab2TaskDatas != null && data != null && !data.isEmpty()) {
            grab2TaskDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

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
     * Replaces the work tasks by clearing and then appending through addData, which notifies; null
     * data clears the list without notifying.
     */
    public void setTaskDatas(List<WorkTask> data) {
        if (taskDatas != null && data != null) {
            taskDatas.clear();
            addData(data);
        } else if (data == null)
            taskDatas.clear();
    }

    /**
     * Replaces the grab tasks by clearing and then appending through addGrabData, which notifies;
     * null data clears the list without notifying.
     */
    public void setGrab2TaskDatas(List<GrabTask> data) {
        if (grab2TaskDatas != null && data != null) {
            grab2TaskDatas.clear();
            addGrabData(data);
        } else if (data == null)
            grab2TaskDatas.clear();
    }

    /**
     * Empties both lists, so getCount drops to zero.
     */
    public void clear() {
        if (taskDatas != null) {
            taskDatas.clear();
        }
        if (grab2TaskDatas != null) {
            grab2TaskDatas.clear();
        }
        this.notifyDataSetChanged();
    }

    public int getTaskDatasCount() {
        return taskDatas.size();
    }

    public int getGrab2TaskDatasCount() {
        return grab2TaskDatas.size();
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        // 工单主题
        public TextView titleView;
        // 类型
        public TextView typeView;
        // 时间
        public TextView timeView;
        // 紧急状态
        public ImageView urgentStateView;
    }
}
