/*
 * Styles a RadioGroup's RadioButton children as joined segments once inflation finishes. The group
 * gets a rounded outlined border. Each button gets a background and text color driven by its
 * checked state: filled with the tint when checked, transparent otherwise. Selection itself is
 * ordinary RadioGroup behaviour, which setChecked and getChecked wrap.
 */
package com.jalmetec.mycommunity.ui.widget.segmented;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 分段选择控件：横向排列的RadioButton显示为相连的分段，选中段为实心
 */
public class SegmentedGroup extends RadioGroup {

    private static final int TINT = 0xFF2E7BD6;
    private static final int CHECKED_TEXT = 0xFFFFFFFF;

    public SegmentedGroup(Context context) {
        super(context);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The border width and corner radius scale with screen density; at a density of 2.0 the
        // stroke is 2 px and the radius is 8 px.
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) density, TINT);
        border.setCornerRadius(4 * density);
        setBackground(border);
        // Order matters here: StateListDrawable and ColorStateList use the first state set that
        // matches, so the checked set must come before the empty set, which matches every state.
        int[][] states = {{android.R.attr.state_checked}, {}};
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only RadioButton children are restyled and other views are left alone; buttons added
            // after inflation are not styled, because this runs only in onFinishInflate.
            if (!(child instanceof RadioButton)) {
                continue;
            }
            RadioButton button = (RadioButton) child;
            // A transparent drawable hides the radio circle, so each button shows only its text
            // and its background.
            button.setButtonDrawable(new ColorDrawable(0));
            button.setGravity(Gravity.CENTER);
            StateListDrawable background = new StateListDrawable();
            background.addState(states[0], new ColorDrawable(TINT));
            background.addState(states[1], new ColorDrawable(0));
            button.setBackground(background);
            // The checked text uses CHECKED_TEXT on the tint fill, and the unchecked text uses the
            // tint on a transparent fill.
            button.setTextColor(new ColorStateList(states, new int[]{CHECKED_TEXT, TINT}));
        }
    }

    /**
     * 选中指定id的分段（会触发OnCheckedChangeListener）
     */
    public void setChecked(int id) {
        check(id);
    }

    /**
     * 当前选中分段的id，无选中时为-1
     */
    public int getChecked() {
        return getCheckedRadioButtonId();
    }
}
