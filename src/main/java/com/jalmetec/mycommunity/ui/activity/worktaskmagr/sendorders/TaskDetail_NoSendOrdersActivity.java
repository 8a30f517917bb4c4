/*
 * Shows a work task that has not yet been dispatched and lets the user dispatch it. onCreate reads
 * a SendOrdersBean from the launching intent. initView then fills the text views and photo grid
 * from that bean, showing the supervisor row for greening tasks and the owner rows when the task
 * type code is 3. Tapping the receiver or supervisor row opens ReceiverOrdersPersonActivity, and
 * onActivityResult stores the chosen user id and shows the name. The send button checks those ids
 * and hands them, with the bean, to SendOrdersModle, which answers through onSendOrdersSuccess or
 * onSendOrdersError.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.adapter.WorktaskDetailGVAdapter;
import com.jalmetec.mycommunity.bean.ReceiverOrdersPersonBean;
import com.jalmetec.mycommunity.bean.SendOrdersBean;
import com.jalmetec.mycommunity.entity.WorkTask;
import com.jalmetec.mycommunity.iview.WorkTask.sendorders.ISendOrdersView;
import com.jalmetec.mycommunity.model.WorkTask.sendorders.SendOrdersModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.activity.PublicPhotoActivity;
import com.jalmetec.mycommunity.utils.LogUtil;
import com.jalmetec.mycommunity.utils.Toasts;
import com.jalmetec.mycommunity.view.HomeGridView;

import java.util.ArrayList;

/**
 * Description： 派单详情界面
 */
public class TaskDetail_NoSendOrdersActivity extends BaseActivity implements ISendOrdersView {

    /**
     * These fields are filled by the generated binder during ButterKnife.bind, so they are null
     * before that call and after unbind.
     */
    @Bind(R.id.tv_worktaskdetail_time)
    TextView tv_Time;
    @Bind(R.id.tv_worktaskdetail_num)
    TextView tv_Num;
    @Bind(R.id.tv_worktaskdetail_type)
    TextView tv_Type;
    @Bind(R.id.tv_worktaskdetail_title)
    TextView tv_Title;
    @Bind(R.id.tv_worktaskdetail_content)
    TextView tv_Content;
    @Bind(R.id.gv_worktaskdetail_photo)
    HomeGridView gv_Photo;
    @Bind(R.id.tv_worktaskdetail_receiverperson)
    TextView tv_Receiverperson;
    @Bind(R.id.tv_worktaskdetail_supervisor)
    TextView tv_Supervisor;
    @Bind(R.id.ll_worktaskdetail_supervisor)
    LinearLayout ll_Supervisor;
    @Bind(R.id.tv_worktaskdetail_name)
    TextView tvWorktaskdetailName;
    /**
     * Declared as a RelativeLayout, so the layout must hold a RelativeLayout at this id or the
     * binder's cast fails, and only its visibility is changed here.
     */
    @Bind(R.id.tv_worktaskdetail_owner_name)
    RelativeLayout tvWorktaskdetailOwnerName;
    @Bind(R.id.tv_worktaskdetail_phone)
    TextView tvWorktaskdetailPhone;
    @Bind(R.id.tv_worktaskdetail_owner_phone)
    RelativeLayout tvWorktaskdetailOwnerPhone;
    @Bind(R.id.tv_worktaskdetail_address)
    TextView tvWorktaskdetailAddress;
    @Bind(R.id.tv_worktaskdetail_owner_address)
    RelativeLayout tvWorktaskdetailOwnerAddress;

    /**
     * 接受派单人界面请求码
     */
    public static final int RECEIVERORDERPERSON_REQUESTCODE = 0;
    /**
     * 接受派单人界面返回码
     */
    public static final int RECEIVERORDERPERSON_RESULTCODE = 1;
    /**
     * 绿化巡查的时候，选择监督人界面的跳转请求码
     */
    public static final int SUPERVISOR_REQUESTCODE = 2;
    /**
     * 绿化巡查的时候，选择监督人界面的返回码
     */
    public static final int SUPERVISOR_RESULTCODE = 3;

    /**
     * 派单成功返回码
     */
    public static final int WEIPAIDAN_RESULTCODE = 1;

