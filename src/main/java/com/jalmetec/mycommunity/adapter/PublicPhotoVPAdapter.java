/*
 * Pages through photos in a ViewPager using photo views built in advance, one per page. Each photo
 * is loaded with Glide either from a local file path or from a server path. The page count comes
 * from the view list, and each position picks the view and the path at the same index, so the path
 * list needs at least as many entries as there are views. Null lists become empty, which gives
 * zero pages.
 */
package com.jalmetec.mycommunity.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;

import java.io.File;
import java.util.ArrayList;

public class PublicPhotoVPAdapter extends PagerAdapter {

    private ArrayList<EasePhotoView> imageViewList;
    private ArrayList<String> photoList;
    private boolean isLocalHostPhoto = false;

    /**
     * Replacing null with empty lists means getCount returns 0 instead of throwing.
     */
    public PublicPhotoVPAdapter(ArrayList<EasePhotoView> imageViewList, ArrayList<String> photoList, boolean isLocalHostPhoto) {
        if (imageViewList == null)
            this.imageViewList = new ArrayList<>();
        else
            this.imageViewList = imageViewList;

        if (photoList == null)
            this.photoList = new ArrayList<>();
        else
            this.photoList = photoList;

        this.isLocalHostPhoto = isLocalHostPhoto;
    }

    @Override
    public int getCount() {
        return imageViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A photo list shorter than the view list throws IndexOutOfBoundsException when that page
        // is created.
        String imagesUrl = photoList.get(position);
        EasePhotoView photoView = imageViewList.get(position);
        // When true, the string is a file path on the device; otherwise it is appended to the
        // server base address.
        if (isLocalHostPhoto) {
            Glide.with(MyApp.getMycontext())
                    .load(new File(imagesUrl))
                    .error(R.mipmap.im_zhanwei)
                    .into(photoView);
        } else {
            Glide.with(MyApp.getMycontext())
                    .load("http://203.0.113.10:8888/" + imagesUrl)
                    .error(R.mipmap.im_zhanwei)
                    .into(photoView);
        }
        container.addView(photoView);
        // The returned view is also the page key, which isViewFromObject compares by identity.
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the pre-built view at this position; it stays in the list and is loaded again if
        // the page comes back.
        container.removeView(imageViewList.get(position));
    }
}
