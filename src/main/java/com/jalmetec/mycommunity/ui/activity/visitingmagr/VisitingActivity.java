/*
 * Collects a visitor registration form, validates it and sends it through AddVistordsModle, while
 * letting photos be taken or picked, uploaded and their returned URLs attached to the order.
 * Submitting builds an AddVistordsOrders from the field texts, the picker selection and the
 * uploaded URLs list. The camera path runs OpenCamera, then the permission callback, then
 * onActivityResult, which downsamples the photo for the horizontal preview list and uploads the
 * file. Upload callbacks and IAddVistordsView callbacks share one progressDialog field, so each
 * one clears the previous dialog before changing it.
 */
package com.jalmetec.mycommunity.ui.activity.visitingmagr;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.AddVistordsOrders;
import com.jalmetec.mycommunity.helper.UploadFileHelper;
import com.jalmetec.mycommunity.iview.vistords.IAddVistordsView;
import com.jalmetec.mycommunity.model.vistords.AddVistordsModle;
import com.jalmetec.mycommunity.ui.activity.CheckPermissionsActivity;
import com.jalmetec.mycommunity.ui.adapter.HorizontialListViewAdapter;
import com.jalmetec.mycommunity.ui.widget.AlertDialog;
import com.jalmetec.mycommunity.ui.widget.HorizontialListView;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerView;
import com.jalmetec.mycommunity.ui.widget.ProgressDialog;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VisitingActivity extends CheckPermissionsActivity implements TabHost.OnTabChangeListener, View.OnClickListener, IAddVistordsView {

    //第i个左右滑动的TAB页
    private ArrayList<View> viewContainter = new ArrayList<View>();

    private EditText name;
    private EditText phone;
    private EditText work;
    private EditText idCard;
    private EditText project;
    private EditText entourage;
    private EditText entourageNum;

    private StringPickerView stringPickerView;

    private Button submit;
    /**
     * URLs returned by successful uploads; addOnePic caps it at three entries, and the whole list
     * goes into every submitted order.
     */
    private List<String> urls;
    private HorizontialListViewAdapter horizontialListViewAdapter;
    private HorizontialListView horizontialListView;
    /**
     * The single progress dialog shared by the loading, success and error callbacks; null whenever
     * no upload is in progress.
     */
    private ProgressDialog progressDialog;
    //TAB中的可左右滑动的标题
    private ArrayList<String> titleContainer = new ArrayList<String>();
    public String TAG = "VisitingActivity";
    public static final int CAMERA = 1;
    private Bitmap bitmap;
    /**
     * Equal to CAMERA, the request code the capture intent is started with, so camera results land
     * in the PICFROMCAMERA branch.
     */
    private final int PICFROMCAMERA = 1;
    private final int PICFROMFILE = 2;
    private final int PICPREVIEW = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visiting);
        ButterKnife.bind(this);
        setTitle(R.string.visiting_title);
        setFuncBtn(true, getString(R.string.record_sel_title));
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The page name here must match the one passed to onPageEnd in onPause so the analytics
        // pair the two calls.
        MobclickAgent.onPageStart(getResources().getString(R.string.visiting_title));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.visiting_title));
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onFuncBtnClick() {
        super.onFuncBtnClick();
        // The function button in the title bar opens the visitor record list screen.
        Intent intent = new Intent(this, SelRecordActivity.class);
        startActivity(intent);
    }


    public void initView(){

        horizontialListView = (HorizontialListView) findViewById(R.id.visiting_HorizontialListView);
        horizontialListViewAdapter = new HorizontialListViewAdapter(this);
        horizontialListView.setAdapter(horizontialListViewAdapter);

        submit = (Button) findViewById(R.id.selVistords_edit_submit);
        submit.setOnClickListener(this);

        stringPickerView = (StringPickerView) findViewById(R.id.decorationStates);

        name = (EditText) findViewById(R.id.selVistords_edit_name);
        phone = (EditText) findViewById(R.id.selVistords_edit_phone);
        work = (EditText) findViewById(R.id.selVistords_edit_work);
        idCard = (EditText) findViewById(R.id.selVistords_edit_IDCard);
        project = (EditText) findViewById(R.id.selVistords_edit_object);
        entourage = (EditText) findViewById(R.id.selVistords_edit_retinue);
        entourageNum = (EditText) findViewById(R.id.selVistords_edit_total);
        // Created here rather than at declaration, so upload callbacks must not run before
        // initView has been called from onCreate.
        urls = new ArrayList<String>();

    }

    @Override
    public void onTabChanged(String s) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.selVistords_edit_submit) {

            stringPickerView.getText();
            // An empty count field yields 0; any other text goes through Integer.parseInt.
            int nEntourage = 0;
            if (entourageNum.getText().toString() != null && !entourageNum.getText().toString().equals("")){
                nEntourage = Integer.parseInt(entourageNum.getText().toString());
            }
            // Validation order: name is required; an empty phone submits at once without any ID
            // card check; a non-empty phone must pass isMobileNum, after which an ID card is
            // optional but, if given, must be 15 or 18 characters long.
            if (name.getText().toString().isEmpty()){
                Toast.makeText(view.getContext(), "请填写姓名", Toast.LENGTH_SHORT).show();
            }
            else
            {
                if (phone.getText().toString().isEmpty()){
                    AddVistordsOrders selVistordsOrders = new AddVistordsOrders(
                            SharePreferenceUtils.getAccessToken(),
                            name.getText().toString(),
                            idCard.getText().toString(),
                            phone.getText().toString(),
                            stringPickerView.getSelectItem(),
                            "",
                            work.getText().toString(),
                            project.getText().toString(),
                            "",
                            "",
                            entourage.getText().toString(),
                            nEntourage,
                            urls);
                    Log.i("AddVistords", selVistordsOrders.toString());
                    // The activity is passed in as the IAddVistordsView, so the request's outcome
                    // is reported through the callbacks implemented below.
                    AddVistordsModle addVistordsModle = new AddVistordsModle( this );
                    addVistordsModle.OpenRequest( selVistordsOrders );

                }else if (!isMobileNum(phone.getText().toString())){
                    Toast.makeText(view.getContext(), "请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else
                {
                    if (idCard.getText().toString().isEmpty()){
                        AddVistordsOrders selVistordsOrders = new AddVistordsOrders(
                                SharePreferenceUtils.getAccessToken(),
                                name.getText().toString(),
                                idCard.getText().toString(),
                                phone.getText().toString(),
                                stringPickerView.getSelectItem(),
                                "",
                                work.getText().toString(),
                                project.getText().toString(),
                                "",
                                "",
                                entourage.getText().toString(),
                                nEntourage,
                                urls);
                        Log.i("AddVistords", selVistordsOrders.toString());
                        AddVistordsModle addVistordsModle = new AddVistordsModle( this );
                        addVistordsModle.OpenRequest( selVistordsOrders );

                    }else if (idCard.getText().length() != 15 && idCard.getText().length() != 18){
                        Toast.makeText(view.getContext(), "请输入正确的身份证号",Toast.LENGTH_SHORT).show();
                    }else
                    {
                        AddVistordsOrders selVistordsOrders = new AddVistordsOrders(
                                SharePreferenceUtils.getAccessToken(),
                                name.getText().toString(),
                                idCard.getText().toString(),
                                phone.getText().toString(),
                                stringPickerView.getSelectItem(),
                                "",
                                work.getText().toString(),
                                project.getText().toString(),
                                "",
                                "",
                                entourage.getText().toString(),
                                nEntourage,
                                urls);
                        Log.i("AddVistords", selVistordsOrders.toString());
                        AddVistordsModle addVistordsModle = new AddVistordsModle( this );
                        addVistordsModle.OpenRequest( selVistordsOrders );
                    }

                }
            }
        }
    }
    /**
     * Matches whole strings of exactly 11 characters made of a three-character prefix from the 13,
     * 15 or 18 groups plus eight digits; for example 13812345678 matches as "138" followed by
     * "12345678". Because the pattern is compiled on every call, the method needs no instance
     * state.
     */
    public  static boolean isMobileNum(String mobiles) {
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4," + "\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    public void OpenCamera()
    {
        // Starts the permission check with request code 2; when permission is granted, the base
        // class calls permissionsGrantededNext, which launches the camera.
        checkPermissions(2, PERMISSIONS_CAMERA);
    }
    @Override
    protected void permissionsGrantededNext(int precode){
        super.permissionsGrantededNext(precode);
        // The camera is launched only when the device reports a camera and a base picture
        // directory is set; otherwise a toast explains that there is no camera or no storage card.
        if (MyApp.getMycontext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !(SharePreferenceUtils.getBase_pic_path().equals(""))){
            Intent camera = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
            Uri imageUri = Uri.fromFile( new File(SharePreferenceUtils.getBase_pic_path(), "image.jpg"));
            // EXTRA_OUTPUT makes the camera write the full image to image.jpg instead of returning
            // a thumbnail, which is why onActivityResult reads the file from disk.
            camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult( camera, CAMERA);
        }else{
            Toast.makeText(getApplicationContext(), "没有相机存在或没有存储卡", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult( requestCode, resultCode, data );
        Log.i( TAG, "__________________________________________" );

        // Cancelled or failed results are ignored; for request codes other than the three handled
        // ones, path stays empty and no upload starts.
        if (resultCode == RESULT_OK) {
            String path="";
            if (requestCode == PICFROMCAMERA) {
                path =  SharePreferenceUtils.getBase_pic_path() + "image.jpg";
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first decode reads only the dimensions so the sample size can be chosen
                // before any pixels are loaded.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                opts.inSampleSize = calcSampleSize(opts.outWidth, getResources().getDisplayMetrics().widthPixels);
                opts.inJustDecodeBounds = false;
                Bitmap bitmaps = BitmapFactory.decodeFile(path, opts);
                // The preview list shows the downsampled bitmap, while the upload below sends the
                // file at path.
                horizontialListViewAdapter.addItem(bitmaps);
            } else if (requestCode == PICFROMFILE) {
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                Cursor c = cr.query(uri, null, null, null, null);
                // The first row of the query holds the picked image; its DATA column gives the
                // file path used for the upload.
                c.moveToFirst();
                //图片地址
                path = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
            } else if (requestCode == PICPREVIEW) {

                return;
            }

            Log.i(TAG,path + "____________" );
            if( !path.isEmpty())
            {
                // Each upload reports through the shared status methods: onStart shows the
                // blocking dialog, onSuccess clears it and stores the URL, and onFail clears it
                // and shows the status code.
                UploadFileHelper.uploadPic( path, false, new UploadFileHelper.OnUploadFileListener() {
                    @Override
                    public void onStart() {
                        loadingStatus();
                    }

                    @Override
                    public void onSuccess(String url) {
                        upLoadSuccesStatus(url );
                        addOnePic(  url );
                    }

                    @Override
                    public void onFail(int statusCode) {
                        errorStatus(statusCode);
                   }
               } );
            }
        }
    }

    /**
     * Doubles the factor while halving the width once more would still stay at or above reqWidth.
     * For example, with width 4000 and reqWidth 1080, s becomes 2 because 2000 ≥ 1080, then stops
     * because 1000 < 1080, so 2 is returned. A reqWidth of 0 or less returns 1.
     */
    private static int calcSampleSize(int width, int reqWidth) {
        int s = 1;
        while (reqWidth > 0 && width / (s * 2) >= reqWidth) {
            s *= 2;
        }
        return s;
    }

    /**
     * Returns true only when the package manager reports the camera feature.
     */
    private boolean checkCameraHardWare(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void RequestReturn(String returns) {
        // Shows the model's returned message in a dialog; the OK handler is empty, so nothing else
        // happens after it is tapped.
        new AlertDialog( this ).builder().setTitle("提交信息").setMsg(returns).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    public void PostRequst() {
        final Toast succToast= Toast.makeText(this, R.string.vistords_post_ok, Toast.LENGTH_SHORT);
        succToast.show();
        // The timer task runs 1000 ms later on the timer's own thread; it cancels the toast,
        // cancels the timer so that thread ends, and then closes the screen.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                succToast.cancel();
                timer.cancel();
                //关闭当前页面
                finish();
            }
        }, 1000);

    }

    @Override
    public void loadingStatus() {

        // Any dialog still open from an earlier upload is cancelled first, so only one dialog is
        // ever referenced.
        if (progressDialog != null){
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, "请稍后");
        // It is not cancelable, so the user cannot dismiss it while an upload is running; only the
        // success or error callback closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void upLoadSuccesStatus(String url) {
        if (progressDialog != null){
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void errorStatus(int in) {
        if (progressDialog != null){
            progressDialog.cancel();
            progressDialog = null;
        }
            // The error dialog shows only the numeric status code passed to onFail.
            new AlertDialog( this ).builder().setTitle("服务错误").setMsg("" + in).setPositiveButton("确定",  new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        }).show();
    }

    public void addOnePic(String url)
    {
        // Once three URLs are stored, later successful uploads are dropped without notice.
        if(this.urls.size()<3)
            urls.add(url);
    }
    /**
     * Uploads an in-memory bitmap with the same callbacks as the file upload; a null bitmap starts
     * nothing.
     */
    public void PostPhoto( Bitmap bitmap)
    {
        if(bitmap != null) {
            UploadFileHelper.uploadPic( bitmap, new UploadFileHelper.OnUploadFileListener() {
                @Override
                public void onStart() {
                    loadingStatus();
                }

                @Override
                public void onSuccess(String url) {
                    upLoadSuccesStatus(url );
                    addOnePic( url );
                }

                @Override
                public void onFail(int statusCode) {
                    errorStatus(statusCode);
                }
            } );
        }
    }
}
