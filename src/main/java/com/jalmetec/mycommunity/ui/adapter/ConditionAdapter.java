/*
 * Holds condition texts in its own list and binds each to a single-TextView row, reusing recycled
 * rows through their tag. Rows are only ever added, through addData.
 */
package com.jalmetec.mycommunity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search conditions offered under the visitor-record search box, one text per row; a row's
 * position is the condition code.
 */
public class ConditionAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> conditions = new ArrayList<String>();

    public ConditionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return conditions.size();
    }

    @Override
    public Object getItem(int position) {
        return conditions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.condition_item, parent, false);
            text = (TextView) convertView.findViewById(R.id.condition_item_text);
            // The TextView itself is the tag, so a recycled row skips findViewById.
            convertView.setTag(text);
        } else {
            text = (TextView) convertView.getTag();
        }
        text.setText(conditions.get(position));
        return convertView;
    }

    public void addData(List<String> data) {
        // A null list adds nothing but still triggers a refresh.
        if (data != null) {
            conditions.addAll(data);
        }
        notifyDataSetChanged();
    }
}
