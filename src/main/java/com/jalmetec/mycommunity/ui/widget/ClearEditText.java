/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it is focused
 * and holds text. The view listens to its own focus and text changes to toggle the icon. Its touch
 * handler treats a release over the icon area as a request to empty the field and notify the clear
 * listener.
 */
package com.jalmetec.mycommunity.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jalmetec.mycommunity.R;

/**
 * 右侧带清除按钮的输入框：有内容且获得焦点时显示，点击清空内容并回调清除监听
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;
    private boolean hasFocus;
    private View.OnClickListener onClearClickListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 of the compound drawables is the right slot; an icon already set there is
        // reused, otherwise the default resource is loaded.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.core_ic_clear);
        }
        // setCompoundDrawables uses the drawable's own bounds, so a square 1.2 times the text size
        // is set, e.g. 48 px for 40 px text.
        int size = (int) (getTextSize() * 1.2f);
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        // The view is its own focus listener; a later outside call to setOnFocusChangeListener
        // replaces it, and the icon then stops reacting to focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 点击清除按钮时的回调（内容已清空）
     */
    public void setOnClearClickListener(View.OnClickListener listener) {
        onClearClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from where the right compound padding begins to the inner edge of
            // the plain right padding, which covers the icon and its drawable padding.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // Emptying the text triggers onTextChanged, which hides the icon while the field
                // is focused.
                setText("");
                if (onClearClickListener != null) {
                    onClearClickListener.onClick(this);
                }
                // The release is consumed here so the EditText does not also handle it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawables(ds[0], ds[1], right, ds[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
