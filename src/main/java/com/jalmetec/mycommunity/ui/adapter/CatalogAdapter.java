/*
 * Binds a list of folder names to rows that each show a folder icon and the name; addData appends
 * more names and refreshes the list.
 */
package com.jalmetec.mycommunity.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;

import java.util.List;

/**
 * Shows each document folder's name with a folder icon.
 */
public class CatalogAdapter extends BaseAdapter {

    private List<String> list;

    public CatalogAdapter(List<String> folders) {
        // The caller's list is kept, not copied, so addData also changes it and outside changes
        // show on the next refresh.
        list = folders;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The icon is the same for every row, so it is set only when a row is inflated; the
            // name is rebound on every call.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.catalog_layout, null);
            ((ImageView) convertView.findViewById(R.id.file_image)).setImageResource(R.drawable.folder_icon);
        }
        ((TextView) convertView.findViewById(R.id.file_name)).setText(list.get(position));
        return convertView;
    }

    /**
     * Appends to the list; data must not be null.
     */
    public void addData(List<String> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }
}
