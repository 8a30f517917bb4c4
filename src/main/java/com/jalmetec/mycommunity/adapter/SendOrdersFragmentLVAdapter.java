/*
 * Lists work tasks as rows showing title, type text, start time and a first-image icon. Type 3
 * tasks also show the owner's name, phone and address. Each bind resets visibility and the icon,
 * because rows are recycled through ViewHolder. The list is used as given, with no null check, so
 * a null list fails in getCount.
 */
package com.jalmetec.mycommunity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.bean.SendOrdersBean;
import com.jalmetec.mycommunity.ui.activity.viewHolder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SendOrdersFragmentLVAdapter extends BaseAdapter {
    public static final String TAG = "sjc------------";
    List<SendOrdersBean> dataList;
    private int fragmenttag = -1;

    public SendOrdersFragmentLVAdapter(List<SendOrdersBean> dataList, int fragmenttag) {
        this.dataList = dataList;
        this.fragmenttag = fragmenttag;
    }

    /**
     * Throws NullPointerException if the constructor was given a null list.
     */
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returning null and 0 means list item clicks cannot get the bean or a stable id from the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SendOrdersBean sendOrdersBean = dataList.get(position);
        // The row may be recycled, so each text, visibility and image below is overwritten for
        // this item.
        ViewHolder viewHolder = ViewHolder.get(parent.getContext(), convertView, parent, position, R.layout.sendorders_list_item);

        ImageView iv_worktask_icon = (ImageView) viewHolder.getView(R.id.iv_sendorders_icon);
        TextView tv_worktask_title = (TextView) viewHolder.getView(R.id.tv_sendorders_title);
        TextView tv_worktask_type = (TextView) viewHolder.getView(R.id.tv_sendorders_type);
        TextView tv_worktask_time = (TextView) viewHolder.getView(R.id.tv_sendorders_time);
        TextView tv_worktask_name = (TextView) viewHolder.getView(R.id.tv_sendorders_name);
        TextView tv_worktask_phone = (TextView) viewHolder.getView(R.id.tv_sendorders_phone);
        TextView tv_worktask_address = (TextView) viewHolder.getView(R.id.tv_sendorders_address);

        tv_worktask_title.setText(sendOrdersBean.getTitle());
        // The type text comes from a separate object, so getTaskType_Type must not return null
        // here.
        tv_worktask_type.setText(sendOrdersBean.getTaskType_Type().getString());
        // The start time is shown already formatted by the bean.
        tv_worktask_time.setText(sendOrdersBean.getStartTime_Format());

        // The task type string is parsed, so a non-numeric value throws NumberFormatException.
        // Only type 3 shows and fills in the owner's name, phone and address; any other type hides
        // them, as a recycled row may still show them.
        if (Integer.valueOf(sendOrdersBean.getTaskType()) == 3) {
            tv_worktask_name.setVisibility(View.VISIBLE);
            tv_worktask_phone.setVisibility(View.VISIBLE);
            tv_worktask_address.setVisibility(View.VISIBLE);
            tv_worktask_name.setText(sendOrdersBean.getOwnerName());
            tv_worktask_phone.setText(sendOrdersBean.getMobilePhone());
            tv_worktask_address.setText(sendOrdersBean.getOwnerAddress());
        } else {
            tv_worktask_name.setVisibility(View.GONE);
            tv_worktask_phone.setVisibility(View.GONE);
            tv_worktask_address.setVisibility(View.GONE);
        }

        // The image list must not be null; size() is called on it directly.
        ArrayList<String> imagesList = sendOrdersBean.getImagesList();
        if (imagesList.size() > 0) {
            // Only the first image is used as the row icon, with its path appended to the server
            // base address and the placeholder shown if the load fails.
            String imgUrl = imagesList.get(0);
            Glide.with(parent.getContext())
                    .load("http://203.0.113.10:8888/" + imgUrl)
                    .error(R.mipmap.im_zhanwei)
                    .into(iv_worktask_icon);
        } else {
            // With no image, a load still running for a recycled row is cleared and the placeholder
            // is set directly. This also clears an icon left over from that row.
            Glide.clear(iv_worktask_icon);
            iv_worktask_icon.setImageResource(R.mipmap.im_zhanwei);
        }
        return viewHolder.getConvertView();
    }
}
