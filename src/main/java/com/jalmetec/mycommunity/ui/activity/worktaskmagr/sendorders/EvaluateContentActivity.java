/*
 * Shows the evaluations passed in by the caller in a list. onCreate binds the view, reads the list
 * from the intent extra "evaluateVoBeans" and wraps it in an adapter, then sets that adapter on
 * the list view.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.adapter.EvaluateContentLVAdapter;
import com.jalmetec.mycommunity.bean.EvaluateVoBean;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 查看手机客户端评价内容
 */
public class EvaluateContentActivity extends BaseActivity {

    @Bind(R.id.lv_evaluatecontent_list)
    ListView lv_List;

    private ArrayList<EvaluateVoBean> evaluateVoBeans;
    private EvaluateContentLVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_content);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.client_evaluate));

        // This must run before initView, because initView sets the adapter that initData creates.
        initData();
        initView();
    }

    private void initData() {
        evaluateVoBeans = getIntent().getParcelableArrayListExtra("evaluateVoBeans");
        adapter = new EvaluateContentLVAdapter(evaluateVoBeans);
    }

    private void initView() {
        lv_List.setAdapter(adapter);
    }

}
