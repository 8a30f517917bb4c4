/*
 * Shows one resident registration and lets the reviewer approve or reject it. The list item
 * arrives as the "audirListBean" extra. Its status sets the bottom section at once, and its id
 * drives a detail request whose answer fills the text fields in onSuccess. Approve and reject both
 * go through AudirModel with status codes 3 and 2. Success there returns AUDIR_RESULTCODE and
 * closes the screen, while any failure closes the loading dialog and shows a toast.
 */
package com.jalmetec.mycommunity.ui.activity.audit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.bean.AudirDetailBean;
import com.jalmetec.mycommunity.bean.AudirListBean;
import com.jalmetec.mycommunity.iview.audit.IAuditDetialView;
import com.jalmetec.mycommunity.iview.audit.IAuditView;
import com.jalmetec.mycommunity.model.audit.AudirDetailModel;
import com.jalmetec.mycommunity.model.audit.AudirModel;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.widget.AudirRejectDialog;
import com.jalmetec.mycommunity.utils.LogUtil;
import com.jalmetec.mycommunity.utils.Toasts;
import com.jalmetec.mycommunity.utils.Utils;

/**
 * 审批详情界面
 */
public class AudirDetailActivity extends BaseActivity implements IAuditDetialView, IAuditView {

    @Bind(R.id.tv_audirdetail_type)
    TextView tv_Type;//当前身份
    @Bind(R.id.tv_audirdetail_community)
    TextView tv_Community;//所在小区
    @Bind(R.id.tv_audirdetail_building)
    TextView tv_Building;//所在楼号
    @Bind(R.id.tv_audirdetail_name)
    TextView tv_Name;//姓名
    @Bind(R.id.tv_audirdetail_nationality)
    TextView tv_Nationality;//国籍
    @Bind(R.id.tv_audirdetail_phone)
    TextView tv_Phone;//手机号码
    @Bind(R.id.tv_audirdetail_sex)
    TextView tv_Sex;//性别
    @Bind(R.id.tv_audirdetail_nation)
    TextView tv_Nation;//民族
    @Bind(R.id.tv_audirdetail_cardtype)
    TextView tv_Cardtype;//证件
    @Bind(R.id.tv_audirdetail_cardnum)
    TextView tv_Cardnum;//证件号码
    @Bind(R.id.v_audirdetail_line)
    View v_Line;//状态颜色线
    @Bind(R.id.tv_audirdetail_status)
    TextView tv_Status;//审核状态
    @Bind(R.id.tv_audirdetail_reason)
    TextView tv_Reason;//驳回理由
    @Bind(R.id.ll_reject)
    LinearLayout llReject;

    @Bind(R.id.ll_alreadyaudir)
    LinearLayout llAlreadyaudir;
    @Bind(R.id.ll_noaudir)
    LinearLayout llNoaudir;

    /**
     * Kept as a field because the click handlers reuse it for the approve and reject requests
     * after initData has created it.
     */
    private AudirModel audirModel;
    /**
     * The list item from the intent; its id keys every request and its status picks the bottom
     * layout.
     */
    private AudirListBean audirListBean;

