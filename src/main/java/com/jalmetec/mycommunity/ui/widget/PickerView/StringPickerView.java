/*
 * Turns a button into a string picker whose text shows the selected entry; a tap opens a
 * StringPickerPopupWindow built from the entries on first use. Entries and a default index come
 * from XML attributes or setEntriesList. When the popup reports a choice, the button updates its
 * index and text and forwards the choice to the select-finish listener. The picker's own click
 * handler is registered once, and an outside click listener runs after it.
 */
package com.jalmetec.mycommunity.ui.widget.PickerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.jalmetec.mycommunity.R;

import java.util.ArrayList;

/**
 * 继承自点击按钮的简单字符串选择器
 */
public class StringPickerView extends Button implements View.OnClickListener {

    private ArrayList<String> entriesList = new ArrayList<>();
    private StringPickerPopupWindow stringPickerPopupWindow;
    private View.OnClickListener onClickListener;
    /**
     * Index into entriesList, or -1 when nothing valid is selected. setSelectItem keeps it in step
     * with the button text.
     */
    private int selectItem;
    private StringPickerPopupWindow.OnFinishListener onSelectFinishListener;

    public StringPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.StringPickerView, 0, 0);
            // 索引0：选项列表
            CharSequence[] entries = a.getTextArray(0);
            if (entries != null) {
                for (int i = 0; i < entries.length; i++) {
                    entriesList.add(entries[i].toString());
                }
            }
            // 索引1：默认选中项
            setSelectItem(a.getInt(1, 0));
            a.recycle();
        }
        initView();
    }

    public StringPickerView(Context context) {
        this(context, null);
    }

    private void initView() {
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
    }

    /**
     * 设置选择后的Listener
     */
    public void setOnSelectFinishListener(StringPickerPopupWindow.OnFinishListener l) {
        onSelectFinishListener = l;
    }

    @Override
    public void onClick(View v) {
        if (stringPickerPopupWindow == null) {
            // The popup is created only on the first tap, from entriesList as it is then, and is
            // reused on later taps.
            stringPickerPopupWindow = new StringPickerPopupWindow(getContext(), entriesList);
            stringPickerPopupWindow.setOnFinishListener(new StringPickerPopupWindow.OnFinishListener() {
                @Override
                public void onFinished(int selIndex, String selText) {
                    setSelectItem(selIndex);
                    if (onSelectFinishListener != null) {
                        onSelectFinishListener.onFinished(selIndex, selText);
                    }
                }
            });
        }
        // Syncs the wheel to the current index before showing, so it reopens on the last choice;
        // -1 is passed through unchanged.
        stringPickerPopupWindow.setSelect(selectItem);
        if (!stringPickerPopupWindow.isShowing()) {
            stringPickerPopupWindow.show(getRootView());
        }

        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    /**
     * 获取选中项的索引
     */
    public int getSelectItem() {
        return selectItem;
    }

    /**
     * 根据索引值设置选中项，当索引值不正确的时候将显示为空
     */
    public void setSelectItem(int selectItem) {
        if (selectItem >= 0 && selectItem < entriesList.size()) {
            this.selectItem = selectItem;
            setText(entriesList.get(selectItem));
        } else {
            this.selectItem = -1;
            setText("");
        }
    }

    /**
     * 根据选中项的内容设置选中项，如果找不到对应的项将显示为改内容但是不选中
     */
    public void setSelectItem(String selectString) {
        for (int i = 0; i < entriesList.size(); i++) {
            if (entriesList.get(i).equals(selectString)) {
                setSelectItem(i);
                return;
            }
        }
        setText(selectString);
        selectItem = -1;
    }

    /**
     * 获取选择内容的字符串值
     */
    public String getSelectItemText() {
        return selectItem >= 0 && selectItem < entriesList.size() ?
                entriesList.get(selectItem) : "";
    }

    /**
     * 设置整个选项列表
     */
    public void setEntriesList(ArrayList<String> entriesList) {
        this.entriesList.clear();
        this.entriesList.addAll(entriesList);

        setSelectItem(0);
    }
}
