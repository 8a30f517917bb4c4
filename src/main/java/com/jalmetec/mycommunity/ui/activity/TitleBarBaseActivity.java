/*
 * Gives each subclass a shared title bar with a back button, a centred title and a right-hand text
 * or image, and places the subclass's own layout in a frame below that bar. onCreate installs the
 * outer layout through the superclass and finds the bar's views. After that, the overridden
 * setContentView methods only replace what is inside flContent. Subclasses must call
 * super.onCreate before setContentView, or flContent is still null. Back clicks go to leftback,
 * and both right-hand views go to onRightClickListener, which subclasses override.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.utils.ScreenUtils;
import com.jalmetec.mycommunity.utils.Variable;

/**
 * 带标题栏的基类Activity，子类内容放入内容区域
 */

public class TitleBarBaseActivity extends AppCompatActivity {

    RelativeLayout rlTitlebar;
    ImageButton baseLeftback;//回退键
    TextView tvBaseTitle;//中间文字
    TextView tvBaseRight;//右侧文字
    ImageView ivBaseRight;//右侧图片
    FrameLayout flContent;//内容区域
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView is needed because this class overrides setContentView to fill
        // flContent, and calling the override here would use flContent before initView has found
        // it.
        super.setContentView(R.layout.activity_base1);//注意视图层级
        initView();
    }

    private void initView() {
        baseLeftback = (ImageButton) findViewById(R.id.base_leftback);
        tvBaseTitle = (TextView) findViewById(R.id.tv_base_title);
        tvBaseRight = (TextView) findViewById(R.id.tv_base_right);
        ivBaseRight = (ImageView) findViewById(R.id.iv_base_right);
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        rlTitlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);

        baseLeftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftback();
            }
        });
        tvBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClickListener();
            }
        });
        ivBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClickListener();
            }
        });
        //获取屏幕宽高等数据
        if (Variable.WIDTH == 0)
            ScreenUtils.initScreen(TitleBarBaseActivity.this);
    }

    /**
     * 右侧文字和右侧ImageView的点击回调，由子类重写
     */
    protected  void  onRightClickListener()
    {

    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload empties the frame first, so a second call replaces the content instead of
        // stacking it. onContentChanged is then called by hand to keep the notification the
        // superclass call would have sent.
        flContent.removeAllViews();
        View.inflate(this,layoutResID, flContent);
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        flContent.removeAllViews();
        flContent.addView(view);
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        flContent.removeAllViews();
        flContent.addView(view, params);
        onContentChanged();
    }

    /**
     * This is an overload taking String, not an override, so calls with a String pick it. It
     * writes only the title bar's text, not the window title.
     */
    public void setTitle(String title) {
        tvBaseTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        // Sets only the title bar's text; super is not called, so the window title is left as it
        // was.
        tvBaseTitle.setText(titleId);
    }

    /**
     * 显示右侧文字并隐藏右侧图片
     */
    protected void setRight(String right)
    {
        tvBaseRight.setVisibility(View.VISIBLE);
        ivBaseRight.setVisibility(View.GONE);
        tvBaseRight.setText(right);

    }


    /*左侧点击事件向子类声明*/

    protected  void leftback(){
        // By default back only closes the screen; subclasses override it to do more first or
        // something else instead.
        finish();
    };


    /**
     * 显示或隐藏标题栏
     *
     * @param isShow
     */
    protected  void isShowTitle(boolean isShow)
    {


            if(isShow){
                rlTitlebar.setVisibility(View.VISIBLE);
            }else{
                rlTitlebar.setVisibility(View.GONE);
            }


    }

}
