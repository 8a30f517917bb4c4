/*
 * A loading dialog that shows a message beside an image spinning without end. onCreate fills in
 * the text and starts the rotation. Cancel, dismiss and the overridden dismiss all clear the
 * animation so it stops when the dialog goes away.
 */
package com.jalmetec.mycommunity.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;

/**
 * 加载中的Progress弹窗，带旋转动画
 */
public class LoadingDialog extends Dialog {
    private TextView tv_progress_content;

    private ImageView iv_loading;

    /**
     * Holds the text shown in the label. Only the message constructor sets it; the other
     * constructors leave the default.
     */
    private String strMessage = "";

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Uses the loading theme and stores the message, which is applied to the label in onCreate.
     */
    public LoadingDialog(Context context, String message) {
        super(context, R.style.loadingDialog);
        strMessage = message;
    }

    protected LoadingDialog(Context context, boolean cancelable,
                         OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        tv_progress_content = (TextView) findViewById(R.id.tv_progress_content);
        tv_progress_content.setText(strMessage);

        // 开始旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(0, 720,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(1500);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        // Clearing any earlier animation before setting the new one means only one rotation is
        // attached to the image.
        iv_loading.clearAnimation();
        iv_loading.setAnimation(rotateAnimation);
        // Both the cancel and dismiss paths stop the spin, so it does not keep running on the
        // hidden image.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                iv_loading.clearAnimation();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                iv_loading.clearAnimation();
            }
        });
    }

    /**
     * Stops the animation before the superclass closes the dialog. iv_loading is only assigned in
     * onCreate.
     */
    @Override
    public void dismiss() {
        // 停止旋转动画
        iv_loading.clearAnimation();
        super.dismiss();
    }
}
