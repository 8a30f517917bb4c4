/*
 * Centred dialog built from R.layout.progressdialog that shows a message next to a dots view. A
 * null message hides both the text and the dots, and setProgressbarTitle later switches both on or
 * off together.
 */
package com.jalmetec.mycommunity.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;

import pl.tajchert.sample.DotsTextView;

public class ProgressDialog extends Dialog {

    @Bind(R.id.progressbar_title)
    TextView progressbarTitle;
    @Bind(R.id.dots)
    DotsTextView dots;

    /**
     * Uses the CustomProgressDialog style.
     */
    public ProgressDialog(Context context, String strMessage) {
        this(context, R.style.CustomProgressDialog, strMessage);
    }

    /**
     * The content view must be set before ButterKnife.bind, which looks the fields up in it.
     */
    public ProgressDialog(Context context, int theme, String strMessage) {
        super(context, theme);
        this.setContentView(R.layout.progressdialog);
        ButterKnife.bind(this);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        if (strMessage != null)
            progressbarTitle.setText(strMessage);
        else {
            progressbarTitle.setVisibility(View.GONE);
            dots.setVisibility(View.GONE);
        }
    }

    /**
     * Non-null text shows both views; null hides both.
     */
    public void setProgressbarTitle(CharSequence charSequence) {
        if (charSequence != null) {
            progressbarTitle.setText(charSequence);
            progressbarTitle.setVisibility(View.VISIBLE);
            dots.setVisibility(View.VISIBLE);
        } else {
            progressbarTitle.setVisibility(View.GONE);
            dots.setVisibility(View.GONE);
        }
    }
}
