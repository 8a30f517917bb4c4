/*
 * Shows notices, each with a title, an outline and an optional picture loaded through Picasso.
 * addData replaces the whole list, placing level-1 notices first in their incoming order and then
 * all others in theirs. A read status of 1 dims the title. A row without an image URL cancels any
 * pending Picasso load on its recycled image view and shows the launcher icon.
 */
package com.jalmetec.mycommunity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.NoticeOrders;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends BaseAdapter
{
    private int count;
    /**
     * Notices in display order after addData has sorted them.
     */
    private List<NoticeOrders> listItem = new ArrayList<NoticeOrders>();
    /**
     * Context passed to Picasso for image loads.
     */
    private Context mContext;

    public NoticeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount()
    {
        return listItem.size() ;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the size return null.
        return listItem.size() > position ? listItem.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (position <= listItem.size()) {
            // A fresh row inflates the layout and caches its four child views; a recycled row
            // reuses the cached holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_layout,
                    null);
                holder.title = (TextView) convertView.findViewById(R.id.notice_title);
                holder.image = (ImageView) convertView.findViewById(R.id.notice_type);
                holder.contex = (TextView) convertView.findViewById(R.id.notice_tex);
                holder.title_image = (ImageView) convertView.findViewById(R.id.notice_image);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NoticeOrders order = listItem.get(position);
            holder.title.setText(order.getTitle());
            // A read status of 1 switches the title to the grey color; any other keeps the unread one.
            if(order.getReadStatus()==1){
                holder.title.setTextColor(convertView.getResources().getColor(R.color.color_666666));
            }else{
                holder.title.setTextColor(convertView.getResources().getColor(R.color.start_text_dark));
            }
            holder.contex.setText(order.getOutline());
            // Null and empty URLs both count as no picture. Cancelling first stops an earlier load
            // for a recycled row from landing in this view afterward.
            if(order.getImageUrl()==null||order.getImageUrl().equals("")){
                Picasso.with(mContext).cancelRequest(holder.title_image);
                holder.title_image.setImageResource(R.mipmap.ic_launcher);
            }else{
                // Shows the placeholder while loading and the launcher icon if the load fails.
                Picasso.with(mContext)
                        .load(order.getImageUrl())
                        .placeholder(R.mipmap.image)
                        .error(R.mipmap.ic_launcher)
                        .into(holder.title_image);
            }
        } else {
            return null;
        }
        return convertView;
    }

    /**
     * Caches a notice row's child views; each field is null until getView fills it.
     */
    class ViewHolder {
        TextView  title = null;
        ImageView image = null;
        TextView  contex = null;
        ImageView title_image = null;

    }

    // 一级(Level为1)的条目排在前面
    public void addData(List<NoticeOrders> data) {
        // Null or empty input keeps the current notices and only notifies; otherwise the old list
        // is cleared first. Example: incoming levels 2, 1, 3, 1 are shown as the two level-1
        // notices, then the level-2 notice, then the level-3 notice.
        if (listItem != null && data != null && !data.isEmpty()) {
            delData();
            for (int i = 0; i < data.size(); i++) {
                if(data.get(i).getLevel()==1){
                    listItem.add(data.get(i));
                    count++;
                }
            }
            // The second pass adds every notice that is not level 1, keeping their relative order.
            for (int i = 0; i < data.size(); i++) {
                if(data.get(i).getLevel()!=1){
                    listItem.add(data.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Clears the notices without notifying the list.
     */
    public void delData() {
        listItem.clear();
    }
}
