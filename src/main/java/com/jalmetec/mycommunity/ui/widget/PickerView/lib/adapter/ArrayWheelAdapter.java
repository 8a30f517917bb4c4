/*
 * Serves wheel items straight from the caller's list, so later edits to that list show up on the
 * next count or draw. getItem returns null outside 0..size-1, and indexOf returns -1 for an absent
 * item using the list's equals-based search.
 */
package com.jalmetec.mycommunity.ui.widget.PickerView.lib.adapter;

import java.util.ArrayList;

/**
 * 基于列表的滚轮适配器。条目数总是取列表当前的大小，列表内容被替换后无需重新设置适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final ArrayList<T> items;

    /**
     * @param items  条目列表（直接引用，不复制）
     * @param length 创建时的条目数，仅供参考；实际数量以列表当前大小为准
     */
    public ArrayWheelAdapter(ArrayList<T> items, int length) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T t) {
        return items.indexOf(t);
    }
}
