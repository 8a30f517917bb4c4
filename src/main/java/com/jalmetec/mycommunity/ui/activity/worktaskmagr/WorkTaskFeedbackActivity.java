/*
 * Lets a worker send feedback on an order: free text, a finished or unfinished status, uploaded
 * photos and, for grab tasks, chosen fittings. onCreate picks the mode from whichever intent id is
 * nonzero, and the commit button sends the request through WorkTaskFeedBackModle, which answers
 * through showFeedBackSucc or showFailResult. Photos from the camera or gallery arrive in
 * onActivityResult, are uploaded by UploadFileHelper and added to the PicAddView by their server
 * url. The feedback request and the uploads share one progress dialog.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.GrabTask;
import com.jalmetec.mycommunity.entity.HomeMaintenanceFittings;
import com.jalmetec.mycommunity.entity.WorkTask;
import com.jalmetec.mycommunity.helper.UploadFileHelper;
import com.jalmetec.mycommunity.iview.WorkTask.IWorkTaskFeedBackView;
import com.jalmetec.mycommunity.model.WorkTask.WorkTaskFeedBackModle;
import com.jalmetec.mycommunity.ui.activity.CheckPermissionsActivity;
import com.jalmetec.mycommunity.ui.activity.ShowPicActivity;
import com.jalmetec.mycommunity.ui.widget.ActionSheetDialog;
import com.jalmetec.mycommunity.ui.widget.PicAddView;
import com.jalmetec.mycommunity.ui.widget.ProgressDialog;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 家政、物业、维修 反馈
 */
public class WorkTaskFeedbackActivity extends CheckPermissionsActivity implements PicAddView.OnPicViewClicks, IWorkTaskFeedBackView {
    @Bind(R.id.feedbackContent)
    EditText feedbackContent;
    @Bind(R.id.taskFeedBackPic)
    PicAddView taskFeedBackPic;
    @Bind(R.id.finishState)
    RadioButton finishState;
    @Bind(R.id.unFinishState)
    RadioButton unFinishState;
    // 这里的workTaskId 唯一表示一个 订单的id
    private int workTaskId, grabTaskId;
    /**
     * Built with this activity as its view, so its results arrive in showFailResult and
     * showFeedBackSucc; its getRecordList() is the list handed to the fittings screen and updated
     * from that screen's result.
     */
    private WorkTaskFeedBackModle workTaskFeedBackModle;
    private ProgressDialog progressDialog;
    /**
     * Request codes that tell onActivityResult which screen returned: camera, gallery, picture
     * preview or fittings selection.
     */
    private final int PICFROMCAMERA = 1;
    private final int PICFROMFILE = 2;
    private final int PICPREVIEW = 3;
    private final int WORK_TASK_FITTINGS_ACTIVITY_RESULT = 4;

