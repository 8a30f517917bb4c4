/*
 * Lists buildings with fee bills in a pull-to-refresh list, filled page by page by FeeMgrModel.
 * Every request goes through requestFeeList. With isReset set, it empties feeList and turns
 * pulling from the end back on before calling the model. Results come back through loading, show
 * and error. show appends each BuildingOfBill to feeList, which the SimpleAdapter shares, and
 * turns pulling off once isEnd marks the last page. Tapping a row opens FeeMgrContentActivity with
 * that building. Tapping the search field opens SearchFeeMgrActivity, and the function button
 * opens FeeRecordActivity.
 */
package com.jalmetec.mycommunity.ui.activity.feemagr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.BuildingOfBill;
import com.jalmetec.mycommunity.iview.Fee.IFeeMgrView;
import com.jalmetec.mycommunity.model.Fee.FeeMgrModel;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeeMgrActivity extends BaseActivity implements IFeeMgrView{

    private static final String TAG = "sjc------";
    @Bind(R.id.fee_waiting)
    LinearLayout feeWaiting;
    @Bind(R.id.fee_search)
    TextView feeSearch;
    @Bind(R.id.fee_list_view)
    PullToRefreshListView feeListView;
    //展示费用list
    private List<Map<String, Object>> feeList = new ArrayList<Map<String, Object>>();
    //list的Adapter
    private SimpleAdapter feeAdapter;
    //model层
    private FeeMgrModel feeMgrModel = new FeeMgrModel(FeeMgrActivity.this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(R.layout.activity_fee);
        ButterKnife.bind(this);
        initView();
        initFeeList();
        requestFeeList("%",true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Empty search text is sent as the literal "%", and any other text is sent as typed.
        // isReset is true, so coming back to this screen rebuilds the list from its first page.
        if(feeSearch.getText().toString().equals("")) {
            requestFeeList("%", true);
        }else {
            requestFeeList(feeSearch.getText().toString(),true);
        }
        MobclickAgent.onPageStart(getResources().getString(R.string.charge_mgr_title));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.charge_mgr_title));
        MobclickAgent.onPause(this);
    }

    private void initView(){
        setTitle(R.string.charge_mgr_title);
        //展示“费单记录”
        setFuncBtn(true,getResources().getString(R.string.fee_record));
        //等待布局的visibility
        feeWaiting.setVisibility(View.GONE);
        //列表的visibility
        feeListView.setVisibility(View.GONE);
        feeSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the ACTION_DOWN of Enter starts a search, so the matching key-up does not
                // send a second request. Returning true consumes the key so the field does not
                // handle it as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                    requestFeeList(feeSearch.getText().toString(),true);
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(feeSearch.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // A tap on the search field opens a separate search screen, not an in-place edit.
        feeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FeeMgrActivity.this,SearchFeeMgrActivity.class);
                startActivity(i);
            }
        });
    }
    //初始化费用list
    private void initFeeList(){
        //刷新监听
        feeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the end passes isReset false, so the next page is appended to the
                // rows already in feeList.
                if(feeSearch.getText().toString().equals("")) {
                    requestFeeList("%",false);
                }else {
                    requestFeeList(feeSearch.getText().toString(),false);
                }
            }
        });
        //滑动到底部监听
        feeListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // show sets DISABLED once isEnd arrives, so reaching the last row after that tells
                // the user there are no more pages.
                if(feeListView.getCurrentMode() == PullToRefreshBase.Mode.DISABLED){
                    Toast.makeText(FeeMgrActivity.this,"没有更多了!",Toast.LENGTH_SHORT).show();
                }
            }
        });
        //设置模式并得到listview
        feeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Item clicks, the context menu and the adapter all go on the inner ListView that the
        // pull-to-refresh wrapper holds.
        ListView realListView = feeListView.getRefreshableView();
        //点击list条目
        realListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taking one off maps the tapped position to a feeList index. For example,
                // position 1 becomes index 0, and positions outside 0..size-1 are ignored.
                int n = position - 1;
                if (n < 0 || n >= feeList.size()) {
                } else {
                    Map<String, Object> closeInfo = feeList.get(n);
                    if (closeInfo != null) {
                        // This is the BuildingOfBill that show stored under "buildInfo". It is
                        // passed on as a Serializable extra named "buildingFee".
                        BuildingOfBill buildInfo = (BuildingOfBill) closeInfo.get("buildInfo");
                        if (buildInfo != null) {

                            Intent intent = new Intent();
                            intent.setClass(FeeMgrActivity.this, FeeMgrContentActivity.class);
                            Bundle bundle = new Bundle();
                            //building对象通过intent传递
                            bundle.putSerializable("buildingFee", buildInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    }
                }

            }
        });
        registerForContextMenu(realListView);

        // Only "address" and "id" are drawn in each row. The "buildInfo" entry in the same map is
        // kept for the click handler.
        feeAdapter = new SimpleAdapter(this, feeList,
                R.layout.building_fee_item,
                new String[]{"address", "id"},
                new int[]{R.id.building_fee_addr, R.id.building_fee_id});

        realListView.setAdapter(feeAdapter);


    }
    //点击“费单记录”
    @Override
    protected void onFuncBtnClick() {
        super.onFuncBtnClick();
        Intent i = new Intent(this,FeeRecordActivity.class);
        startActivity(i);
    }
    //刷新费单list
    private void requestFeeList(String content,boolean isReset){
        // A reset empties the rows and brings back PULL_FROM_END, which show may have turned off
        // after a last page. The adapter is notified at once so old rows disappear before the new
        // results arrive.
        if (isReset){
            feeList.clear();
            feeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            feeAdapter.notifyDataSetChanged();
        }
        // Every call from this screen passes an empty string as the third argument.
        feeMgrModel.requestFeeStatus(content,isReset,"");
    }
    @Override
    public void loading() {
        feeWaiting.setVisibility(View.VISIBLE);
        feeListView.setVisibility(View.GONE);
    }
    //加载失败
    @Override
    public void error(int error,String errorMsg) {
        // Ends any pull indicator still showing. The list stays visible only if it already holds
        // rows from earlier pages.
        feeListView.onRefreshComplete();
        feeWaiting.setVisibility(View.GONE);
        feeListView.setVisibility(feeList.isEmpty() ? View.GONE : View.VISIBLE);
        // Code 1113 shows the message the model supplied, and any other code shows a fixed timeout
        // text.
        if (error==1113){
            Toast.makeText(this,errorMsg,Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,"the network is overtime",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void show(List<BuildingOfBill> buildingList, boolean isEnd) {
        feeListView.onRefreshComplete();
        feeWaiting.setVisibility(View.GONE);
        // A null list adds nothing, but the empty check and the isEnd handling below still run.
        if (buildingList != null){
            feeListView.setVisibility(View.VISIBLE);
            for (BuildingOfBill building : buildingList){
                Map<String, Object> buildingInfo = new HashMap<String, Object>();
                buildingInfo.put("buildInfo", building);
                buildingInfo.put("address", building.getBuildingAddress());
                buildingInfo.put("id", building.getBuildingNo());
                feeList.add(buildingInfo);
            }
            feeAdapter.notifyDataSetChanged();
        }
        //没有搜索结果
        if (feeList.isEmpty()){
            feeListView.setVisibility(View.GONE);
            Toast.makeText(this,"无搜索结果",Toast.LENGTH_SHORT).show();
        }
        // Once pulling is DISABLED, no further page is requested until a reset in requestFeeList
        // restores PULL_FROM_END.
        if (isEnd) {
            feeListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}
