/*
 * A GridView that measures itself tall enough for all its rows, so it can sit inside a ScrollView
 * and not scroll on its own.
 */
package com.jalmetec.mycommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可放在ScrollView中的GridView：按全部内容的高度展开，自身不滚动
 */
public class HomeGridView extends GridView {

    public HomeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large limit lets the grid measure every row and report their total
        // height. Shifting right by 2 keeps the size inside the bits a MeasureSpec reserves for
        // size, because the top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