    /**
     * Set once in initView, this flag gates both supervisor checks in the send branch.
     */
    private boolean isGreenWorkTask = false;//是否是绿化巡查
    /**
     * An empty string means no receiver has been picked, which is exactly what the
     * TextUtils.isEmpty check in the send branch tests.
     */
    private String receiverperson_userId = "";//接单人id
    private String supervisor_userId = "";//绿化巡查的时候需要选择监督人
    /**
     * Read from the intent in initData and dereferenced directly in initView, so the launching
     * intent must carry a "sendOrdersBean" extra.
     */
    private SendOrdersBean sendOrdersBean;
    /**
     * Built with this activity as its view, so the request's outcome comes back through
     * onSendOrdersSuccess or onSendOrdersError.
     */
    private SendOrdersModle sendOrdersModle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskdetail__nosendorders);
        // Binding must come before initView, since initView writes to the bound fields.
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.work_task_detail_info_title));
        // initData has to run first because initView reads sendOrdersBean.
        initData();
        initView();

    }

    private void initData() {
        Intent intent = getIntent();
        sendOrdersBean = (SendOrdersBean) intent.getSerializableExtra("sendOrdersBean");
        sendOrdersModle = new SendOrdersModle(this);
    }

    private void initView() {
        //如果是绿化任务，则需要选择督导人
        WorkTask.WorkTaskType taskType = sendOrdersBean.getTaskType_Type();
        // Calling equals on taskType requires getTaskType_Type to return a non-null type.
        if (taskType.equals(WorkTask.WorkTaskType.GREENING)) {
            isGreenWorkTask = true;
            ll_Supervisor.setVisibility(View.VISIBLE);
        }

        // The type code is compared as a number, and only code 3 reveals the three owner rows and
        // fills the name, phone and address texts.
        if(Integer.valueOf(sendOrdersBean.getTaskType())==3) {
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

        // Kept final so the item-click listener can pass the same list that backs the grid to the
        // photo viewer.
        final ArrayList<String> imagesList = sendOrdersBean.getImagesList();
        WorktaskDetailGVAdapter adapter = new WorktaskDetailGVAdapter(imagesList);
        gv_Photo.setAdapter(adapter);

        gv_Photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TaskDetail_NoSendOrdersActivity.this, PublicPhotoActivity.class);
                // The tapped index lets the viewer open at that image; for example, the third
                // thumbnail sends position 2.
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("photoList", imagesList);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.tv_worktaskdetail_receiverperson, R.id.tv_worktaskdetail_supervisor, R.id.btn_worktaskdetail_sendorders})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_worktaskdetail_receiverperson:
                intent = new Intent(TaskDetail_NoSendOrdersActivity.this, ReceiverOrdersPersonActivity.class);
                // The same picker serves both roles, and the isSupervisor flag tells it which one
                // this is.
                intent.putExtra("isSupervisor", false);
                startActivityForResult(intent, RECEIVERORDERPERSON_REQUESTCODE);
                break;
            case R.id.tv_worktaskdetail_supervisor:
                intent = new Intent(TaskDetail_NoSendOrdersActivity.this, ReceiverOrdersPersonActivity.class);
                intent.putExtra("isSupervisor", true);
                startActivityForResult(intent, SUPERVISOR_RESULTCODE);
                break;
            case R.id.btn_worktaskdetail_sendorders://派单
                // The checks run in order: receiver chosen, supervisor chosen (greening only),
                // then the two differ. Each failure shows a toast and returns before any request
                // is made.
                if (TextUtils.isEmpty(receiverperson_userId)) {
                    Toasts.showShort(TaskDetail_NoSendOrdersActivity.this, "请选择接单人!");
                    return;
                }
                if (isGreenWorkTask && TextUtils.isEmpty(supervisor_userId)) {
                    Toasts.showShort(TaskDetail_NoSendOrdersActivity.this, "请选择监督人!");
                    return;
                }
                LogUtil.i("receiverperson_userId==" + receiverperson_userId + "==supervisor_userId==" + supervisor_userId);
                // For a greening task where both picks return user id "u1", the equal ids are
                // rejected, while non-greening tasks skip this check.
                if (isGreenWorkTask && TextUtils.equals(receiverperson_userId, supervisor_userId)) {
                    Toasts.showShort(TaskDetail_NoSendOrdersActivity.this, "接单人和监督人不能为同一人!");
                    return;
                }
                // The loading dialog stays up until one of the two callbacks closes it.
                showLoadingDialog(true);
                sendOrdersModle.requestData(sendOrdersBean, receiverperson_userId, supervisor_userId);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by the result code alone. A cancelled pick (result code 0) matches
        // neither branch and keeps the earlier choice. For codes 1 and 3, data must hold a
        // "personBean" extra.
        if (resultCode == RECEIVERORDERPERSON_RESULTCODE) {
            ReceiverOrdersPersonBean personBean = (ReceiverOrdersPersonBean) data.getSerializableExtra("personBean");
            receiverperson_userId = personBean.getUserId();
            tv_Receiverperson.setText(personBean.getEmployeeName());
            tv_Receiverperson.setTextSize(getResources().getDimension(R.dimen.textsize_16px));
        } else if (resultCode == SUPERVISOR_RESULTCODE) {
            ReceiverOrdersPersonBean personBean = (ReceiverOrdersPersonBean) data.getSerializableExtra("personBean");
            supervisor_userId = personBean.getUserId();
            tv_Supervisor.setText(personBean.getEmployeeName());
            tv_Supervisor.setTextSize(getResources().getDimension(R.dimen.textsize_16px));
        }
    }

    @Override
    public void onSendOrdersSuccess() {
        closeLoadingDialog();
        // Result code 1 tells the caller the task was dispatched, and the empty intent carries no
        // data.
        setResult(WEIPAIDAN_RESULTCODE, new Intent());
        finish();
    }

    @Override
    public void onSendOrdersError(String message) {
        // The activity stays open with its selections intact, so the user can adjust them and send
        // again.
        closeLoadingDialog();
        Toasts.showShort(TaskDetail_NoSendOrdersActivity.this, message);
    }
}
