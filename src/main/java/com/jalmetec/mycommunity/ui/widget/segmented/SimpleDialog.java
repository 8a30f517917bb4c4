/*
 * Shows a styled confirmation dialog with an optional title and message and two buttons, whose
 * texts and click listeners are given through setters. The setters only store values. onCreate
 * inflates the layout, finds the views, applies the stored values and hooks up the buttons.
 * Settings must therefore be made before the dialog is created, and later setter calls do not
 * change the views.
 */
package com.jalmetec.mycommunity.ui.widget.segmented;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;

public class SimpleDialog extends Dialog {

    private TextView title;
    private TextView message;
    private Button no;
    private Button yes;
    private OnNoClickListener nolistener;
    private OnYesClickListener yeslistener;

    public SimpleDialog(Context context) {
        super(context, R.style.SimpleDialog);
    }

    private String titleStr;//标题的文本
    private String messageStr;//消息标题文本
    private String yesStr;//确定按钮的文本
    private String noStr;//取消按钮的文本
    /**
     * Both flags default to false, so the title and message stay hidden unless setTitle or
     * setMessage is called with true.
     */
    private boolean isshowTitle;
    private boolean isshowMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple);
        // Views must be looked up first, because initData and initEvent call methods on these
        // fields and would hit null references otherwise.
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        if (isshowTitle) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        if (isshowMessage) {
            message.setVisibility(View.VISIBLE);
        } else {
            message.setVisibility(View.GONE);
        }

        // A null or empty string leaves the text defined in the layout, so passing "" keeps the
        // layout's default label.
        if (!TextUtils.isEmpty(titleStr)) {
            title.setText(titleStr);
        }
        if (!TextUtils.isEmpty(messageStr)) {
            message.setText(messageStr);
        }
        if (!TextUtils.isEmpty(noStr)) {
            no.setText(noStr);
        }
        if (!TextUtils.isEmpty(yesStr)) {
            yes.setText(yesStr);
        }

    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_simple_title);
        message = (TextView) findViewById(R.id.tv_simple_message);
        no = (Button) findViewById(R.id.btn_simple_no);
        yes = (Button) findViewById(R.id.btn_simple_yes);
    }

    private void initEvent() {
        // A tap only calls the listener and does not dismiss the dialog, so a listener must call
        // dismiss itself to close it.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nolistener != null) {
                    nolistener.onClickListener(view);
                }
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yeslistener != null) {
                    yeslistener.onClickListener(view);
                }
            }
        });
    }


    /**
     * Separate overload from Dialog's setTitle(CharSequence). It fills this layout's title view
     * rather than the window title, and only takes effect if called before onCreate.
     */
    public void setTitle(boolean isshow, String title) {
        this.isshowTitle = isshow;
        this.titleStr = title;
    }

    public void setMessage(boolean isshow, String message) {
        this.isshowMessage = isshow;
        this.messageStr = message;
    }


    public void setOnNoClickListener(String message, OnNoClickListener listener) {
        this.noStr = message;
        this.nolistener = listener;
    }

    public void setOnYesClickListener(String message, OnYesClickListener listener) {
        this.yesStr = message;
        this.yeslistener = listener;
    }

    public interface OnYesClickListener {
        void onClickListener(View v);
    }

    public interface OnNoClickListener {
        void onClickListener(View v);
    }
}
