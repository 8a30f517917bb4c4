/*
 * Screen for cancelling a dry-clean order, which arrives as the "dryCleanListBean" extra. It shows
 * the order number, checks that a reason was typed, and sends the cancel through CancelOrderModel
 * while a loading dialog is shown. The model answers through ICancelOrderView. onCancelSuccess
 * closes the dialog, sets the result code the calling screens wait for and finishes. OnError only
 * closes the dialog and shows the message, so the user can submit again.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.bean.DryCleanListBean;
import com.jalmetec.mycommunity.iview.dryclean.ICancelOrderView;
import com.jalmetec.mycommunity.model.dryclean.CancelOrderModel;
import com.jalmetec.mycommunity.ui.activity.TitleBarBaseActivity;
import com.jalmetec.mycommunity.ui.widget.LoadingDialog;

/**
 * 取消订单：填写取消原因后提交
 */
public class CancelOrderActivity extends TitleBarBaseActivity implements ICancelOrderView {

    @Bind(R.id.tv_cancelorder_ordernum)
    TextView tv_Ordernum;//订单号
    @Bind(R.id.et_cancelorder_reason)
    EditText et_Reason;//取消原因
    @Bind(R.id.tv_cancelorder_submit)
    TextView tv_Submit;

    private DryCleanListBean dryCleanListBean;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        // ButterKnife.bind must come after setContentView, because the bound views live in the
        // content frame that call fills.
        ButterKnife.bind(this);
        setTitle(getString(R.string.dryclean_cancelorder));
        dryCleanListBean = (DryCleanListBean) getIntent().getSerializableExtra("dryCleanListBean");
        tv_Ordernum.setText(dryCleanListBean.getOrderNo());
    }

    @OnClick(R.id.tv_cancelorder_submit)
    public void onClick() {
        // The reason is trimmed, so one made only of spaces counts as empty and is rejected.
        String reason = et_Reason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, getString(R.string.dryclean_cancel_reason_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        CancelOrderModel cancelOrderModel = new CancelOrderModel(this);
        // A new model is made for each submit. The fourth argument is a fixed code, and the
        // trimmed reason follows it.
        cancelOrderModel.requestData(dryCleanListBean.getId(), dryCleanListBean.getOrderNo(), "4", reason);
    }

    @Override
    public void onCancelSuccess() {
        closeLoading();
        Toast.makeText(this, getString(R.string.dryclean_cancel_success), Toast.LENGTH_SHORT).show();
        // The order detail screen waits for its CANCELORDER_RESULTCODE; the order list refreshes
        // on any result other than RESULT_CANCELED.
        setResult(GoodsOrderDetailActivity.CANCELORDER_RESULTCODE, new Intent());
        finish();
    }

    @Override
    public void OnError(String message) {
        closeLoading();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void closeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        // A new dialog is made on each call, and closeLoading dismisses only the most recent one.
        loadingDialog = new LoadingDialog(this, "加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the screen goes away. unbind then clears the bound view
        // fields after super.onDestroy.
        closeLoading();
        loadingDialog = null;
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
