/*
 * Lists fee records with status 1 in pages of 20, loading more when the user pulls up from the
 * bottom. onCreate binds views, wires the refresh and last-item listeners, backs the ListView with
 * a SimpleAdapter over devList and requests the first page. Each response turns Fee objects into
 * string maps that are appended to devList. currentPage and the list's refresh mode hold the
 * paging state: a full page advances currentPage and a short page disables further pulls. onResume
 * and onPause report page start, page end and session timing to MobclickAgent.
 */
package com.jalmetec.mycommunity.ui.activity.feemagr;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.Fee;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.utils.TCHttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeRecordActivity extends BaseActivity {


    @Bind(R.id.fee_record_title)
    LinearLayout feeRecordTitle;
    /**
     * Row maps backing smadpter; their keys match the adapter's from-array, and loadDate only ever
     * appends to the list.
     */
    List<Map<String, Object>> devList = new ArrayList<Map<String, Object>>();
    private SimpleAdapter smadpter;
    @Bind(R.id.paging_list_view)
    PullToRefreshListView pagingListView;
    /**
     * 1-based page sent with the next request; it advances only after a full page arrives.
     */
    private int currentPage = 1;
    private final int COUNTINPAGE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_record);
        ButterKnife.bind(this);
        setTitle(R.string.fee_record);
        feeRecordTitle.setBackgroundResource(R.color.color_ececec);
        // Every pull-up calls loadDate with the current page, so new rows are appended to devList.
        pagingListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDate();
            }
        });

        pagingListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // DISABLED is set only once a short page arrives, so this toast marks the end of
                // the data.
                if (pagingListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
                    Toast.makeText(FeeRecordActivity.this, "没有更多的了!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        pagingListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView actualListView = pagingListView.getRefreshableView();

        // Need to use the Actual ListView when registering for Context Menu
        registerForContextMenu(actualListView);
        // Each key fills the view id at the same index; for example, "fee" goes to fee_item_fee.
        smadpter = new SimpleAdapter(this, devList, R.layout.fee_item, new String[]{"houseId", "date", "fee", "fee_date"}, new int[]{R.id.fee_item_house_id, R.id.fee_item_date, R.id.fee_item_fee, R.id.fee_item_fee_date});
        actualListView.setAdapter(smadpter);
        loadDate();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.fee_record)); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, using the same page name.
        MobclickAgent.onPageEnd(getResources().getString(R.string.fee_record));


        MobclickAgent.onPause(this);
    }


    private void loadDate() {

        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("page", currentPage);
            jsonObj.put("rows", COUNTINPAGE);
            // Asks for records with status 1; the same filter is applied again to each returned
            // Fee below.
            jsonObj.put("status", 1);
            TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/buildingBillService/queryPageListByToken", jsonObj, new TCHttpUtil.TCJsonArrayResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject JsonObject) {
                    try {
                        JSONObject object = JsonObject.getJSONObject("data");
                        int pageSize = object.getInt("pageSize");
                        int size = object.getInt("size");
                        // A size of 0 skips parsing, but the paging check below still runs.
                        if (size != 0) {
                            JSONArray jsonArray = object.getJSONArray("list");
                            // The TypeToken keeps the ArrayList<Fee> element type, so Gson builds
                            // Fee objects rather than maps.
                            Type listType = new TypeToken<ArrayList<Fee>>() {
                            }.getType();
                            Gson gson = new Gson();
                            ArrayList<Fee> fees = gson.fromJson(jsonArray.toString(), listType);
                            for (Fee fee : fees) {
                                // Only status-1 rows are shown, so a page can add fewer rows than
                                // size.
                                if (fee.getStatus() == 1) {
                                    Long date1 = fee.getBillDate();
                                    Long date2 = fee.getChargeTime();
                                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM");
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("houseId", fee.getHouseId());
                                    // billDate and chargeTime are epoch milliseconds formatted in
                                    // the device time zone; the bill is shown with two decimals,
                                    // so 12.5 becomes "12.50".
                                    map.put("date", sdf1.format(new Date(date1)));
                                    DecimalFormat df = new DecimalFormat("0.00");
                                    map.put("fee", df.format(fee.getBill()));
                                    map.put("fee_date", sdf2.format(new Date(date2)));
                                    devList.add(map);
                                }

                            }
                            smadpter.notifyDataSetChanged();
                        }

                        pagingListView.onRefreshComplete();
                        // Example with pageSize 20: a size of 7 disables pulling, while a size of
                        // 20 moves on to the next page.
                        if (size < pageSize) {
                            pagingListView.setMode(PullToRefreshBase.Mode.DISABLED);// 加载全部数据后
                        } else {
                            currentPage++;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure keeps currentPage, so the next pull retries the same
                        // page.
                        pagingListView.onRefreshComplete();
                        Toast.makeText(FeeRecordActivity.this, "加载数据失败...", Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(int statusCode, String error) {
                    // A network failure also leaves currentPage and the mode as they were, so a
                    // retry requests the same page.
                    pagingListView.onRefreshComplete();
                    Toast.makeText(FeeRecordActivity.this, "网络连接失败...", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
