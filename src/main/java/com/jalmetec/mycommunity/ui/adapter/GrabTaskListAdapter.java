/*
 * Adapts the adapter's own list of GrabTask entries into rows showing content, formatted time and
 * order type. Rows change only through addData, addItem, setTaskDatas and clear, and each of these
 * notifies the list when the data changes. Urgency and finish-state views are hidden on every row
 * this adapter binds.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单界面的数据适配器
 */
public class GrabTaskListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and never replaced, so it is non-null from construction.
     */
    private ArrayList<GrabTask> taskDatas = new ArrayList<>();

    @Override
    public int getCount() {
        return taskDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end instead of throwing.
        return taskDatas.size() > position ? taskDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;

        // A position equal to the size passes this check, though taskDatas.get would then throw.
        if (position <= taskDatas.size()) {
            ViewHolder viewHolder;
            if (convertView == null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_task_item, null);
                viewHolder = new ViewHolder();

                viewHolder.taskTitle = (TextView) convertView.findViewById(R.id.taskTitle);
                viewHolder.urgentState = (ImageView) convertView.findViewById(R.id.urgentState);
                viewHolder.taskType = (TextView) convertView.findViewById(R.id.taskType);
                viewHolder.taskTime = (TextView) convertView.findViewById(R.id.taskTime);
                viewHolder.taskFinishState = (TextView) convertView.findViewById(R.id.finishState);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }

            GrabTask orderData = taskDatas.get(position);
            // addItem can add a null task. Such a row keeps whatever text its recycled view last
            // showed.
            if (orderData != null) {

                viewHolder.taskTitle.setText(orderData.getContent());
                // Formats the time with the pattern shown, for example "2-digit month-day
                // hour:minute".
                viewHolder.taskTime.setText(orderData.getTime_Format("yyyy-MM-dd HH:mm"));
                viewHolder.taskType.setText(orderData.getWorkOrderTypeEx());
                //这里做了区别设置
                viewHolder.urgentState.setVisibility(View.GONE);
                viewHolder.taskFinishState.setVisibility(View.GONE);
            }
            v = convertView;
        }
        return v;
    }

    /**
     * Appends. Null or empty input adds nothing, but the list still redraws.
     */
    public void addData(List<GrabTask> data) {
        if (taskDatas != null && data != null && !data.isEmpty()) {
            taskDatas.addAll(data);
        }
        notifyDataSetChanged();
    }


    public void addItem(GrabTask obj) {
        if (taskDatas != null ) {
            taskDatas.add(obj);
        }
        notifyDataSetChanged();
    }


    /**
     * Replaces all rows. addData does the notify. A null argument leaves the list untouched and
     * does not notify.
     */
    public void setTaskDatas(List<GrabTask> orders) {
        if (taskDatas != null && orders != null) {
            taskDatas.clear();
            addData(orders);
        }
    }

    /**
     * Empties the rows and redraws the list.
     */
    public void clear() {
        if (taskDatas != null ) {
            taskDatas.clear();
            notifyDataSetChanged();
        }
    }

    class ViewHolder{
        public TextView taskTitle;
        public TextView taskTime;
        public TextView taskType;
        public ImageView urgentState;
        public TextView taskFinishState;

    }
}
