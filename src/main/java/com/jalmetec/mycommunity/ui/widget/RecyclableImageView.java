/*
 * An ImageView that clears its drawable whenever it leaves the window, so a list row that is
 * reused starts with no image and stops holding the previous one.
 */
package com.jalmetec.mycommunity.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 离开窗口时释放图片的ImageView，适合在列表中复用
 */
public class RecyclableImageView extends ImageView {

    public RecyclableImageView(Context context) {
        super(context);
    }

    public RecyclableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the drawable after the superclass has finished detaching, so the view shows
        // nothing until a new image is set.
        setImageDrawable(null);
    }
}
