/*
 * Shows a paged list of certification audit entries for the stored community and opens a detail
 * screen when an entry is tapped. onCreate sets up the refresh layout, then initData issues the
 * request for page 1, then initView attaches the adapter. The model answers through onSuccess or
 * onError, and onSuccess appends to the list that the adapter and the click handler both read.
 * Pull-to-refresh clears the list and restarts at page 1, while load-more moves to the next page.
 * A detail screen that returns AUDIR_RESULTCODE triggers a fresh refresh.
 */
package com.jalmetec.mycommunity.ui.activity.audit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.adapter.AudirLVAdapter;
import com.jalmetec.mycommunity.bean.AudirListBean;
import com.jalmetec.mycommunity.iview.audit.IAuditListView;
import com.jalmetec.mycommunity.model.audit.AudirListModel;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.Toasts;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证审核列表显示界面
 */
public class CertificationAuditActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, IAuditListView {

    @Bind(R.id.lv_audit_list)
    ListView lv_List;//视图集合

    @Bind(R.id.rl_audit_refresh)
    BGARefreshLayout mRefreshLayout;//下拉刷新控件

    @Bind(R.id.tv_audit_nodata)
    TextView tv_Nodata;//没有数据时的view

    private List<AudirListBean> lists;//数据集合

    private AudirListModel audirListModel;

    private AudirLVAdapter adapter;

    private String communityId;//社区ID

    /**
     * page is the 1-based page last requested. For example, after pages 1 to 3 have loaded, a
     * load-more asks for page 4. If page 4 comes back empty, page drops back to 3, so the next
     * load-more asks for page 4 again.
     */
    private int page = 1;//页数
    private int rows = 20;//每页请求数量

    public static final int AUDIR_REQUESTCODE = 0;
    public static final int AUDIR_RESULTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_audit);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.equipment_check_tilte));
        // onSuccess adds to lists, which initData creates only after issuing the request. This
        // order relies on the response arriving after initData returns.
        initRefreshLayout();
        initData();
        initView();
    }

    /**
     * 数据的初始化
     */
    private void initData() {
        audirListModel = new AudirListModel(this);
        communityId = SharePreferenceUtils.getCommunityId();
        // The blocking dialog is shown only for this first load. onSuccess and onError both close
        // it.
        showLoadingDialog(true);
        audirListModel.requestData(communityId, page, rows);
        lists = new ArrayList<AudirListBean>();
        adapter = new AudirLVAdapter(lists);
    }

    /**
     * 视图的初始化
     */
    private void initView() {
        lv_List.setAdapter(adapter);
        lv_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes lists directly. The adapter was built from this same list, and
                // notifyDataSetChanged follows every change to it.
                AudirListBean audirListBean = lists.get(position);
                Intent intent = new Intent(CertificationAuditActivity.this, AudirDetailActivity.class);
                intent.putExtra("audirListBean", audirListBean);
                startActivityForResult(intent,AUDIR_REQUESTCODE);
            }
        });
    }

    /**
     * 下拉刷新调用的方法
     */
    public void beginRefreshing()
    {
        mRefreshLayout.beginRefreshing();
    }

    /**
     * 加载更多调用的方法
     */
    public void beginLoadingMore()
    {
        mRefreshLayout.beginLoadingMore();
    }

    /**
     * 下拉刷新的初始化方法
     */
    private void initRefreshLayout() {
        mRefreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setLoadingMoreText("正在加载...");
        refreshViewHolder.setTopAnimDuration(1000);
    }

    /**
     * 下拉刷新时调用的方法
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The old rows are cleared and the adapter notified before the new request, so stale
        // entries disappear at once rather than being mixed with page 1 again.
        lists.clear();
        adapter.notifyDataSetChanged();
        page=1;
        audirListModel.requestData(communityId, page, rows);//重新请求数据
    }

    /**
     * 加载更多时调用的方法
     *
     * @param refreshLayout
     * @return
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        page++;
        audirListModel.requestData(communityId, page, rows);//重新请求数据
        return true;
    }

    /**
     * 数据请求成功调用的方法
     *
     * @param listBeans
     */
    @Override
    public void onSuccess(List<AudirListBean> listBeans) {
        closeRefreshAndLoadmore();//关闭刷新
        closeLoadingDialog();//一关闭加载进度条
        // An empty page undoes the increment from load-more. An empty result on a refresh would
        // lower page to 0.
        if (listBeans.size() == 0) {
            page--;//没有请求到数据时页数自减
        }
        lists.addAll(listBeans);
        adapter.notifyDataSetChanged();
        // The check uses the accumulated list, not this response, so an empty load-more keeps the
        // existing rows visible.
        if (lists.size() == 0) {//数据为空的时候
            noData();
        } else {
            showData();
        }
    }

    /**
     * 数据请求失败调用的方法
     *
     * @param message
     */
    @Override
    public void onError(String message) {
        // This must run before closeRefreshAndLoadmore, which ends loading-more and would clear
        // the flag. A failed refresh leaves page at 1.
        if (mRefreshLayout.isLoadingMore()) {
            page--;//加载更多失败时页数回退
        }
        closeRefreshAndLoadmore();//关闭刷新
        closeLoadingDialog();//一关闭加载进度条
        Toasts.showShort(CertificationAuditActivity.this, message);
    }
    /**
     * 显示正常模式ListView
     */
    private void showData() {
        // The null checks skip the visibility swap once the views have been unbound.
        if (tv_Nodata != null &&  mRefreshLayout != null) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            tv_Nodata.setVisibility(View.GONE);
        }
    }
    /**
     * 显示list list为空提示图
     */
    private void noData() {
        if (tv_Nodata != null && mRefreshLayout != null) {
            mRefreshLayout.setVisibility(View.GONE);
            tv_Nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭刷新
     */
    public void closeRefreshAndLoadmore() {
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        }
        // endRefreshing is called in every case, so this can close either a refresh or a
        // load-more.
        mRefreshLayout.endRefreshing();
    }

    /**
     * 回调接口
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. Any child activity returning AUDIR_RESULTCODE causes a
        // full reload from page 1.
        if (resultCode == AUDIR_RESULTCODE) {
            beginRefreshing();
        }
    }
}
