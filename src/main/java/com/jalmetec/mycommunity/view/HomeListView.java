/*
 * A ListView that reports the full height of all its rows instead of a scrollable window, so every
 * row is laid out when it is nested in a ScrollView.
 */
package com.jalmetec.mycommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行、自身不滚动的ListView，用于嵌在ScrollView中
 */
public class HomeListView extends ListView {

    public HomeListView(Context context) {
        super(context);
    }

    public HomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec passed in is ignored and replaced by an AT_MOST limit huge enough for
        // any content; the shift keeps that limit clear of the two mode bits of the MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
