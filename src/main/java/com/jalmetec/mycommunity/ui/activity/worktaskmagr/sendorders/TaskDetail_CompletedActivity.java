/*
 * Shows one finished work task. The task arrives as a serialized SendOrdersBean extra and fills
 * the upper part of the screen at once. The handler's feedback and evaluation are requested
 * through FeedDetailModle and filled in later by the IFeedDetailView callbacks. A success callback
 * populates the feedback section, the optional rating row and the evaluateVoBeans list, which the
 * rating label's click handler passes to EvaluateContentActivity. Both photo grids open
 * PublicPhotoActivity at the tapped position.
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
import com.jalmetec.mycommunity.bean.EvaluateVoBean;
import com.jalmetec.mycommunity.bean.FeedDetailBean;
import com.jalmetec.mycommunity.bean.SendOrdersBean;
import com.jalmetec.mycommunity.iview.WorkTask.sendorders.IFeedDetailView;
import com.jalmetec.mycommunity.model.WorkTask.sendorders.FeedDetailModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.activity.PublicPhotoActivity;
import com.jalmetec.mycommunity.utils.Toasts;
import com.jalmetec.mycommunity.view.HomeGridView;
import com.jalmetec.mycommunity.view.MyRatingBar;

import java.util.ArrayList;
import java.util.List;

public class TaskDetail_CompletedActivity extends BaseActivity implements IFeedDetailView {

    @Bind(R.id.tv_wordtaskdetail_time)
    TextView tv_Time;
    @Bind(R.id.tv_wordtaskdetail_num)
    TextView tv_Num;
    @Bind(R.id.tv_wordtaskdetail_type)
    TextView tv_Type;
    @Bind(R.id.tv_wordtaskdetail_title)
    TextView tv_Title;
    @Bind(R.id.tv_wordtaskdetail_content)
    TextView tv_Content;
    @Bind(R.id.gv_wordtaskdetail_photo)
    HomeGridView gv_Photo;
    @Bind(R.id.tv_wordtaskdetail_feedbacktype)
    TextView tv_Feedbacktype;
    @Bind(R.id.tv_wordtaskdetail_feedbackname)
    TextView tv_Feedbackname;
    @Bind(R.id.tv_wordtaskdetail_feedbacktime)
    TextView tv_Feedbacktime;
    @Bind(R.id.tv_wordtaskdetail_feedbackcontent)
    TextView tv_Feedbackcontent;
    @Bind(R.id.gv_wordtaskdetail_feedbackphoto)
    HomeGridView gv_Feedbackphoto;
    @Bind(R.id.rb_evaluatelevel)
    MyRatingBar rbEvaluatelevel;
    @Bind(R.id.tv_evaluatelevel)
    TextView tvEvaluatelevel;
    @Bind(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    @Bind(R.id.activity_worktask_detail)
    LinearLayout activityWorktaskDetail;
    @Bind(R.id.tv_wordtaskdetail_name)
    TextView tvWordtaskdetailName;
    /**
     * Although named like text views, the three owner ids bind RelativeLayout rows that are made
     * visible only for task type 3; the matching text goes into the TextView fields.
     */
    @Bind(R.id.tv_wordtaskdetail_owner_name)
    RelativeLayout tvWordtaskdetailOwnerName;
    @Bind(R.id.tv_wordtaskdetail_phone)
    TextView tvWordtaskdetailPhone;
    @Bind(R.id.tv_wordtaskdetail_owner_phone)
    RelativeLayout tvWordtaskdetailOwnerPhone;
    @Bind(R.id.tv_wordtaskdetail_address)
    TextView tvWordtaskdetailAddress;
    @Bind(R.id.tv_wordtaskdetail_owner_address)
    RelativeLayout tvWordtaskdetailOwnerAddress;
    /**
     * Assigned once in initData from the intent and read by initView; it is not replaced
     * afterwards.
     */
    private SendOrdersBean sendOrdersBean;
    /**
     * Created empty in initData, so it is not null once onCreate has run; filled only by
     * onFeedDetailSuccess and read by onViewClicked.
     */
    private ArrayList<EvaluateVoBean> evaluateVoBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every required
        // view id in it.
        setContentView(R.layout.activity_taskdetail__completed);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.work_task_detail_info_title));
        // initData must come first: it assigns sendOrdersBean, which initView dereferences at
        // once.
        initData();
        initView();
    }

    private void initData() {
        evaluateVoBeans = new ArrayList<>();
        // Precondition: the starting intent must carry a SendOrdersBean under "sendOrdersBean"; a
        // missing extra leaves the field null and the next line throws.
        sendOrdersBean = (SendOrdersBean) getIntent().getSerializableExtra("sendOrdersBean");
        //获取反馈详情
        FeedDetailModle feedDetailModle = new FeedDetailModle(this);
        feedDetailModle.requestData(sendOrdersBean.getId());
    }

    private void initView() {
        // getTaskType must hold a decimal integer string, or Integer.valueOf throws
        // NumberFormatException. Only type 3 shows the owner rows and fills their name, phone and
        // address; for any other type those rows keep their layout visibility.
        int taskType = Integer.valueOf(sendOrdersBean.getTaskType()).intValue();
        if(taskType == 3){
            tvWordtaskdetailOwnerName.setVisibility(View.VISIBLE);
            tvWordtaskdetailOwnerPhone.setVisibility(View.VISIBLE);
            tvWordtaskdetailOwnerAddress.setVisibility(View.VISIBLE);
            tvWordtaskdetailName.setText(sendOrdersBean.getOwnerName());
            tvWordtaskdetailPhone.setText(sendOrdersBean.getMobilePhone());
            tvWordtaskdetailAddress.setText(sendOrdersBean.getOwnerAddress());
        }
        tv_Time.setText(sendOrdersBean.getCreateTime_Format());
        tv_Num.setText(sendOrdersBean.getTaskNo());
        tv_Type.setText(sendOrdersBean.getTaskType_Type().getString());
        tv_Title.setText(sendOrdersBean.getTitle());
        tv_Content.setText(sendOrdersBean.getContent());
        // The list is captured as final so each click passes the same list the adapter shows.
        // position is the grid index; for example, tapping the third photo sends 2.
        final ArrayList<String> imagesList = sendOrdersBean.getImagesList();
        WorktaskDetailGVAdapter adapter = new WorktaskDetailGVAdapter(imagesList);
        gv_Photo.setAdapter(adapter);
        gv_Photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(TaskDetail_CompletedActivity.this, PublicPhotoActivity.class)
                        .putExtra("position", position).putStringArrayListExtra("photoList", imagesList));
            }
        });
    }

    @Override
    public void onFeedDetailSuccess(FeedDetailBean feedDetailBean, List<EvaluateVoBean> evaluateVoBeans) {
        String dealStatus = feedDetailBean.getDealStatus();

        // TextUtils.equals accepts null, so a missing or unknown status matches neither branch and
        // the label keeps its layout text. For example, "2" shows the completed label and "3" the
        // refused label.
        if (TextUtils.equals("2", dealStatus)) {
            tv_Feedbacktype.setText("已完成");
        } else if (TextUtils.equals("3", dealStatus)) {
            tv_Feedbacktype.setText("已拒单");
        }
        tv_Feedbackname.setText(feedDetailBean.getUserName());
        tv_Feedbacktime.setText(feedDetailBean.getDealTime_Format());
        tv_Feedbackcontent.setText(feedDetailBean.getDealContent());
        final ArrayList<String> images = feedDetailBean.getImages();
        WorktaskDetailGVAdapter adapter = new WorktaskDetailGVAdapter(images);
        gv_Feedbackphoto.setAdapter(adapter);
        gv_Feedbackphoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(TaskDetail_CompletedActivity.this, PublicPhotoActivity.class)
                        .putExtra("position", position).putStringArrayListExtra("photoList", images));
            }
        });
        // Only the first evaluation is displayed; with an empty list the rating section keeps its
        // layout visibility.
        if (evaluateVoBeans.size() > 0) {
            llEvaluate.setVisibility(View.VISIBLE);
            EvaluateVoBean evaluateVoBean = evaluateVoBeans.get(0);
            int level = evaluateVoBean.getLevel();//评分等级
            // Non-positive levels are drawn as zero stars; for example, level 4 sets 4.0f stars
            // and selects the satisfied label below.
            rbEvaluatelevel.setStar(evaluateVoBean.getLevel() > 0 ? (float)evaluateVoBean.getLevel() : 0);
            // Levels 2 and 3 share one label. A level outside 1 to 5 leaves the label text
            // untouched, while the stars still show any positive value.
            switch (level) {
                case 1:
                    tvEvaluatelevel.setText("(不满意)");
                    break;
                case 2:
                    tvEvaluatelevel.setText("(一般)");
                    break;
                case 3:
                    tvEvaluatelevel.setText("(一般)");
                    break;
                case 4:
                    tvEvaluatelevel.setText("(满意)");
                    break;
                case 5:
                    tvEvaluatelevel.setText("(非常满意)");
                    break;
            }
        }

        // The parameter shadows the field, hence this. The field is appended to rather than
        // replaced, so a second success callback would leave it holding both sets.
        this.evaluateVoBeans.addAll(evaluateVoBeans);
    }

    @Override
    public void onFeedDetailError(String message) {
        // The server message is not shown: the user sees a fixed failure toast, and the feedback
        // section stays as laid out.
        Toasts.showShort(this, "获取反馈详情失败!");
    }

    /**
     * The binder also wires this method to the rating label's click. It does nothing until
     * onFeedDetailSuccess has added at least one evaluation.
     */
    @OnClick(R.id.tv_evaluatelevel)
    public void onViewClicked() {
        if (evaluateVoBeans != null && evaluateVoBeans.size() > 0) {
            Intent intent = new Intent(this, EvaluateContentActivity.class);
            // putParcelableArrayListExtra requires EvaluateVoBean to be Parcelable. The whole list
            // is sent, even though only its first entry was displayed.
            intent.putParcelableArrayListExtra("evaluateVoBeans", evaluateVoBeans);
            startActivity(intent);
        }
    }
}
