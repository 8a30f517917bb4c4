/*
 * One tab of the dry-clean order list, chosen by the integer passed to newInstance and sent with
 * every DryCleanModel request. initData builds the list and adapter and asks for the first page.
 * Pull to refresh and load more then make further requests; isLoadmore is set just before each one
 * and tells showData whether to replace the rows or append to them. The model answers through
 * IDryCleanView. Tapping a row opens the accept or detail screen, and any result from those other
 * than RESULT_CANCELED refreshes the list.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.adapter.DryCleanLVAdapter;
import com.jalmetec.mycommunity.bean.DryCleanListBean;
import com.jalmetec.mycommunity.iview.dryclean.IDryCleanView;
import com.jalmetec.mycommunity.model.dryclean.DryCleanModel;
import com.jalmetec.mycommunity.ui.activity.dryclean.GoodsOrderDetailActivity;
import com.jalmetec.mycommunity.ui.activity.dryclean.NoOrderReceivingDetailActivity;

import java.util.ArrayList;

/**
 * 干洗订单列表，fragmenttag 0未接单、1未完成、2已完成；下拉刷新、上拉加载更多
 */
public class DryCleanFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, IDryCleanView {

    @Bind(R.id.rl_dryclean_refresh)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.lv_dryclean_list)
    ListView lv_list;
    @Bind(R.id.tv_dryclean_nodata)
    TextView tv_nodata;
    @Bind(R.id.ll_dryclean_loading)
    LinearLayout ll_loading;

    /**
     * Request codes for the two detail screens. onActivityResult does not check them, only the
     * result code.
     */
    public static final int NO_ORDERRECEIVING_REQUESTCODE = 2;//未接单详情
    public static final int GOODSORDERDETAIL_REQUESTCODE = 3;//订单详情

    //区别是那个fragment
    private int fragmenttag = -1;
    /**
     * Filled on first use by getMyContext and kept afterwards, so it stays non-null after detach
     * as long as it was first asked for while attached.
     */
    private Context context;
    private ArrayList<DryCleanListBean> dataList;
    private DryCleanLVAdapter adapter;
    private DryCleanModel dryCleanModel;
    private boolean isLoadmore;//当前请求是否是加载更多

    public static DryCleanFragment newInstance(int fragmentTag) {
        DryCleanFragment newFragment = new DryCleanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragmenttag", fragmentTag);
        newFragment.setArguments(bundle);
        // Arguments survive the fragment being re-created, so the tag is read back from them in
        // onCreate instead of being stored in a field here.
        return newFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the tag stays -1 and is still sent to the model as it is.
            fragmenttag = bundle.getInt("fragmenttag");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dryclean, container, false);
        ButterKnife.bind(this, view);
        // initData runs on every onCreateView. A view rebuilt after onDestroyView therefore gets a
        // new list, adapter and model, and loads again from the first page.
        initData();
        return view;
    }

    private void initData() {
        dataList = new ArrayList<>();
        initRefreshLayout();
        // The adapter keeps this list, so it is cleared and filled, never reassigned.
        adapter = new DryCleanLVAdapter(this, dataList);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView has no header here, so the position indexes dataList directly.
                DryCleanListBean dryCleanListBean = dataList.get(position);
                // A new order opens the accept screen; any other status opens the order detail.
                if (TextUtils.equals("0", dryCleanListBean.getStatus())) {
                    Intent intent = new Intent(getMyContext(), NoOrderReceivingDetailActivity.class);
                    intent.putExtra("dryCleanListBean", dryCleanListBean);
                    startActivityForResult(intent, NO_ORDERRECEIVING_REQUESTCODE);
                } else {
                    Intent intent = new Intent(getMyContext(), GoodsOrderDetailActivity.class);
                    intent.putExtra("isCreateOrder", false);
                    intent.putExtra("dryCleanListBean", dryCleanListBean);
                    startActivityForResult(intent, GOODSORDERDETAIL_REQUESTCODE);
                }
            }
        });

        dryCleanModel = new DryCleanModel(this);
        // The first request sets isLoadmore to false, so showData replaces the rows, and the full
        // loading view is shown before it starts.
        isLoadmore = false;
        showLoad();
        // The first flag is true only here, since the pull paths pass false. The second flag is
        // true only for load more.
        dryCleanModel.requestData(true, false, fragmenttag);
    }

    /**
     * 初始化下拉刷新布局
     */
    private void initRefreshLayout() {
        mRefreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getMyContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setLoadingMoreText("正在加载...");
    }

    /**
     * 刷新列表，接单成功后由DryCleanLVAdapter调用
     */
    public void beginRefreshing() {
        // The field is null after onDestroyView has unbound it, and the call then does nothing.
        if (mRefreshLayout != null) {
            mRefreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isLoadmore = false;
        dryCleanModel.requestData(false, false, fragmenttag);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isLoadmore = true;
        dryCleanModel.requestData(false, true, fragmenttag);
        // Returning true tells the layout that load more has started; it stays open until
        // stopRefresh ends it.
        return true;
    }

    public Context getMyContext() {
        if (context == null) {
            context = getContext();
        }
        return context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen opened from this list reports a change with its own result code (accept,
        // cancel, create order, detail); only going back gives RESULT_CANCELED.
        if (resultCode != Activity.RESULT_CANCELED) {
            beginRefreshing();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView the bound fields are null, which is why the model
        // callbacks below check them first.
        ButterKnife.unbind(this);
    }

    @Override
    public void stopRefresh() {
        if (mRefreshLayout != null) {
            // One callback ends whichever indicator is active: load more first, then the pull
            // refresh.
            if (mRefreshLayout.isLoadingMore()) {
                mRefreshLayout.endLoadingMore();
            }
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public void noData() {
        if (tv_nodata != null) {
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * list is null when there is nothing to add; the message then says why.
     */
    @Override
    public void showData(ArrayList<DryCleanListBean> list, String message) {
        if (list == null) {
            // getMyContext can still be null if it was first asked for while the fragment was not
            // attached.
            if (!TextUtils.isEmpty(message) && getMyContext() != null) {
                Toast.makeText(getMyContext(), message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The model reuses its list for the next request, so the rows are copied here.
        if (!isLoadmore) {
            // A refresh or first load replaces all rows, while load more appends. Two pages of 10
            // rows each therefore give 20 rows.
            dataList.clear();
        }
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
        if (tv_nodata != null) {
            // The hint follows the total row count, so an empty load-more page after earlier rows
            // keeps it hidden.
            tv_nodata.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showLoad() {
        if (ll_loading != null) {
            ll_loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void closeLoad() {
        if (ll_loading != null) {
            ll_loading.setVisibility(View.GONE);
        }
    }
}
