/*
 * Supplies the content of a bottom push-up popup. generateCustomView inflates popup_demo and
 * appends one centered TextView to its me_popup container. The popup is built with a null
 * argument, which matches its Void type parameter.
 */
package com.jalmetec.mycommunity.model;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.widget.BottomPushPopupWindow;

public class MePopupModle extends BottomPushPopupWindow<Void> {
    private LinearLayout linearLayout;
    private String []strings = {"SAD","DSADSA"};
    public MePopupModle (Context context) {
        super(context, null);
    }

    @Override
    protected View generateCustomView(Void v) {
        View view = View.inflate(context, R.layout.popup_demo, null);
        linearLayout = (LinearLayout) view.findViewById(R.id.me_popup);

        TextView textView = new TextView(context);
        textView.setText("1");
        // The minimum height and the padding used on all four sides come from the y144 and x40
        // dimension resources, read as pixel sizes.
        textView.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.y144));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.x40);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);
        return view;
    }
}
