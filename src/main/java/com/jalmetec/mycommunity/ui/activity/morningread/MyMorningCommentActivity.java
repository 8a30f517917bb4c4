/*
 * Sends one comment on a reading through MorningReadMyCommentModle, which is built with this
 * activity as its IMorningReadMyCommentView. The reading comes from the Bundle extra, and the
 * comment must be non-empty after trimming. The commit button stays disabled from sending until
 * showCommentResult re-enables it and shows the message. commitCommentSucc returns RESULT_OK and
 * closes the screen. MobclickAgent tracks the page on resume and pause.
 */
package com.jalmetec.mycommunity.ui.activity.morningread;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.MorningRead;
import com.jalmetec.mycommunity.iview.MorningRead.IMorningReadMyCommentView;
import com.jalmetec.mycommunity.model.MorningRead.MorningReadMyCommentModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Writes a comment on the reading passed in the Bundle extra "morningReadInfo"; RESULT_OK once it
 * is saved.
 */
public class MyMorningCommentActivity extends BaseActivity implements IMorningReadMyCommentView {

    EditText commentEdit;
    Button commitBtn;
    MorningRead morningReadInfo;
    MorningReadMyCommentModle myCommentModle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_morning_comment);
        setTitle(getString(R.string.morning_read_write_comment));
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        commitBtn = (Button) findViewById(R.id.commitBtn);
        Bundle bundle = getIntent().getExtras();
        // Without the extra, morningReadInfo stays null, and the click handler then sends nothing
        // after the empty check.
        if (bundle != null)
            morningReadInfo = (MorningRead) bundle.getSerializable("morningReadInfo");
        myCommentModle = new MorningReadMyCommentModle(this);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = commentEdit.getText().toString().trim();
                if (comment.isEmpty()) {
                    Toast.makeText(MyMorningCommentActivity.this, R.string.morning_read_comment_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (morningReadInfo != null) {
                    // Disabled before sending so that repeated taps cannot post the same comment
                    // twice; only showCommentResult enables it again.
                    commitBtn.setEnabled(false);
                    myCommentModle.sendMyComment(morningReadInfo.getId(), comment);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.morning_read_write_comment));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.morning_read_write_comment));
        MobclickAgent.onPause(this);
    }

    @Override
    public void showCommentResult(String commentMsg) {
        // Re-enabled here so the user can edit and resend after any message.
        commitBtn.setEnabled(true);
        Toast.makeText(this, commentMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void commitCommentSucc() {
        // RESULT_OK tells the starting activity that the comment was saved.
        setResult(RESULT_OK);
        finish();
    }
}
