/*
 * Shows one visit record passed in through Intent extras and, when an image path is present,
 * downloads that image from a fixed server into the first image view. onCreate inflates the layout
 * and then calls initView, which reads every extra, fills the text views, maps the type code to a
 * label and starts the download. Tapping the downloaded image opens ShowPicActivity with the same
 * full URL. onResume and onPause bracket the page for MobclickAgent under the record title.
 */
package com.jalmetec.mycommunity.ui.activity.visitingmagr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.activity.ShowPicActivity;
import com.jalmetec.mycommunity.ui.widget.HorizontialListView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 记录详情
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Local target files for downloaded images, built once when the class loads from the base
     * picture path held by SharePreferenceUtils; only imagesrc1 is given to a download here.
     */
    private static final String imagesrc1 = SharePreferenceUtils.getBase_pic_path() +"images1.jpg";
    private static final String imagesrc2 = SharePreferenceUtils.getBase_pic_path() +"images2.jpg";
    private static final String imagesrc3 = SharePreferenceUtils.getBase_pic_path() +"images3.jpg";
    private static final String TAG = "tag";
    private TextView name, type, mobile, idcard, object, work, entourage, entourageNum;
    private ImageView photo1, photo2, photo3;
    private String nametext, typetext, mobletext, idcardtext, objecttext, worktext
            , entouragetext, entouragenumtext, image1, image2, image3;

    private HorizontialListView horizontialListView;
    private SimpleAdapter horizontialListViewAdapter;
    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

    private Bitmap[] bitmaps = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_record);
        setTitle(R.string.record_title);
        initView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Page start and page end are reported with the same title string in onResume and onPause,
        // so the two analytics calls pair up.
        MobclickAgent.onPageStart(getResources().getString(R.string.record_title)); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.record_title));
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化数据
     */
	public void initView()
    {
        name = (TextView)findViewById(R.id.record_text_name);
        type = (TextView)findViewById(R.id.record_text_type);
        mobile = (TextView)findViewById(R.id.record_text_phone);
        idcard = (TextView)findViewById(R.id.record_text_IDCard);
        object = (TextView)findViewById(R.id.record_text_object);
        work = (TextView)findViewById(R.id.record_text_work);
        entourage = (TextView)findViewById(R.id.record_retinue);
        entourageNum = (TextView)findViewById(R.id.record_total);
        //接收值
        Intent intent = getIntent();
        nametext = intent.getStringExtra("name");
        typetext = intent.getStringExtra("type");
        mobletext = intent.getStringExtra("mobile");
        idcardtext = intent.getStringExtra("IDCard");
        objecttext = intent.getStringExtra("object");
        worktext = intent.getStringExtra("work");
        entouragetext = intent.getStringExtra("retinue");
        // A missing "total" extra defaults to 1, so the label reads "1人"; a sent value of 3 reads
        // "3人".
        entouragenumtext = intent.getIntExtra("total", 1) + "人";

        //拼接路径
        String imagePath = intent.getStringExtra("image1");
        // The server prefix is added even when imagePath is null, which gives a string ending in
        // "null"; the check below keeps such a value from being downloaded.
        image1 = "http://203.0.113.10:8888/" + imagePath;
        Log.i(TAG, "!  "+ image1+" "+imagesrc1);

        // Only a non-empty path gets a click listener and a download, so onClick can be reached
        // from photo1 only in that case.
        if (imagePath != null && !"".equals(imagePath))
        {
            photo1 = (ImageView)findViewById(R.id.record_image_IDcard);
            photo1.setOnClickListener(this);
            //网络获取图片
            TCHttpUtil.httpDownloadFile(RecordActivity.this, image1, imagesrc1, new TCHttpUtil.TCHttpResponseHandler()
            {
                //把byte[]转化为bitmap的方法
                private Bitmap BytesToBimap(byte[] b)
                {
                    // An empty response gives null without a decode attempt; decodeByteArray also
                    // returns null for bytes it cannot decode.
                    if (b.length != 0)
                    {
                        return BitmapFactory.decodeByteArray(b, 0, b.length);
                    }
                    return null;
                }
                @Override
                public void onSuccess(int statusCode, byte[] responseData)
                {
                    byte[] data = responseData;
                    Bitmap bm = BytesToBimap(data);
                    System.out.println("bm :" + bm);
                    // On a null bitmap the view keeps whatever image the layout gave it.
                    if (bm != null)
                    {
                        photo1.setImageBitmap(bm);
                    } else
                    {
                        System.out.println("没有正常形成bitmap！");
                    }
                    Log.i(TAG, "成功wwwwwwwwwwww");
                }
                @Override
                public void onFailure(int statusCode, byte[] responseData, Throwable error)
                {
                }
            });
        }
        name.setText(nametext);
        mobile.setText(mobletext);
        idcard.setText(idcardtext);
        object.setText(objecttext);
        work.setText(worktext);
        entourage.setText(entouragetext);
        entourageNum.setText(entouragenumtext);
        // Type codes arrive as strings: "0" shows 拜访, "1" shows 工程, and any other value, including
        // a missing extra, shows 服务.
        if ("0".equals(typetext))
        {
            type.setText("拜访");
        }
        else if ("1".equals(typetext))
        {
            type.setText("工程");
        }
        else
        {
            type.setText("服务");
        }
    }

    @Override
    public void onClick(View v)
    {
        Intent showPic = new Intent();
        showPic.setClass(this, ShowPicActivity.class);
        // The full server URL is passed, not the local file path, together with status 0.
        showPic.putExtra("url",image1);
        showPic.putExtra("status", 0);
        startActivity(showPic);
    }
}
