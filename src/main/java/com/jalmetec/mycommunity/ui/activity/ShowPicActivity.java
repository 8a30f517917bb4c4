/*
 * Shows one image from the "url" extra: paths that start with "/" load as local files and other
 * non-empty strings load as URLs. Tapping the image closes the screen. A nonzero "status" extra
 * shows a delete button, which only returns RESULT_OK and leaves removing the image to the caller.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.jalmetec.mycommunity.R;

import java.io.File;

/**
 * 查看单张图片。extra "url"：网络地址或本地路径；
 * extra "status" 不为0时可删除，删除以 RESULT_OK 返回
 */
public class ShowPicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic);
        setTitle(getString(R.string.core_show_pic));
        String url = getIntent().getStringExtra("url");
        // A missing extra defaults to 0, which hides the delete button.
        int status = getIntent().getIntExtra("status", 0);
        setFuncBtn(status != 0, getString(R.string.core_delete));

        ImageView imageView = (ImageView) findViewById(R.id.show_pic_image);
        // A leading slash marks a local file path; a null or empty url loads nothing, and any
        // other string is passed to Picasso as a URL.
        if (url != null && url.startsWith("/")) {
            Picasso.with(this).load(new File(url))
                    .placeholder(R.mipmap.image)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView);
        } else if (url != null && !url.isEmpty()) {
            Picasso.with(this).load(url)
                    .placeholder(R.mipmap.image)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView);
        }
        // Closing by tap sets no result, so the caller gets the default RESULT_CANCELED and keeps
        // the image.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 删除：返回 RESULT_OK，由调用方移除这张图片
     */
    @Override
    protected void onFuncBtnClick() {
        setResult(RESULT_OK);
        finish();
    }
}
