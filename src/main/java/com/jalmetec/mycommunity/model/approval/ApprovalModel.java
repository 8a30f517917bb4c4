/*
 * Sends two kinds of change for a leave request to the same endpoint: a new approval status, or a
 * transfer to another approver. Each method builds a JSON body holding the leave id plus the one
 * changed field and posts it with the token-bearing helper. The reply's "ok" flag decides the
 * outcome: true shows a success toast and calls the matching success method on IApprovalView,
 * while false or a transport failure shows a failure toast. Every response callback hides the
 * view's waiting indicator before anything else.
 */
package com.jalmetec.mycommunity.model.approval;

import android.widget.Toast;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.approval.IApprovalView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalModel {
    /**
     * View that receives the waiting-indicator, success and toast-driven outcomes; set once in the
     * constructor.
     */
    IApprovalView iApprovalView;

    public ApprovalModel(IApprovalView iview) {
        iApprovalView=iview;
    }

    /**
     * 修改审批状态
     * @param leaveId 请假id
     * @param leaveStatus
     */
    public void modifyApprovalStatus(int leaveId, int leaveStatus){
        // The try covers building the body and starting the request, so a JSONException from put
        // lands in the outer catch and no request is sent.
        try {
            iApprovalView.showWaitting();
            String url="http://203.0.113.10:8080/tc-appserver/ws/leaveService/modifyApproval";
            JSONObject jsonPost = new JSONObject();
            // The status value is passed through unchecked; this class gives no meaning to
            // particular numbers.
            jsonPost.put("leaveStatus",leaveStatus);
            jsonPost.put("id",leaveId); //请假id
            TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject jsonObject) {
                    // Hiding first means the indicator goes away even when the reply cannot be
                    // read.
                    iApprovalView.hideWaitting();
                    try {
                        // getBoolean throws if "ok" is missing or not a boolean; the catch only
                        // prints the trace, so no toast or view callback follows.
                        boolean ok=jsonObject.getBoolean("ok");
                        if(ok){
                            Toast.makeText(MyApp.getMycontext(),MyApp.getMycontext().getString(R.string.approval_success) ,Toast.LENGTH_SHORT).show();
                            // The view learns of success only when "ok" is true; a false reply
                            // ends with the failure toast alone.
                            iApprovalView.modifyLeaveStatusSucc();
                        }else{
                            Toast.makeText(MyApp.getMycontext(),MyApp.getMycontext().getString(R.string.approval_fail) ,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, String responseData) {
                    iApprovalView.hideWaitting();
                    Toast.makeText(MyApp.getMycontext(),MyApp.getMycontext().getString(R.string.approval_fail) ,Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 转移审批人
     * @param newApprovalUserId
     * @param leaveId
     */
    public void modifyApprovalPeason(String newApprovalUserId,int leaveId){
        // Posts to the same endpoint as the status change, but the body carries "approvalUser"
        // instead of "leaveStatus", so the field present tells which change is meant.
        try {
            String url="http://203.0.113.10:8080/tc-appserver/ws/leaveService/modifyApproval";
            JSONObject jsonPost = new JSONObject();
            jsonPost.put("approvalUser",newApprovalUserId);
            jsonPost.put("id",leaveId); //请假id
            TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject jsonObject) {
                    // Same reply handling as modifyApprovalStatus, with transfer-specific messages
                    // and callback.
                    iApprovalView.hideWaitting();
                    try {
                        boolean ok=jsonObject.getBoolean("ok");
                        if(ok){
                            Toast.makeText(MyApp.getMycontext(),MyApp.getMycontext().getString(R.string.approval_transfer_success) ,Toast.LENGTH_SHORT).show();
                            // Called only when "ok" is true; a missing or non-boolean "ok" reaches
                            // the catch and produces neither toast nor callback.
                            iApprovalView.modifyApprovalPeasonSucc();
                        }else{
                            Toast.makeText(MyApp.getMycontext(),MyApp.getMycontext().getString(R.string.approval_transfer_fail) ,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, String responseData) {
                    iApprovalView.hideWaitting();
                    Toast.makeText(MyApp.getMycontext(),MyApp.getMycontext().getString(R.string.approval_transfer_fail) ,Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
