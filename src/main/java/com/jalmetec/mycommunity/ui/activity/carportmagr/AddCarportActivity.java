/*
 * Lets a user register a new car record or, when opened with a nonzero id extra, edit an existing
 * one, using one form for plate, contact name, address, phone and a driving-licence photo. Tapping
 * the licence image checks for a camera and the camera permission, then starts the camera writing
 * to a fixed image.jpg. onActivityResult uploads that file and keeps the returned path in
 * returnurl, which is later sent as the photo field. Submit checks the plate and phone with
 * regexes, then hands a CarOrder to AddCarModle in add mode or ModifyCarModle in edit mode. Their
 * results come back through showReturn and modifyRetuen.
 */
package com.jalmetec.mycommunity.ui.activity.carportmagr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.CarOrder;
import com.jalmetec.mycommunity.helper.UploadFileHelper;
import com.jalmetec.mycommunity.iview.carportmagr.AddCarView;
import com.jalmetec.mycommunity.model.carportmagr.AddCarModle;
import com.jalmetec.mycommunity.model.carportmagr.ModifyCarModle;
import com.jalmetec.mycommunity.ui.activity.CheckPermissionsActivity;
import com.jalmetec.mycommunity.ui.activity.ShowPicActivity;
import com.jalmetec.mycommunity.ui.widget.AlertDialog;
import com.jalmetec.mycommunity.ui.widget.ProgressDialog;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddCarportActivity extends CheckPermissionsActivity implements View.OnClickListener, AddCarView {
    private EditText carport_id_et;
    private EditText carport_address;
    private EditText carport_name;
    private EditText carport_phone_nub;
    private ImageView carport_driving_licence;
    private ImageView carport_driving_licence_imageview;
    private Button car_edit_submit;
    private ImageView car_icon_phone;
    /**
     * Server-relative path of the licence photo. It is set from the intent in edit mode or from a
     * successful upload, prefixed with the image host for display, and sent as DrivingLicensePhoto
     * on submit; an empty string means no photo.
     */
    private String returnurl="";

    /**
     * Request code given both to the permission check and to startActivityForResult, so the CAMERA
     * case in onActivityResult matches the capture started by OpenCamera.
     */
    public static final int CAMERA = 1;// 拍照
    /**
     * Copy of the success flag from the last add result, read later by the alert button's click
     * handler, which runs after showReturn has returned.
     */
    boolean returnflag;
    /**
     * true means add mode and false means edit mode. initView clears it when the intent carries a
     * nonzero id, and the submit click picks AddCarModle or ModifyCarModle from it.
     */
    boolean flag = true;
    private ProgressDialog progressDialog;
    /**
     * Holds the record being edited. initView stores the intent id here so ModifyCarModle sends
     * the same id back, while add mode builds a separate local CarOrder instead.
     */
    private  CarOrder carOrder=new CarOrder();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_carport);
        initView();

    }

    /**
     * Binds the views and click listeners, then chooses the mode from the id extra. 0, which
     * getIntExtra also returns when the extra is absent, means add mode.
     */
    private void initView() {

        carport_id_et = (EditText) findViewById(R.id.carport_id_et);//车牌
        carport_address = (EditText) findViewById(R.id.carport_address);//地址
        carport_name = (EditText) findViewById(R.id.carport_name);//联系人姓名
        carport_phone_nub = (EditText) findViewById(R.id.carport_phone_nub);//联系电话
        carport_driving_licence = (ImageView) findViewById(R.id.carport_driving_licence);
        carport_driving_licence_imageview = (ImageView) findViewById(R.id.carport_driving_licence_imageview);
        car_edit_submit = (Button) findViewById(R.id.car_edit_submit);
        car_icon_phone = (ImageView)findViewById(R.id.car_icon_phone);
        car_icon_phone.setOnClickListener(this);
        car_edit_submit.setOnClickListener(this);
        carport_driving_licence.setOnClickListener(this);
        Intent intent=getIntent();
        if(intent.getIntExtra("id", 0)!=0){

            // Edit mode shows the dial icon, relabels the button as modify and fills the fields
            // from the extras that SelForCarActivitye puts on the intent under the same keys.
            car_icon_phone.setVisibility(View.VISIBLE);
            flag=false;
            setTitle(R.string.carport_result);
            car_edit_submit.setText("修改");
            carOrder.setId(intent.getIntExtra("id", 0));
            carport_id_et.setText(intent.getStringExtra("PlateNo"));
            carport_name.setText(intent.getStringExtra("LinkMan"));
            carport_address.setText(intent.getStringExtra("LinkManAddress"));
            carport_phone_nub.setText(intent.getStringExtra("LinkManTel"));
            returnurl=intent.getStringExtra("DrivingLicensePhoto");
            // Only a non-empty stored path is loaded, scaled and centre-cropped to 100x100. The
            // thumbnail gets its click listener only here, so tapping it opens the full picture
            // only for records that arrived with a photo.
            if(returnurl!=null&&!returnurl.equals("")){
                Picasso.with(this).load("http://203.0.113.1:8888/"+returnurl).resize(100, 100)
                        .centerCrop().placeholder(R.mipmap.image).error(R.mipmap.ic_launcher).into(carport_driving_licence_imageview);
                carport_driving_licence_imageview.setOnClickListener(this);
            }
        }else {
            // Add mode hides the dial icon with INVISIBLE, so the icon still keeps its space in
            // the layout.
            car_icon_phone.setVisibility(View.INVISIBLE);
            setTitle(R.string.carport_register);

        }

    }


    /**
     * Neither permission callback looks at requestCode. A denied check closes the whole screen,
     * and a granted one opens the camera straight away.
     */
    @Override
    protected void permissionsDeniedNext(int requestCode) {
        super.permissionsDeniedNext(requestCode);
        finish();
    }

    @Override
    protected void permissionsGrantededNext(int requestCode) {
        super.permissionsGrantededNext(requestCode);
        OpenCamera();

    }

    /**
     * The camera writes its full-size picture to image.jpg under the stored base picture path, so
     * each capture overwrites the one before. onActivityResult reads that same file name back.
     */
    public void OpenCamera() {
        // 拍照，图片保存到本地图片目录
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(SharePreferenceUtils.getBase_pic_path(),
                "image.jpg"));
        camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(camera, CAMERA);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK, so a cancelled capture uploads nothing and leaves
        // returnurl unchanged.
        if (resultCode == -1) {
            switch (requestCode) {
                case CAMERA:
                    // The path is rebuilt from the stored base path instead of read from data,
                    // because with EXTRA_OUTPUT the picture goes to the file named in OpenCamera.
                    String temp_url = SharePreferenceUtils.getBase_pic_path() + "image.jpg";
                    if (!temp_url.isEmpty()) {
                        // The upload callbacks drive the progress dialog: onStart shows it, and
                        // onSuccess and onFail close it. Only onSuccess replaces returnurl and the
                        // thumbnail, so a failed upload keeps the previous photo path.
                        UploadFileHelper.uploadPic(temp_url, false, new UploadFileHelper.OnUploadFileListener() {
                            @Override
                            public void onStart() {
                                loadingStatus();
                            }

                            @Override
                            public void onSuccess(String url) {
                                upLoadSuccesStatus(url);
                                returnurl=url;
                                Picasso.with(AddCarportActivity.this).load("http://203.0.113.1:8888/"+url).resize(100, 100).centerCrop().placeholder(R.mipmap.image).error(R.mipmap.ic_launcher).into(carport_driving_licence_imageview);
                            }

                            @Override
                            public void onFail(int statusCode) {
                                errorStatus(statusCode);
                            }
                        });
                    }

                    break;

                default:
                    break;
            }
        }

    }

    //检查手机是否有摄像头
    private boolean checkCameraHardWare(Context context) {
        // Asks the package manager whether the device reports a camera. onClick uses the answer
        // before it requests the camera permission.
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 正在上传
     */
    public void loadingStatus() {
        // Any dialog still open is cancelled first, so repeated uploads never stack two progress
        // dialogs. The new dialog can't be cancelled by the user, so only the upload callbacks
        // dismiss it.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }

        progressDialog = new ProgressDialog(this, "请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 上传成功
     */
    public void upLoadSuccesStatus(String in) {
        // Closes and forgets the progress dialog. The null check makes a second call harmless.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * 上传错误
     */
    public void errorStatus(int in) {
        // Closes any progress dialog before showing the failure alert, whose button only dismisses
        // it.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        new AlertDialog(AddCarportActivity.this).builder()
                .setTitle("错误").setMsg("上传失败")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carport_driving_licence:
                // If no camera is reported, an alert is shown and no permission is requested.
                // Otherwise the permission check runs, and when it is granted
                // permissionsGrantededNext opens the camera.
                if (checkCameraHardWare(MyApp.getMycontext())) {
                    checkPermissions(CAMERA, PERMISSIONS_CAMERA);
                } else {
                    new AlertDialog(AddCarportActivity.this).builder()
                            .setTitle("提示信息").setMsg("没有检测到摄像头")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show();
                }
                break;
            case R.id.car_edit_submit:
                // Add mode. Both modes run the same checks in the same order and stop at the first
                // failure: plate length, plate pattern, phone pattern, then the required fields.
                if(flag){
                // Phone rule: 11 digits starting with 13 and any third digit, 15 and a third digit
                // other than 4, or 18 and 0 or 5-9. For example, 13812345678 passes as 138 plus
                // eight digits, while 15412345678 and 18112345678 fail.
                Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");

                //车牌
                String regex = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-Z0-9]{4,5}[A-Z0-9挂学警港澳]{1}$";
                Pattern carportid = Pattern.compile(regex);
                Matcher m = p.matcher(carport_phone_nub.getText());
                 Matcher carportm = carportid.matcher(carport_id_et.getText());

                // The length checks run before the pattern, so a plate that is too long or too
                // short gets the same plate alert without reaching the regex.
                if(carport_id_et.getText().toString().length()>8){
                    new AlertDialog(AddCarportActivity.this).builder()
                            .setTitle("提示信息").setMsg("请输入正确的车牌号码")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }else if(carport_id_et.getText().toString().length()<7){
                    new AlertDialog(AddCarportActivity.this).builder()
                            .setTitle("提示信息").setMsg("请输入正确的车牌号码")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }

                else if(!carportm.matches()){
                    new AlertDialog(AddCarportActivity.this).builder()
                                .setTitle("提示信息").setMsg("请输入正确的车牌号码")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                    }
                    else  if(!m.matches()){
                        new AlertDialog(AddCarportActivity.this).builder()
                                .setTitle("提示信息").setMsg("请输入正确的手机号码")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                    }

                     else
                    if (!carport_name.getText().toString().trim().equals("") &&!carport_id_et.getText().toString().trim().equals("")) {
                        // A fresh CarOrder with no id is sent, which leaves the field carOrder
                        // untouched. The answer to AddCarModle arrives in showReturn.
                        CarOrder carOrder = new CarOrder();
                        carOrder.setLinkMan(carport_name.getText().toString());
                        carOrder.setLinkManAddress(carport_address.getText().toString());
                        carOrder.setPlateNo(carport_id_et.getText().toString());
                        carOrder.setLinkManTel(carport_phone_nub.getText().toString());
                        carOrder.setDrivingLicensePhoto(returnurl);
                        new AddCarModle(carOrder, this).OpenRequest();
                    } else {
                        new AlertDialog(AddCarportActivity.this).builder()
                                .setTitle("提示信息").setMsg("信息不完整带*号为必填项")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                    }
            }else {

                    // Edit mode repeats the add checks. The difference is at the end, where the
                    // field carOrder, still carrying the id from initView, is filled and sent to
                    // ModifyCarModle, whose answer arrives in modifyRetuen.
                    Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");

                    //车牌
                    String regex = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-Z0-9]{4,5}[A-Z0-9挂学警港澳]{1}$";
                    Pattern carportid = Pattern.compile(regex);
                    Matcher m = p.matcher(carport_phone_nub.getText());
                    Matcher carportm = carportid.matcher(carport_id_et.getText());


                    if (carport_id_et.getText().toString().length() > 8) {
                        new AlertDialog(AddCarportActivity.this).builder()
                                .setTitle("提示信息").setMsg("请输入正确的车牌号码")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                    } else if (carport_id_et.getText().toString().length() < 7) {
                        new AlertDialog(AddCarportActivity.this).builder()
                                .setTitle("提示信息").setMsg("请输入正确的车牌号码")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                    } else if (!carportm.matches()) {
                        new AlertDialog(AddCarportActivity.this).builder()
                                .setTitle("提示信息").setMsg("请输入正确的车牌号码")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                    } else if (!m.matches()) {
                        new AlertDialog(AddCarportActivity.this).builder()
                                .setTitle("提示信息").setMsg("请输入正确的手机号码")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                    } else
                    if (!carport_name.getText().toString().trim().equals("") && !carport_phone_nub.getText().toString().trim().equals("") && !carport_id_et.getText().toString().trim().equals("")) {
                        carOrder.setLinkMan(carport_name.getText().toString());
                        carOrder.setLinkManAddress(carport_address.getText().toString());
                        carOrder.setPlateNo(carport_id_et.getText().toString());
                        carOrder.setLinkManTel(carport_phone_nub.getText().toString());
                        carOrder.setDrivingLicensePhoto(returnurl);
                        new ModifyCarModle(carOrder,this).OpenRequest();

                    } else {
                        new AlertDialog(AddCarportActivity.this).builder()
                                .setTitle("提示信息").setMsg("信息不完整带*号为必填项")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                    }
                }
break;
            case R.id.car_icon_phone:
                // The dial icon uses the same phone rule, so the dialer opens only for a number
                // that would also pass on submit. ACTION_DIAL only prefills the number and needs
                // no call permission.
                Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");


                Matcher m = p.matcher(carport_phone_nub.getText());

                if(!m.matches()){
                    new AlertDialog(AddCarportActivity.this).builder()
                            .setTitle("提示信息").setMsg("请输入正确的手机号码")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }else {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + carport_phone_nub.getText()));
                    startActivity(intent);
                }
                break;

            case R.id.carport_driving_licence_imageview:
                // Opens the full picture in ShowPicActivity with the image host prefixed. This
                // click only arrives when initView registered the listener.
                if (returnurl!=null&&!returnurl.equals("")) {
                   Intent intent=new Intent();
                    intent.setClass(this,ShowPicActivity.class);
                    intent.putExtra("url", "http://203.0.113.1:8888/"+returnurl);
                    intent.putExtra("status", 0);
                    startActivity(intent);
                }
                break;

            default:
                break;


        }
    }

    /**
     * Result of an add request. returnflag records success, so the alert button clears all fields
     * and the photo for another entry; on failure the input stays so it can be corrected.
     */
    @Override
    public void showReturn(boolean flag, String msg) {
        returnflag = flag;
        new AlertDialog(AddCarportActivity.this).builder()
                .setTitle("提示信息").setMsg(msg)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (returnflag) {
                            carport_name.setText("");
                            carport_address.setText("");
                            carport_phone_nub.setText("");
                            carport_id_et.setText("");
                            carport_driving_licence_imageview.setImageBitmap(null);
                            returnurl="";
                        }
                    }
                }).show();
    }

    /**
     * Result of an edit request. On success the alert button closes this screen and returns to
     * whatever started it; on failure the user stays on the form.
     */
    @Override
    public void modifyRetuen(boolean flag, String s) {
        if(flag){
            new AlertDialog(AddCarportActivity.this).builder()
                    .setTitle("提示信息").setMsg(s)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           finish();
                        }
                    }).show();
        }else {
            new AlertDialog(AddCarportActivity.this).builder()
                    .setTitle("提示信息").setMsg(s)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        }

    }
}
