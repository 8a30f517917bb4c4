/*
 * Base for pop-up panels that fill the screen width, sit at the bottom of a window and dim the
 * owning Activity while open. The constructor asks the subclass for its content view before
 * setting size, focus and animation. Each show method records the Activity to dim, lowers its
 * window alpha to 0.6 and shows the panel. The dismiss listener restores alpha 1.0 and forgets
 * that Activity.
 */
package com.jalmetec.mycommunity.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 从屏幕底部弹出的PopupWindow，弹出时背景变暗。
 * 内容视图由子类在 generateCustomView 中生成，它在本类构造方法中调用，
 * 因此子类在那里赋值的字段不能再带初始值。
 */
public abstract class BottomPushPopupWindow<T> extends PopupWindow {

    protected Context context;
    /**
     * Activity whose window is dimmed while the panel shows; when it is null, setWindowAlpha does
     * nothing and the panel shows undimmed.
     */
    private Activity dimActivity;

    public BottomPushPopupWindow(Context context, T t) {
        super(context);
        this.context = context;
        setContentView(generateCustomView(t));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background drawable lets the outside-touchable setting close the
        // panel on a tap outside it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(android.R.style.Animation_InputMethod);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                dimActivity = null;
            }
        });
    }

    protected abstract View generateCustomView(T t);

    /**
     * 在Activity底部弹出
     */
    public void show(Activity activity) {
        dimActivity = activity;
        setWindowAlpha(0.6f);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 在给定视图所在窗口的底部弹出
     */
    public void show(View anchor) {
        dimActivity = findActivity(context);
        setWindowAlpha(0.6f);
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private static Activity findActivity(Context ctx) {
        // Unwraps nested ContextWrapper layers until an Activity appears; a context with no
        // Activity underneath ends the loop with null, so show(View) then shows without dimming.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    private void setWindowAlpha(float alpha) {
        if (dimActivity == null) {
            return;
        }
        WindowManager.LayoutParams lp = dimActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        dimActivity.getWindow().setAttributes(lp);
    }
}