    /**
     * The result code the caller receives after a successful approval or rejection.
     */
    public final static int AUDIR_RESULTCODE = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audir_detail);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.audir_detail));
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Must be read before initView and the request below, since both dereference it.
        audirListBean = (AudirListBean) getIntent().getSerializableExtra("audirListBean");
        initView();
        // Both models take this activity as their callback target; their answers arrive through
        // the view interface methods further down.
        AudirDetailModel audirDetailModel = new AudirDetailModel(this);
        audirModel = new AudirModel(this);
        showLoadingDialog(true);
        audirDetailModel.requestData(audirListBean.getId());

    }

    /**
     * 根据审核状态更改界面底部状态
     */
    private void initView() {
        // Any status other than "1", "2" or "3" leaves all three sections as the layout defines
        // them.
        String status = audirListBean.getAuditStatus();
        // 待审核 1；驳回 2；审核通过 3
        if (TextUtils.equals("1", status)) {
            // Pending: only the action buttons show, and the status text stays black with its
            // layout text.
            llAlreadyaudir.setVisibility(View.GONE);
            llNoaudir.setVisibility(View.VISIBLE);
            v_Line.setVisibility(View.GONE);
            tv_Status.setTextColor(getResources().getColor(R.color.black));
        } else if (TextUtils.equals("2", status)) {
            llAlreadyaudir.setVisibility(View.VISIBLE);
            // Rejected: the reason row is shown along with a red status line and label.
            llReject.setVisibility(View.VISIBLE);
            llNoaudir.setVisibility(View.GONE);
            v_Line.setVisibility(View.VISIBLE);
            tv_Status.setTextColor(getResources().getColor(R.color.MyRed));
            tv_Status.setText("已驳回");
        } else if (TextUtils.equals("3", status)) {
            llAlreadyaudir.setVisibility(View.VISIBLE);
            // Approved: the reason row is hidden, and the line and label are green.
            llReject.setVisibility(View.GONE);
            llNoaudir.setVisibility(View.GONE);
            v_Line.setVisibility(View.VISIBLE);
            tv_Status.setTextColor(getResources().getColor(R.color.Mygreen));
            tv_Status.setText("已通过");
        }
    }

    @OnClick({R.id.ibtn_audirdetail_agree, R.id.ibtn_audirdetail_reject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_audirdetail_agree:
                //点击同意
                showLoadingDialog(true);
                // Approving sends status code 3 with an empty comment; no reason is collected.
                audirModel.requestData(audirListBean.getId(), 3, "");
                break;
            case R.id.ibtn_audirdetail_reject:
                //点击驳回
                final AudirRejectDialog dialog = new AudirRejectDialog(AudirDetailActivity.this);
                // Passing null leaves no extra action on the dialog's cancel button.
                dialog.setOnNoClickListener(null);
                dialog.setOnYesClickListener(new AudirRejectDialog.OnYesClickListener() {
                    @Override
                    public void onClickListener(View v, String result) {
                        // An empty reason keeps the dialog open and shows a hint, so a rejection
                        // is never sent without text.
                        if (TextUtils.isEmpty(result)) {
                            Toasts.showShort(AudirDetailActivity.this, "请填写驳回理由!");
                        } else {
                            // Dismisses the dialog and hides the soft keyboard before the loading
                            // dialog appears, then sends status code 2 with the typed reason.
                            dialog.dismiss();
                            hideKeyboard();
                            showLoadingDialog(true);
                            audirModel.requestData(audirListBean.getId(), 2, result);
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void onSuccess(AudirDetailBean audirDetailBean) {
        LogUtil.i("audirDetailBean==" + audirDetailBean.toString());
        // The loading dialog opened in initData is closed first, before any field is filled.
        closeLoadingDialog();
        //当前身份
        if (TextUtils.equals("1", audirDetailBean.getRelationType())) {
            tv_Type.setText("业主");
        } else if (TextUtils.equals("2", audirDetailBean.getRelationType())) {
            tv_Type.setText("租户");
        } else if (TextUtils.equals("3", audirDetailBean.getRelationType())) {
            tv_Type.setText("业主亲属");
        }
        //所在小区
        tv_Community.setText(audirDetailBean.getCommunityName());
        //所在楼号
        tv_Building.setText(audirDetailBean.getBuildingAddress());
        //姓名
        tv_Name.setText(audirDetailBean.getUserName());
        //国籍
        String[] country = getResources().getStringArray(R.array.country);
        // A numeric code is used directly as an index into the country array, so "0" shows the
        // first entry; a non-numeric value leaves the view as it was.
        boolean isCountryNumber = Utils.isNumber(audirDetailBean.getNationality());
        if (isCountryNumber) {
            tv_Nationality.setText(country[Integer.parseInt(audirDetailBean.getNationality())]);
        }
        //手机号码
        Object phone = audirDetailBean.getMobilePhone();
        // The instanceof test already rules out null; a phone value that is not a String is not
        // shown.
        if (phone != null && phone instanceof String) {
            String phoneString = phone.toString();
            tv_Phone.setText(phoneString);
        }
        //性别
        String[] sex = getResources().getStringArray(R.array.sex);
        // Gender and ethnic group follow the same pattern as nationality: a numeric code indexes
        // its string array, for example "1" selects the second entry.
        boolean isSexNumber = Utils.isNumber(audirDetailBean.getGender());
        if (isSexNumber) {
            tv_Sex.setText(sex[Integer.parseInt(audirDetailBean.getGender())]);
        }
        //民族
        String[] nation = getResources().getStringArray(R.array.nation);
        boolean isNationNumber = Utils.isNumber(audirDetailBean.getEthnicGroup());
        if (isNationNumber) {
            tv_Nation.setText(nation[Integer.parseInt(audirDetailBean.getEthnicGroup())]);
        }
        //证件
        Object cardType = audirDetailBean.getIdCardType();
        // Card types "0", "1" and "2" mean ID card, passport and foreign residence permit; other
        // values leave the view unchanged.
        if (cardType instanceof String) {
            if (TextUtils.equals("0", (String) cardType)) {
                tv_Cardtype.setText("身份证");
            } else if (TextUtils.equals("1", (String) cardType)) {
                tv_Cardtype.setText("护照");
            } else if (TextUtils.equals("2", (String) cardType)) {
                tv_Cardtype.setText("外国人居留证");
            }
        }
        //证件号码
        Object idNo = audirDetailBean.getIdCardNo();
        if (idNo != null && idNo instanceof String) {
            String idNoString = (String) idNo;
            tv_Cardnum.setText(idNoString);
        }
        //驳回原因
        if (!TextUtils.isEmpty(audirDetailBean.getAuditCommnet())) {
            tv_Reason.setText(audirDetailBean.getAuditCommnet());
        }

    }

    @Override
    public void onAuditSuccess() {
        // Setting the result before finish lets the caller see AUDIR_RESULTCODE when it receives
        // control back.
        closeLoadingDialog();
        Intent intent = new Intent();
        setResult(AUDIR_RESULTCODE, intent);
        finish();
    }

    @Override
    public void onError(String message) {
        // Also closes the loading dialog opened by whichever request failed, so the screen does
        // not stay blocked.
        closeLoadingDialog();
        Toasts.showShort(this, message);
    }
}
