/*
 * Shows the customer evaluations for one task and lets the user post a reply. onCreate reads id
 * and isGrabTask from the intent and calls requestCustomerComment, which posts the id to one of
 * two endpoints chosen by isGrabTask. It parses the response's data array with Gson into
 * HomeMaintenanceEvaluate items and hands them to showResult. showResult fills the header from the
 * first entry and lists every entry; an empty or failed result shows a toast and closes the
 * screen. Sending a reply posts parentId, userType and content, then reloads the list without the
 * progress dialog.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.HomeMaintenanceEvaluate;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.widget.ProgressDialog;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户评价
 */
public class WorkTaskCustomerCommentActivity extends BaseActivity {

    @Bind(R.id.comment_level)
    TextView commentLevel;
    @Bind(R.id.comment_time)
    TextView commentTime;
    @Bind(R.id.comment_list)
    ListView commentList;
    @Bind(R.id.replyCommentEdit)
    EditText replyCommentEdit;
    /**
     * Created on first use in showProgressBar and set back to null in closeProgressBar, so each
     * show after a close builds a new dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Defaults to 0 when the extra is missing. requestCustomerComment then returns at once,
     * leaving the screen empty with no dialog and no request.
     */
    private int id;
    /**
     * Chooses both the pair of endpoints used and how showResult maps levels to labels.
     */
    private boolean isGrabTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_comment);
        ButterKnife.bind(this);
        setTitle(R.string.work_task_user_reply);
        id = getIntent().getIntExtra("id", 0);
        isGrabTask = getIntent().getBooleanExtra("isGrabTask", false);
        requestCustomerComment(id, true);

    }


    /**
     * isShowWaitting is false when reloading after a reply, because addComment has already closed
     * its own dialog by then.
     */
    private void requestCustomerComment(int id, boolean isShowWaitting) {
        if (id == 0)
            return;

        if(isShowWaitting)
            showProgressBar();

        String requestUrl = null;
        JSONObject jsonPost = new JSONObject();

        try {
            jsonPost.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(isGrabTask){
            requestUrl = "http://203.0.113.10:8080/tc-appserver/ws/homeMaintenanceServer/queryEcaluates";
        }else{
            requestUrl = "http://203.0.113.10:8080/tc-appserver/ws/taskLogService/getEvaluates";
        }

        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), requestUrl,
                jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {

                    // 请求返回
                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        try {
                            ArrayList<HomeMaintenanceEvaluate> list = new ArrayList<HomeMaintenanceEvaluate>();
                            // getJSONArray throws JSONException when "data" is missing or not an
                            // array. The catch then calls showResult(null), which closes the
                            // screen.
                            JSONArray datasJson = jsonObject.getJSONArray("data");

                            // An empty array leaves the list empty, which showResult treats the
                            // same as a failure.
                            if (datasJson.length() > 0) {
                                Gson gson = new Gson();

                                for (int i = 0; i < datasJson.length(); i++) {
                                    // Each element is read back as a JSON string and mapped by
                                    // Gson onto the entity's fields.
                                    HomeMaintenanceEvaluate info = gson.fromJson(datasJson.getString(i), HomeMaintenanceEvaluate.class);
                                    list.add(info);
                                }
                            }

                            showResult(list);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showResult(null);
                        }
                    }

                    // 请求超时或异常
                    @Override
                    public void onFailure(int statusCode, String msg) {
                        showResult(null);
                    }
                });
    }

    private void showResult(ArrayList<HomeMaintenanceEvaluate> list){
        // The dialog is closed on every outcome before the result is judged.
        closeProgressBar();
        if(list==null||list.size()==0){
            // With nothing to show, the toast appears and the screen finishes after the delay in
            // myFinish.
            myFinish(getString(R.string.work_task_no_user_evalute), true);
        }else{
            List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < list.size(); i ++) {

                // Only the first entry sets the level icon, level text and time in the header.
                if(i==0){
                    HomeMaintenanceEvaluate one = list.get(0);
                    // For grab tasks there are three tiers: 4 or 5 is good, 2 or 3 is middle, and
                    // anything else (such as 1 or 0) is bad. For example, level 3 gets the
                    // good_appraise2 icon.
                    if(isGrabTask){
                        if(5==one.getLevel()||4==one.getLevel()){
                            commentLevel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.good_appraise), null, null, null);
                            commentLevel.setText(getString(R.string.work_task_good_evalute));
                        }else if(2==one.getLevel()||3==one.getLevel()){
                            commentLevel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.good_appraise2), null, null, null);
                            commentLevel.setText(getString(R.string.work_task_middle_evalute));
                        }else{
                            commentLevel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.good_appraise3), null, null, null);
                            commentLevel.setText(getString(R.string.work_task_bad_evalute));
                        }

                    }else{
                        // For other tasks there are four tiers: 5, 4, then 2 or 3, and everything
                        // else falls into the last tier.
                        if(5==one.getLevel()){
                            commentLevel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.good_appraise), null, null, null);
                            commentLevel.setText(getString(R.string.work_task_evalute_level0));
                        }else if(4==one.getLevel()) {
                            commentLevel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.good_appraise1), null, null, null);
                            commentLevel.setText(getString(R.string.work_task_evalute_level1));
                        }else if(2==one.getLevel()||3==one.getLevel()){
                            commentLevel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.good_appraise2), null, null, null);
                            commentLevel.setText(getString(R.string.work_task_evalute_level2));
                        }else{
                            commentLevel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.good_appraise3), null, null, null);
                            commentLevel.setText(getString(R.string.work_task_evalute_level3));
                        }
                    }
                    commentTime.setText(one.getCreateTime("yyyy-MM-dd HH:mm"));

                }
                // Every entry, the first one included, becomes a row keyed by the same names the
                // adapter below reads.
                Map<String, Object> listem = new HashMap<String, Object>();
                listem.put("userType", list.get(i).getUserType());
                listem.put("content", list.get(i).getContent());
                listem.put("createTime", list.get(i).getCreateTime("yyyy-MM-dd HH:mm"));
                listems.add(listem);
            }
            // Keys and view ids pair up by position: userType goes to task_user_type, content to
            // task_user_content, and createTime to content_create_time.
            SimpleAdapter simplead = new SimpleAdapter(this,
                    listems, R.layout.message_layout, new String[] { "userType", "content", "createTime"},
                    new int[] { R.id.task_user_type, R.id.task_user_content, R.id.content_create_time });
            commentList.setAdapter(simplead);
        }
    }


    private void showProgressBar() {
        // Does nothing while a dialog is already showing. The dialog cannot be cancelled, so it
        // stays up until closeProgressBar runs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, "请稍后");
                progressDialog.setCancelable(false);
            }

            progressDialog.show();
        }
    }

    private void closeProgressBar() {
        if (progressDialog != null) {
            // Dropping the reference makes the next showProgressBar create a fresh dialog.
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @OnClick(R.id.sendReplyComment)
    public void onClick() {
        String content = replyCommentEdit.getText().toString();
        // Rejects only empty text; text made only of spaces is still sent.
        if(content==null||content.isEmpty()){
            Toast.makeText(this, getString(R.string.work_task_evalute_content_null_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        addComment(id, 2, content);
    }


    /**
     * The id goes out as parentId, so the reply is attached to the same record that
     * requestCustomerComment loads.
     */
    private void addComment(final int id, int userType, String content) {
        showProgressBar();
        String requestUrl = null;
        JSONObject jsonPost = new JSONObject();

        try {
            jsonPost.put("parentId", id);
            jsonPost.put("userType", userType);
            jsonPost.put("content", content);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(isGrabTask){
            requestUrl = "http://203.0.113.10:8080/tc-appserver/ws/homeMaintenanceServer/addEcaluate";
        }else{
            requestUrl = "http://203.0.113.10:8080/tc-appserver/ws/taskLogService/submitEvaluate";
        }

        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), requestUrl,
                jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {

                    // 请求返回
                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        // On success the screen stays open and the list is fetched again quietly.
                        // If that reload comes back empty, showResult still closes the screen.
                        closeProgressBar();
                        myFinish(getString(R.string.work_task_reply_evalute_success), false);
                        requestCustomerComment(id, false);
                        // The input is cleared only after the server accepts the reply, so the
                        // text stays for another try after a failure.
                        replyCommentEdit.setText("");

                    }

                    // 请求超时或异常
                    @Override
                    public void onFailure(int statusCode, String msg) {
                       closeProgressBar();
                        myFinish(getString(R.string.work_task_reply_evalute_fail), false);
                    }
                });
    }

    /**
     * Shows the message, then after 1000 ms a Timer task cancels the toast, stops its own timer
     * and sets RESULT_OK. It sets RESULT_OK on every call, failures included, and closes the
     * screen only when isFinish is true.
     */
    public void myFinish(String message, final boolean isFinish) {
        final Toast succToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        succToast.show();

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                succToast.cancel();
                timer.cancel();
                setResult(RESULT_OK);
                if(isFinish)
                    finish();

            }
        }, 1000);
    }
}
