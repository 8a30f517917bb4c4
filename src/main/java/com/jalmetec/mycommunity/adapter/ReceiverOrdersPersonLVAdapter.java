/*
 * ListView adapter that draws one text row per ReceiverOrdersPersonBean. It uses the platform
 * simple_list_item_1 layout and a shared ViewHolder helper for the row views.
 */
package com.jalmetec.mycommunity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetec.mycommunity.bean.ReceiverOrdersPersonBean;
import com.jalmetec.mycommunity.ui.activity.viewHolder.ViewHolder;

import java.util.List;

/**
 * 接单人/督导列表，每行显示员工姓名
 */
public class ReceiverOrdersPersonLVAdapter extends BaseAdapter {

    private List<ReceiverOrdersPersonBean> dataList;

    public ReceiverOrdersPersonLVAdapter(List<ReceiverOrdersPersonBean> dataList) {
        // 持有调用方的列表，调用方修改后 notifyDataSetChanged 即可刷新
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1 has a single TextView with id android.R.id.text1, which is the view
        // looked up on the next line.
        ViewHolder viewHolder = ViewHolder.get(parent.getContext(), convertView, parent, position,
                android.R.layout.simple_list_item_1);
        TextView tv_name = viewHolder.getView(android.R.id.text1);
        tv_name.setText(dataList.get(position).getEmployeeName());
        // Returns the helper's root view, which the ListView may hand back later as convertView.
        return viewHolder.getConvertView();
    }
}
