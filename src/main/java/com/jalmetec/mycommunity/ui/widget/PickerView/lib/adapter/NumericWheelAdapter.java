/*
 * Maps wheel indexes to consecutive integers without storing them: with min 1 and max 12 there are
 * 12 items, index 0 gives 1 and indexOf(12) gives 11.
 */
package com.jalmetec.mycommunity.ui.widget.PickerView.lib.adapter;

/**
 * 数字滚轮适配器，条目为 min 到 max（含两端）
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // A max below min yields zero items rather than a negative count.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        return null;
    }

    @Override
    public int indexOf(Integer o) {
        if (o == null || o < minValue || o > maxValue) {
            return -1;
        }
        return o - minValue;
    }
}
