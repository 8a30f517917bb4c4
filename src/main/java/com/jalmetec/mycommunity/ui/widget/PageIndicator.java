package com.jalmetec.mycommunity.ui.widget;

import android.support.v4.view.ViewPager;

/**
 * 页面提示点继承接口
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * 绑定viewpage
     *
     * @param view 页面
     */
    void setViewPager(ViewPager view);

    /**
     * 绑定viewpage
     *
     * @param view        页面
     * @param initialPosi 初始化位置
     */
    void setViewPager(ViewPager view, int initialPosi);

    /**
     * 切换到指定页
     *
     * @param item
     */
    void setCurrentItem(int item);

    /**
     * 设置监听
     *
     * @param listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * 通知数据绑定
     */
    void notifyDataSetChanged();

}
