/*
 * Takes a suggestion from a text box and passes it to SuggestionBoxModel, which reports back
 * through the ISuggestionBoxView callbacks below. The commit button is disabled while a request is
 * out and turned back on by showResult, while commitSuggestionSucc only empties the box. Page
 * analytics are paired in onResume and onPause under the screen title.
 */
package com.jalmetec.mycommunity.ui.activity.suggestbox;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.iview.suggestbox.ISuggestionBoxView;
import com.jalmetec.mycommunity.model.suggestbox.SuggestionBoxModel;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 意见箱: a suggestion typed here is sent to the server; the box is cleared once it is saved.
 */
public class SuggestionBoxActivity extends BaseActivity implements ISuggestionBoxView {

    private EditText suggestionEdit;
    private Button commitBtn;
    private SuggestionBoxModel suggestionBoxModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_box);
        setTitle(getString(R.string.suggestion_box));
        suggestionEdit = (EditText) findViewById(R.id.suggestionEdit);
        commitBtn = (Button) findViewById(R.id.commitBtn);
        suggestionBoxModel = new SuggestionBoxModel(this);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input of only spaces such as "   " counts as empty and is
                // rejected with a tip before any request.
                String content = suggestionEdit.getText().toString().trim();
                if (content.isEmpty()) {
                    Toast.makeText(SuggestionBoxActivity.this, R.string.suggestion_box_empty_tips, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled so the same text is not sent repeatedly; only showResult enables it
                // again.
                commitBtn.setEnabled(false);
                suggestionBoxModel.sendSuggestion(content);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same title string names the page in onPageStart and onPageEnd so the two calls pair
        // up.
        MobclickAgent.onPageStart(getString(R.string.suggestion_box));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.suggestion_box));
        MobclickAgent.onPause(this);
    }

    @Override
    public void showResult(String result) {
        // Runs for success and failure messages alike, so the user can retry after a failure.
        commitBtn.setEnabled(true);
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void commitSuggestionSucc() {
        suggestionEdit.setText("");
    }
}
