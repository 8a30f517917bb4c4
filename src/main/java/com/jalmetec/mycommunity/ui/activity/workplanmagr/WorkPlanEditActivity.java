/*
 * Shows, creates or edits one work plan (day, week or month) made of text and attached pictures.
 * onCreate reads the launch extras and picks one of three modes: new when "detail" is absent,
 * editable when isEdit is set, and read-only otherwise. The button checks the text and passes it,
 * the date, type, id, picture URLs and the isNew flag to WorkPlanEditModel, which reports back
 * through showResult and onWorkPlanEditFinish. Pictures come from the camera, after the permission
 * callback, or from the gallery, and both arrive in onActivityResult. They are uploaded and then
 * added to the picture view, while an OK result from a preview removes the previewed picture.
 */
package com.jalmetec.mycommunity.ui.activity.workplanmagr;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.helper.UploadFileHelper;
import com.jalmetec.mycommunity.iview.WorkPlan.IWorkPlanEditView;
import com.jalmetec.mycommunity.model.WorkPlan.WorkPlanEditModel;
import com.jalmetec.mycommunity.ui.activity.CheckPermissionsActivity;
import com.jalmetec.mycommunity.ui.activity.ShowPicActivity;
import com.jalmetec.mycommunity.ui.widget.ActionSheetDialog;
import com.jalmetec.mycommunity.ui.widget.PicAddView;
import com.jalmetec.mycommunity.ui.widget.ProgressDialog;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 工作计划编辑和显示
 */
public class WorkPlanEditActivity extends CheckPermissionsActivity implements IWorkPlanEditView, PicAddView.OnPicViewClicks {

    @Bind(R.id.workplaneditbt)
    Button workplaneditbt;
    @Bind(R.id.workplanedit)
    EditText workplanedit;
    @Bind(R.id.workplan_upPic)
    PicAddView mWorkplanUpPic;

    private boolean isNew;          //是否是新建工作计划
    private boolean isEdit;         //是否是编辑模式
    private int type;               //0:日1:周2:月
    private String date;            //对应的日期
    /**
     * Bundle.getInt returns 0 when the caller put no "id", which is the case for new plans and
     * read-only views.
     */
    private int id;                 //对应的ID
    /**
     * 已上传的图片列表
     */
    private List<String> images;

    /**
     * Holds at most one dialog; showProgressBar replaces it and closeProgressBar clears it.
     */
    private ProgressDialog progressDialog;

    /**
     * Request codes that tell onActivityResult which screen returned: camera, gallery picker or
     * picture preview.
     */
    private final int PICFROMCAMERA = 1;
    private final int PICFROMFILE = 2;
    private final int PICPREVIEW = 3;

