/*
 * Inflates the feedback panel into a container and fills it from a WorkTaskDealRecord; init must
 * run before show or showFeedBackInfo, since both use the stored root and the views looked up
 * there. show toggles the whole container, and the photo grid is bound through
 * TaskBaseInfoLayout.showPhotos so taps open the same full-size viewer as the base panel.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.Layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.WorkTaskDealRecord;
import com.jalmetec.mycommunity.view.HomeGridView;

/**
 * 处理反馈面板：处理人、完成情况、反馈时间、反馈内容和图片
 */
public class TaskFeedBackInfoLayout {

    private LinearLayout root;
    private TextView feedbackPeople, feedbackState, feedbackTime, feedbackContent;
    private HomeGridView feedbackPhoto;

    public void init(LinearLayout root) {
        this.root = root;
        LayoutInflater.from(root.getContext()).inflate(R.layout.task_feedback_info_layout, root, true);
        feedbackPeople = (TextView) root.findViewById(R.id.feedbackinfo_people);
        feedbackState = (TextView) root.findViewById(R.id.feedbackinfo_state);
        feedbackTime = (TextView) root.findViewById(R.id.feedbackinfo_time);
        feedbackContent = (TextView) root.findViewById(R.id.feedbackinfo_content);
        feedbackPhoto = (HomeGridView) root.findViewById(R.id.feedbackinfo_photo);
    }

    public void show(boolean show) {
        // Toggles the container itself, so the inflated panel and anything else inside root hide
        // together.
        root.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showFeedBackInfo(WorkTaskDealRecord record) {
        feedbackPeople.setText(record.getUserName());
        feedbackState.setText(record.getFinishStatus().getString());
        feedbackTime.setText(record.getDealTime_Format());
        feedbackContent.setText(record.getDealContent());

        TaskBaseInfoLayout.showPhotos(root, feedbackPhoto, record.getImages());
    }
}
