/*
 * Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout, not on Maven Central): a vertical
 * LinearLayout around one scrollable child (a ListView in the callers' layouts). Pulling down at the
 * top of the child refreshes, reaching its end loads more; the delegate is told, and the caller ends
 * each with endRefreshing / endLoadingMore. Written from the callers (CertificationAuditActivity,
 * SendOrdersFragment): setDelegate, setRefreshViewHolder, beginRefreshing, beginLoadingMore,
 * endRefreshing, endLoadingMore, isLoadingMore.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Pulling here only shows the header and swaps its text, and every touch still reaches the child;
 * in BGARefreshLayout the header is dragged down with the finger and the layout takes over the
 * pull gesture.
 */
public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** @return true if more is being loaded; false cancels the load-more. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    /** The footer stays up this long after endLoadingMore, and isLoadingMore stays true till then. */
    private static final int LOADING_MORE_HIDE_DELAY = 300;

    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mRefreshViewHolder;
    private View mHeaderView;
    private View mFooterView;
    private boolean mIsRefreshing;
    private boolean mIsLoadingMore;
    private float mDownY;
    private final int mPullDistance;

    private final Runnable mHideHeaderTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsRefreshing && mHeaderView != null) {
                mHeaderView.setVisibility(GONE);
            }
        }
    };

    private final Runnable mHideFooterTask = new Runnable() {
        @Override
        public void run() {
            mIsLoadingMore = false;
            if (mFooterView != null) {
                mFooterView.setVisibility(GONE);
            }
        }
    };

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mRefreshViewHolder = refreshViewHolder;
        View content = getContentView();
        if (content != null) {
            // The content takes the room left by the header and footer.
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        mHeaderView = refreshViewHolder.getRefreshHeaderView();
        mHeaderView.setVisibility(GONE);
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterView = null;
        if (refreshViewHolder.isLoadingMoreEnabled()) {
            mFooterView = refreshViewHolder.getLoadMoreFooterView();
            mFooterView.setVisibility(GONE);
            addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void beginRefreshing() {
        if (mIsRefreshing || mIsLoadingMore) {
            return;
        }
        mIsRefreshing = true;
        removeCallbacks(mHideHeaderTask);
        if (mHeaderView != null) {
            ((android.widget.TextView) mHeaderView).setText(mRefreshViewHolder.getRefreshingText());
            mHeaderView.setVisibility(VISIBLE);
        }
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        if (mIsRefreshing) {
            mIsRefreshing = false;
            postDelayed(mHideHeaderTask, mRefreshViewHolder != null ? mRefreshViewHolder.getTopAnimDuration() : 0);
        }
    }

    public void beginLoadingMore() {
        if (mIsRefreshing || mIsLoadingMore || mDelegate == null
                || mRefreshViewHolder == null || !mRefreshViewHolder.isLoadingMoreEnabled()) {
            return;
        }
        mIsLoadingMore = true;
        removeCallbacks(mHideFooterTask);
        mFooterView.setVisibility(VISIBLE);
        if (!mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mHideFooterTask.run();
        }
    }

    public void endLoadingMore() {
        if (mIsLoadingMore) {
            removeCallbacks(mHideFooterTask);
            postDelayed(mHideFooterTask, LOADING_MORE_HIDE_DELAY);
        }
    }

    public boolean isLoadingMore() {
        return mIsLoadingMore;
    }

    /** The scrollable child the caller put in the layout (the one view that is not header or footer). */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (content != null && mRefreshViewHolder != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!mIsRefreshing && !mIsLoadingMore && ev.getY() > mDownY
                            && !content.canScrollVertically(-1)) {
                        ((android.widget.TextView) mHeaderView).setText(ev.getY() - mDownY >= mPullDistance
                                ? mRefreshViewHolder.getReleaseText() : mRefreshViewHolder.getPullDownText());
                        mHeaderView.setVisibility(VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float dy = ev.getY() - mDownY;
                    if (!mIsRefreshing) {
                        mHeaderView.setVisibility(GONE);
                    }
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (dy >= mPullDistance && !content.canScrollVertically(-1)) {
                            beginRefreshing();
                        } else if (dy < 0 && !content.canScrollVertically(1)) {
                            beginLoadingMore();
                        }
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