    /**
     * URL of the picture last opened in preview, kept so that the PICPREVIEW result knows which
     * picture to delete.
     */
    private String picPreview = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_plan_detail);
        ButterKnife.bind(this);
        mWorkplanUpPic.setOnPicViewClicks(this);
        mWorkplanUpPic.setBase_url("http://203.0.113.10:8888/");
        Bundle bundle = getIntent().getExtras();
        String content = bundle.getString("detail");
        isEdit = bundle.getBoolean("isEdit");
        type = bundle.getInt("type");
        date = bundle.getString("date");
        id = bundle.getInt("id");
        // A missing "images" extra becomes an empty list, so setPic always receives a list.
        if (bundle.getStringArray("images") != null) {
            images = Arrays.asList(bundle.getStringArray("images"));
        } else {
            images = new ArrayList<>();
        }
        mWorkplanUpPic.setPic(images);

        // A type outside 0..2 matches no case and leaves the default title.
        switch (type) {
            case 0:
                setTitle("日计划");
                break;
            case 1:
                setTitle("周计划");
                break;
            case 2:
                setTitle("月计划");
                break;
        }
        // An absent "detail" marks a new plan. The button reads 提交 here and 更新 for existing plans,
        // and isNew is sent with the plan on submit.
        if (content == null) {
            isNew = true;
            workplaneditbt.setText("提交");
            mWorkplanUpPic.setEdit(true);
            //自动弹出软键盘
            final Timer timer = new Timer();
            // The task runs once, 500 ms later, on the Timer's own thread, and it cancels the
            // timer so that thread does not stay alive.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) workplanedit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(workplanedit, 0);
                    timer.cancel();
                }
            }, 500);
        } else {
            isNew = false;
            workplanedit.setText(content);
            workplaneditbt.setText("更新");
            // Only the editable mode enables the text and picture editing. Read-only uses
            // INVISIBLE, so the hidden button still keeps its layout space.
            if (isEdit){
                workplaneditbt.setEnabled(true);
                workplanedit.setEnabled(true);
                // Places the cursor after the existing text.
                workplanedit.setSelection(workplanedit.getText().length());
                mWorkplanUpPic.setEdit(true);
            }else {
                workplaneditbt.setVisibility(View.INVISIBLE);
                workplanedit.setEnabled(false);
                mWorkplanUpPic.setEdit(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("工作计划");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("工作计划");
        MobclickAgent.onPause(this);
    }

    /**
     * Checks use the trimmed text but send the untrimmed text. For example, "   " trims to empty
     * and shows the first toast, 401 trimmed characters show the second, and 1 to 400 are sent.
     */
    @OnClick(R.id.workplaneditbt)
    public void onClick() {
        if (workplanedit.getText().toString().trim().equals("")) {
            Toast.makeText(WorkPlanEditActivity.this, "请填写工作计划(400字以内)", Toast.LENGTH_SHORT).show();
        } else if (workplanedit.getText().toString().trim().length() > 400) {
            Toast.makeText(WorkPlanEditActivity.this, "请保持400字以内的工作计划", Toast.LENGTH_SHORT).show();
        } else {
            WorkPlanEditModel workPlanEditModel = new WorkPlanEditModel(this);
            workPlanEditModel.sendWorkPlan(workplanedit.getText().toString(), date, type, id, mWorkplanUpPic.getUrls(), isNew);
        }
    }

    @Override
    public void showResult(String message) {
        Toast.makeText(WorkPlanEditActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWorkPlanEditFinish() {
        finish();
    }

    /**
     * "拍照" goes through the permission check with request code 2 and continues in
     * permissionsGrantededNext. The album item starts the image picker directly.
     */
    @Override
    public void onAddClick() {
        new ActionSheetDialog(this)
                .builder()
                .setTitle("上传照片")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", null, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        checkPermissions(2, CheckPermissionsActivity.PERMISSIONS_CAMERA);
                    }
                })
                .addSheetItem("从相册中选择", null, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent, PICFROMFILE);
                    }
                }).show();
    }

    /**
     * Runs after the camera permission is granted. It needs a camera feature and a non-empty
     * stored picture path. The full-size photo is written to image.jpg in that path, so each
     * capture overwrites the last one, and onActivityResult rebuilds the same path to read it.
     */
    @Override
    protected void permissionsGrantededNext(int REQUESTCODE) {
        super.permissionsGrantededNext(REQUESTCODE);
        if (MyApp.getMycontext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                && !SharePreferenceUtils.getBase_pic_path().equals("")) { // 有相机和存储路径

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定存储路径，这样就可以保存原图了
            Uri imageUri = Uri.fromFile(new File(SharePreferenceUtils.getBase_pic_path(), "image.jpg"));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, PICFROMCAMERA);

        } else {
            Toast.makeText(getApplicationContext(), "没有相机存在或没有存储卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Status is 1 when the plan can be changed (new or isEdit) and 0 when it is read-only. An OK
     * result from this preview is handled as a delete in onActivityResult.
     */
    @Override
    public void onPicClick(String url, int index) {
        this.picPreview = url;
        Intent intentPhoto = new Intent();
        intentPhoto.setClass(this, ShowPicActivity.class);
        intentPhoto.putExtra("url", "http://203.0.113.10:8888/" + url);
        if (isNew || isEdit) {
            intentPhoto.putExtra("status", 1);
        } else {
            intentPhoto.putExtra("status", 0);
        }
        startActivityForResult(intentPhoto, PICPREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {
            String path = "";
            if (requestCode == PICFROMCAMERA) {
                path = SharePreferenceUtils.getBase_pic_path() + "/image.jpg";
            } else if (requestCode == PICFROMFILE) {
                // The file path is read from the MediaStore DATA column. path stays "" when there
                // is no cursor, no such column, no row or a null value, and that skips the upload
                // below.
                Uri selectedImage = data.getData();
                ContentResolver cr = this.getContentResolver();
                Cursor cursor = cr.query(selectedImage, null, null, null, null);
                if (cursor != null) {
                    try {
                        int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (column != -1 && cursor.moveToFirst()) {
                            String picked = cursor.getString(column);
                            if (picked != null) {
                                path = picked;
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } else if (requestCode == PICPREVIEW) {
                mWorkplanUpPic.deleteOnePic(picPreview);
                return;
            }
            // On success, the returned server URL (not the local path) is added to the picture
            // view. That is the list getUrls later sends on submit.
            if (!path.trim().isEmpty()) {
                UploadFileHelper.uploadPic(path, false, new UploadFileHelper.OnUploadFileListener() {
                    @Override
                    public void onStart() {
                        showProgressBar();
                    }

                    @Override
                    public void onSuccess(String url) {
                        closeProgressBar();
                        mWorkplanUpPic.addOnePic(url);
                    }

                    @Override
                    public void onFail(int tip) {
                        closeProgressBar();
                        // Fail code 1113 is shown as the bare number; any other code shows the
                        // network timeout message.
                        if (tip == 1113) {
                            Toast.makeText(WorkPlanEditActivity.this, "" + tip, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(WorkPlanEditActivity.this, "the network is overtime", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * 显示进度条
     */
    private void showProgressBar() {
        // Any dialog still open is cancelled first, so a second upload never leaves an earlier
        // dialog unreachable.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this,"请稍后");
        // The dialog is not cancelable, so the user cannot dismiss it while an upload runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 关闭进度条
     */
    private void closeProgressBar() {
        // The null check makes extra calls do nothing, for example when onFail follows a dialog
        // that was already closed.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

}
