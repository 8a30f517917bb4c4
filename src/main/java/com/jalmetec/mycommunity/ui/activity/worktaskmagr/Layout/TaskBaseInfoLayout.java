/*
 * Inflates the work-task base-info panel into a given container and fills it from a WorkTask. init
 * must run first, since it stores the container and looks up every child view that the show and
 * set methods write to. The owner block appears only for complaint tasks and the urgent mark only
 * for emergency level, while the take-time and range-time rows are switched by the owning
 * activity. The static showPhotos binds an image grid and opens the full-size viewer on a tap, and
 * the feedback panel reuses it.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.Layout;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.adapter.WorktaskDetailGVAdapter;
import com.jalmetec.mycommunity.entity.WorkTask;
import com.jalmetec.mycommunity.ui.activity.PublicPhotoActivity;
import com.jalmetec.mycommunity.view.HomeGridView;

import java.util.ArrayList;

/**
 * 工单基本信息面板：编号、类型、标题、内容、时间、图片、处理人，投诉工单另有业主信息
 */
public class TaskBaseInfoLayout {

    private LinearLayout root;
    private TextView taskNum, taskType, taskTitle, taskContent, taskTime, urgentState,
            rangeTime, takeTime, taskPeople, ownerName, ownerPhone, ownerAddress;
    private LinearLayout rangeTimeLayout, takeTimeLayout, ownerLayout;
    private HomeGridView taskPhoto;

    public void init(LinearLayout root) {
        this.root = root;
        // Attached to root, so the lookups below find the inflated children through root.
        LayoutInflater.from(root.getContext()).inflate(R.layout.task_base_info_layout, root, true);
        taskNum = (TextView) root.findViewById(R.id.baseinfo_num);
        taskType = (TextView) root.findViewById(R.id.baseinfo_type);
        taskTitle = (TextView) root.findViewById(R.id.baseinfo_title);
        taskContent = (TextView) root.findViewById(R.id.baseinfo_content);
        taskTime = (TextView) root.findViewById(R.id.baseinfo_time);
        urgentState = (TextView) root.findViewById(R.id.baseinfo_urgent);
        rangeTime = (TextView) root.findViewById(R.id.baseinfo_range_time);
        rangeTimeLayout = (LinearLayout) root.findViewById(R.id.baseinfo_range_time_layout);
        takeTime = (TextView) root.findViewById(R.id.baseinfo_take_time);
        takeTimeLayout = (LinearLayout) root.findViewById(R.id.baseinfo_take_time_layout);
        taskPeople = (TextView) root.findViewById(R.id.baseinfo_people);
        ownerLayout = (LinearLayout) root.findViewById(R.id.baseinfo_owner_layout);
        ownerName = (TextView) root.findViewById(R.id.baseinfo_owner_name);
        ownerPhone = (TextView) root.findViewById(R.id.baseinfo_owner_phone);
        ownerAddress = (TextView) root.findViewById(R.id.baseinfo_owner_address);
        taskPhoto = (HomeGridView) root.findViewById(R.id.baseinfo_photo);
    }

    public void showTaskInfo(WorkTask taskInfo) {
        taskNum.setText(taskInfo.getTaskNo());
        taskType.setText(taskInfo.getTaskType().getString());
        taskTitle.setText(taskInfo.getTitle());
        taskContent.setText(taskInfo.getContent());
        // The creation time shows as year-month-day followed by 24-hour hours and minutes.
        taskTime.setText(taskInfo.getCreateTime_Format("yyyy-MM-dd HH:mm"));
        urgentState.setVisibility(taskInfo.getLevel() == WorkTask.WorkTaskLevel.EMERGENCY ? View.VISIBLE : View.GONE);
        // Start and end are joined with " ~ "; whether the row is visible is decided separately by
        // showRangeTime.
        rangeTime.setText(taskInfo.getStartTime_Format() + " ~ " + taskInfo.getEndTime_Format());

        // 投诉工单显示业主信息
        if (taskInfo.getTaskType() == WorkTask.WorkTaskType.COMPLAIN) {
            ownerLayout.setVisibility(View.VISIBLE);
            ownerName.setText(taskInfo.getOwnerName());
            ownerPhone.setText(taskInfo.getMobilePhone());
            ownerAddress.setText(taskInfo.getOwnerAddress());
        } else {
            // Hidden for other types so that a second call on the same panel never keeps an
            // earlier complaint's owner data.
            ownerLayout.setVisibility(View.GONE);
        }

        showPhotos(root, taskPhoto, taskInfo.getImages());
    }

    /**
     * 图片九宫格，点击查看大图（反馈面板共用）
     */
    static void showPhotos(final LinearLayout root, HomeGridView grid, final ArrayList<String> images) {
        // root serves only to supply a Context for starting the viewer; images is final so the
        // click listener can pass the same list.
        grid.setAdapter(new WorktaskDetailGVAdapter(images));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped index goes as "position" and the whole list as "photoList", so the
                // viewer can open on the tapped image and page through the rest.
                root.getContext().startActivity(new Intent(root.getContext(), PublicPhotoActivity.class)
                        .putExtra("position", position).putStringArrayListExtra("photoList", images));
            }
        });
    }

    /**
     * 处理人
     */
    public void showTaskPeopleName(String name) {
        taskPeople.setText(name);
    }

    /**
     * 接单时间，null 时隐藏
     */
    public void setTakeTime(String time) {
        // The detail screen passes null in onCreate to keep this row hidden until a deal record
        // with a take time arrives.
        if (time == null) {
            takeTimeLayout.setVisibility(View.GONE);
        } else {
            takeTimeLayout.setVisibility(View.VISIBLE);
            takeTime.setText(time);
        }
    }

    /**
     * 工单起止时间
     */
    public void showRangeTime(boolean show) {
        rangeTimeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
