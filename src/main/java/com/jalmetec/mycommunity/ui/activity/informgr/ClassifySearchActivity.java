/*
 * Searches houses by house number or phone number and lists the matches page by page. The two mode
 * buttons set searchType, and pressing Enter with non-blank text calls search(true), which clears
 * the rows and asks HouseInforMgrModle for results. Pulling from the list's end calls
 * search(false) for more. Results arrive through showHouseList, which appends rows and disables
 * paging on the last page, or through showFailResult. Tapping a row stores its building id in
 * shared preferences and opens HouseDetailInfoActivity.
 */
package com.jalmetec.mycommunity.ui.activity.informgr;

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
import android.widget.EditText;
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
import com.jalmetec.mycommunity.entity.HouseInfo;
import com.jalmetec.mycommunity.helper.InforTypeHelper;
import com.jalmetec.mycommunity.iview.InforMgr.IHouseInforMgrView;
import com.jalmetec.mycommunity.model.InforMgr.HouseInforMgrModle;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 房屋信息搜索界面
 *
 */
public class ClassifySearchActivity extends FragmentActivity implements AdapterView.OnItemClickListener, IHouseInforMgrView {

    /**
     * Built with this activity, which implements IHouseInforMgrView and so supplies showHouseList
     * and showFailResult for results.
     */
    private HouseInforMgrModle houseInforMgrModle;

    @Bind(R.id.searchEdit)
    EditText searchEdit;

    @Bind(R.id.load_waiting)
    LinearLayout loadWaiting;

    @Bind(R.id.searchResultList)
    PullToRefreshListView mSearchResultList;

    @Bind(R.id.backBtn)
    ImageButton backBtn;


    /**
     * Backing rows for searchResultAdapter; each map holds the display strings under the adapter's
     * keys plus the HouseInfo itself under "houseInfo".
     */
    private ArrayList<HashMap<String, Object>> resaultData = new ArrayList<>();

    private SimpleAdapter searchResultAdapter;

    /**
     * Search mode passed to the model: "1" for house number, the default matching the preselected
     * button, and "2" for phone number.
     */
    private String searchType = "1";
    @Bind(R.id.btn_housenum)
    Button btnHousenum;
    @Bind(R.id.btn_phonenum)
    Button btnPhonenum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_search);
        ButterKnife.bind(this);
        setTitle(R.string.infor_mgr_title);
        houseInforMgrModle = new HouseInforMgrModle(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void initView() {
        btnHousenum.setSelected(true);
        btnPhonenum.setSelected(false);

        loadWaiting.setVisibility(View.GONE);
        mSearchResultList.setVisibility(View.GONE);

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on ACTION_DOWN only, so one Enter press searches once rather than on both
                // down and up. Returns false in every case, so the key event still reaches the
                // EditText's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Blank or whitespace-only input shows a toast and hides the list instead of
                    // sending a request.
                    if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        Toast.makeText(ClassifySearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        loadWaiting.setVisibility(View.GONE);
                        mSearchResultList.setVisibility(View.GONE);
                    } else {
                        search(true);
                    }
                }
                return false;
            }
        });
        initListView();
    }

    private void initListView() {
        //当滚动到底部的时候，显示
        mSearchResultList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The end-of-list toast appears only once paging is disabled, which showHouseList
                // does when the model reports the last page.
                if (mSearchResultList.getCurrentMode() == PullToRefreshBase.Mode.DISABLED)
                    Toast.makeText(ClassifySearchActivity.this, "没有更多了!", Toast.LENGTH_SHORT).show();
            }
        });

        mSearchResultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the end asks for the next page without clearing the rows already
                // shown.
                search(false);
            }
        });
        // Keys map to view ids by position: serialnumber, area and housetype fill the item layout
        // views with the same names.
        searchResultAdapter = new SimpleAdapter(this, resaultData, R.layout.house_searchresult_item, new String[]{"serialnumber", "area", "housetype"},
                new int[]{R.id.serialnumber, R.id.area, R.id.housetype});
        mSearchResultList.setOnItemClickListener(this);
        mSearchResultList.setAdapter(searchResultAdapter);
    }

    /**
     * reset starts a fresh search: rows are cleared and the list returns to PULL_FROM_END, undoing
     * a DISABLED mode left by an earlier last page. The loading view shows either way until a
     * result callback hides it.
     */
    private void search(boolean reset) {
        loadWaiting.setVisibility(View.VISIBLE);
        if (reset) {
            resaultData.clear();
            searchResultAdapter.notifyDataSetChanged();
            mSearchResultList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        houseInforMgrModle.requestSearchHouseInfo(searchEdit.getText().toString().trim(), reset, searchType);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position <= resaultData.size()) {
            Intent intent = new Intent(this, HouseDetailInfoActivity.class);
            // Rows are read at position - 1, treating the list's first position as not a data row.
            HouseInfo houseInfo = (HouseInfo) resaultData.get(position - 1).get("houseInfo");

            SharePreferenceUtils.setbuildingId(((HouseInfo) resaultData.get(position - 1).get("houseInfo")).getBuildingId());
            if (houseInfo != null) {
                intent.putExtra("buildingId", houseInfo.getBuildingId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void showFailResult(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        loadWaiting.setVisibility(View.GONE);
        mSearchResultList.onRefreshComplete();
        // Rows from earlier pages stay visible on failure; the list is hidden only when nothing
        // has loaded.
        if (resaultData.isEmpty()) {
            mSearchResultList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHouseList(ArrayList<HouseInfo> houseList, boolean isEnd) {
        loadWaiting.setVisibility(View.GONE);
        mSearchResultList.setVisibility(View.VISIBLE);
        mSearchResultList.onRefreshComplete();
        // Appends rather than replaces, so each page adds to the rows kept since the last reset;
        // InforTypeHelper turns the house type into display text.
        for (int i = 0; i < houseList.size(); i++) {
            HouseInfo houseInfo = houseList.get(i);
            HashMap<String, Object> map = new HashMap<>();
            map.put("houseInfo", houseInfo);
            map.put("serialnumber", houseInfo.getBuildingNo());
            map.put("area", houseInfo.getBuildingArea_String());
            map.put("housetype", InforTypeHelper.getHouseType(houseInfo.getHouseType()));
            resaultData.add(map);
        }

        searchResultAdapter.notifyDataSetChanged();

        if (isEnd) {
            //设置为不能刷新，数据加载完毕
            mSearchResultList.setMode(PullToRefreshBase.Mode.DISABLED);
        }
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
                // Switching mode only changes searchType and the hint; current results stay until
                // the next search.
                searchType = "1";
                searchEdit.setHint(getResources().getString(R.string.infor_mgr_searchedit_default_house_tips));
                break;
            case R.id.btn_phonenum:
                btnHousenum.setSelected(false);
                btnPhonenum.setSelected(true);
                searchType = "2";
                searchEdit.setHint(getResources().getString(R.string.infor_mgr_searchedit_default_phone_tips));
                break;
        }
    }



}
