/*
 * Stand-in for the Hyphenate UI kit's (EaseUI) EaseTitleBar: a title bar with a back area on the left,
 * the title in the middle and an area on the right (hidden until a screen fills and shows it).
 * Its layout is res/layout/ease_widget_title_bar.xml.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;

public class EaseTitleBar extends RelativeLayout {
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private TextView titleView;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        leftLayout = (RelativeLayout) findViewById(R.id.ease_left_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.ease_right_layout);
        titleView = (TextView) findViewById(R.id.ease_title);
        if (getBackground() == null) {
            setBackgroundResource(R.color.ease_title_bar_bg);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }

    public RelativeLayout getRightLayout() {
        return rightLayout;
    }
}
