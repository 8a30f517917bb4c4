/*
 * Callback interface receiving the index of a selected item.
 */
package com.jalmetec.mycommunity.ui.widget.PickerView.lib;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
