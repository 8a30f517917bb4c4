/*
 * Shows a bottom popup holding a non-cyclic wheel of integers from min to max. The finish button
 * reports the selected index and its parsed integer value to a listener before dismissing, and
 * cancel only dismisses. The wheel is created in generateCustomView, and the constructor sets its
 * adapter right after the superclass constructor, so it depends on that view already existing.
 */
package com.jalmetec.mycommunity.ui.widget.PickerView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.widget.BottomPushPopupWindow;
import com.jalmetec.mycommunity.ui.widget.PickerView.lib.WheelView;
import com.jalmetec.mycommunity.ui.widget.PickerView.lib.adapter.NumericWheelAdapter;

/**
 * 最简单的数字选择器
 */
public class NumberPickerPopupWindow extends BottomPushPopupWindow<Void> implements View.OnClickListener {

    private NumberPickerPopupWindow.OnFinishListener onFinishListener;
    private WheelView numberPickerView;

    public NumberPickerPopupWindow(Context context,final int min,final int max) {
        super(context, null);
        numberPickerView.setAdapter(new NumericWheelAdapter(min, max));
    }

    @Override
    protected View generateCustomView(Void v) {

        View view = View.inflate(context, R.layout.popup_stringpicker, null);
        numberPickerView = (WheelView) view.findViewById(R.id.stringPicker);
        //设置是否循环滚动
        numberPickerView.setCyclic(false);
        TextView finishTV = (TextView) view.findViewById(R.id.finish);
        TextView cancelTV = (TextView) view.findViewById(R.id.cancel);
        finishTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
        return view;
    }

    public void setOnFinishListener(NumberPickerPopupWindow.OnFinishListener l) {
        onFinishListener = l;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With no break, control falls into the cancel case after reporting, so finish also
            // dismisses, even with no listener or when parsing fails.
            case R.id.finish:
                if (onFinishListener != null) {
                    try {
                        int selIndex = numberPickerView.getCurrentItem();
                        // The value is parsed back from the wheel's displayed text. If that text
                        // is not an integer, the exception is printed and the listener is not
                        // called.
                        int selValue = Integer.valueOf(numberPickerView.getContentText(selIndex));
                        onFinishListener.onFinished(selIndex, selValue);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            case R.id.cancel:
                dismiss();
                break;
        }
    }


    public interface OnFinishListener {
        void onFinished(int selIndex, int selValue);
    }
}
