/*
 * Shows dry-cleaning orders in a list and wires each row's buttons to the order's state. Rows in
 * state 0 offer taking the order, which calls a receiving-order model with this adapter as its
 * view. The model reports back through onSuccess or onError, which close the loading dialog and,
 * on success, make the owning fragment refresh. Rows in state 1 offer cancelling and confirming,
 * and rows in state 2 offer cancelling. These open CancelOrderActivity or CreateOrderActivity from
 * the fragment, with the row's bean as an extra and a request code, so results arrive at the
 * fragment.
 */
package com.jalmetec.mycommunity.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.bean.DryCleanListBean;
import com.jalmetec.mycommunity.iview.dryclean.IReceivingOrderView;
import com.jalmetec.mycommunity.model.dryclean.ReceivingOrderModel;
import com.jalmetec.mycommunity.ui.activity.dryclean.CancelOrderActivity;
import com.jalmetec.mycommunity.ui.activity.dryclean.CreateOrderActivity;
import com.jalmetec.mycommunity.ui.activity.dryclean.fragment.DryCleanFragment;
import com.jalmetec.mycommunity.ui.activity.viewHolder.ViewHolder;
import com.jalmetec.mycommunity.ui.widget.LoadingDialog;

import java.util.List;

public class DryCleanLVAdapter extends BaseAdapter implements IReceivingOrderView {

    /**
     * Request codes passed to startActivityForResult on the fragment let it tell which screen a
     * result came from; each result code is declared next to its request code.
     */
    public static final int CANCELORDER_REQUESTCODE = 4;//取消
    public static final int CANCELORDER_RESULTCODE = 5;
    public static final int CREATEORDER_REQUESTCODE = 6;//申请支付
    public static final int CREATEORDER_RESULTCODE = 7;
    private List<DryCleanListBean> dataList;
    /**
     * Holds the dialog of the latest take-order request; showLoading replaces it and closeLoading
     * dismisses whatever it holds.
     */
    private LoadingDialog loadingDialog;

    private DryCleanFragment dryCleanFragment;

    public DryCleanLVAdapter(DryCleanFragment dryCleanFragment, List<DryCleanListBean> dataList) {
        this.dataList = dataList;
        this.dryCleanFragment = dryCleanFragment;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        final DryCleanListBean dryCleanListBean = dataList.get(i);
        ViewHolder viewHolder = ViewHolder.get(parent.getContext(), convertView, parent, i, R.layout.dryclean_list_item);
        TextView tv_dryclean_ordernum = viewHolder.getView(R.id.tv_dryclean_ordernum);
        RelativeLayout rl_dryclean_layout = viewHolder.getView(R.id.rl_dryclean_layout);
        TextView tv_dryclean_status = viewHolder.getView(R.id.tv_dryclean_status);
        TextView tv_dryclean_servertype = viewHolder.getView(R.id.tv_dryclean_servertype);
        TextView tv_dryclean_takegoods_way = viewHolder.getView(R.id.tv_dryclean_takegoods_way);
        TextView tv_dryclean_takegoods_time = viewHolder.getView(R.id.tv_dryclean_takegoods_time);
        TextView tv_dryclean_cancel = viewHolder.getView(R.id.tv_dryclean_cancel);
        TextView tv_dryclean_affirm = viewHolder.getView(R.id.tv_dryclean_affirm);
        String status = dryCleanListBean.getStatus();
        // A switch on a String needs a non-null status; any code other than 0 to 4 leaves the
        // row's views as they were set before.
        switch (status) {
            case "0":// 0待接单
                tv_dryclean_cancel.setVisibility(View.VISIBLE);
                tv_dryclean_cancel.setText("接单");
                tv_dryclean_status.setText("未接单");
                tv_dryclean_cancel.setOnClickListener(new View.OnClickListener() {//接单
                    @Override
                    public void onClick(View view) {
                        // A new model is made for each click, with this adapter as its callback
                        // target.
                        ReceivingOrderModel receivingOrderModel = new ReceivingOrderModel(DryCleanLVAdapter.this);
                        // The dialog is shown before the request starts, so it exists when
                        // onSuccess or onError closes it.
                        showLoading();
                        receivingOrderModel.requestData(dryCleanListBean.getId(), dryCleanListBean.getOrderNo());
                    }
                });
                break;
            case "1"://   1 已接单
                tv_dryclean_status.setText("已接单");
                rl_dryclean_layout.setVisibility(View.VISIBLE);
                tv_dryclean_cancel.setVisibility(View.VISIBLE);
                tv_dryclean_cancel.setText(R.string.dryclean_cancel);
                tv_dryclean_affirm.setVisibility(View.VISIBLE);
                // In states 1 and 2 the cancel button opens the cancel screen instead of taking
                // the order.
                cancelOrder(dryCleanListBean, tv_dryclean_cancel);
                tv_dryclean_affirm.setOnClickListener(new View.OnClickListener() {//确认创建订单
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(dryCleanFragment.getMyContext(), CreateOrderActivity.class);
                        // The whole bean is passed as an extra, so DryCleanListBean must be
                        // Serializable or Parcelable for putExtra to accept it.
                        intent.putExtra("dryCleanListBean", dryCleanListBean);
                        dryCleanFragment.startActivityForResult(intent, CREATEORDER_REQUESTCODE);
                    }
                });
                break;
            case "2":
                tv_dryclean_status.setText("未支付");
                rl_dryclean_layout.setVisibility(View.GONE);
                cancelOrder(dryCleanListBean, tv_dryclean_cancel);
                break;
            case "3":
                tv_dryclean_status.setText("已完成");
                // Finished and cancelled orders show their status in the grey color_a7a7a7 and
                // hide the action area.
                tv_dryclean_status.setTextColor(parent.getContext().getResources().getColor(R.color.color_a7a7a7));
                rl_dryclean_layout.setVisibility(View.GONE);
                break;
            case "4":
                tv_dryclean_status.setText("已取消");
                tv_dryclean_status.setTextColor(parent.getContext().getResources().getColor(R.color.color_a7a7a7));
                rl_dryclean_layout.setVisibility(View.GONE);
                break;
        }
        List<DryCleanListBean.ClassifyVoListBean> classifyVoList = dryCleanListBean.getClassifyVoList();
        String servertype = "";
        // Joins the non-null classify names with two spaces, e.g. names Shirt and Coat give "Shirt
        // Coat". A null name counts as an empty string, and the list itself must be non-null.
        for (int j = 0; j < classifyVoList.size(); j++) {
            DryCleanListBean.ClassifyVoListBean classifyVoListBean = classifyVoList.get(j);
            if (classifyVoListBean != null) {
                String classifyName = "";
                if (classifyVoListBean.getClassifyName() != null) {
                    classifyName = classifyVoListBean.getClassifyName();
                }
                if (j != 0) {
                    servertype += "  " + classifyName;
                } else {
                    servertype += classifyName;
                }
            }
        }

