/*
 * Holds one shared DisplayImageOptions for all image loads. RGB_565 uses two bytes per pixel and
 * has no alpha channel, so transparent areas are not kept.
 */
package com.jalmetec.mycommunity.helper;

import android.graphics.Bitmap;

import com.jalmetec.mycommunity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal-Image-Loader 的通用显示选项
 */
public class ImageLoaderHelper {

    /** 加载中/失败时的占位图，缓存到内存和磁盘 */
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.image)
            .showImageForEmptyUri(R.mipmap.image)
            .showImageOnFail(R.mipmap.ic_launcher)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Not instantiable; only the static options are used.
     */
    private ImageLoaderHelper() {}
}
