/*
 * Shows one work order's details and lets the user act on it according to its status. onCreate
 * reads the GrabTask extra, shows a loading panel and asks OrderDetailsModle for the order by its
 * number, and results return through the IOrderDetailsView methods. showTaskDetailView picks one
 * of four layouts (grab, send, accept or process); each toggles the same sections and buttons and
 * fills the text fields. Button presses send grab or dispatch requests back to the model.
 * successResult and failedResult both close the screen, and finish always reports RESULT_OK.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.grabtask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.GrabTask;
import com.jalmetec.mycommunity.entity.HomeMaintenanceFittings;
import com.jalmetec.mycommunity.helper.ImageLoaderHelper;
import com.jalmetec.mycommunity.iview.WorkTask.grabTask.IOrderDetailsView;
import com.jalmetec.mycommunity.model.WorkTask.grabtask.OrderDetailsModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.activity.ShowPicActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.WorkTaskCustomerCommentActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.WorkTaskFeedbackActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.WorkTaskFittingsActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.WorkTaskUserInforActivity;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerView;
import com.jalmetec.mycommunity.ui.widget.SquareImageView;

import java.util.ArrayList;

/**
 * Implements IOrderDetailsView so the model can report back to it. The annotated fields are filled
 * by ButterKnife.bind from the activity_order_details2 layout.
 */
public class OrderDetailsActivity extends BaseActivity implements IOrderDetailsView {

