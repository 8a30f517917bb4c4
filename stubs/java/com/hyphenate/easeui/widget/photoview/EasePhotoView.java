/*
 * Stand-in for the Hyphenate UI kit's (EaseUI) EasePhotoView: the photo viewer's page, here a plain
 * ImageView that shows the whole picture (no pinch zoom).
 */
package com.hyphenate.easeui.widget.photoview;

import android.content.Context;
import android.widget.ImageView;

public class EasePhotoView extends ImageView {
    public EasePhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
