/*
 * Wraps an Android Dialog built from an inflated layout with a title, a message, a positive button
 * and an optional negative button with a divider. Callers construct it, call builder() once, chain
 * the setters and finally call show(). Every setter and show() dereferences fields that only
 * builder() assigns, so builder() must come first. The setters switch the title, message and
 * negative button to visible as they fill them in.
 */
package com.jalmetec.mycommunity.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;

/**
 * 仿iOS样式的提示框：标题、内容和一到两个按钮，点击任一按钮都会关闭对话框
 */
public class AlertDialog {

    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnNeg;
    private Button btnPos;
    private View divider;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        txtTitle = (TextView) view.findViewById(R.id.alert_title);
        txtMsg = (TextView) view.findViewById(R.id.alert_msg);
        btnNeg = (Button) view.findViewById(R.id.alert_negative);
        btnPos = (Button) view.findViewById(R.id.alert_positive);
        divider = view.findViewById(R.id.alert_divider);
        // Until setPositiveButton replaces it, this listener lets the positive button close the
        // dialog even when no caller listener is ever given.
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The listener above reads the dialog field only at click time, so assigning the field
        // after wiring the listener still works.
        dialog = new Dialog(context, R.style.SimpleDialog);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btnPos.setText(text);
        btnPos.setOnClickListener(dismissing(listener));
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btnNeg.setText(text);
        btnNeg.setVisibility(View.VISIBLE);
        // The divider is made visible only here, so a dialog with just the positive button shows
        // no divider.
        divider.setVisibility(View.VISIBLE);
        btnNeg.setOnClickListener(dismissing(listener));
        return this;
    }

    /**
     * 按钮点击：先回调（可为null），再关闭对话框
     */
    private View.OnClickListener dismissing(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss, so it still sees the dialog open; a
                // null listener just closes it.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        };
    }

    public void show() {
        dialog.show();
    }
}
