/*
 * Builds a bottom popup with a share-link button and a cancel button; the URL must be set through
 * setShareUrl before the link is tapped. Tapping the link sends the URL as plain text through the
 * system chooser, and either button closes the popup.
 */
package com.jalmetec.mycommunity.ui.activity.phonedoor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.widget.BottomPushPopupWindow;

/**
 * 分享访客二维码链接的底部弹窗
 */
public class SharePopUpWindow extends BottomPushPopupWindow<Void> implements View.OnClickListener {

    private String shareUrl;

    public SharePopUpWindow(Context context) {
        // No data object is passed up, which matches the Void type parameter.
        super(context, null);
    }

    @Override
    protected View generateCustomView(Void v) {
        View view = View.inflate(context, R.layout.popup_share, null);
        view.findViewById(R.id.shareLink).setOnClickListener(this);
        view.findViewById(R.id.shareCancel).setOnClickListener(this);
        return view;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View v) {
        // Without a URL the link button only dismisses the popup.
        if (v.getId() == R.id.shareLink && shareUrl != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.door_share)));
        }
        dismiss();
    }
}
