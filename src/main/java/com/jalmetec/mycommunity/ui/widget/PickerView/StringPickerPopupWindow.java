/*
 * Shows a bottom popup with a non-cyclic wheel of strings. When finish is tapped, it passes the
 * current index and its text to a listener and then dismisses; cancel only dismisses. Entries come
 * either from a caller's list or from a string-array resource. Each constructor sets the wheel's
 * adapter right after the superclass constructor, relying on generateCustomView having already
 * created the wheel. setSelect and getCurrentText let a caller preset and read the selection.
 */
package com.jalmetec.mycommunity.ui.widget.PickerView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.ui.widget.BottomPushPopupWindow;
import com.jalmetec.mycommunity.ui.widget.PickerView.lib.WheelView;
import com.jalmetec.mycommunity.ui.widget.PickerView.lib.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 最简单的一个字符串选择器
 */
public class StringPickerPopupWindow extends BottomPushPopupWindow<Void> implements View.OnClickListener {

    private OnFinishListener onFinishListener;
    private WheelView stringPickerView;

    public StringPickerPopupWindow(Context context, ArrayList<String> arrayList) {
        super(context, null);
        stringPickerView.setAdapter(new ArrayWheelAdapter<String>(arrayList,arrayList.size()));
    }

    /**
     * Loads the string-array resource with this id through the application context rather than the
     * passed context, and copies its items into a new list for the adapter.
     */
    public StringPickerPopupWindow(Context context, int surveyLimitFilterConditionsId) {
        super(context, null);
        ArrayList<String> surveyLimitFilterConditions = new ArrayList<>();
        Collections.addAll(surveyLimitFilterConditions,
                MyApp.getMycontext().getResources().getStringArray(surveyLimitFilterConditionsId));
        stringPickerView.setAdapter(new ArrayWheelAdapter<String>(surveyLimitFilterConditions,surveyLimitFilterConditions.size()));
    }

    @Override
    protected View generateCustomView(Void v) {

        View view = View.inflate(context, R.layout.popup_stringpicker, null);
        stringPickerView = (WheelView) view.findViewById(R.id.stringPicker);
        //设置是否循环滚动
        stringPickerView.setCyclic(false);
        TextView finishTV = (TextView) view.findViewById(R.id.finish);
        TextView cancelTV = (TextView) view.findViewById(R.id.cancel);
        finishTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
        return view;
    }

    public void setOnFinishListener(OnFinishListener l) {
        onFinishListener = l;
    }

    /**
     * Reads the text of whatever item the wheel currently shows, without waiting for the finish
     * button.
     */
    public String getCurrentText() {
        return stringPickerView.getContentText(stringPickerView.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With no break, finish reports the selection and then falls into the cancel case, so
            // both buttons dismiss the popup.
            case R.id.finish:
                if (onFinishListener != null) {
                    onFinishListener.onFinished(stringPickerView.getCurrentItem(),
                            stringPickerView.getContentText(stringPickerView.getCurrentItem()));
                }
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    /**
     * 设置选择器选中的项
     *
     * @param select 选择项的索引
     */
    public void setSelect(int select) {
        stringPickerView.setCurrentItem(select);
    }


    public interface OnFinishListener {
        void onFinished(int selIndex, String selText);
    }
}