    /**
     * The view fields are package-private because the binder assigns them directly from outside
     * the class; making them private would break that binding.
     */
    @Bind(R.id.taskNum)
    TextView taskNum;
    @Bind(R.id.taskType)
    TextView taskType;
    @Bind(R.id.taskContent)
    TextView taskContent;
    @Bind(R.id.taskDate)
    TextView taskDate;
    @Bind(R.id.feedbackContent)
    TextView feedbackContent;
    @Bind(R.id.taskPeople)
    TextView taskPeople;
    @Bind(R.id.finishState)
    TextView finishState;
    @Bind(R.id.accessories)
    TextView accessories;
    @Bind(R.id.finishDate)
    TextView finishDate;
    /**
     * This row and its three thumbnails show the task's own pictures. showUserPic fills them from
     * at most the first three paths.
     */
    @Bind(R.id.contentImageLayout)
    LinearLayout contentImageLayout;
    @Bind(R.id.contentImage1)
    SquareImageView contentImage1;
    @Bind(R.id.contentImage2)
    SquareImageView contentImage2;
    @Bind(R.id.contentImage3)
    SquareImageView contentImage3;
    @Bind(R.id.feedbackImageLayout)
    LinearLayout feedbackImageLayout;
    @Bind(R.id.feedBackImage1)
    SquareImageView feedBackImage1;
    @Bind(R.id.feedBackImage2)
    SquareImageView feedBackImage2;
    @Bind(R.id.feedBackImage3)
    SquareImageView feedBackImage3;
    @Bind(R.id.feedbackLayout)
    LinearLayout feedbackLayout;
    @Bind(R.id.account_message)
    LinearLayout accountMessage;
    @Bind(R.id.finishDate_details)
    TextView finishDateDetails;
    @Bind(R.id.account_details)
    LinearLayout accountDetails;
    @Bind(R.id.footbackLayout)
    LinearLayout footbackLayout;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_number)
    TextView userNumber;
    @Bind(R.id.user_address)
    TextView userAddress;
    @Bind(R.id.userInformation)
    LinearLayout userInformation;
    @Bind(R.id.grabTaskBtn)
    Button grabTaskBtn;
    @Bind(R.id.sendTaskBtn)
    Button sendTaskBtn;
    /**
     * loadWaiting and taskScrollView are swapped by showWaiting and hideWaitting, so only one is
     * visible at a time.
     */
    @Bind(R.id.load_waiting)
    LinearLayout loadWaiting;
    @Bind(R.id.feedbackBtn)
    Button feedbackBtn;
    @Bind(R.id.taskScrollView)
    ScrollView taskScrollView;
    /**
     * The dispatcher picker row is made visible only by showSendView; showDispatchers fills in its
     * choices.
     */
    @Bind(R.id.worktaskdispatch)
    LinearLayout worktaskdispatch;
    @Bind(R.id.worktaskdispatchtext)
    StringPickerView worktaskdispatchtext;
    @Bind(R.id.need_accessories_layout)
    LinearLayout needAccessoriesLayout;
    @Bind(R.id.taskDateLayout)
    LinearLayout taskDateLayout;
    @Bind(R.id.taskName)
    TextView taskName;
    @Bind(R.id.taskNameLayout)
    LinearLayout taskNameLayout;
    @Bind(R.id.taskPhone)
    TextView taskPhone;
    @Bind(R.id.taskPhoneLayout)
    LinearLayout taskPhoneLayout;
    @Bind(R.id.taskAddress)
    TextView taskAddress;
    @Bind(R.id.taskAddressLayout)
    LinearLayout taskAddressLayout;
    @Bind(R.id.taskContentLayout)
    LinearLayout taskContentLayout;

    /**
     * model
     **/
    OrderDetailsModle orderDetailsModle;
    /**
     * Copied from the showDetail extra in onCreate, defaulting to false, and set to true by
     * showAccept. Nothing resets it, so once it is true every later showTaskDetailView call
     * renders the process layout.
     */
    private boolean isShowDetail;
    /**
     * Request code for the feedback screen. onActivityResult reloads the order only when this code
     * returns with RESULT_OK.
     */
    private final int WORK_TASK_FEEDBACK_ACTIVITY_RESULT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details2);
        // Binding must come before initView, because showWaiting uses loadWaiting and
        // taskScrollView, which are null until bound.
        ButterKnife.bind(this);
        initView();
        isShowDetail = getIntent().getBooleanExtra("showDetail", false);
        // The model receives this activity as its view, so it can report back through the
        // overridden IOrderDetailsView methods below.
        orderDetailsModle = new OrderDetailsModle(this);
        // Only the work order number is read from this extra here. The fields are filled from the
        // task handed to showTaskDetailView.
        GrabTask grabTask = (GrabTask) getIntent().getSerializableExtra("grabTask");
        orderDetailsModle.queryWorkOrderDetail(grabTask.getWorkOrderNumber());
    }

    private void initView() {
        setTitle(R.string.order_derails);
        showWaiting();
    }

    /**
     * Shows the loading panel and removes the scroll view with GONE, so it takes no space while
     * loading.
     */
    private void showWaiting() {
        loadWaiting.setVisibility(View.VISIBLE);
        taskScrollView.setVisibility(View.GONE);
    }

    private void hideWaitting() {
        loadWaiting.setVisibility(View.GONE);
        taskScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the layout from the task status unless isShowDetail is set. For example, a WAS_SEND
     * task with isShowDetail false gets showSendView plus a dispatcher request keyed by its order
     * type and community. Any status outside the four cases calls finish, which still returns
     * RESULT_OK.
     */
    @Override
    public void showTaskDetailView(final GrabTask task) {
        if (isShowDetail) {
            showProcess(task);
        } else {
            switch (task.getStatus()) {
                case WAS_GRAB:
                    showGrabView(task);
                    break;
                case WAS_SEND:
                    showSendView(task);
                    // The send layout never calls hideWaitting itself. The loading panel stays up
                    // until showDispatchers arrives, so send cannot be pressed before the picker
                    // has choices.
                    orderDetailsModle.requestDispatchers(task.getWorkOrderType(), task.getCommunityId());
                    break;
                case WAS_GACCEPT:
                    showAccept(task);
                    break;
                case WAS_GPROCESS:
                    showProcess(task);
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    /**
     * Read-only layout for a task that has feedback. It shows the feedback and evaluation
     * sections, hides user info, the three buttons and the dispatcher row, and fills in the text,
     * fittings, pictures and evaluation.
     */
    private void showProcess(final GrabTask task) {
        feedbackLayout.setVisibility(View.VISIBLE);
        footbackLayout.setVisibility(View.VISIBLE);
        userInformation.setVisibility(View.GONE);
        grabTaskBtn.setVisibility(View.GONE);
        sendTaskBtn.setVisibility(View.GONE);
        feedbackBtn.setVisibility(View.GONE);
        //任务
        taskNum.setText(task.getWorkOrderNumber());
        //任务类型
        taskType.setText(task.getWorkOrderTypeEx());
        //任务内容
        taskContent.setText(task.getContent());
        //任务时间
        taskDate.setText(task.getTime_Format("yyyy-MM-dd HH:mm"));
        //显示图片
        showUserPic(task.getImageUrls());
        //指派人员
        worktaskdispatch.setVisibility(View.GONE);
        //反馈内容
        feedbackContent.setText(task.getFeedBackContent());
        // Adds each fitting name followed by one space. For fittings named A and B the text
        // becomes "A B ", and an empty list leaves the text empty.
        String str = "";
        // Held final so the click listener below can hand this same list to
        // WorkTaskFittingsActivity.
        final ArrayList<HomeMaintenanceFittings> fittings = task.getFittings();
        for (int i = 0; i < fittings.size(); i++) {
            str = str + fittings.get(i).getFname() + " ";
        }
        accessories.setText(str);

        needAccessoriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailsActivity.this, WorkTaskFittingsActivity.class);
                Bundle mBundle = new Bundle();
                // The list travels as a Serializable under fittings_content, so its elements must
                // be serializable for the extra to be delivered.
                mBundle.putSerializable("fittings_content", fittings);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });

        taskPeople.setText(task.getFeedBackName());
        finishState.setText(task.getFeedBackStatus());
        finishDate.setText(task.getFeedBackTime("yyyy-MM-dd HH:mm"));

        // Feedback pictures. If the list is null, showUploadPic returns at once and the feedback
        // image row keeps its current state.
        showUploadPic(task.getFeedBackImage());

        // With no user base info, no listener is added to accountMessage here. Otherwise tapping
        // it opens WorkTaskUserInforActivity with the name, phone and address.
        if (task.getUserBaseInfo() != null) {

            /**
             * 用户信息
             */
            accountMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailsActivity.this, WorkTaskUserInforActivity.class);
                    intent.putExtra("name", task.getUserName());
                    intent.putExtra("phone", task.getMobilePhone());
                    intent.putExtra("address", task.getBuildingAddress());
                    startActivity(intent);
                }
            });
        }

        /**
         * 用户评价
         */
        if (task.getHomeMaintenanceEvaluate() != null) {// 用户有评价
            // Level 1 maps to the good icon and text, 2 to middle, and any other value (such as 0
            // or 3) falls to the bad branch.
            if (1 == task
                    .getHomeMaintenanceEvaluate().getLevel()) {
                // setCompoundDrawablesWithIntrinsicBounds places the icon to the left of the text
                // at its natural size.
                finishDateDetails
                        .setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(this, R.drawable.good_appraise),
                                null, null, null);
                finishDateDetails
                        .setText(getString(R.string.work_task_good_evalute));
            } else if (2 == task
                    .getHomeMaintenanceEvaluate().getLevel()) {
                finishDateDetails
                        .setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(this, R.drawable.good_appraise2),
                                null, null, null);
                finishDateDetails
                        .setText(getString(R.string.work_task_middle_evalute));
            } else {
                finishDateDetails
                        .setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(this, R.drawable.good_appraise3),
                                null, null, null);
                finishDateDetails
                        .setText(getString(R.string.work_task_bad_evalute));
            }

            accountDetails.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailsActivity.this,
                            WorkTaskCustomerCommentActivity.class);
                    // Passes the evaluation id, with isGrabTask set to true, to the comment
                    // screen.
                    intent.putExtra("id", task
                            .getHomeMaintenanceEvaluate().getId());
                    intent.putExtra("isGrabTask", true);
                    startActivity(intent);
                }
            });
        } else {
            // With no evaluation the row still responds to taps, but shows a short toast instead
            // of opening the comment screen.
            accountDetails.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(OrderDetailsActivity.this,
                            getString(R.string.work_task_no_user_evalute),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The content is revealed only after every field and listener above has been set.
        hideWaitting();
    }

    /**
     * Layout for an accepted task. It shows the customer contact block and the feedback button,
     * and hides the feedback results, the evaluation, the dispatcher row and the other buttons.
     */
    private void showAccept(final GrabTask task) {
        feedbackLayout.setVisibility(View.GONE);
        footbackLayout.setVisibility(View.GONE);
        userInformation.setVisibility(View.VISIBLE);
        grabTaskBtn.setVisibility(View.GONE);
        sendTaskBtn.setVisibility(View.GONE);
        feedbackBtn.setVisibility(View.VISIBLE);
        //任务
        taskNum.setText(task.getWorkOrderNumber());
        //任务类型
        taskType.setText(task.getWorkOrderTypeEx());
        //任务内容
        taskContent.setText(task.getContent());
        //任务时间
        taskDate.setText(task.getTime_Format("yyyy-MM-dd HH:mm"));
        //指派工作隐藏
        worktaskdispatch.setVisibility(View.GONE);
        //显示图片
        showUserPic(task.getImageUrls());

        if (task.getUserBaseInfo() != null) {
            userName.setText(task.getUserName());
            userNumber.setText(task.getMobilePhone());
            userAddress.setText(task.getBuildingAddress());
        }

        feedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailsActivity.this, WorkTaskFeedbackActivity.class);
                // Starts the feedback screen for a result, passing the feedback id and showDetail
                // set to true, so a submitted feedback can trigger a reload.
                intent.putExtra("grabTaskId", task.getFeedBackId());
                intent.putExtra("showDetail", true);
                startActivityForResult(intent, WORK_TASK_FEEDBACK_ACTIVITY_RESULT);
            }
        });
        // Set here so that the reload after feedback, in onActivityResult, renders the process
        // layout whatever status the reloaded task has.
        isShowDetail = true;
        hideWaitting();
    }

    /**
     * Layout for a task awaiting dispatch. It shows the dispatcher row, the owner's name, phone
     * and address, and the send button.
     */
    private void showSendView(final GrabTask task) {
        feedbackLayout.setVisibility(View.GONE);
        footbackLayout.setVisibility(View.GONE);
        userInformation.setVisibility(View.GONE);
        grabTaskBtn.setVisibility(View.GONE);
        sendTaskBtn.setVisibility(View.VISIBLE);
        feedbackBtn.setVisibility(View.GONE);
        //任务
        taskNum.setText(task.getWorkOrderNumber());
        //任务类型
        taskType.setText(task.getWorkOrderTypeEx());
        //任务内容
        taskContent.setText(task.getContent());
        //任务时间
        taskDate.setText(task.getTime_Format("yyyy-MM-dd HH:mm"));
        //指派工作可见
        worktaskdispatch.setVisibility(View.VISIBLE);
        taskName.setText(task.getOwnerName());
        taskPhone.setText(task.getMobilePhone());
        taskAddress.setText(task.getOwnerAddress());
        //显示图片
        showUserPic(task.getImageUrls());

        sendTaskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty picker text means nothing has been chosen. showDispatchers clears the text
                // to "" after loading the choices, so the user must pick someone before sending.
                if (!worktaskdispatchtext.getText().toString().equals("")) {
                    showWaiting();
                    // Re-reads the order number from the launch intent. showWaiting above keeps
                    // the screen covered until a result callback, and both result callbacks close
                    // it.
                    GrabTask grabTask = (GrabTask) getIntent().getSerializableExtra("grabTask");
                    // The chosen dispatcher from getSelectItem is sent to the model together with
                    // the order number.
                    orderDetailsModle.sendTask(grabTask.getWorkOrderNumber(), worktaskdispatchtext.getSelectItem());
                } else {
                    Toast.makeText(OrderDetailsActivity.this, "请选择指派人员!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Layout for an open task that can be grabbed: it shows customer info and the grab button, and
     * hides everything else.
     */
    private void showGrabView(final GrabTask task) {
        feedbackLayout.setVisibility(View.GONE);
        footbackLayout.setVisibility(View.GONE);
        userInformation.setVisibility(View.VISIBLE);
        grabTaskBtn.setVisibility(View.VISIBLE);
        sendTaskBtn.setVisibility(View.GONE);
        feedbackBtn.setVisibility(View.GONE);
        //任务
        taskNum.setText(task.getWorkOrderNumber());
        //任务类型
        taskType.setText(task.getWorkOrderTypeEx());
        //任务内容
        taskContent.setText(task.getContent());
        //任务时间
        taskDate.setText(task.getTime_Format("yyyy-MM-dd HH:mm"));
        //指派工作隐藏
        worktaskdispatch.setVisibility(View.GONE);

        showUserPic(task.getImageUrls());

        if (task.getUserBaseInfo() != null) {
            userName.setText(task.getUserName());
            userNumber.setText(task.getMobilePhone());
            userAddress.setText(task.getBuildingAddress());
        }

        grabTaskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing grab covers the screen with the loading panel; the next successResult
                // or failedResult closes the activity.
                showWaiting();
                GrabTask grabTask = (GrabTask) getIntent().getSerializableExtra("grabTask");
                orderDetailsModle.grabTask(grabTask.getWorkOrderNumber());
            }
        });
        hideWaitting();
    }

    /**
     * Both outcomes end the screen without showing the message text, and finish sets RESULT_OK
     * either way.
     */
    @Override
    public void successResult(String successMsg) {
        finish();
    }

    @Override
    public void failedResult(String errorMsg) {
        finish();
    }

    /**
     * Loads the dispatcher names into the picker and clears its text, which the empty check on
     * sendTaskBtn relies on. It then reveals the content that has been hidden since onCreate.
     */
    @Override
    public void showDispatchers(ArrayList<String> dispatchers) {
        worktaskdispatchtext.setEntriesList(dispatchers);
        worktaskdispatchtext.setText("");
        hideWaitting();
    }

    /**
     * Shows up to three task pictures, each a relative path joined to a fixed server base. For
     * example, two paths fill contentImage1 and contentImage2 and make contentImage3 INVISIBLE,
     * which keeps its space in the row. A null or empty list hides the whole row with GONE, and
     * paths past the third are ignored.
     */
    private void showUserPic(ArrayList<String> content) {
        if (content != null && content.size() > 0) {
            contentImageLayout.setVisibility(View.VISIBLE);
            contentImage1.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://203.0.113.10:8888/" + content.get(0),
                    contentImage1, ImageLoaderHelper.options);
            // Stores the full URL as the view's tag; onClick reads it back to open the picture
            // viewer.
            contentImage1.setTag("http://203.0.113.10:8888/" + content.get(0));
            if (content.size() > 1) {
                contentImage2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("http://203.0.113.10:8888/" + content.get(1),
                        contentImage2, ImageLoaderHelper.options);
                contentImage2.setTag("http://203.0.113.10:8888/" + content.get(1));
            } else {
                contentImage2.setVisibility(View.INVISIBLE);
            }
            if (content.size() > 2) {
                contentImage3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("http://203.0.113.10:8888/" + content.get(2),
                        contentImage3, ImageLoaderHelper.options);
                contentImage3.setTag("http://203.0.113.10:8888/" + content.get(2));
            } else {
                contentImage3.setVisibility(View.INVISIBLE);
            }
        } else {
            contentImageLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Uses the same base-plus-tag scheme for up to three feedback pictures, but only ever turns
     * views on. With one path, only feedBackImage1 is made visible and the other two keep their
     * current visibility.
     */
    private void showUploadPic(ArrayList<String> uploadImage) {
        if (null == uploadImage) {
            return;
        }

        if (uploadImage.size() > 0) {
            feedbackImageLayout.setVisibility(View.VISIBLE);
            feedBackImage1.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://203.0.113.10:8888/" + uploadImage.get(0),
                    feedBackImage1, ImageLoaderHelper.options);
            feedBackImage1.setTag("http://203.0.113.10:8888/" + uploadImage.get(0));
        }
        if (uploadImage.size() > 1) {
            feedBackImage2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://203.0.113.10:8888/" + uploadImage.get(1),
                    feedBackImage2, ImageLoaderHelper.options);
            feedBackImage2.setTag("http://203.0.113.10:8888/" + uploadImage.get(1));
        }

        if (uploadImage.size() > 2) {
            feedBackImage3.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://203.0.113.10:8888/" + uploadImage.get(2),
                    feedBackImage3, ImageLoaderHelper.options);
            feedBackImage3.setTag("http://203.0.113.10:8888/" + uploadImage.get(2));
        }

    }

    /**
     * Only a successful return from the feedback screen reloads the order. The loading panel goes
     * up first, and when the reply reaches showTaskDetailView, the isShowDetail flag set by
     * showAccept selects the process layout.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WORK_TASK_FEEDBACK_ACTIVITY_RESULT && resultCode == RESULT_OK) {
            showWaiting();
            GrabTask grabTask = (GrabTask) getIntent().getSerializableExtra("grabTask");
            orderDetailsModle.queryWorkOrderDetail(grabTask.getWorkOrderNumber());
        }
    }

    /**
     * All six picture ids share one branch, and v.getTag() holds the full URL set by showUserPic
     * or showUploadPic.
     */
    @OnClick({R.id.contentImage1, R.id.contentImage2, R.id.contentImage3, R.id.feedBackImage1, R.id.feedBackImage2, R.id.feedBackImage3})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contentImage1:
            case R.id.contentImage2:
            case R.id.contentImage3:
            case R.id.feedBackImage1:
            case R.id.feedBackImage2:
            case R.id.feedBackImage3:
                openImage((String) v.getTag());
                break;
        }
    }

    /**
     * Opens ShowPicActivity with the picture URL under the url extra.
     */
    private void openImage(String url) {
        Intent intent = new Intent();
        intent.setClass(this, ShowPicActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Every close through finish sets RESULT_OK first, including failedResult and the default
     * status branch.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
