/*
 * Builds a bottom-docked dialog listing text items, with an optional title and a cancel row.
 * builder must be called first, because it creates the views and the Dialog that setTitle,
 * setCancelable and setCanceledOnTouchOutside use, and show comes last. addSheetItem only collects
 * items; show turns them into rows and caps the scroll area at half the screen height. Tapping an
 * item dismisses the dialog and then calls its listener with the item's 1-based index.
 */
package com.jalmetec.mycommunity.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的选项列表，点击选项后关闭并回调；最后一行是“取消”
 */
public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtCancel;
    private LinearLayout lLayoutContent;
    private ScrollView sLayoutContent;
    private List<SheetItem> sheetItemList;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // A minimum width of the screen width, together with MATCH_PARENT below, makes the sheet
        // span the full width.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        sLayoutContent = (ScrollView) view.findViewById(R.id.sheet_scroll);
        lLayoutContent = (LinearLayout) view.findViewById(R.id.sheet_items);
        txtTitle = (TextView) view.findViewById(R.id.sheet_title);
        txtCancel = (TextView) view.findViewById(R.id.sheet_cancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero offsets anchors the sheet to the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem  条目名称
     * @param color    条目字体颜色，null时为蓝色
     * @param listener 点击回调，which从1开始
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<>();
        }
        // Items keep call order, which fixes their index: the third item added reports 3.
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    private void setSheetItems() {
        // With no items, show displays only the title and cancel rows.
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }
        int size = sheetItemList.size();
        // 48dp per row, which is 144 px at density 3.
        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        // 条目过多时限制高度，可以滚动
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        // At density 3 on a 1920 px tall screen the cap is 960 px: 6 items (864 px) fit, but 7
        // items (1008 px) set the scroll view to 960 px and scroll.
        if (size * itemHeight > maxHeight) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayoutContent.getLayoutParams();
            params.height = maxHeight;
            sLayoutContent.setLayoutParams(params);
        }

        for (int i = 1; i <= size; i++) {
            // Copied to a final local so each click listener reports its own row number.
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i - 1);
            // A one-pixel divider goes between items, and above the first item only when the title
            // has text.
            if (i > 1 || !TextUtils.isEmpty(txtTitle.getText())) {
                View line = new View(context);
                line.setBackgroundResource(R.color.color_cccccc);
                lLayoutContent.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            // Any color other than Red, null included, gives blue text.
            int colorId = sheetItem.color == SheetItemColor.Red ? R.color.actionsheet_red : R.color.actionsheet_blue;
            textView.setTextColor(context.getResources().getColor(colorId));
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, so the listener runs with the sheet already closed.
                    dialog.dismiss();
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                }
            });
            lLayoutContent.addView(textView);
        }
    }

    public void show() {
        // Rows are built here rather than in addSheetItem, so every item added before show
        // appears.
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        Blue, Red
    }
}
