/*
 * Shows one pending dry-cleaning order and lets the shop accept it. onCreate reads the order bean
 * from the Intent, and initData fills the number, time, joined service names and pickup mode from
 * it, then asks for the customer's name, phone and address, which arrive in onSuccess(name, phone,
 * address) or onInfoError. Tapping the accept text shows a loading dialog and sends the order id
 * and number. onSuccess() then closes the dialog, returns NO_ORDERRECEIVING_RESULTCODE and
 * finishes, while onError closes it and shows the message.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.bean.DryCleanListBean;
import com.jalmetec.mycommunity.iview.dryclean.IOrderPersonInfoView;
import com.jalmetec.mycommunity.iview.dryclean.IReceivingOrderView;
import com.jalmetec.mycommunity.model.dryclean.OrderPersonInfoModel;
import com.jalmetec.mycommunity.model.dryclean.ReceivingOrderModel;
import com.jalmetec.mycommunity.ui.activity.TitleBarBaseActivity;
import com.jalmetec.mycommunity.ui.widget.LoadingDialog;

import java.util.List;

/**
 * 未接订单界面 >未接订单详情 "接单"
 */
public class NoOrderReceivingDetailActivity extends TitleBarBaseActivity implements IReceivingOrderView,IOrderPersonInfoView {


    @Bind(R.id.tv_noorderreceiving_ordernum)
    TextView tv_Ordernum;

    @Bind(R.id.tv_noorderreceiving_ordertime)
    TextView tv_Ordertime;

    @Bind(R.id.tv_noorderreceiving_servertype)
    TextView tv_Servertype;

    @Bind(R.id.tv_noorderreceiving_orderpersonname)
    TextView tv_Orderpersonname;

    @Bind(R.id.tv_noorderreceiving_orderpersonphone)
    TextView tv_Orderpersonphone;

    @Bind(R.id.tv_noorderreceiving_orderpersonaddress)
    TextView tv_Orderpersonaddress;

    @Bind(R.id.tv_noorderreceiving_takeway)
    TextView tv_Takeway;

    @Bind(R.id.tv_noorderreceiving_taketime)
    TextView tv_Taketime;

    @Bind(R.id.tv_noorderreceiving_receiving)
    TextView tv_Receiving;

    @Bind(R.id.rl_taketime)
    RelativeLayout rlTaketime;

    /**
     * Passed to setResult once the order is accepted, so the caller can tell an acceptance from a
     * back press, which leaves the default canceled result.
     */
    public static final int NO_ORDERRECEIVING_RESULTCODE = 1;

    private DryCleanListBean dryCleanListBean;
    private LoadingDialog loadingDialog;
    private ReceivingOrderModel receivingOrderModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_orderreceiving);
        ButterKnife.bind(this);
        setTitle(getString(R.string.dryclean_ordercenter));

        // The starting Intent must carry the order under the key "dryCleanListBean"; initData and
        // onClick read it without a null check.
        dryCleanListBean = (DryCleanListBean) getIntent().getSerializableExtra("dryCleanListBean");

        initData();
    }



    private void initData() {

        tv_Ordernum.setText(dryCleanListBean.getOrderNo());
        tv_Ordertime.setText(dryCleanListBean.getCreateTime());
        String takeStatus = dryCleanListBean.getTakeStatus();


        /**
         * 设置服务类型
         */
        String servertype = "";
        // Names are joined with two spaces, e.g. Shirt, Coat and Suit give "Shirt  Coat  Suit". A
        // null list leaves the text empty and null entries are skipped, though after a null first
        // entry the next name starts with the two spaces.
        List<DryCleanListBean.ClassifyVoListBean> classifyVoList = dryCleanListBean.getClassifyVoList();
        if(classifyVoList!=null){
            for(int i = 0;i<classifyVoList.size();i++){
                DryCleanListBean.ClassifyVoListBean classifyVoListBean = classifyVoList.get(i);
                if(classifyVoListBean!=null){
                    if(i==0){
                        servertype = servertype + classifyVoListBean.getClassifyName();
                    }else{
                        servertype = servertype +"  "+ classifyVoListBean.getClassifyName();
                    }
                }
            }
        }
        tv_Servertype.setText(servertype);


        /**
         * 订单取件状态
         */
        if(TextUtils.equals(takeStatus,"0")){
            //取件状态为0，代表用户送件到店
            tv_Takeway.setText("送件到店");

            //关闭取件时间布局
            rlTaketime.setVisibility(View.GONE);

        }else{
            //取件状态不为0，代表用户上门取件
            tv_Takeway.setText("上门取件");

            //显示取件时间
            rlTaketime.setVisibility(View.VISIBLE);
            // TextUtils.equals treats a null takeStatus as unequal to "0", so an order with no
            // status also lands in this branch and shows a pickup time.
            tv_Taketime.setText(dryCleanListBean.getPickUpTime());
        }

        /*
        设置订单用户的信息
         */
        OrderPersonInfoModel orderPersonInfoModel = new OrderPersonInfoModel(this);
        // The reply arrives through this activity's IOrderPersonInfoView callbacks; on failure
        // onInfoError puts "--:--" in all three fields.
        orderPersonInfoModel.requestData(dryCleanListBean.getOrderNo());

        /*
        接单
         */
        receivingOrderModel = new ReceivingOrderModel(this);
    }

    @OnClick(R.id.tv_noorderreceiving_receiving)
    public void onClick() {

        showLoading();
        // The dialog stays up, and touches outside it do not close it, until onSuccess() or
        // onError dismisses it.
        receivingOrderModel.requestData(dryCleanListBean.getId(),dryCleanListBean.getOrderNo());

    }

    /**
     * receivingOrder 回调函数
     */
    @Override
    public void onSuccess() {
        closeLoading();
        Toast.makeText(this,"接单成功!",Toast.LENGTH_SHORT).show();
        // The Intent carries no extras; only the result code tells the caller that the order was
        // taken.
        setResult(NO_ORDERRECEIVING_RESULTCODE, new Intent());
        finish();
    }

    /**
     * orderpersoninfo 回调函数
     */
    @Override
    public void onSuccess(String name, String phone, String address) {
        tv_Orderpersonname.setText(name);
        tv_Orderpersonphone.setText(phone);
        tv_Orderpersonaddress.setText(address);
    }

    @Override
    public void onInfoError(String message) {
        tv_Orderpersonname.setText("--:--");
        tv_Orderpersonphone.setText("--:--");
        tv_Orderpersonaddress.setText("--:--");
    }

    @Override
    public void onError(String message) {
        closeLoading();
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    private void closeLoading() {
        // loadingDialog is assigned only in showLoading, so this must run after at least one click
        // has opened a dialog.
        loadingDialog.dismiss();
    }

    private void showLoading() {
        // Each call builds a fresh dialog and replaces the field, so closeLoading and onDestroy
        // reach only the latest one.
        loadingDialog = new LoadingDialog(this, "加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog still showing mid-request from outliving the activity's
        // window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }


}
