/*
 * A TextView that draws a rating as five star characters, filled stars first and hollow ones
 * after, in a fixed text color. It starts at zero stars.
 */
package com.jalmetec.mycommunity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 只读的五星评分条
 */
public class MyRatingBar extends TextView {

    private static final int STAR_COUNT = 5;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.rgb(0xFF, 0xB3, 0x00));
        setStar(0);
    }

    /**
     * 显示的实心星数（四舍五入，范围0~5）
     */
    public void setStar(float star) {
        // The value is rounded and then clamped: 3.5 rounds to 4 and gives ★★★★☆, 7 is clamped to
        // 5, and -1 is clamped to 0.
        int full = Math.max(0, Math.min(STAR_COUNT, Math.round(star)));
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < STAR_COUNT; i++) {
            stars.append(i < full ? '★' : '☆');
        }
        setText(stars);
    }
}
