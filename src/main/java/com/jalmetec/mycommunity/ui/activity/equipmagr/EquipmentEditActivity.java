/*
 * Shows one equipment record as a form: blank for adding, or filled in and locked when an
 * Equipment arrives as the "equip" Intent extra. onCreate binds the views, then initList turns the
 * JSON extras into paired name and code lists, then initView fills the pickers from them, so that
 * order must hold. The button's tag carries the mode (1 add, 0 viewing, 2 editing): onClick either
 * unlocks the form or copies every field into the Equipment and hands it, with the tag, to
 * EquipmentEditModel. The model was given this activity, and the IEquipmentEditView callbacks
 * drive a progress dialog and return the result to the caller. Photos come from the camera or the
 * gallery, are uploaded and then added to the picture widget.
 */
package com.jalmetec.mycommunity.ui.activity.equipmagr;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.Equipment;
import com.jalmetec.mycommunity.entity.FileOrder;
import com.jalmetec.mycommunity.helper.UploadFileHelper;
import com.jalmetec.mycommunity.iview.EquipManage.IEquipmentEditView;
import com.jalmetec.mycommunity.model.EquipManage.EquipmentEditModel;
import com.jalmetec.mycommunity.ui.activity.CheckPermissionsActivity;
import com.jalmetec.mycommunity.ui.activity.ShowPicActivity;
import com.jalmetec.mycommunity.ui.widget.ActionSheetDialog;
import com.jalmetec.mycommunity.ui.widget.AlertDialog;
import com.jalmetec.mycommunity.ui.widget.ClearEditText;
import com.jalmetec.mycommunity.ui.widget.PicAddView;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerView;
import com.jalmetec.mycommunity.ui.widget.ProgressDialog;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Function: 设备编辑增加页面
 */
public class EquipmentEditActivity extends CheckPermissionsActivity implements IEquipmentEditView, PicAddView.OnPicViewClicks {
    /**
     * Equipment name; onClick refuses to submit while it is empty, and finishStatus returns its
     * text to the caller.
     */
    @Bind(R.id.dev_edit_1)
    EditText devEdit1;
    @Bind(R.id.dev_button)
    Button devButton;
    @Bind(R.id.dev_edit_2)//所属系统
            StringPickerView devEdit2;
    @Bind(R.id.dev_edit_3)
    StringPickerView devEdit3;//所属区域
    @Bind(R.id.dev_edit_4)//厂家编号
            ClearEditText devEdit4;
    @Bind(R.id.dev_edit_5)
    ClearEditText devEdit5;//设备型号
    @Bind(R.id.dev_edit_6)//生产厂家
            ClearEditText devEdit6;
    @Bind(R.id.dev_edit_7)
    StringPickerView devEdit7;//启停状态
    @Bind(R.id.dev_edit_8)//整机状态
            StringPickerView devEdit8;
    @Bind(R.id.dev_edit_9)
    StringPickerView devEdit9;//当前状态
    /**
     * Shows the existing record's number from getEqNo; it is only filled in when editing.
     */
    @Bind(R.id.dev_code)
    TextView devCode;
    @Bind(R.id.dev_upPic)
    PicAddView devUpPic;
    /**
     * Row holding the equipment number, hidden in add mode because a new record has no number yet.
     */
    @Bind(R.id.dev_code_show)
    TableLayout devCodeShow;
    @Bind(R.id.dev_record)
    LinearLayout devRecord;
    @Bind(R.id.dev_edit_explain)
    ClearEditText devExplainEdit;
    @Bind(R.id.dev_manual)
    LinearLayout devManual;
    /**
     * At most one dialog is held at a time: showProgressBar cancels the old one before making a
     * new one, and closeProgressBar drops the reference.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_edit);
        ButterKnife.bind(this);
        initList();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.equipment_edit_title));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.equipment_edit_title));
        MobclickAgent.onPause(this);
    }

    /**
     * Request codes that onActivityResult uses to tell apart the camera, the gallery pick and the
     * preview screen.
     */
    private final int PICFROMCAMERA = 1;
    private final int PICFROMFILE = 2;
    private final int PICPREVIEW = 3;
    /**
     * Built in the field initializer, before onCreate runs, with this activity as its view.
     */
    private EquipmentEditModel eqEditModel = new EquipmentEditModel(this);
    private Equipment eq = null;
    /**
     * Paired by index with devTypeCodeList: the entry at i in one describes the same system as the
     * entry at i in the other, and onClick relies on that when it maps the picker's index to a
     * code.
     */
    private ArrayList<String> devTypeList = null;//设备系统
    private ArrayList<String> devTypeCodeList = null;//设备系统编码
    /**
     * Paired by index with communityAreaName, which feeds the area picker; onClick takes the id at
     * the picked index.
     */
    private ArrayList<String> communityAreaId = null;//所属区域id
    private ArrayList<String> communityAreaName = null;//所属区域名称
    /**
     * URL of the picture last opened in preview, kept so it can be deleted if the preview screen
     * returns RESULT_OK.
     */
    private String picPreview = null;

