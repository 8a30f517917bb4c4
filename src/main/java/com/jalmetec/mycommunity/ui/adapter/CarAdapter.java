/*
 * Adapts a list of CarOrder entries into rows that show each plate number and contact phone. The
 * list passed to the constructor is used as it is, so addData and delData change the caller's list
 * too.
 */
package com.jalmetec.mycommunity.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.CarOrder;

import java.util.ArrayList;
import java.util.List;

public class CarAdapter extends BaseAdapter {

    private List<CarOrder> list = new ArrayList<>();

    public CarAdapter() {

    }

    public CarAdapter(List<CarOrder> fileOrder) {
        list = fileOrder;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CarOrder at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TextView tagView;
        TextView num;
        TextView phone;
        View v = null;
        // A position equal to the size passes this check, but list.get would then throw.
        if (position <= list.size()) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_item, null);
                tagView = null;
                // The view is tagged with null; no holder is used, so the child views are looked
                // up on every bind.
                convertView.setTag(tagView);
            }
            num = (TextView) convertView.findViewById(R.id.car_item_textview_nub);
            phone = (TextView) convertView.findViewById(R.id.car_item_textview_phone);
            num.setText(list.get(position).getPlateNo().toString());
            phone.setText(list.get(position).getLinkManTel().toString());
            v = convertView;
        }
        return v;
    }

    /**
     * Null or empty data leaves the current rows in place. Non-empty data replaces them all.
     * Either way the list is told to redraw.
     */
    public void addData(List<CarOrder> data) {
        if (list != null && data != null && !data.isEmpty()) {
            delData();
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 适配器添加单条数据
     *
     * @param obj
     */
    public void addItem(CarOrder obj) {
        if (list != null) {
            list.add(obj);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list; callers must call notifyDataSetChanged themselves, as addData
     * does.
     */
    public void delData() {
        list.clear();
    }
}
