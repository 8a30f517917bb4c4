/*
 * Lets the user search billing records by house or by phone number and pages the results into a
 * pull-to-refresh list. Pressing Enter in the search box clears the list and asks FeeMgrModel for
 * the first page, and pulling from the end asks for the next page with the same text. The model
 * reports back through loading, show and error, which switch between the waiting panel and the
 * list. feeList is the shared backing store: show appends to it, requestFeeList empties it on a
 * new search, and the SimpleAdapter reads it. searchType, set by the two toggle buttons, goes with
 * every request, and tapping a row opens the detail screen for that row's BuildingOfBill.
 */
package com.jalmetec.mycommunity.ui.activity.feemagr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.BuildingOfBill;
import com.jalmetec.mycommunity.iview.Fee.IFeeMgrView;
import com.jalmetec.mycommunity.model.Fee.FeeMgrModel;
import com.jalmetec.mycommunity.ui.widget.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 收费管理模块搜索页面
 */
public class SearchFeeMgrActivity extends FragmentActivity implements IFeeMgrView {

    @Bind(R.id.fee_waiting) LinearLayout feeWaiting;
    @Bind(R.id.fee_search) ClearEditText feeSearch;
    @Bind(R.id.fee_list_view) PullToRefreshListView feeListView;
    @Bind(R.id.backBtn) ImageButton backBtn;
    @Bind(R.id.btn_housenum) Button btnHousenum;
    @Bind(R.id.btn_phonenum) Button btnPhonenum;

