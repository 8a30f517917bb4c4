/*
 * Shows a grid of image cells, one per path in the list, each loaded from the server with a
 * placeholder on error. A null list gives an empty grid.
 */
package com.jalmetec.mycommunity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.ui.activity.viewHolder.ViewHolder;

import java.util.ArrayList;

public class WorktaskDetailGVAdapter extends BaseAdapter {

    public static final String TAG = "sjc------------";
    private ArrayList<String> imagesList;

    public WorktaskDetailGVAdapter(ArrayList<String> imagesList) {
        this.imagesList = imagesList;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so getView is never asked for a position and never
        // dereferences it.
        return imagesList == null ? 0 : imagesList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(parent.getContext() , convertView , parent , position,R.layout.worktaskdetail_gv_item);

        ImageView iv_worktaskdetail_icon = viewHolder.getView(R.id.iv_worktaskdetail_icon);

        String imagesUrl = imagesList.get(position);

        // The load is bound to the application context rather than the grid's context, so Glide
        // does not stop it with the screen's lifecycle.
        Glide.with(MyApp.getMycontext())
                .load("http://203.0.113.10:8888/" + imagesUrl)
                .error(R.mipmap.im_zhanwei)
                .into(iv_worktaskdetail_icon);

        return viewHolder.getConvertView();
    }
}
