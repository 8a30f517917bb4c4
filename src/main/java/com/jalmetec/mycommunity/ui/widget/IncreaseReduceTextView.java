/*
 * A horizontal minus button, count label and plus button built in code, holding a non-negative
 * count. Clicks go through onClick, which changes the count by one through setNumber and then
 * reports the new value to the listener. setNumber itself updates the label and the minus button's
 * enabled state without notifying, so programmatic changes stay silent.
 */
package com.jalmetec.mycommunity.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件：“-” 数量 “+”，数量不小于0，改变时回调
 */
public class IncreaseReduceTextView extends LinearLayout implements View.OnClickListener {

    private final Button reduceBtn;
    private final Button increaseBtn;
    private final TextView numberText;
    private int number;
    private OnNumberChangeListener onNumberChangeListener;

    public IncreaseReduceTextView(Context context) {
        this(context, null);
    }

    public IncreaseReduceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Buttons are 36 dp squares, e.g. 108 px at density 3, and the label is at least that
        // wide.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        reduceBtn = new Button(context);
        reduceBtn.setText("-");
        // Both minimum-width setters are cleared so the theme's default button width cannot
        // stretch the square.
        reduceBtn.setMinWidth(0);
        reduceBtn.setMinimumWidth(0);
        reduceBtn.setOnClickListener(this);
        addView(reduceBtn, new LayoutParams(size, size));
        numberText = new TextView(context);
        numberText.setGravity(Gravity.CENTER);
        numberText.setMinWidth(size);
        addView(numberText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        increaseBtn = new Button(context);
        increaseBtn.setText("+");
        increaseBtn.setMinWidth(0);
        increaseBtn.setMinimumWidth(0);
        increaseBtn.setOnClickListener(this);
        addView(increaseBtn, new LayoutParams(size, size));
        setNumber(0);
    }

    public int getNumber() {
        return number;
    }

    /**
     * 设置数量（不回调），负数按0处理
     */
    public void setNumber(int number) {
        this.number = Math.max(0, number);
        numberText.setText(String.valueOf(this.number));
        // Disables minus at zero; onClick still checks number > 0 on its own.
        reduceBtn.setEnabled(this.number > 0);
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        onNumberChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == increaseBtn) {
            // At Integer.MAX_VALUE the sum overflows to a negative value, which setNumber turns
            // into 0.
            setNumber(number + 1);
        } else if (number > 0) {
            setNumber(number - 1);
        } else {
            // A minus click at zero changes nothing and so fires no callback.
            return;
        }
        if (onNumberChangeListener != null) {
            onNumberChangeListener.onNumberChange(number);
        }
    }

    public interface OnNumberChangeListener {
        void onNumberChange(int number);
    }
}