    /**
     * Each map holds "buildInfo" (the BuildingOfBill), "address" and "id"; the adapter displays
     * the last two and the row click handler reads the first.
     */
    private List<Map<String, Object>> feeList = new ArrayList<Map<String, Object>>();
    // 收费管理数据获取后，显示列表
    private SimpleAdapter feeAdapter;
    /**
     * The model receives this activity as its view and reports back through loading, show and
     * error.
     */
    private FeeMgrModel feeMgrModel = new FeeMgrModel(this);
    /**
     * "1" is sent for house search and the phone constant "2" for phone search; onClick switches
     * between them.
     */
    private String searchType = "1";// 房间查询
    private static final String phone = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_fee_mgr);
        // Binding must come before initView and initFeeList, because both dereference the bound
        // fields.
        ButterKnife.bind(this);
        initView();
        initFeeList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.charge_mgr_title)); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.charge_mgr_title));
        MobclickAgent.onPause(this);
    }

    private void initView() {
        // The screen opens in house-search mode, with the waiting panel and the list hidden until
        // a search runs.
        btnHousenum.setSelected(true);
        btnPhonenum.setSelected(false);
        feeWaiting.setVisibility(View.GONE);
        feeListView.setVisibility(View.GONE);

        feeSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled, so the matching key-up does not fire
                // a second request.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                    // Whitespace-only input counts as empty; otherwise the untrimmed text is sent
                    // with isReset true, which starts a fresh search.
                    if (TextUtils.isEmpty(feeSearch.getText().toString().trim())) {// 用户没有输入搜索内容
                        Toast.makeText(SearchFeeMgrActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        feeWaiting.setVisibility(View.GONE);
                        feeListView.setVisibility(View.GONE);
                    } else {
                        requestFeeList(feeSearch.getText().toString(), true);
                    }

                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(feeSearch.getWindowToken(), 0);

                    // Returning true consumes Enter so the edit text does not handle it as well.
                    return true;
                }
                return false;
            }
        });
    }

    private void initFeeList() {
        feeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // An empty box sends "%" instead of the text; isReset false keeps the current rows
                // so the next page is appended below them.
                if (feeSearch.getText().toString().equals("")) {
                    requestFeeList("%", false);
                } else {
                    requestFeeList(feeSearch.getText().toString(), false);
                }
            }
        });
        feeListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        // show sets the mode to DISABLED once the last page has arrived, so
                        // reaching the end after that only shows the toast.
                        if (feeListView.getCurrentMode() == PullToRefreshBase.Mode.DISABLED) {
                            Toast.makeText(SearchFeeMgrActivity.this, "没有更多了!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Only pulling up from the bottom loads more; there is no pull-down refresh.
        feeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView listView = feeListView.getRefreshableView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position includes one leading header row, so tapping the first data row
                // gives position 1 and index 0; the bounds check ignores taps outside the data
                // rows.
                int index = position - 1;
                if (index >= 0 && index < feeList.size()) {
                    Map<String, Object> posMap = feeList.get(index);
                    if (posMap != null) {
                        BuildingOfBill buildingOfBill = (BuildingOfBill) posMap.get("buildInfo");
                        if (buildingOfBill != null) {
                            Intent intent = new Intent();
                            intent.setClass(SearchFeeMgrActivity.this, FeeMgrContentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("buildingFee", buildingOfBill);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                }
            }
        });
        registerForContextMenu(listView);

        // The adapter keeps the feeList reference, so notifyDataSetChanged is enough for it to
        // show appended or cleared rows.
        feeAdapter = new SimpleAdapter(
                this, feeList, R.layout.building_fee_item, new String[]{"address", "id"},
                new int[]{R.id.building_fee_addr, R.id.building_fee_id});
        listView.setAdapter(feeAdapter);
    }

    @Override
    public void loading() {
        // The list is hidden while a request is in flight and the waiting panel is shown instead.
        feeWaiting.setVisibility(View.VISIBLE);
        feeListView.setVisibility(View.GONE);
    }

    @Override
    public void error(int code, String message) {
        // The pull indicator is ended first so a failed page load does not leave it spinning.
        feeListView.onRefreshComplete();
        feeWaiting.setVisibility(View.GONE);
        // Rows from earlier pages stay visible after a failed next-page load; the list is hidden
        // only when nothing has loaded yet.
        feeListView.setVisibility(feeList.isEmpty() ? View.GONE : View.VISIBLE);
        // Only code 1113 has its message shown as given; every other code shows the same fixed
        // timeout text.
        if (code == 1113) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "the network is overtime", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void show(List<BuildingOfBill> buildingList, boolean isLastPage) {
        feeListView.onRefreshComplete();
        feeWaiting.setVisibility(View.GONE);

        // A null list leaves the existing rows alone, but the empty and last-page checks below
        // still run.
        if (buildingList != null) {
            feeListView.setVisibility(View.VISIBLE);
            Iterator<BuildingOfBill> iterator = buildingList.iterator();
            while (iterator.hasNext()) {
                BuildingOfBill entity = iterator.next();
                Map<String, Object> userInfo = new HashMap<>();
                userInfo.put("buildInfo", entity);
                userInfo.put("address", entity.getBuildingAddress());
                userInfo.put("id", entity.getBuildingNo());
                feeList.add(userInfo);
            }
            feeAdapter.notifyDataSetChanged();
        }

        // Checked after appending, so a first page with zero rows hides the list and shows the
        // no-results toast, while an empty later page does neither.
        if (feeList.isEmpty()) {
            feeListView.setVisibility(View.GONE);
            Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show();
        }

        if (isLastPage) {
            // Further pulls stop here; requestFeeList switches back to PULL_FROM_END when the next
            // new search starts.
            feeListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    private void requestFeeList(String nameStr, boolean isReset) {
        // A reset clears the rows and notifies the adapter before the request, so old results
        // disappear at once; the same flag also goes to the model.
        if (isReset) {
            feeList.clear();
            feeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            feeAdapter.notifyDataSetChanged();
        }
        feeMgrModel.requestFeeStatus(nameStr, isReset, searchType);
    }

    @OnClick({R.id.backBtn, R.id.btn_housenum, R.id.btn_phonenum})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.btn_housenum:
                btnHousenum.setSelected(true);
                btnPhonenum.setSelected(false);
                searchType = "1";
                feeSearch.setHint(getResources().getString(R.string.infor_mgr_searchedit_default_house_tips));
                break;
            case R.id.btn_phonenum:
                btnHousenum.setSelected(false);
                btnPhonenum.setSelected(true);
                searchType = phone;
                feeSearch.setHint(getResources().getString(R.string.infor_mgr_searchedit_default_phone_tips));
                break;
        }
    }
}
