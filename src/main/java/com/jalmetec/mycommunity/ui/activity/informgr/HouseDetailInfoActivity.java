/*
 * Shows one house's details: its number, its type and a list of its users. The data comes from
 * HouseDetailInfoModle, which reports back through IHouseDetailInfoView as showHouseInfo or
 * showResult, and a loading panel hides the content until one of these arrives. The function
 * button adds a user, a tapped list row edits that user, and the house item edits the house. Each
 * of these opens another screen for a result, and any return reloads the details. The last loaded
 * houseInfo is shared by all these paths and gates them.
 */
package com.jalmetec.mycommunity.ui.activity.informgr;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.BuildingUsers;
import com.jalmetec.mycommunity.entity.HouseInfo;
import com.jalmetec.mycommunity.helper.InforTypeHelper;
import com.jalmetec.mycommunity.iview.InforMgr.IHouseDetailInfoView;
import com.jalmetec.mycommunity.model.InforMgr.HouseDetailInfoModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.adapter.HouseUserListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HouseDetailInfoActivity extends BaseActivity
        implements AdapterView.OnItemClickListener,IHouseDetailInfoView {
    @Bind(R.id.serialnumber)
    TextView serialnumber;
    @Bind(R.id.housetype)
    TextView housetype;
    @Bind(R.id.houseUserList)
    ListView houseUserList;

    @Bind(R.id.houseLayout)
    LinearLayout houseLayout;
    @Bind(R.id.load_waiting)
    LinearLayout loadWaiting;

    /**
     * The adapter is created here so that initListView can attach it before any data has arrived.
     */
    HouseUserListAdapter houseUserListAdapter = new HouseUserListAdapter();

    /**
     * Stays null until showHouseInfo receives a house; the add, edit and reload paths do nothing
     * while it is null.
     */
    HouseInfo houseInfo;

    /**
     * These request codes let onActivityResult tell returns from this screen's own launches apart
     * from others.
     */
    private final static int ADD_USER_ACTIVITY_RESULT = 1;//添加业主用户
    private final static int MODIFY_USER_ACTIVITY_RESULT = 2;//修改业主用户
    private final static int MODIFY_HOUSE_ACTIVITY_RESULT = 3;//修改房间信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_info);
        // Binding must follow setContentView, because the views are found in that layout;
        // initListView below uses the bound list.
        ButterKnife.bind(this);
        setTitle(R.string.infor_mgr_title);
        setFuncBtn(true, getString(R.string.infor_mgr_add_house_user));

        initListView();

        // The building id comes from the launching intent's "buildingId" extra.
        HouseDetailInfoModle houseDetailInfoModle = new HouseDetailInfoModle(this);
        houseDetailInfoModle.requestHouseDetailInfo(getIntent().getStringExtra("buildingId"));

        showWaitting(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.infor_mgr_title));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.infor_mgr_title));
        MobclickAgent.onPause(this);
    }


    void initListView(){
        houseUserList.setOnItemClickListener(this);
        houseUserList.setAdapter(houseUserListAdapter);
        ArrayList<BuildingUsers> orderDatas = new ArrayList<BuildingUsers>();
        houseUserListAdapter.addData(orderDatas);
    }

    @Override
    protected void onFuncBtnClick() {
        // A new user needs the house's building id, so the button does nothing until a house has
        // loaded.
        if (houseInfo == null) {
            return;
        }
        Intent intent = new Intent(HouseDetailInfoActivity.this, HouseUserInfoModifyActivity.class);
        BuildingUsers buildingUsers=new BuildingUsers();
        buildingUsers.setBuildingId(houseInfo.getBuildingId());
        // Code 3 means add here; the otherwise empty BuildingUsers carries only the building id.
        intent.putExtra("operatorType",3);
        intent.putExtra("userInfo", buildingUsers);
        startActivityForResult(intent, ADD_USER_ACTIVITY_RESULT);


    }

    @OnClick(R.id.houseInfoItem)
    public void onClick() {
        if (houseInfo != null) {
            Intent intent = new Intent(this, HouseInfoModifyActivity.class);
            // This strips the user list from the shared houseInfo itself, so the extra carries
            // only house fields; the reload after the return restores it.
            houseInfo.setBuildingUsers(null);
            Log.i("houseInfo",houseInfo.toString());
            intent.putExtra("houseInfo",houseInfo);
            startActivityForResult(intent, MODIFY_HOUSE_ACTIVITY_RESULT);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows can only exist after showHouseInfo got a non-null house, which keeps the houseInfo
        // call below from seeing null.
        if(position>=0&&position<houseUserListAdapter.getCount()){
            Intent intent = new Intent(HouseDetailInfoActivity.this, HouseUserInfoModifyActivity.class);
            // Code 1 opens the same screen in edit mode.
            intent.putExtra("operatorType",1);
            BuildingUsers userInfo = (BuildingUsers) houseUserListAdapter.getItem(position);//这里取值
            if (userInfo != null) {
                userInfo.setBuildingId(houseInfo.getBuildingId());
                intent.putExtra("userInfo", userInfo);
                startActivityForResult(intent, MODIFY_USER_ACTIVITY_RESULT);
            }
        }
    }

    @Override
    public void showHouseInfo(HouseInfo info) {
        houseInfo = info;

        if(houseInfo != null) {
            serialnumber.setText(houseInfo.getBuildingNo());
            // The stored house type code is turned into display text.
            housetype.setText(InforTypeHelper.getHouseType(houseInfo.getHouseType()));
        }else{
            serialnumber.setText("");
            housetype.setText("");
        }

        // Clearing first makes each reload replace the rows rather than append to them.
        houseUserListAdapter.removeAllItem();
        if(houseInfo != null) {
            houseUserListAdapter.addData(houseInfo.getBuildingUsers());
        }
        showWaitting(false);
    }

    @Override
    public void showResult(String result) {
        // Used for messages such as failures; the loading panel is dismissed so the screen does
        // not stay blocked.
        Toast.makeText(this,result, Toast.LENGTH_SHORT).show();
        showWaitting(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("requestCode",requestCode+"~~~~"+(houseInfo != null ? houseInfo.getBuildingNo() : null));
        // The reload happens whatever the resultCode is, a cancelled return included; it reuses
        // the loaded building id and does not show the loading panel again.
        if((requestCode == ADD_USER_ACTIVITY_RESULT||requestCode==MODIFY_USER_ACTIVITY_RESULT||requestCode==MODIFY_HOUSE_ACTIVITY_RESULT)&&houseInfo!=null) {
            HouseDetailInfoModle houseDetailInfoModle = new HouseDetailInfoModle(this);
            houseDetailInfoModle.requestHouseDetailInfo(houseInfo.getBuildingId());
        }

    }

    /**
     * Shows either the content or the loading panel, never both.
     */
    private void showWaitting(boolean show){
        if(show){
            houseLayout.setVisibility(View.GONE);
            loadWaiting.setVisibility(View.VISIBLE);
        }else{
            houseLayout.setVisibility(View.VISIBLE);
            loadWaiting.setVisibility(View.GONE);
        }
    }

}
