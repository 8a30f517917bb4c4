/*
 * Stand-in for BGARefreshLayout's BGARefreshViewHolder (cn.bingoogolapple.refreshlayout, not on Maven
 * Central): supplies the pull-to-refresh header and the load-more footer of a BGARefreshLayout.
 * Written from the callers (CertificationAuditActivity, SendOrdersFragment).
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public abstract class BGARefreshViewHolder {
    protected Context mContext;
    private boolean mIsLoadingMoreEnabled;
    private String mLoadingMoreText = "加载中...";
    private int mTopAnimDuration = 500;
    private TextView mHeaderView;
    private TextView mFooterView;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public void setLoadingMoreText(String loadingMoreText) {
        mLoadingMoreText = loadingMoreText;
        if (mFooterView != null) {
            mFooterView.setText(loadingMoreText);
        }
    }

    /** Time the header takes to hide after a refresh ends, in ms. */
    public void setTopAnimDuration(int topAnimDuration) {
        mTopAnimDuration = topAnimDuration;
    }

    int getTopAnimDuration() {
        return mTopAnimDuration;
    }

    boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    TextView getRefreshHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = newBarView();
        }
        return mHeaderView;
    }

    TextView getLoadMoreFooterView() {
        if (mFooterView == null) {
            mFooterView = newBarView();
            mFooterView.setText(mLoadingMoreText);
        }
        return mFooterView;
    }

    private TextView newBarView() {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    /** Header text for a pull that would not yet refresh. */
    protected abstract String getPullDownText();

    /** Header text for a pull far enough to refresh on release. */
    protected abstract String getReleaseText();

    /** Header text while refreshing. */
    protected abstract String getRefreshingText();
}
