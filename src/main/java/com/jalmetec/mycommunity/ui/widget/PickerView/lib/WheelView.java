/*
 * A vertical picker that draws adapter items as rows around a fixed centre band, driven by one
 * float, totalScrollY. Drags from the GestureDetector move it directly, and flings hand it to a
 * Scroller whose end is pre-aligned to a row; computeScroll copies the Scroller's position back
 * each frame. When motion stops, smoothToNearest snaps to the closest row, and notifySelected
 * reports that row only if it differs from the last one. In loop mode indexes wrap modulo the item
 * count; otherwise scrolling is clamped to the first and last rows.
 */
package com.jalmetec.mycommunity.ui.widget.PickerView.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.jalmetec.mycommunity.ui.widget.PickerView.lib.adapter.WheelAdapter;

/**
 * 滚轮选择控件：上下拖动或快速滑动选择条目，停止时对齐到最近的条目，中间一行为选中项
 */
public class WheelView extends View {

    /**
     * Rows the default height is sized for; drawing covers a few more so partly visible rows at
     * the edges are filled.
     */
    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    /**
     * Wrapping is on by default; setCyclic(false) switches to clamping.
     */
    private boolean isLoop = true;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paintOuterText;
    private final Paint paintCenterText;
    private final Paint paintIndicator;
    /**
     * Row height is 2.2 times the text size, e.g. 18 sp at scale 2 gives 36 px text and 79 px
     * rows.
     */
    private final int itemHeight;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    /** 滚动位置（像素），第 i 项在中间时为 i * itemHeight */
    private float totalScrollY;
    /**
     * Last index reported or set; it keeps a scroll that ends on the same row from firing the
     * listener again.
     */
    private int lastSelected = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuterText.setColor(0xFFA8A8A8);
        paintOuterText.setTextSize(textSize);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenterText.setColor(0xFF2A2A2A);
        paintCenterText.setTextSize(textSize);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintIndicator = new Paint();
        paintIndicator.setColor(0xFFD5D5D5);
        itemHeight = (int) (textSize * 2.2f);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling or snap so the finger takes over from the
                // current position.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which advances toward later
                // items.
                totalScrollY = clamp(totalScrollY + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int start = (int) totalScrollY;
                // Loop mode passes very wide bounds so the fling runs freely.
                int min = isLoop ? Integer.MIN_VALUE / 2 : 0;
                int max = isLoop ? Integer.MAX_VALUE / 2 : maxScroll();
                // Velocity is negated because a downward fling, with positive velocityY, must
                // lower totalScrollY.
                scroller.fling(0, start, 0, (int) -velocityY, 0, 0, min, max);
                // 让惯性滚动正好停在某一项上
                int finalY = Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight;
                scroller.setFinalY((int) clamp(finalY));
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        // Re-applies the current index against the new item count, clamping it into range and
        // dropping any motion.
        setCurrentItem(getCurrentItem());
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * 当前选中项的索引，没有条目时为0
     */
    public int getCurrentItem() {
        int count = getCount();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            // The double modulo keeps negative positions in range: index −1 with 12 items gives
            // 11.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    /**
     * 选中某一项，越界时取最近的有效项
     */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        int count = getCount();
        // Clamps even in loop mode; lastSelected is updated without notifying, so setting an item
        // never fires the listener.
        index = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
        totalScrollY = index * itemHeight;
        lastSelected = index;
        invalidate();
    }

    /**
     * 某一项显示的文字，越界时为空串
     */
    public String getContentText(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
            return "";
        }
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int maxScroll() {
        return Math.max(0, getCount() - 1) * itemHeight;
    }

    private float clamp(float scrollY) {
        if (isLoop) {
            return scrollY;
        }
        return Math.max(0, Math.min(maxScroll(), scrollY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit the view asks for three rows' height as its width; the height
            // asks for seven rows, subject to the spec.
            width = itemHeight * 3;
        }
        setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float centerY = getHeight() / 2f;
        // Indicator lines bound the centre row and are drawn even when there are no items.
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, paintIndicator);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, paintIndicator);
        if (count == 0) {
            return;
        }
        int first = (int) Math.floor(totalScrollY / itemHeight);
        // With seven visible rows half is 4, so nine rows around the first index are tried, enough
        // to fill the edges while the wheel sits between rows.
        int half = VISIBLE_ITEMS / 2 + 1;
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        // Moves the baseline so the text's ascent-to-descent box is centred on the row's y.
        float baselineOffset = -(fm.ascent + fm.descent) / 2f;
        for (int i = first - half; i <= first + half; i++) {
            int index = i;
            if (isLoop) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            // Row i sits i row-heights below the centre, moved up by the scroll; in loop mode i is
            // the unwrapped row, so wrapped items repeat continuously.
            float y = centerY + i * itemHeight - totalScrollY;
            // Only the row within half a row of the centre uses the dark paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? paintCenterText : paintOuterText;
            canvas.drawText(getContentText(index), getWidth() / 2f, y + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return false;
        }
        // Stops an enclosing scroll container from taking over the vertical drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // If a fling has just started, the Scroller is running and computeScroll will snap and
        // notify when it ends; otherwise the wheel snaps right away.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            smoothToNearest();
        }
        // ACTION_UP is always claimed, even when the detector did not consume it.
        return handled || action == MotionEvent.ACTION_UP;
    }

    private void smoothToNearest() {
        // Nearest row position; e.g. totalScrollY 120 with 79 px rows rounds to 2 × 79 = 158.
        int target = Math.round(totalScrollY / itemHeight) * itemHeight;
        int start = (int) totalScrollY;
        if (target == start) {
            totalScrollY = target;
            notifySelected();
            invalidate();
            return;
        }
        // A 200 ms animation; when it finishes, computeScroll calls this method again, now
        // aligned, which notifies.
        scroller.startScroll(0, start, 0, target - start, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs each frame while the Scroller is active; the final frame hands off to
        // smoothToNearest.
        if (scroller.computeScrollOffset()) {
            totalScrollY = scroller.getCurrY();
            if (scroller.isFinished()) {
                smoothToNearest();
            }
            invalidate();
        }
    }

    private void notifySelected() {
        int current = getCurrentItem();
        if (current != lastSelected) {
            lastSelected = current;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(current);
            }
        }
    }
}
