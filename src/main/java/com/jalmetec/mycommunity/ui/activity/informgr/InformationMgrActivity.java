/*
 * Lists houses matching the search box text in a pull-to-refresh list, loads more pages as the
 * user pulls from the end, and opens the detail screen for a tapped row. search(true), called from
 * onResume and the Enter key, clears the rows and restarts paging; search(false), called by a
 * pull, keeps them. HouseInforMgrModle answers through showHouseList, which turns each HouseInfo
 * into a map row and turns off pulling on the last page, or through showFailResult. resaultData
 * backs the adapter and is also read by the click handler.
 */
package com.jalmetec.mycommunity.ui.activity.informgr;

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
import com.jalmetec.mycommunity.entity.HouseInfo;
import com.jalmetec.mycommunity.helper.InforTypeHelper;
import com.jalmetec.mycommunity.iview.InforMgr.IHouseInforMgrView;
import com.jalmetec.mycommunity.model.InforMgr.HouseInforMgrModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class InformationMgrActivity extends BaseActivity implements AdapterView.OnItemClickListener, IHouseInforMgrView {

    @Bind(R.id.searchEdit)
    TextView searchEdit;

    @Bind(R.id.load_waiting)
    LinearLayout loadWaiting;

    private SimpleAdapter searchResultAdapter;
    /**
     * Each row map holds the HouseInfo under "houseInfo" plus the three display strings keyed by
     * the column constants.
     */
    private ArrayList<HashMap<String, Object>> resaultData = new ArrayList<HashMap<String, Object>>();
    private HouseInforMgrModle houseInforMgrModle;

    @Bind(R.id.searchResultList)
    PullToRefreshListView mSearchResultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_mgr);
        ButterKnife.bind(this);
        setTitle(R.string.infor_mgr_title);
        houseInforMgrModle = new HouseInforMgrModle(this);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs a fresh search on each resume, so returning from the detail screen reloads the list
        // from the first page.
        search(true);
        MobclickAgent.onPageStart(getResources().getString(R.string.infor_mgr_title));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.infor_mgr_title));
        MobclickAgent.onPause(this);
    }

    /**
     * 实现：初始化界面的控件及相关的事件
     */
    private void initView() {
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN gives one search per Enter press; returning false
                // still lets the view handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(InformationMgrActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    search(true);
                }
                return false;
            }
        });

        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search box opens ClassifySearchActivity rather than editing here.
                startActivity(new Intent(InformationMgrActivity.this, ClassifySearchActivity.class));
            }
        });

        initListView();
    }

    private void initListView() {

        mSearchResultList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
        {
            @Override
            public void onLastItemVisible()
            {
                // The mode is DISABLED only after showHouseList received the last page, so
                // reaching the bottom then shows a toast.
                if (mSearchResultList.getCurrentMode() == PullToRefreshBase.Mode.DISABLED)
                {
                    Toast.makeText(InformationMgrActivity.this, "\u6CA1\u6709\u66F4\u591A\u4E86!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mSearchResultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // A pull loads the next page and appends it without clearing rows.
                search(false);
            }
        });

        // The key and id arrays pair by position: serialnumber fills R.id.serialnumber, area fills
        // R.id.area, housetype fills R.id.housetype.
        searchResultAdapter = new SimpleAdapter(this, resaultData, R.layout.house_searchresult_item,
                new String[] { SearchResult_ListHeaderItem_Serialnumber, SearchResult_ListHeaderItem_Area,
                        SearchResult_ListHeaderItem_HouseType }, new int[]
                        { R.id.serialnumber, R.id.area, R.id.housetype });
        mSearchResultList.setOnItemClickListener(this);
        mSearchResultList.setAdapter(searchResultAdapter);
    }

    static final String SearchResult_ListHeaderItem_Area = "area";
    static final String SearchResult_ListHeaderItem_Serialnumber = "serialnumber";
    static final String SearchResult_ListHeaderItem_HouseType = "housetype";

    private void search(boolean showLoadWaiting)
    {
        // The flag does not control the loading panel: both kinds of search show it and hide the
        // list, and the flag only decides whether rows are cleared and paging restarts.
        loadWaiting.setVisibility(View.VISIBLE);
        mSearchResultList.setVisibility(View.GONE);
        if (showLoadWaiting)
        {
            resaultData.clear();
            searchResultAdapter.notifyDataSetChanged();
            // Turns pulling from the end back on in case an earlier last page had turned it off.
            mSearchResultList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        // Passes the same flag to the model so it can tell a fresh search from a next-page
        // request.
        houseInforMgrModle.requestSearchHouseInfo(searchEdit.getText().toString(), showLoadWaiting, "0");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 判断所选项是否越界
        if (position < 0 || position > resaultData.size()) {
            return;
        }
        Intent intent = new Intent(InformationMgrActivity.this, HouseDetailInfoActivity.class);

        // The code treats position as one more than the row index: position 1 reads row 0.
        HouseInfo houseInfo = (HouseInfo) resaultData.get(position - 1).get("houseInfo");
        // Stores the building id in shared preferences before the detail screen opens.
        SharePreferenceUtils.setbuildingId(((HouseInfo) resaultData.get(position - 1).get("houseInfo")).getBuildingId());
        if (houseInfo != null) {
            intent.putExtra("buildingId", houseInfo.getBuildingId());
            startActivity(intent);
        }

    }

    @Override
    public void showFailResult(String msg) {
        Toast.makeText(InformationMgrActivity.this, msg, Toast.LENGTH_SHORT).show();
        loadWaiting.setVisibility(View.GONE);
        // On failure rows loaded earlier stay shown and the pull-up indicator stops; with none the list is hidden.
        mSearchResultList.onRefreshComplete();
        if (resaultData.isEmpty()) {
            mSearchResultList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHouseList(ArrayList<HouseInfo> houses, boolean isEnd) {
        loadWaiting.setVisibility(View.GONE);
        mSearchResultList.setVisibility(View.VISIBLE);
        mSearchResultList.onRefreshComplete();

        // Appends to the rows, which search(true) has already cleared for a fresh search.
        for (int i = 0; i < houses.size(); i++) {
            HouseInfo houseInfo = houses.get(i);
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("houseInfo", houseInfo);
            item.put(SearchResult_ListHeaderItem_Serialnumber, houseInfo.getBuildingNo());
            item.put(SearchResult_ListHeaderItem_Area, houseInfo.getBuildingArea_String());
            item.put(SearchResult_ListHeaderItem_HouseType, InforTypeHelper.getHouseType(houseInfo.getHouseType()));
            resaultData.add(item);
        }
        searchResultAdapter.notifyDataSetChanged();
        // On the last page pulling is turned off, so no further page is requested and
        // onLastItemVisible shows its toast.
        if (isEnd) {
            mSearchResultList.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

}
