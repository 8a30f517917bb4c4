/*
 * Full-screen image viewer started from an Intent carrying a start position, a list of photo
 * strings and a local-source flag. It creates one EasePhotoView per string and hands both lists
 * and the flag to PublicPhotoVPAdapter on the ViewPager. A label shows the 1-based current page
 * and the total, refreshed on each page selection.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.adapter.PublicPhotoVPAdapter;
import com.jalmetec.mycommunity.utils.LogUtil;

import java.util.ArrayList;

/**
 * 公共图片查看
 *
 */
public class PublicPhotoActivity extends BaseActivity {

    @Bind(R.id.vp_publicsphoto_photo)
    ViewPager vp_photo;
    private ArrayList<EasePhotoView> imagesViewList;
    private int position;
    private ArrayList<String> photoList;
    @Bind(R.id.tv_publicphoto_currentposition)
    TextView tv_currentposition;
    private boolean isLocalHostPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_photo);
        ButterKnife.bind(this);
        // titleBar comes from BaseActivity and is hidden for the full-screen view.
        titleBar.setVisibility(View.GONE);
        // Defaults to 0, the first photo, when the caller passes no position.
        position = getIntent().getIntExtra("position", 0);
        // The caller must supply photoList; initData calls size() on it with no null check.
        photoList = getIntent().getStringArrayListExtra("photoList");
        isLocalHostPhoto = getIntent().getBooleanExtra("isLocalHostPhoto",false);
        imagesViewList = new ArrayList<EasePhotoView>();
        LogUtil.i("onCreate: isLocalHostPhoto--"+isLocalHostPhoto);
        initData();
    }

    private void initData() {
        // Shows the position as 1-based: start position 2 in a five-photo list shows 3/5.
        tv_currentposition.setText(position + 1 + "/" + photoList.size());
        // Views are created in step with photoList, so the two lists line up by index.
        for (int i = 0; i < photoList.size(); i++) {
            EasePhotoView photoView = new EasePhotoView(this);
            imagesViewList.add(photoView);
        }
        vp_photo.setAdapter(new PublicPhotoVPAdapter(imagesViewList, photoList,isLocalHostPhoto));
        vp_photo.setCurrentItem(position);
        vp_photo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This parameter hides the position field, which keeps its starting value.
                tv_currentposition.setText(position + 1 + "/" + photoList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @OnClick(R.id.btn_close)
    public void onClick() {
        finish();
    }
}
