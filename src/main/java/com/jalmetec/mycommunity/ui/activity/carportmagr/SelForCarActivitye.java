/*
 * Searches car records by plate text and lists the results. A tapped row opens AddCarportActivity
 * in edit mode, and the title button opens it in add mode. The keyboard's search action hides the
 * soft keyboard and calls Search, which sends non-blank text to SelCarModle. The answer comes back
 * through showReturn, which swaps the search panel for the result list. onResume resets the screen
 * to the search panel each time it comes to the front.
 */
package com.jalmetec.mycommunity.ui.activity.carportmagr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.CarOrder;
import com.jalmetec.mycommunity.iview.carportmagr.SelCarView;
import com.jalmetec.mycommunity.model.carportmagr.SelCarModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.adapter.CarAdapter;
import com.jalmetec.mycommunity.ui.widget.AlertDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 车位管理，车牌查询界面
 */
public class SelForCarActivitye extends BaseActivity implements SelCarView {


   private EditText select_edit;
    private LinearLayout search_car;
    private LinearLayout search_car_result;
    private ListView search_car_listview;
    private  CarAdapter carAdapter;
    /**
     * Rows of the last non-empty result, read by the item click at the tapped position. The list
     * stays empty until a search returns rows, and the click handler ignores taps while it is
     * empty.
     */
    ArrayList<CarOrder> carOrder=new ArrayList<CarOrder>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_for_car_activitye);
        setTitle(R.string.carport_select_for_people);
        setFuncBtn(true, getResources().getString(R.string.carport_register));
        initView();
    }

    /**
     * Looks up the views and wires the listeners. onResume calls it again after onCreate, so each
     * return to the screen builds a new, empty adapter for the list.
     */
    private void initView() {
        try {
        select_edit= (EditText) findViewById(R.id.select_edit_car);

            search_car= (LinearLayout) findViewById(R.id.search_car);
            search_car_result= (LinearLayout) findViewById(R.id.search_car_result);
            search_car_listview= (ListView) findViewById(R.id.search_car_listview);
            carAdapter=new CarAdapter();
        search_car_listview.setAdapter(carAdapter);
        select_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // 3 is EditorInfo.IME_ACTION_SEARCH. Returning true marks the action as handled,
                // while other actions return false and get default handling.
                if (3 == actionId) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // 查询
                   Search();
                    flag = true;
                }
                return flag;
            }
        });
        search_car_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(carOrder.size()!=0){
                    // Copies every field of the tapped record into extras under the keys
                    // AddCarportActivity reads. A nonzero id puts that screen into edit mode.
                    Intent intent=new Intent(SelForCarActivitye.this,AddCarportActivity.class);
                    Log.i("SelForCarActivitye", carOrder.get(position).toString());
                    intent.putExtra("id", carOrder.get(position).getId());
                    intent.putExtra("LinkMan",carOrder.get(position).getLinkMan());
                    intent.putExtra("PlateNo", carOrder.get(position).getPlateNo());
                    intent.putExtra("DrivingLicensePhoto",carOrder.get(position).getDrivingLicensePhoto());
                    intent.putExtra("LinkManAddress", carOrder.get(position).getLinkManAddress());
                    intent.putExtra("LinkManTel",carOrder.get(position).getLinkManTel());
                    startActivity(intent);
                }

            }
        });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Non-blank text goes to SelCarModle as typed, surrounding spaces included. Blank text only
     * produces an alert and no request.
     */
    private void Search()   {
        //车牌
        final   String regex="^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-Z0-9]{4,5}[A-Z0-9挂学警港澳]{1}$";
        Pattern carportid = Pattern.compile(regex);
        Matcher carportm=carportid.matcher(select_edit.getText());


                if (!select_edit.getText().toString().trim().equals("")) {
                    Log.i("SelCarModle", select_edit.getText().toString() + "");
                    new SelCarModle(this).OpenRequest(select_edit.getText().toString() + "");
                } else if(!carportm.matches()){
                    new AlertDialog(SelForCarActivitye.this).builder()
                            .setTitle("提示信息").setMsg("请输入正确的车牌号码")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }
                else {
                    new AlertDialog(SelForCarActivitye.this).builder()
                            .setTitle("提示信息").setMsg("搜索条件不能为空")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }
            }



    @Override
    protected void onFuncBtnClick() {
        super.onFuncBtnClick();
        Intent intent=new Intent(SelForCarActivitye.this,AddCarportActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
       initView();
        search_car.setVisibility(View.VISIBLE);
         search_car_result.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showReturn(ArrayList<CarOrder> list) {
            if(list.size()>0) {
                carOrder=list;
                search_car.setVisibility(View.INVISIBLE);
                search_car_result.setVisibility(View.VISIBLE);
                carAdapter.addData(list);
                carAdapter.notifyDataSetChanged();
            }else {
                new AlertDialog(SelForCarActivitye.this).builder()
                        .setTitle("提示信息").setMsg("没有查询到信息")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }
    }
}