    @Bind(R.id.need_accessories_layout)
    LinearLayout needAccessoriesLayout;
    @Bind(R.id.accessories)
    TextView accessories;
    /**
     * Url of the picture last opened in preview, kept so an OK result from the preview knows which
     * picture to remove.
     */
    private String picPreview = null;
    /**
     * True when opened with a grabTaskId; on commit it picks the finish-state enum and the model
     * call.
     */
    private boolean isGrabTask;
    /**
     * Null until the fittings screen returns a result; after that it is the list sent with
     * grab-task feedback.
     */
    private List<HomeMaintenanceFittings> fittings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_task_feedback);
        ButterKnife.bind(this);
        workTaskFeedBackModle = new WorkTaskFeedBackModle(this);
        setTitle(R.string.work_task_feedback_title);
        // Exactly one id must be nonzero: workTaskId alone hides the fittings row, grabTaskId
        // alone shows it and loads fittings, and both zero or both nonzero close the screen.
        workTaskId = getIntent().getIntExtra("workTaskId", 0);
        grabTaskId = getIntent().getIntExtra("grabTaskId", 0);
        if (workTaskId != 0 && grabTaskId == 0) {
            needAccessoriesLayout.setVisibility(View.GONE);
            isGrabTask = false;
        } else if (workTaskId == 0 && grabTaskId != 0) {
            needAccessoriesLayout.setVisibility(View.VISIBLE);
            needAccessoriesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WorkTaskFeedbackActivity.this, WorkTaskFittingsActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the model's current record list, so quantities chosen earlier show
                    // again when the screen is reopened.
                    bundle.putSerializable("fittings_select", workTaskFeedBackModle.getRecordList());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, WORK_TASK_FITTINGS_ACTIVITY_RESULT);
                }
            });
            isGrabTask = true;
            workTaskFeedBackModle.getFittings();
        } else
            finish();
        taskFeedBackPic.setOnPicViewClicks(this);
        taskFeedBackPic.setBase_url("http://203.0.113.10:8888/");

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * 完成反馈
     */
    @OnClick(R.id.commitBtn)
    public void onClick() {
        String content = feedbackContent.getText().toString();
        // Text over 250 characters gets a toast and nothing is sent, so 251 characters is
        // rejected; empty text passes, so feedback may be status and photos alone.
        if (!content.isEmpty() && content.length() > 250) {
            Toast.makeText(this, getString(R.string.work_task_feedback_content_max_limit), Toast.LENGTH_SHORT).show();
        } else {
            int finishStatus;
            // Grab and work tasks use separate finish-state enums; if the finish button is not
            // checked, the status is unfinished.
            if (isGrabTask) {
                if (finishState.isChecked())
                    finishStatus = GrabTask.GrabTaskFinishState.FINISH.toInt();
                else
                    finishStatus = GrabTask.GrabTaskFinishState.UNFINISH.toInt();
                workTaskFeedBackModle.feedBackGrabTask(grabTaskId, content,
                        finishStatus, taskFeedBackPic.getUrls(), fittings);
            } else {
                if (finishState.isChecked())
                    finishStatus = WorkTask.WorkTaskFinishState.FINISH.toInt();
                else
                    finishStatus = WorkTask.WorkTaskFinishState.UNFINISH.toInt();
                workTaskFeedBackModle.requestFeedBackTask(workTaskId,
                        content, finishStatus, taskFeedBackPic.getUrls());
            }
            // Shown after the request is made and closed by showFeedBackSucc or showFailResult.
            showProgressBar();
        }

    }

    @Override
    public void onAddClick() {
        // Taking a photo first goes through the camera permission check and continues in
        // permissionsGrantededNext; choosing from the gallery starts an image pick at once.
        ActionSheetDialog sheetDialog = new ActionSheetDialog(this);
        sheetDialog.builder();
        sheetDialog.setTitle("上传照片");
        sheetDialog.setCancelable(true);
        sheetDialog.setCanceledOnTouchOutside(true);
        sheetDialog.addSheetItem("拍照", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                checkPermissions(PICFROMFILE, PERMISSIONS_CAMERA);
            }
        });
        sheetDialog.addSheetItem("从相册中选择", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICFROMFILE);
            }
        });
        sheetDialog.show();
    }

    @Override
    protected void permissionsGrantededNext(int requestCode) {
        super.permissionsGrantededNext(requestCode);
        // Needs a camera and a non-empty stored picture folder; the camera writes image.jpg there,
        // which onActivityResult reads back for PICFROMCAMERA.
        if (MyApp.getMycontext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                && !SharePreferenceUtils.getBase_pic_path().equals("")) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri = Uri.fromFile(new File(SharePreferenceUtils.getBase_pic_path(), "image.jpg"));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, PICFROMCAMERA);
        } else {
            Toast.makeText(getApplicationContext(), "没有相机存在或没有存储卡", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPicClick(String url, int index) {
        picPreview = url;
        Intent intent = new Intent();
        intent.setClass(this, ShowPicActivity.class);
        // The preview gets a full address built from the same base given to setBase_url plus the
        // stored relative url.
        intent.putExtra("url", "http://203.0.113.10:8888/" + url);
        intent.putExtra("status", 1);
        startActivityForResult(intent, PICPREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == WORK_TASK_FITTINGS_ACTIVITY_RESULT) {
                // Returned quantities are copied into the model's record list by index, so both
                // lists must share one order and the record list must be at least as long; the
                // label shows the sum, e.g. quantities 2, 0 and 1 give 3件.
                fittings = (ArrayList<HomeMaintenanceFittings>) data.getSerializableExtra("fittings_back");
                int count = 0;
                for (int i = 0; i < fittings.size(); i++) {
                    count += fittings.get(i).getQuantity();
                    workTaskFeedBackModle.getRecordList().get(i)
                            .setQuantity(fittings.get(i).getQuantity());
                }
                accessories.setText(count + "件");
            } else {

                String url = "";
                if (requestCode == PICFROMCAMERA) {
                    url = SharePreferenceUtils.getBase_pic_path() + "/image.jpg";
                } else if (requestCode == PICFROMFILE) {
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    Cursor c = cr.query(uri, null, null, null, null);
                    // The local file path comes from the "_data" column of the first row, where there is one.
                    int col = c.getColumnIndex("_data");
                    // If there is no first row, no _data column or no value in it, url stays empty
                    // and nothing is uploaded.
                    if (c.moveToFirst() && col >= 0 && !c.isNull(col)) {
                        url = c.getString(col);
                    }
                    c.close();
                } else if (requestCode == PICPREVIEW) {
                    // Removes the picture stored by onPicClick and returns before the upload step.
                    taskFeedBackPic.deleteOnePic(this.picPreview);
                    return;
                }
                if (!url.isEmpty()) {
                    // On success the server's url, not the local path, is added to the picture
                    // view; on failure the status code is shown as a toast.
                    UploadFileHelper.uploadPic(url, false, new UploadFileHelper.OnUploadFileListener() {
                        @Override
                        public void onStart() {
                            showProgressBar();
                        }

                        @Override
                        public void onSuccess(String url) {
                            closeProgressBar();
                            taskFeedBackPic.addOnePic(url);
                        }

                        @Override
                        public void onFail(int statusCode) {
                            closeProgressBar();
                            Toast.makeText(WorkTaskFeedbackActivity.this, new Integer(statusCode).toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    private void showProgressBar() {
        // Keeps at most one dialog: a missing one is created as non-cancelable, and one already
        // showing is left alone.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, "请稍后");
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        }
    }

    private void closeProgressBar() {
        if (progressDialog != null) {
            // Clearing the field makes the next showProgressBar build a fresh dialog.
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void showFailResult(String result) {
        closeProgressBar();
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFeedBackSucc(String succ) {
        closeProgressBar();
        final Toast succToast = Toast.makeText(this, succ, Toast.LENGTH_SHORT);
        succToast.show();
        // After one second the task cancels its own timer and the toast, sets RESULT_OK for the
        // caller and finishes.
        final Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mTimer.cancel();
                succToast.cancel();
                setResult(RESULT_OK);
                finish();
            }
        }, 1000);
    }
}
