/*
 * Lists comments on a morning read beneath a header view supplied from outside. Position 0 returns
 * that header, and every later position n shows comment n minus 1, so getCount is the comment
 * count plus one. The header's tag is set to null each time it is returned. That null tag lets
 * getView tell the header apart from comment rows, which carry a ViewHolder tag.
 */
package com.jalmetec.mycommunity.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.MorningReadComment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MorningReadAdapter extends BaseAdapter {
    /**
     * Comments in display order, shown one row below the header.
     */
    private ArrayList<MorningReadComment> commentDatas = new ArrayList<MorningReadComment>();
    /**
     * Header shown at position 0; getView uses it without a null check, so it must be set through
     * setMorningReadView before the list draws.
     */
    private View morningReadView;

    @Override
    public int getCount() {
        // Example: 3 comments give 4 rows, the header plus three comments.
        return commentDatas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the header and returns null; position 2 returns comment 1.
        if (position >= 0 && position < (commentDatas.size() + 1) && position != 0) {
            return commentDatas.get(position - 1);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // A null tag marks the header so it is not bound as a comment row when it is recycled.
            morningReadView.setTag(null);
            convertView = morningReadView;
        } else {
            ViewHolder viewHolder;
            MorningReadComment commentInfo;
            // A new comment row is inflated when there is no convertView, and also when the
            // recycled view is the header.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.morningread_comment_item, null);
                viewHolder.userNameView = (TextView) convertView.findViewById(R.id.userNameTextView);
                viewHolder.userHeadView = (ImageView) convertView.findViewById(R.id.userHeadView);
                viewHolder.dateView = (TextView) convertView.findViewById(R.id.dateTextView);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.contentTextView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            commentInfo = (MorningReadComment) getItem(position);
            if (viewHolder != null
                    && commentInfo != null) {
                viewHolder.userNameView.setText(commentInfo.getUserName());
                // The comment time is read as milliseconds since the epoch and shown to the
                // second.
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = sDateFormat.format(new Date(commentInfo.getCommentTime()));
                viewHolder.dateView.setText(date);
                viewHolder.contentView.setText(commentInfo.getCommentContent());
            }
        }
        return convertView;
    }

    /**
     * Notifies so the list redraws with the new header.
     */
    public void setMorningReadView(View morningReadView) {
        this.morningReadView = morningReadView;
        this.notifyDataSetChanged();
    }


    public void clearData() {
        commentDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Null or empty input leaves the comments unchanged but still notifies.
     */
    public void addCommentData(ArrayList<MorningReadComment> comments) {
        if (commentDatas != null && comments != null && !comments.isEmpty()) {
            commentDatas.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches a comment row's child views.
     */
    class ViewHolder {
        // 头像
        public ImageView userHeadView;

        // 用户名称
        public TextView userNameView;

        // 评论时间
        public TextView dateView;

        // 评论内容
        public TextView contentView;
    }

}
