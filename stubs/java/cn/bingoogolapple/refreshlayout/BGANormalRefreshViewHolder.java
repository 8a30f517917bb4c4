/*
 * Stand-in for BGARefreshLayout's BGANormalRefreshViewHolder (cn.bingoogolapple.refreshlayout, not on
 * Maven Central): the plain text header/footer. Written from the callers.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    @Override
    protected String getPullDownText() {
        return "下拉刷新";
    }

    @Override
    protected String getReleaseText() {
        return "释放更新";
    }

    @Override
    protected String getRefreshingText() {
        return "正在刷新...";
    }
}