        tv_dryclean_ordernum.setText(dryCleanListBean.getOrderNo());
        tv_dryclean_servertype.setText(servertype);
        String takeStatus = dryCleanListBean.getTakeStatus();
        // Take status 0 means the customer brings the items to the store, so no time is shown. Any
        // other value, null included, means pickup at the door and shows the pickup time.
        if (TextUtils.equals(takeStatus, "0")) {
            tv_dryclean_takegoods_way.setText("送件到店");
            tv_dryclean_takegoods_time.setText("");
        } else {
            tv_dryclean_takegoods_way.setText("上门取件");
            String takeStatusTime = dryCleanListBean.getPickUpTime();
            tv_dryclean_takegoods_time.setText(takeStatusTime);
        }
        return viewHolder.getConvertView();

    }

    private void cancelOrder(final DryCleanListBean dryCleanListBean, TextView tv_dryclean_cancel) {
        tv_dryclean_cancel.setOnClickListener(new View.OnClickListener() {//取消订单
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(dryCleanFragment.getMyContext(), CancelOrderActivity.class);
                intent.putExtra("dryCleanListBean", dryCleanListBean);
                dryCleanFragment.startActivityForResult(intent, CANCELORDER_REQUESTCODE);
            }
        });
    }


    //接单成功的回调
    @Override
    public void onSuccess() {
        closeLoading();
        Toast.makeText(dryCleanFragment.getMyContext(), "接单成功!", Toast.LENGTH_SHORT).show();
        // Starts the fragment's refresh so the list is loaded again after the order was taken.
        dryCleanFragment.beginRefreshing();
    }

    //接单失败的回调
    @Override
    public void onError(String errormsg) {
        // The server's error message is shown as given, and the list is not refreshed.
        closeLoading();
        Toast.makeText(dryCleanFragment.getMyContext(), errormsg, Toast.LENGTH_SHORT).show();
    }

    private void closeLoading() {
        loadingDialog.dismiss();
    }

    private void showLoading() {
        // A new dialog is made on each call, tied to the fragment's context, and touches outside
        // it do not cancel it.
        loadingDialog = new LoadingDialog(dryCleanFragment.getMyContext(), "加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

}
