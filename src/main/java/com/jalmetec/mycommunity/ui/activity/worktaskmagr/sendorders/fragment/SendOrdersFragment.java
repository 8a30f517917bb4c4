/*
 * Shows one paged list of send orders inside a pull-to-refresh layout; an integer tag passed
 * through the fragment arguments chooses which list it is. newInstance stores the tag and onCreate
 * reads it back. onCreateView binds the views, and initData builds the adapter over dataList and
 * starts the first refresh. The refresh and load-more callbacks ask SendordersListModle for page
 * currentpage. The model answers through onSendordersListSuccess or onSendordersListError, which
 * append rows, advance the page and stop the indicators. Tapping a row opens a detail screen
 * chosen by the tag.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.adapter.SendOrdersFragmentLVAdapter;
import com.jalmetec.mycommunity.bean.SendOrdersBean;
import com.jalmetec.mycommunity.iview.WorkTask.sendorders.ISendordersListView;
import com.jalmetec.mycommunity.model.WorkTask.sendorders.SendordersListModle;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders.TaskDetail_AlreadySendOrdersActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders.TaskDetail_CompletedActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders.TaskDetail_NoSendOrdersActivity;
import com.jalmetec.mycommunity.utils.Toasts;

import java.util.ArrayList;
import java.util.List;

public class SendOrdersFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate,ISendordersListView {

    private static final String TAG = "sjc------------";

    @Bind(R.id.load_waiting)
    LinearLayout loadWaiting;
    @Bind(R.id.tv_nodata)
    TextView tvNodata;
    @Bind(R.id.lv_sendorders_list)
    ListView lv_list;
    @Bind(R.id.rl_sendorders_refresh)
    BGARefreshLayout mRefreshLayout;

    private SendOrdersFragmentLVAdapter adapter;
    private Context context;

    /**
     * Request code for detail screens started for a result; onActivityResult does not check it.
     */
    public static final int WEIPAIDAN_REQUESTCODE = 0;
    /**
     * Only this result code from a detail screen causes the list to reload.
     */
    public static final int WEIPAIDAN_RESULTCODE = 1;

    //区别是那个fragment
    private int fragmenttag=-1;
    /**
     * The next page to request. A refresh resets it to 1, and each successful response adds 1.
     */
    private int currentpage=1;
    private int pageSize=10;
    /**
     * The rows handed to the adapter. Success callbacks append to it, a refresh clears it, and
     * item taps index into it by position.
     */
    private List<SendOrdersBean> dataList=null;

    private SendordersListModle sendordersListModle;

    /**
     * The tag is stored under the "fragmenttag" key, which onCreate reads back.
     */
    public static SendOrdersFragment newInstance(int fragmentTag) {
        SendOrdersFragment newFragment = new SendOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragmenttag", fragmentTag);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            // If a bundle exists but lacks the key, getInt gives 0, which selects the first list
            // kind.
            fragmenttag = bundle.getInt("fragmenttag");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, using the cached context from getMyContext.
        View view = View.inflate(getMyContext(), R.layout.fragment_senorders, null);
        // Binding must happen before initData, which uses lv_list and mRefreshLayout immediately.
        ButterKnife.bind(this,view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops any refresh or load-more indicator left running when the fragment resumes.
        finishRefreshAndLoadmore();
    }

    private void initData() {
        // Order matters here. The list must exist before the adapter gets it, the delegate must be
        // set before beginRefreshing, and the model must exist before the refresh callback calls
        // requestData.
        dataList = new ArrayList();
        initRefreshLayout();
        currentpage=1;
        adapter = new SendOrdersFragmentLVAdapter(dataList,fragmenttag);
        lv_list.setAdapter(adapter);

        sendordersListModle = new SendordersListModle(this);

        //ListView添加点击事件
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position maps straight to the dataList index, because the list has no
                // header rows.
                SendOrdersBean sendOrdersBean = dataList.get(position);
                // Tag 0 opens the unsent-order detail for a result. Tag 1 opens the sent-order
                // detail. Tag 2 picks its screen by deal status. Any other tag, including -1, does
                // nothing.
                switch (fragmenttag){
                    case 0:
                        //待派单
                        Log.i(TAG, "fragmenttag:1111   "+fragmenttag);
                        Intent intent0 = new Intent(getMyContext(),TaskDetail_NoSendOrdersActivity.class);
                        intent0.putExtra("sendOrdersBean", sendOrdersBean);
                        startActivityForResult(intent0,WEIPAIDAN_REQUESTCODE);
                        break;
                    case 1:
                        //已派单
                        Log.i(TAG, "fragmenttag:2222   "+fragmenttag);
                        Intent intent1 = new Intent(getMyContext(),TaskDetail_AlreadySendOrdersActivity.class);
                        intent1.putExtra("sendOrdersBean",sendOrdersBean);
                        startActivity(intent1);
                        break;
                    case 2:
                        //已完成
                        Log.i(TAG, "fragmenttag:3333   "+fragmenttag);
                        //判断是否是退单中，退单就进入退单界面
                        String dealStatus = sendOrdersBean.getDealStatus();
                        // TextUtils.equals accepts null, so a missing status falls through to the
                        // completed screen.
                        if (TextUtils.equals("3", dealStatus)) {
                            //dealStatus=3 是退单中
                            Intent intent2 = new Intent(getMyContext(),TaskDetail_AlreadySendOrdersActivity.class);
                            intent2.putExtra("sendOrdersBean",sendOrdersBean);
                            // Started for a result so that a returned WEIPAIDAN_RESULTCODE reloads
                            // the list.
                            startActivityForResult(intent2,WEIPAIDAN_REQUESTCODE);
                        }else {
                            //已完成
                            Intent intent3 = new Intent(getMyContext(),TaskDetail_CompletedActivity.class);
                            intent3.putExtra("sendOrdersBean",sendOrdersBean);
                            startActivity(intent3);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The waiting view stays until the first success or error callback hides it.
        showWaiting(true);
        beginRefreshing();
    }
    public void beginRefreshing() {
        mRefreshLayout.beginRefreshing();
    }

    public void beginLoadingMore() {
        mRefreshLayout.beginLoadingMore();
    }

    /**
     * 初始化下拉刷新布局
     */
    private void initRefreshLayout() {
        // 为BGARefreshLayout设置代理
        mRefreshLayout.setDelegate(this);
        // 初始化下拉刷新头部视图
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getMyContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Sets the text the footer shows while more rows load.
        refreshViewHolder.setLoadingMoreText("正在加载...");
    }
    /**
     * 下拉刷新
     *
     * @param refreshLayout BGARefreshLayout 下拉刷新控件
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.i(TAG, "================1");
        dataList.clear();  //防止因刷新导致listview数据重复
        adapter.notifyDataSetChanged();
        // The page restarts at 1, so the request fetches the first page into the emptied list.
        currentpage = 1;
        sendordersListModle.requestData(fragmenttag,currentpage,pageSize);
    }

    /**
     * 加载更多
     *
     * @param refreshLayout BGARefreshLayout 上拉加载控件
     * @return 是否支持加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Log.i(TAG, "================2");
        // currentpage already points past the last loaded page. For example, after one successful
        // page it is 2, so this asks for page 2.
        sendordersListModle.requestData(fragmenttag,currentpage,pageSize);
        // Returning true lets the layout show its load-more state until finishRefreshAndLoadmore
        // ends it.
        return true;
    }


    /**
     * The null check covers callbacks that arrive after onDestroyView has unbound the views.
     * Load-more is ended only while active, and refreshing is always ended.
     */
    private void finishRefreshAndLoadmore(){
        if (mRefreshLayout != null) {
            if(mRefreshLayout.isLoadingMore()){
                mRefreshLayout.endLoadingMore();
            }
            mRefreshLayout.endRefreshing();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == WEIPAIDAN_RESULTCODE){
            beginRefreshing();
        }
    }

    /**
     * Caches the first non-null context. While getContext still gives null, the field stays null
     * and the next call tries again.
     */
    public Context getMyContext(){
        if (context==null){
            context = getContext();
        }
        return  context;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. The later null checks in the callbacks rely on this.
        ButterKnife.unbind(this);
    }


    @Override
    public void onSendordersListSuccess(List<SendOrdersBean> ordersBeans) {
        showWaiting(false);
        finishRefreshAndLoadmore();
        if (mRefreshLayout != null) {
            if(mRefreshLayout.isLoadingMore()&&ordersBeans.size()==0){
                Toasts.showShort(getMyContext(), "没有更多了");
                finishRefreshAndLoadmore();
                return;
            }
        }
        // New rows are appended, then the page advances. For example, a first response of 10 rows
        // moves currentpage from 1 to 2.
        dataList.addAll(ordersBeans);
        currentpage += 1;
        adapter.notifyDataSetChanged();
        // An empty list hides the ListView and shows the no-data text instead.
        if (dataList.size() == 0) {
            showNoData(true);

        } else {
            showNoData(false);
        }
    }

    @Override
    public void onSendordersListError(String message) {
        // currentpage is left unchanged, so the next load-more asks for the same page again.
        showWaiting(false);
        finishRefreshAndLoadmore();
        Toasts.showShort(getMyContext(),message);
    }

    /**
     * The null guard lets model callbacks run safely after the views are unbound.
     */
    private void showWaiting(boolean flag) {
        if (loadWaiting != null) {
            if (flag) {
                loadWaiting.setVisibility(View.VISIBLE);
            } else {
                loadWaiting.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches between the no-data text and the list. The null guard has the same purpose as in
     * showWaiting.
     */
    private void showNoData(boolean flag) {
        if (tvNodata != null && lv_list != null) {
            if (flag) {
                tvNodata.setVisibility(View.VISIBLE);
                lv_list.setVisibility(View.GONE);
            } else {
                tvNodata.setVisibility(View.GONE);
                lv_list.setVisibility(View.VISIBLE);
            }
        }
    }
}
