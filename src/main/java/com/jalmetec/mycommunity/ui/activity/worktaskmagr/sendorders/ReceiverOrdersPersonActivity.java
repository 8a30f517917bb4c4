/*
 * Lets the user search for and pick an order receiver, or a supervisor when the caller sets
 * "isSupervisor". On start, a loading dialog opens and the model is asked for all people with an
 * empty query. The search button repeats that request with the trimmed search text. The model
 * answers through the success or error callback, and either one closes the dialog. Tapping a
 * person returns that bean under "personBean" and finishes the screen.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.adapter.ReceiverOrdersPersonLVAdapter;
import com.jalmetec.mycommunity.bean.ReceiverOrdersPersonBean;
import com.jalmetec.mycommunity.iview.WorkTask.sendorders.IReceiverOrdersPersonView;
import com.jalmetec.mycommunity.model.WorkTask.sendorders.ReceiverOrdersPersonModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.utils.Toasts;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择接单人/督导
 */
public class ReceiverOrdersPersonActivity extends BaseActivity implements IReceiverOrdersPersonView {

    /**
     * The caller tells which kind of person was picked by the result code: 1 for a receiver and 3
     * for a supervisor.
     */
    public final static int RECEIVERORDERPERSON_RESULTCODE = 1;
    public final static int SUPERVISOR_RESULTCODE = 3;

    @Bind(R.id.et_receiverordersperson_searchcontent)
    EditText et_Searchcontent;
    @Bind(R.id.tv_receiverordersperson_nodata)
    TextView tv_Nodata;
    @Bind(R.id.lv_receiverordersperson_list)
    ListView lv_List;

    private ReceiverOrdersPersonModle personModle;

    private boolean isSupervisor;//是否是督导选择
    /**
     * The adapter keeps this same list instance, so results are copied into it in place and the
     * field is never reassigned.
     */
    private List<ReceiverOrdersPersonBean> beanList;
    private ReceiverOrdersPersonLVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiverorders_person);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.receive_orders_person));

        initData();
        initView();
    }

    private void initData() {
        isSupervisor = getIntent().getBooleanExtra("isSupervisor", false);
        beanList = new ArrayList<>();
        showLoadingDialog(true);
        personModle = new ReceiverOrdersPersonModle(this);
        personModle.requestData("");
    }

    private void initView() {
        adapter = new ReceiverOrdersPersonLVAdapter(beanList);
        lv_List.setAdapter(adapter);
        lv_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReceiverOrdersPersonBean personBean = beanList.get(position);
                Intent intent = new Intent();
                intent.putExtra("personBean", personBean);
                // Example: opened with isSupervisor=true, a tapped row comes back with result code
                // 3. Without the extra, it comes back with code 1.
                if (isSupervisor) {
                    setResult(SUPERVISOR_RESULTCODE, intent);
                } else {
                    setResult(RECEIVERORDERPERSON_RESULTCODE, intent);
                }
                ReceiverOrdersPersonActivity.this.finish();
            }
        });
    }


    @OnClick(R.id.ibtn_receiverordersperson_search)
    public void onViewClicked() {
        showLoadingDialog(true);
        personModle.requestData(et_Searchcontent.getText().toString().trim());
    }

    public void noData() {
        lv_List.setVisibility(View.GONE);
        tv_Nodata.setVisibility(View.VISIBLE);
    }


    public void showData() {
        lv_List.setVisibility(View.VISIBLE);
        tv_Nodata.setVisibility(View.GONE);
    }


    /****************************************请求数据回调****************************************/

    @Override
    public void onReceiverOrdersPersonSuccess(List<ReceiverOrdersPersonBean> list) {
        closeLoadingDialog();
        beanList.clear();
        // Clearing and then adding replaces the old results entirely. notifyDataSetChanged then
        // redraws the rows from the refilled shared list.
        beanList.addAll(list);
        // An empty result hides the list and shows the no-data label instead. Any non-empty result
        // reverses that.
        if (list.size() == 0) {
            noData();
        } else {
            showData();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiverOrdersPersonError(String message) {
        closeLoadingDialog();
        // On error, the list and the no-data label keep whatever state the last successful load
        // left them in.
        Toasts.showShort(this, message);
    }
}