    /**
     * Example: a devTypeList extra of [{"equipmentTypeName":"A","equipmentTypeCode":"01"}] gives
     * devTypeList ["A"] and devTypeCodeList ["01"]. On a JSONException the lists keep whatever was
     * added before the failure, and if the device-type array fails to parse, the area array is
     * never read.
     */
    private void initList() {
        devTypeList = new ArrayList<>();
        devTypeCodeList = new ArrayList<>();
        communityAreaId = new ArrayList<>();
        communityAreaName = new ArrayList<>();
        try {
            JSONArray devTypeJson = new JSONArray(getIntent().getStringExtra("devTypeList"));
            for (int i = 0; i < devTypeJson.length(); i++) {
                devTypeList.add(devTypeJson.getJSONObject(i).getString("equipmentTypeName"));
                devTypeCodeList.add(devTypeJson.getJSONObject(i).getString("equipmentTypeCode"));
            }
            JSONArray areaTypeJson = new JSONArray(getIntent().getStringExtra("areaTypeList"));
            for (int i = 0; i < areaTypeJson.length(); i++) {
                communityAreaId.add(areaTypeJson.getJSONObject(i).getString("communityAreaId"));
                communityAreaName.add(areaTypeJson.getJSONObject(i).getString("communityAreaName"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化各编辑控件的数据
     * 设备对象非空，为编辑页面，否则为增加页面
     */
    private void initView() {
        // The widget reports add and picture clicks back to onAddClick and onPicClick.
        devUpPic.setOnPicViewClicks(this);
        devUpPic.setBase_url("http://203.0.113.10:8888/");
        // Whether this is null decides the mode for the rest of the screen.
        eq = (Equipment) getIntent().getSerializableExtra("equip");
        devEdit2.setEntriesList(devTypeList);
        devEdit3.setEntriesList(communityAreaName);
        if (eq == null) {
            setTitle(R.string.equipment_add_title);
            devButton.setText("提交");
            // Tag 1 makes the next onClick validate and submit at once, with no unlock step.
            devButton.setTag(1);
            devCodeShow.setVisibility(View.GONE);
        } else {
            setTitle(R.string.equipment_edit_title);
            devButton.setText("编辑");
            // Tag 0 makes the first onClick unlock the form rather than submit it.
            devButton.setTag(0);
            devEdit1.setText(eq.getEqName());
            devEdit1.setEnabled(false);
            devEdit1.setFocusable(false);//恢复编辑页面的时候，把edittext得焦点取走
            devCode.setText(eq.getEqNo());
            devEdit2.setSelectItem(eq.getEqTypeName());
            devEdit2.setEnabled(false);
            // Clearing the compound drawables removes the dropdown arrow, so the locked pickers
            // look like plain text.
            devEdit2.setCompoundDrawables(null, null, null, null);
            devEdit3.setSelectItem(eq.getCommunityAreaName());
            devEdit3.setCompoundDrawables(null, null, null, null);
            devEdit3.setEnabled(false);
            devEdit4.setText(eq.getFactoryNo());
            devEdit4.setEnabled(false);
            devEdit5.setText(eq.getEqModel());
            devEdit5.setEnabled(false);
            devEdit6.setText(eq.getManufacturer());
            devEdit6.setEnabled(false);
            devEdit7.setSelectItem(eq.getStartStop());
            devEdit7.setEnabled(false);
            devEdit7.setCompoundDrawables(null, null, null, null);
            devEdit8.setSelectItem(eq.getWholeStatus());
            devEdit8.setEnabled(false);
            devEdit8.setCompoundDrawables(null, null, null, null);
            devEdit9.setSelectItem(eq.getCurrentStatus());
            devEdit9.setEnabled(false);
            devEdit9.setCompoundDrawables(null, null, null, null);
            devExplainEdit.setEnabled(false);
            devExplainEdit.setText(eq.getDescribe());
            devUpPic.setEdit(false);
            // Loads the saved pictures into a picture widget that is in read-only mode.
            devUpPic.setPic(eq.getEqImages());

            devRecord.setVisibility(View.VISIBLE);
            // Opens the inspection and maintenance list for this record, keyed by its equipmentId.
            devRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//跳转巡检维护界面
                    Intent intent = new Intent(EquipmentEditActivity.this, EquipmentMaintenActivity.class);
                    intent.putExtra("equipmentId", eq.getEquipmentId());
                    startActivity(intent);
                }
            });

            //设备手册
            devManual.setVisibility(View.VISIBLE);
            devManual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        List<FileOrder> files = eq.getAttachments();
                        // Opens the manual list only when the record has attachments; a null or
                        // empty list shows a toast instead.
                        if (files != null && files.size() != 0) {
                            Intent intent = new Intent();
                            intent.putExtra("listobj", (Serializable) files);
                            intent.setClass(EquipmentEditActivity.this, EquipmentListActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(EquipmentEditActivity.this, "暂无设备手册", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Asks for confirmation before deleting. The delete button only appears once onClick has
     * switched to editing an existing record, so eq is set by the time the model receives it.
     */
    @Override
    protected void onFuncBtnClick() {
        super.onFuncBtnClick();
        new AlertDialog(this).builder().setMsg("确定删除该设备信息？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        eqEditModel.deleteEquipment(eq);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    @OnClick(R.id.dev_button)
    public void onClick() {//编辑提交按钮  在view绑定了点击事件
        // The tag is always an Integer set in initView or in this method, so the cast unboxes
        // safely.
        int status = (int) devButton.getTag();
        if (status == 0) {//点击编辑按钮  editttext可编辑 spinner显示下拉框
            // setCompoundDrawables draws a drawable using its own bounds, so without setBounds the
            // arrow would have zero size and not show.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_list_item_next);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            devButton.setText("提交");
            setFuncBtn(true, "删除");
            devEdit1.setEnabled(true);
            devEdit1.setFocusable(true);
            devEdit1.setFocusableInTouchMode(true);
            devEdit1.requestFocus();
            devEdit1.setSelection(devEdit1.getText().length());
            devEdit2.setEnabled(true);
            devEdit2.setCompoundDrawables(null, null, drawable, null);
            devEdit3.setEnabled(true);
            devEdit3.setCompoundDrawables(null, null, drawable, null);
            devEdit4.setEnabled(true);
            devEdit5.setEnabled(true);
            devEdit6.setEnabled(true);
            devEdit7.setEnabled(true);
            devEdit7.setCompoundDrawables(null, null, drawable, null);
            devEdit8.setEnabled(true);
            devEdit8.setCompoundDrawables(null, null, drawable, null);
            devEdit9.setEnabled(true);
            devEdit9.setCompoundDrawables(null, null, drawable, null);
            devExplainEdit.setEnabled(true);
            // Tag 2 means editing an existing record; the next click submits, and the model
            // receives 2 rather than 1.
            devButton.setTag(2);
            devUpPic.setEdit(true);
            // The record and manual links are hidden while editing, so the screen cannot be left
            // halfway through an edit through them.
            devRecord.setVisibility(View.GONE);
            devManual.setVisibility(View.GONE);
        } else {
            // Only the name and the area text are checked; every other field may be submitted
            // empty.
            if (TextUtils.isEmpty(devEdit1.getText().toString())
                    || TextUtils.isEmpty(devEdit3.getText().toString())) {
                Toast.makeText(this, "必填项不能为空", Toast.LENGTH_SHORT).show();
                return;
            }       //验证输入情况
            if (eq == null) {
                // Add mode has no record yet, so a new one is built from the form.
                eq = new Equipment();
            }
            eq.setEqName(devEdit1.getText().toString());
            eq.setEqTypeName(devEdit2.getSelectItemText());
            // The system picker's selected index is looked up in the paired code list, e.g. index
            // 0 with codes ["01"] stores "01".
            eq.setEqTypeNo(devTypeCodeList.get(devEdit2.getSelectItem()));//设备系统编码
            eq.setArea(communityAreaId.get(devEdit3.getSelectItem()));//区域
            eq.setFactoryNo(devEdit4.getText().toString());
            eq.setEqModel(devEdit5.getText().toString());
            eq.setManufacturer(devEdit6.getText().toString());
            // The three status pickers store the selected index, not its text.
            eq.setStartStop(devEdit7.getSelectItem());
            eq.setWholeStatus(devEdit8.getSelectItem());
            eq.setCurrentStatus(devEdit9.getSelectItem());
            eq.setEqImages(devUpPic.getUrls());
            eq.setDescribe(devExplainEdit.getText().toString());

            // The current tag goes to the model as the operation: 1 for a new record, 2 for an
            // edited one.
            eqEditModel.changeEquipment(eq, status);
        }
    }

    @Override
    public void loadingStatus() {
        showProgressBar();
    }

    /**
     * Code 1113 shows the message passed in; any other code shows a fixed timeout text, which also
     * covers upload failures that pass a null message.
     */
    @Override //error
    public void errorStatus(int status, String msg) {
        closeProgressBar();
        if (status == 1113) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "the network is overtime", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the entered name and the operation type to the activity that started this one, then
     * closes this screen.
     */
    @Override
    public void finishStatus(int type) {
        closeProgressBar();
        Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("equipment", devEdit1.getText().toString());
        intent.putExtra("operateType", type);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onBack() {
        super.onBack();
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays up until a callback closes it.
     */
    private void showProgressBar() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, "请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void closeProgressBar() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * Two ways to add a photo: the camera item first goes through the permission check, and the
     * capture starts in permissionsGrantededNext once permission is granted, while the gallery
     * item starts a pick whose result returns under PICFROMFILE.
     */
    @Override
    public void onAddClick() {
        new ActionSheetDialog(this).builder().setTitle("上传照片")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                checkPermissions(PICFROMFILE, CheckPermissionsActivity.PERMISSIONS_CAMERA);
                            }
                        }).addSheetItem("从相册中选择", null,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, PICFROMFILE);
                    }
                }).show();
    }

    /**
     * Capture needs a camera feature and a non-empty stored picture directory. The photo is
     * written to a fixed image.jpg in that directory through EXTRA_OUTPUT, so each capture
     * overwrites the last one, and onActivityResult rebuilds the same path rather than reading the
     * result Intent.
     */
    @Override
    protected void permissionsGrantededNext(int requestCode) {//照相机权限获取成功之后的操作
        super.permissionsGrantededNext(requestCode);
        final PackageManager packageManager = MyApp.getMycontext().getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                && !SharePreferenceUtils.getBase_pic_path().equals("")) {
            Intent camera = new android.content.Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri = Uri.fromFile(new File(SharePreferenceUtils.getBase_pic_path(), "image.jpg"));
            camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(camera, PICFROMCAMERA);
        } else {
            Toast.makeText(getApplicationContext(), "没有相机存在或没有存储卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The preview receives the stored URL with the server base prefixed, plus the current mode
     * tag, so it can tell whether deleting is allowed.
     */
    @Override
    public void onPicClick(String url, int index) {//预览
        picPreview = url;
        Intent showPic = new Intent();
        showPic.setClass(this, ShowPicActivity.class);
        showPic.putExtra("url", "http://203.0.113.10:8888/" + url);
        showPic.putExtra("status", (int)devButton.getTag());
        startActivityForResult(showPic, PICPREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//如果有拍照或者从相册获取照片，则调用的方法
        // Cancelled or failed results are ignored entirely; nothing is uploaded or deleted.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String url = "";
            if (requestCode == PICFROMCAMERA) {
                url = SharePreferenceUtils.getBase_pic_path() + "/image.jpg";
            } else if (requestCode == PICFROMFILE) {
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                Cursor c = cr.query(uri, null, null, null, null);
                if (c != null) {
                    try {
                        // Reads the file path from the "_data" column of the picked media row. If the
                        // query returns no cursor, no row or no path, url stays empty and nothing is uploaded.
                        int col = c.getColumnIndex("_data");
                        if (c.moveToFirst() && col >= 0 && !c.isNull(col)) {
                            url = c.getString(col);
                        }
                    } finally {
                        c.close();
                    }
                }
            } else if (requestCode == PICPREVIEW) {//删除图片
                // An OK from the preview means delete the previewed picture; it returns before the
                // upload code, since there is nothing to upload.
                devUpPic.deleteOnePic(picPreview);
                return;
            }
            // An empty path, from a gallery row without a file path, ends the flow without
            // starting an upload.
            if (url.trim().isEmpty())
                return;
            // The progress dialog opens when the upload starts. On success the URL returned by the
            // helper, not the local path, is added to the widget. On failure errorStatus closes
            // the dialog and shows the fixed timeout text unless the code is 1113.
            UploadFileHelper.uploadPic(url, false, new UploadFileHelper.OnUploadFileListener() {
                @Override
                public void onStart() {
                    showProgressBar();
                }

                @Override
                public void onSuccess(String url) {
                    closeProgressBar();
                    devUpPic.addOnePic(url);
                }

                @Override
                public void onFail(int statusCode) {
                    errorStatus(statusCode, null);
                }
            });
        }
    }
}
