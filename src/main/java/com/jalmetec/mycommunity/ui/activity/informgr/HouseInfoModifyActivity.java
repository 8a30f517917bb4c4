/*
 * Shows one house's details, lets the user switch into an edit mode where three status pickers and
 * the photo list can change, and submits the change. onCreate binds the views, starts read-only
 * and fills the fields from the HouseInfo passed in the launching intent. The modify button turns
 * on edit mode. The save button builds a request from the picker selections and the image list and
 * passes it to the model, which answers through modifyHouseInfoSuccess or showModifyResult. Photos
 * from the camera or gallery are uploaded first, and only the returned attachment is added.
 * houseImages and the picture view grow and shrink together, so a preview index can remove an item
 * from both.
 */
package com.jalmetec.mycommunity.ui.activity.informgr;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.AttachImage;
import com.jalmetec.mycommunity.entity.HouseInfo;
import com.jalmetec.mycommunity.helper.InforTypeHelper;
import com.jalmetec.mycommunity.helper.UploadFileHelper;
import com.jalmetec.mycommunity.iview.InforMgr.IHouseInfoModifyView;
import com.jalmetec.mycommunity.model.InforMgr.HouseInfoModifyModle;
import com.jalmetec.mycommunity.ui.activity.CheckPermissionsActivity;
import com.jalmetec.mycommunity.ui.activity.ShowPicActivity;
import com.jalmetec.mycommunity.ui.widget.ActionSheetDialog;
import com.jalmetec.mycommunity.ui.widget.PicAddView;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HouseInfoModifyActivity extends CheckPermissionsActivity implements IHouseInfoModifyView, PicAddView.OnPicViewClicks{
    private static final String TAG = "sjc---------";
    @Bind(R.id.houseSerialNumber)
    TextView houseSerialNumber;
    @Bind(R.id.houseType)
    TextView houseType;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.buildArea)
    TextView buildArea;
    @Bind(R.id.realArea)
    TextView realArea;
    @Bind(R.id.buildingType)
    TextView buildingType;
    @Bind(R.id.buildingProperty)
    TextView buildingProperty;
    @Bind(R.id.decorationState)
    StringPickerView decorationState;
    @Bind(R.id.saleState)
    StringPickerView saleState;
    @Bind(R.id.leaseState)
    StringPickerView leaseState;
    @Bind(R.id.housePicAddView)
    PicAddView housePicAddView;
    @Bind(R.id.modifyBtn)
    Button modifyBtn;
    @Bind(R.id.saveBtn)
    Button saveBtn;
    @Bind(R.id.load_waiting)
    LinearLayout loadWaiting;

    /**
     * Set by showHouseInfo; when no house came in the intent it stays null and the save button
     * does nothing.
     */
    HouseInfo houseInfo;
    /**
     * Attachments kept in the same order as the thumbnails in housePicAddView, so thumbnail index
     * i matches houseImages.get(i).
     */
    List<AttachImage> houseImages = new ArrayList<>();
    /**
     * Request codes for startActivityForResult, matched against requestCode in onActivityResult.
     */
    static final int PICFROMCAMERA = 1;
    static final int PICFROMFILE = 2;
    static final int PICPREVIEW = 3;
    /**
     * Index of the thumbnail last opened for preview; an OK result from the preview deletes the
     * image at this index.
     */
    int picPreview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_info_modify);
        ButterKnife.bind(this);
        setTitle(R.string.infor_mgr_house_infor_title);
        housePicAddView.setOnPicViewClicks(this);
        // The screen starts read-only: modify is shown, save is hidden and the pickers are
        // disabled.
        enableEdit(false);
        HouseInfo house = (HouseInfo)getIntent().getSerializableExtra("houseInfo");
        showHouseInfo(house);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name given here has to match the one passed to onPageEnd in onPause, so both
        // use the same string resource.
        MobclickAgent.onPageStart(getResources().getString(R.string.infor_mgr_house_infor_title)); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.infor_mgr_house_infor_title));
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.modifyBtn, R.id.saveBtn})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.modifyBtn:
                setTitle(R.string.infor_mgr_house_modify_title);
                enableEdit(true);
                break;
            case R.id.saveBtn:
                if(houseInfo != null){
                    HouseInfoModifyModle house = new HouseInfoModifyModle(this);
                    HouseInfoModifyModle.HouseInfoModify newHouse = new HouseInfoModifyModle.HouseInfoModify();
                    newHouse.buildingId = SharePreferenceUtils.getbuildingId();
                    // A selection of -1 means nothing is chosen and is sent as null instead of -1.
                    // For example, a selection of 2 is sent as Integer 2.
                    newHouse.decorationStatus = (decorationState.getSelectItem() == -1) ? null : new Integer(decorationState.getSelectItem());
                    newHouse.saleStatus = (saleState.getSelectItem() == -1) ? null : new Integer(saleState.getSelectItem());
                    newHouse.leaseStatus = (leaseState.getSelectItem() == -1) ? null : new Integer(leaseState.getSelectItem());
                    // The list itself is passed, so it holds the attachments loaded in
                    // showHouseInfo plus any uploaded since.
                    newHouse.images = houseImages;
                    house.requestModifyHouseInfo(newHouse);
                    // The waiting overlay stays up until the model calls modifyHouseInfoSuccess or
                    // showModifyResult.
                    showProgressBar();
                }
                break;
        }
    }

    private void enableEdit(boolean enable){
        if(enable){
            modifyBtn.setVisibility(View.GONE);
            saveBtn.setVisibility(View.VISIBLE);
        }else{
            modifyBtn.setVisibility(View.VISIBLE);
            saveBtn.setVisibility(View.GONE);
        }

        // In read-only mode the drawable stays null, so the calls below remove the right-hand
        // arrow from each picker.
        Drawable arrow = null;
        if(enable){
            arrow = ContextCompat.getDrawable(this, R.drawable.ic_list_item_next);
            // setCompoundDrawables draws a drawable at its own bounds, so the bounds must be set
            // before it is used.
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        }

        decorationState.setCompoundDrawables(null, null, arrow, null);
        saleState.setCompoundDrawables(null, null, arrow, null);
        leaseState.setCompoundDrawables(null, null, arrow, null);

        decorationState.setEnabled(enable);
        saleState.setEnabled(enable);
        leaseState.setEnabled(enable);

        // onPicClick later reads this flag back through isEdit to choose the status sent to the
        // preview screen.
        housePicAddView.setEdit(enable);
    }

    /**
     * Fills every field from the house. A null house clears the texts and puts each picker on item
     * 0.
     */
    private void showHouseInfo(HouseInfo house){
        this.houseInfo = house;
        if(houseInfo != null){
            houseSerialNumber.setText(houseInfo.getBuildingNo());
            houseType.setText(InforTypeHelper.getHouseType(houseInfo.getHouseType()));
            buildArea.setText(houseInfo.getBuildingArea_String());
            realArea.setText(houseInfo.getHouseArea_String());
            buildingType.setText(InforTypeHelper.getBuildingType(houseInfo.getBuildingType()));
            buildingProperty.setText(InforTypeHelper.getBuildingProperty(houseInfo.getBuildingProperty()));
            decorationState.setSelectItem(houseInfo.getDecorationStatus());
            saleState.setSelectItem(houseInfo.getSaleStatus());
            leaseState.setSelectItem(houseInfo.getLeaseStatus());
            address.setText(houseInfo.getBuildingAddress());

            List<AttachImage> images = houseInfo.getAttachments();
            if(images != null){
                Log.i("infomodle", images.size() + images.toString());
            }
            // Each attachment goes through addImage, so the thumbnail and houseImages entry are
            // added at the same position. Existing entries are kept, not replaced.
            if(images != null && !images.equals("")){
                for(int i = 0; i < images.size(); i++){
                    Log.i("infomodle", images.size() + images.toString());
                    addImage(images.get(i));
                }
            }
        }else{
            houseSerialNumber.setText("");
            houseType.setText("");
            buildArea.setText("");
            realArea.setText("");
            buildingType.setText("");
            buildingProperty.setText("");
            decorationState.setSelectItem(0);
            saleState.setSelectItem(0);
            leaseState.setSelectItem(0);
            address.setText("");
        }
    }


    @Override
    public void modifyHouseInfoSuccess() {
        // The toast is kept so the timer task can cancel it before the activity closes.
        final Toast succToast = Toast.makeText(this, R.string.infor_mgr_modify_house_info_success, Toast.LENGTH_SHORT);
        succToast.show();
        final Timer timer = new Timer();
        // The task runs once, one second later, on the Timer's own thread. Cancelling the timer
        // there ends that thread before the activity finishes.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                succToast.cancel();
                HouseInfoModifyActivity.this.finish();
            }
        }, 1000);
        // The overlay is hidden at once, not after the one-second delay.
        closeProgressBar();
    }

    @Override
    public void showModifyResult(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        closeProgressBar();
    }

    @Override
    public void onAddClick() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
        actionSheetDialog.builder();
        actionSheetDialog.setTitle("上传照片");
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem("拍照", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                //调用相机拍照程序
                checkPermissions(PICFROMFILE, CheckPermissionsActivity.PERMISSIONS_CAMERA);
            }
        }).addSheetItem("从相册中选择", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                //调用相册选取图片程序
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The gallery returns a content Uri, which onActivityResult turns into a file
                // path.
                startActivityForResult(intent, PICFROMFILE);
            }
        });
        actionSheetDialog.show();
    }

    @Override
    protected void permissionsGrantededNext(int requestCode) {
        super.permissionsGrantededNext(requestCode);
        if(MyApp.getMycontext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)
                && !SharePreferenceUtils.getBase_pic_path().equals("")) {
            Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imgUri = Uri.fromFile(new File(SharePreferenceUtils.getBase_pic_path(), "image.jpg"));
            takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            startActivityForResult(takePicIntent, PICFROMCAMERA);
        }else{
            Toast.makeText(getApplicationContext(), "没有相机存在或没有存储卡", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPicClick(String path, int index) {
        picPreview = index;
        Intent intent = new Intent();
        intent.setClass(this, ShowPicActivity.class);
        intent.putExtra("url", path);
        if(housePicAddView.isEdit()){
            intent.putExtra("status", 1);
        }else{
            intent.putExtra("status", 0);
        }
        startActivityForResult(intent, PICPREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled camera or picker, leaves the images
        // unchanged.
        if(resultCode ==RESULT_OK) {
            String filePath = "";

            if(requestCode == PICFROMCAMERA) {
                filePath = SharePreferenceUtils.getBase_pic_path() + "/image.jpg";
            }else if(requestCode == PICFROMFILE){
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                // The picked Uri is looked up through the content resolver. The file path comes
                // from the DATA column, and if that column is absent, empty or null, filePath
                // stays empty and nothing is uploaded.
                Cursor cursor = cr.query(uri, null, null, null, null);//根据uri从数据库找对应的文件路径或者缩略图
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);//根据请求字段得到索引
                if (cursor.moveToFirst() && index >= 0 && !cursor.isNull(index)) {
                    filePath = cursor.getString(index);//得到对应的信息
                }
                cursor.close();
            }else if(requestCode == PICPREVIEW){
                // Returning here skips the upload step, since a preview result only removes an
                // image.
                deleteImage(picPreview);
                return;
            }

            // Only a non-empty path is uploaded. The thumbnail appears only after the server
            // answers.
            if(!filePath.isEmpty()){
                UploadFileHelper.uploadPic(filePath, true, new UploadFileHelper.OnUploadFileListener() {
                    @Override
                    public void onStart() {
                        showProgressBar();
                    }

                    @Override
                    public void onSuccess(String imageInfo) {
                        closeProgressBar();
                        Gson gson = new Gson();
                        Log.i("sjc----------", "onSuccess: imageInfo--"+imageInfo);
                        // The upload's JSON reply becomes an AttachImage, whose save path addImage
                        // turns into the thumbnail URL.
                        AttachImage image = gson.fromJson(imageInfo, AttachImage.class);
                        addImage(image);
                    }

                    @Override
                    public void onFail(int error) {
                        closeProgressBar();
                        // Only the numeric error code is shown to the user.
                        Toast.makeText(HouseInfoModifyActivity.this, new Integer(error).toString(),Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private void showProgressBar(){
        loadWaiting.setVisibility(View.VISIBLE);
    }

    private void closeProgressBar(){
        loadWaiting.setVisibility(View.GONE);
    }

    /**
     * The thumbnail URL is the server base joined to the attachment's save path. The view and the
     * list are appended together so their indexes stay aligned.
     */
    void addImage(AttachImage image){
        String path = "http://203.0.113.10:8888/" + image.getSavePath();
        housePicAddView.addOnePic(path);
        houseImages.add(image);
    }

    void deleteImage(int index){
        // An out-of-range index is ignored. For example, index 3 with three images returns without
        // changes.
        if(index < 0 || index >= houseImages.size()){
            return;
        }
        String path = "http://203.0.113.10:8888/" + houseImages.get(index).getSavePath();
        // The view removes the picture by its rebuilt URL, while the list removes it by position.
        housePicAddView.deleteOnePic(path);
        houseImages.remove(index);
    }
}
