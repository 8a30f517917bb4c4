/*
 * Shows one building's fee bills page by page and lets the user confirm a cash payment for an
 * unpaid bill. onCreate reads a BuildingOfBill from the launching Intent; initView adds a header
 * for building and resident details and sets pull-up loading; initData fills that header, builds
 * the comma-joined phone list and requests the first page. Each response appends
 * FeesMgrContentInfo rows to feesMgrContentInfoList, which MyAdapter renders, while currentPage
 * and the list's refresh mode carry paging state between requests. A row's pay button posts a
 * status change and, on success, sets that row's payStatus to "1".
 */
package com.jalmetec.mycommunity.ui.activity.feemagr;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.bean.FeesMgrContentInfo;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.BuildingOfBill;
import com.jalmetec.mycommunity.entity.Fee;
import com.jalmetec.mycommunity.entity.HouseUser;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.activity.viewHolder.ViewHolder;
import com.jalmetec.mycommunity.ui.widget.AlertDialog;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeMgrContentActivity extends BaseActivity {

    private static final String TAG = "sjc--------------";
    private BuildingOfBill building;
    private ArrayList<Fee> fees;
    private ArrayList<HouseUser> users;
    @Bind(R.id.ptrl_fee_list)
    PullToRefreshListView ptrlFeeList;
    private TextView feeUser,feeHouseId,feeTel,feeAddr;
    private View feeHead;
    /**
     * Rows rendered by MyAdapter; getfeeList only appends to it and onDestroy clears it, so every
     * loaded page adds after the rows already shown.
     */
    private List<FeesMgrContentInfo> feesMgrContentInfoList;
    /**
     * 1-based page number sent with each list request; it moves forward after a non-empty page and
     * back after an empty one.
     */
    private int currentPage = 1;
    private final int COUNTINPAGE = 15;
    private boolean ptrlFeeListIsShowData = false;
    /**
     * Created along with the field, so it already exists when initData attaches it to the list.
     */
    private MyAdapter adapter = new MyAdapter();
    /**
     * Comma-joined phone numbers of the building's users, built in initData and sent with each
     * list request; stays null when the building has no user list.
     */
    private String phoneNumber=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_mgr);
        ButterKnife.bind(this);
        setTitle(R.string.charge_mgr_title);

        // The "buildingFee" extra is required; if it is missing, building is null and the next
        // line throws.
        building = (BuildingOfBill) getIntent().getSerializableExtra("buildingFee");
        // These casts need both lists to be ArrayList instances.
        fees = (ArrayList<Fee>) building.getBuildingBills();
        users = (ArrayList<HouseUser>) building.getUsers();
        feesMgrContentInfoList = new ArrayList<FeesMgrContentInfo>();

        initView();
        initData();
    }

    private void initView() {
        //设置头部
        ListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated against the list for its layout params but not attached, because addHeaderView
        // below does the attaching.
        feeHead = getLayoutInflater().inflate(R.layout.feemgrcontent_head, ptrlFeeList, false);
        feeUser = (TextView) feeHead.findViewById(R.id.fee_user);
        feeHouseId = (TextView) feeHead.findViewById(R.id.fee_house_id);
        feeTel = (TextView) feeHead.findViewById(R.id.fee_tel);
        feeAddr = (TextView) feeHead.findViewById(R.id.fee_addr);
        feeHead.setLayoutParams(params);
        // Added before initData calls setAdapter, because ListView before API level 19 rejects
        // headers added after an adapter is set.
        ptrlFeeList.getRefreshableView().addHeaderView(feeHead);


        //设置刷新模式
        ptrlFeeList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The arguments (false, true) pick only the bottom loading layout, so the labels below
        // apply to the pull-up indicator.
        ILoadingLayout endLabels = ptrlFeeList.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示

    }

    private void initData() {
        feeHouseId.setText(building.getBuildingNo());
        feeAddr.setText(building.getBuildingAddress());

        String userName = "";
        String userTel = "";
        if (users != null) {
            // Each non-null user adds a name and phone to the space-separated header texts; null
            // entries are skipped.
            for (int i=0;i<users.size();i++) {
                HouseUser houseUser = users.get(i);
                if (houseUser != null) {
                    userName = userName + houseUser.getUserName()+" ";
                    userTel = userTel + houseUser.getMobilePhone()+" ";
                    // The first user's phone starts the string and later phones follow after a
                    // comma; for example, phones P1 and P2 give "P1,P2".
                    if (i==0) {
                        phoneNumber = houseUser.getMobilePhone();
                    } else {
                        phoneNumber = phoneNumber +","+ houseUser.getMobilePhone();
                    }
                    Log.i(TAG, "initData: user---"+houseUser.toString());
                }
            }
            feeUser.setText(userName);
            feeTel.setText(userTel);
            Log.i(TAG, "initData: phoneNumber---"+ phoneNumber);
        }

        // Attached while the list is still empty; rows appear when getfeeList responses call
        // notifyDataSetChanged.
        ptrlFeeList.setAdapter(adapter);

        //首次请求网络加载数据
        getfeeList(building.getBuildingId());

        ptrlFeeList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for currentPage, which the last non-empty response already advanced, so
                // each pull appends the next page instead of reloading.
                getfeeList(building.getBuildingId());
            }

        });

        //滑到底部时，若已无更多数据则提示
        ptrlFeeList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Mode becomes DISABLED only after a page comes back empty, so this toast appears
                // only once all pages have been loaded.
                if (ptrlFeeList.getCurrentMode() == PullToRefreshBase.Mode.DISABLED) {
                    Toast.makeText(FeeMgrContentActivity.this, "没有更多了!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 请求缴费列表数据data
     */
    private void getfeeList(String buildingId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("buildingId", buildingId);
            jsonObject.put("page",currentPage);
            jsonObject.put("rows",COUNTINPAGE);
            // When phoneNumber is null, org.json's put removes the key, so the body goes out
            // without it.
            jsonObject.put("phoneNumber", phoneNumber);
            jsonObject.put("token", SharePreferenceUtils.getAccessToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The handler runs later; the success, error-message, parse-failure and network-failure
        // paths each call onRefreshComplete to stop the loading indicator.
        TCHttpUtil.httpPostJsonString(this, "http://203.0.113.10:8080/tc-appserver/ws/buildingBillService/feeChargeDetailDml", jsonObject.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] responseBody) {

                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // The body must contain totalRecord, errmsg and result; getString and
                    // getJSONArray throw JSONException when one is missing, which the catch below
                    // handles.
                    int toatalRecord = Integer.parseInt(jsonObject.getString("totalRecord"));
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // Rows are appended only when errmsg is exactly "success".
                    if (TextUtils.equals(jsonObject.getString("errmsg"), "success") && jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobjectResult = (JSONObject) jsonArray.get(i);
                            Gson gson = new Gson();
                            // Gson maps each result element onto FeesMgrContentInfo by field name.
                            FeesMgrContentInfo feesMgrContentInfo = gson.fromJson(jsonobjectResult.toString(), FeesMgrContentInfo.class);
                            feesMgrContentInfoList.add(feesMgrContentInfo);
                        }
                        adapter.notifyDataSetChanged();
                        ptrlFeeList.onRefreshComplete();

                        // Example: page 1 returns 15 rows, so currentPage becomes 2; page 2
                        // returns none, so pulling is disabled and currentPage goes back to 1.
                        if (jsonArray.length() == 0) {
                            ptrlFeeList.setMode(PullToRefreshBase.Mode.DISABLED);// 加载全部数据后
                            currentPage--;

                        } else {
                            currentPage++;
                        }
                    } else if (!TextUtils.equals(jsonObject.getString("errmsg"), "success")) {
                        ptrlFeeList.onRefreshComplete();
                        Toast.makeText(FeeMgrContentActivity.this, "加载数据失败...", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ptrlFeeList.onRefreshComplete();
                    Toast.makeText(FeeMgrContentActivity.this, "加载数据失败...", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, byte[] data, Throwable throwable) {
                ptrlFeeList.onRefreshComplete();
                Toast.makeText(FeeMgrContentActivity.this, "网络连接失败...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 缴费完成按钮事件
     *
     * @param fees_type_no 缴费按钮
     */
    private void MySetOnClickListener(final TextView fees_type_no, final String id, final String feeTradeDebtors) {
        // Called from getView for each unpaid row; id and feeTradeDebtors come from that row's
        // FeesMgrContentInfo and are captured for the callbacks.
        fees_type_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment request goes out only after the user confirms in this dialog.
                AlertDialog alerdialog = new AlertDialog(FeeMgrContentActivity.this).builder();
                alerdialog.setMsg("确认收到现金？");
                alerdialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("id", id);
                            // Drops the last character of the debtor string, the same trimming
                            // getView applies before it formats the amount; a 5-character string
                            // sends its first 4.
                            jsonObj.put("feeActualCharge", feeTradeDebtors.substring(0, feeTradeDebtors.length() -1));
                            jsonObj.put("token", SharePreferenceUtils.getAccessToken());
                            jsonObj.put("page", 1);
                            jsonObj.put("rows", 10);
                            // The request uses the application context, while the callbacks still
                            // show their toasts through the activity.
                            TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-appserver/ws/buildingBillService/payStatusChange", jsonObj.toString(), new TCHttpUtil.TCHttpResponseHandler() {

                                @Override
                                public void onSuccess(int statusCode, byte[] responseBody) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                                        String errcode = jsonObject.getString("errcode");
                                        // Only "00" changes state; "01" and "02" show a failure
                                        // toast, and any other code shows nothing.
                                        switch (errcode) {
                                            case "00":
                                                Toast.makeText(FeeMgrContentActivity.this, "缴费成功", Toast.LENGTH_SHORT).show();
                                                // Every loaded row with this id is marked paid, so
                                                // later rebinds draw the paid label for it.
                                                for (FeesMgrContentInfo info : feesMgrContentInfoList) {
                                                    if (TextUtils.equals(info.getId(), id)) {
                                                        info.setPayStatus("1");
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();
                                                // The tapped button is updated directly and made
                                                // unclickable, so this view cannot send a second
                                                // request.
                                                fees_type_no.setText("已缴费");
                                                fees_type_no.setTextColor(getResources().getColor(R.color.color_666666));
                                                fees_type_no.setClickable(false);
                                                break;
                                            case "01":
                                                Toast.makeText(FeeMgrContentActivity.this, "缴费失败", Toast.LENGTH_SHORT).show();
                                                break;
                                            case "02":
                                                Toast.makeText(FeeMgrContentActivity.this, "缴费失败", Toast.LENGTH_SHORT).show();
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        Toast.makeText(FeeMgrContentActivity.this, "缴费失败", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, byte[] data, Throwable throwable) {
                                    Toast.makeText(FeeMgrContentActivity.this, "网络连接失败...", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        feesMgrContentInfoList.clear();
    }

    /**
     * getItem returns null and getItemId returns 0, so row data is reachable only through
     * feesMgrContentInfoList by position.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return feesMgrContentInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Passes convertView so ViewHolder.get can supply the row view for pay_fees_list_item.
            ViewHolder holder = ViewHolder.get(parent.getContext(), convertView, parent,
                    position, R.layout.pay_fees_list_item);
            TextView fees_month = (TextView) holder.getView(R.id.fees_month);
            TextView fees_moneynum = (TextView) holder.getView(R.id.fees_moneynum);
            TextView fees_time = (TextView) holder.getView(R.id.fees_time);
            TextView fees_type_yes = (TextView) holder.getView(R.id.fees_type_yes);
            final TextView fees_type_no = (TextView) holder.getView(R.id.fees_type_no);

            FeesMgrContentInfo feesMgrContentInfo = feesMgrContentInfoList.get(position);
            // feeTimeframe must have at least 10 characters: the first 7 are shown as the month
            // and the first 10 as the date; a shorter value makes substring throw.
            String billDate1 = feesMgrContentInfo.getFeeTimeframe().substring(0,7);
            String billDate2 = feesMgrContentInfo.getFeeTimeframe().substring(0,10);
            fees_month.setText(billDate1);
            fees_time.setText(billDate2);
            String feeTradeDebtors = feesMgrContentInfo.getFeeTradeDebtors();
            // The debtor string minus its last character must parse as a double; for example,
            // "12.5" plus one trailing character is shown as "12.50".
            fees_moneynum.setText(new DecimalFormat("0.00").format(Double.parseDouble(feeTradeDebtors.substring(0,feeTradeDebtors.length() - 1))) + "");
            // Any payStatus other than "1", null included, is drawn as unpaid with an active pay
            // button.
            if (!TextUtils.equals(feesMgrContentInfo.getPayStatus(),"1")) {
                fees_type_yes.setVisibility(View.GONE);
                fees_type_no.setVisibility(View.VISIBLE);
                fees_type_no.setText("缴费");
                fees_type_no.setTextColor(getResources().getColor(R.color.seablue));
                // The listener is set on every bind, so a recycled view always carries the current
                // row's id and amount.
                MySetOnClickListener(fees_type_no, feesMgrContentInfo.getId(), feesMgrContentInfo.getFeeTradeDebtors());
            } else {
                fees_type_no.setVisibility(View.GONE);
                fees_type_yes.setVisibility(View.VISIBLE);
                fees_type_yes.setText("已缴费");
            }

            return holder.getConvertView();
        }
    }
}
