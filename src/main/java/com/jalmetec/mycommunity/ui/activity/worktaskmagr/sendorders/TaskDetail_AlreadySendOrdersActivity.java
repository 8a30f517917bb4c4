/*
 * Shows the details of one already dispatched work order, read from the Intent that starts the
 * screen. onCreate inflates the layout, binds the view fields and sets the title; initData then
 * pulls the SendOrdersBean extra and initView copies its values into the views. Some rows appear
 * only for certain orders: the supervisor row for greening tasks, and the owner name, phone and
 * address rows when the task type code is 3. Tapping a photo opens PublicPhotoActivity with the
 * whole image list and the tapped position.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.adapter.WorktaskDetailGVAdapter;
import com.jalmetec.mycommunity.bean.SendOrdersBean;
import com.jalmetec.mycommunity.entity.WorkTask;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.activity.PublicPhotoActivity;
import com.jalmetec.mycommunity.view.HomeGridView;

import java.util.ArrayList;

/**
 * 已派工单详情
 */
public class TaskDetail_AlreadySendOrdersActivity extends BaseActivity {

    private static final String TAG = "已派工单详情";
    @Bind(R.id.tv_worktaskdetail_time)
    TextView tv_Time;//时间
    @Bind(R.id.tv_worktaskdetail_num)
    TextView tv_Num;//编号
    @Bind(R.id.tv_worktaskdetail_type)
    TextView tv_Type;//类型
    @Bind(R.id.tv_worktaskdetail_title)
    TextView tv_Title;//标题
    @Bind(R.id.tv_worktaskdetail_content)
    TextView tv_Content;//内容
    @Bind(R.id.gv_worktaskdetail_photo)
    HomeGridView gv_Photo;//照片
    @Bind(R.id.tv_worktaskdetail_receiverperson)
    TextView tv_Receiverperson;//接单人
    @Bind(R.id.tv_worktaskdetail_supervisor)
    TextView tv_Supervisor;//专职督导员
    @Bind(R.id.ll_worktaskdetail_supervisor)
    LinearLayout ll_Supervisor;//是否需要显示的专职督导员布局
    @Bind(R.id.tv_worktaskdetail_orderstatus)
    TextView tv_Orderstatus;//接单状态
    @Bind(R.id.v_line)
    View vLine;//专职督导员下面的短线
    @Bind(R.id.activity_worktask_detail)
    LinearLayout activityWorktaskDetail;//根布局
    @Bind(R.id.tv_worktaskdetail_name)
    TextView tvWorktaskdetailName;//业主姓名
    @Bind(R.id.tv_worktaskdetail_owner_name)
    RelativeLayout tvWorktaskdetailOwnerName;//业主姓名布局
    @Bind(R.id.tv_worktaskdetail_phone)
    TextView tvWorktaskdetailPhone;//业主电话
    @Bind(R.id.tv_worktaskdetail_owner_phone)
    RelativeLayout tvWorktaskdetailOwnerPhone;//业主电话布局
    @Bind(R.id.tv_worktaskdetail_address)
    TextView tvWorktaskdetailAddress;//业主地址
    @Bind(R.id.tv_worktaskdetail_owner_address)
    RelativeLayout tvWorktaskdetailOwnerAddress;//业主地址布局


    /**
     * Set once by initData and read only by initView. It stays null if the extra is absent.
     */
    private SendOrdersBean sendOrdersBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskdetail__alreadysendorders);
        // Binding must follow setContentView, because the views are found in the inflated layout.
        // It must also precede initView, which writes to the bound fields.
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.work_task_detail_info_title));
        // initData has to run first, because initView dereferences sendOrdersBean without a null
        // check.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // The caller must store a SendOrdersBean under the key sendOrdersBean. A missing key
        // yields null, and a different stored type makes the cast throw.
        sendOrdersBean = (SendOrdersBean) intent.getSerializableExtra("sendOrdersBean");
    }

    private void initView() {
        WorkTask.WorkTaskType taskType = sendOrdersBean.getTaskType_Type();
        // Only GREENING reveals the supervisor row and its divider. Other types keep the
        // visibility the layout gives them.
        if (taskType.equals(WorkTask.WorkTaskType.GREENING)) {//工单类型是绿化，展示专职督导员
            ll_Supervisor.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        }

        Log.i(TAG,"sendOrdersBean.getTaskType(): "+sendOrdersBean.getTaskType());

        // Integer.valueOf parses the string and the result is unboxed, so "3" gives 3 and the
        // owner rows are shown. A null or non-numeric value throws NumberFormatException.
        if (Integer.valueOf(sendOrdersBean.getTaskType()) == 3){//如果是投诉工单则显示
            Log.i(TAG,"该条为投诉工单");
            tvWorktaskdetailOwnerName.setVisibility(View.VISIBLE);
            tvWorktaskdetailOwnerPhone.setVisibility(View.VISIBLE);
            tvWorktaskdetailOwnerAddress.setVisibility(View.VISIBLE);
            tvWorktaskdetailName.setText(sendOrdersBean.getOwnerName());
            tvWorktaskdetailPhone.setText(sendOrdersBean.getMobilePhone());
            tvWorktaskdetailAddress.setText(sendOrdersBean.getOwnerAddress());
        }

        tv_Time.setText(sendOrdersBean.getCreateTime_Format());
        tv_Num.setText(sendOrdersBean.getTaskNo());
        tv_Type.setText(sendOrdersBean.getTaskType_Type().getString());
        tv_Title.setText(sendOrdersBean.getTitle());
        tv_Content.setText(sendOrdersBean.getContent());
        tv_Receiverperson.setText(sendOrdersBean.getEmployeeName());
        // The supervisor name is filled in even when its row stays hidden.
        tv_Supervisor.setText(sendOrdersBean.getControlUserName());
        String dealStatus = sendOrdersBean.getDealStatus();
        // TextUtils.equals accepts null, so a null status matches neither branch. Values other
        // than "0" and "1" keep the layout's text and color.
        if (TextUtils.equals(dealStatus, "0")) {
            tv_Orderstatus.setText("未接单");
            tv_Orderstatus.setTextColor(getResources().getColor(R.color.MyRed));
        } else if (TextUtils.equals(dealStatus, "1")) {
            tv_Orderstatus.setText("已接单");
            tv_Orderstatus.setTextColor(getResources().getColor(R.color.black));
        }

        // Final so the click listener can capture it. The same list feeds the adapter and the
        // viewer, so a grid position indexes straight into it.
        final ArrayList<String> imagesList = sendOrdersBean.getImagesList();
        WorktaskDetailGVAdapter adapter = new WorktaskDetailGVAdapter(imagesList);
        gv_Photo.setAdapter(adapter);
        // position is the tapped cell, for example 2 for the third photo, so the viewer can start
        // on that entry of photoList.
        gv_Photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //打开图片查看
                startActivity(new Intent(TaskDetail_AlreadySendOrdersActivity.this,
                        PublicPhotoActivity.class).putExtra("position", position)
                        .putStringArrayListExtra("photoList", imagesList));
            }
        });
    }

}
