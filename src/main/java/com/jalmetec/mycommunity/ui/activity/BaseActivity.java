/*
 * Gives each subclass activity a shared frame: a title bar above a content container. onCreate
 * sets that frame on the window, and the overridden setContentView methods place the subclass
 * layout inside the container rather than replacing the window. Subclasses must call
 * super.onCreate before setContentView, because setupViews is what finds the container and
 * title-bar views. The title, back button and function button are driven by setters, with onBack
 * and onFuncBtnClick as hooks to override. A single LoadingDialog is created on demand and dropped
 * when closed.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.ui.widget.LoadingDialog;

/**
 * 基类Activity
 */
public class BaseActivity extends FragmentActivity {

   /**
    * Stays null until first shown and is reset to null on close, so each show after a close builds
    * a new dialog.
    */
   private LoadingDialog tcLoadingDialog;//加载框

    /**
     * These views are found in setupViews and are null until onCreate has run.
     */
    RelativeLayout titleBar;

    FrameLayout layoutContent;

    ImageButton backBtn;

    TextView titleText;

    Button funcBtn;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The superclass version is called so the frame goes straight onto the window; the
        // overridden setContentView would need layoutContent, which does not exist yet.
        super.setContentView(R.layout.titlebar_activity);
        MyApp.getInstance().addActivity(this);//添加到集合当中
        setupViews();
    }

    private void setupViews() {
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        layoutContent = (FrameLayout) findViewById(R.id.layout_content);
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        titleText = (TextView) findViewById(R.id.titleText);
        funcBtn = (Button) findViewById(R.id.funcBtn);
        funcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFuncBtnClick();
            }
        });

        /**给左侧的 backBtn设置监听事件**/
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By default onBack finishes the activity; subclasses override it to change the
                // back behaviour.
                onBack();
            }
        });
        /**功能键拦截**/
            funcBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFuncBtnClick();
                }
            });

    }



    @Override
    public void setContentView(int layoutResID) {
        // Clearing first means a second call replaces the content instead of stacking it, and the
        // title bar is kept.
        layoutContent.removeAllViews();
        View.inflate(this,layoutResID,layoutContent);
        // Called by hand because the views are added to a container, not set on the window, so the
        // window does not trigger this callback.
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        layoutContent.removeAllViews();
        layoutContent.addView(view);
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        layoutContent.removeAllViews();
        layoutContent.addView(view,params);
        onContentChanged();
    }


    /**
     * Writes to the custom title text view, not the window title.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }
    @Override
    public void setTitle(int titleId) {
        titleText.setText(titleId);
    }

    public void showBack(boolean show) {
        if (show) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space so the title does not shift. The whole title bar
            // uses GONE so the content can take its space.
            backBtn.setVisibility(View.INVISIBLE);
        }
    }

    public void setFuncBtn(boolean show, String btnText) {
        if (show) {
            funcBtn.setVisibility(View.VISIBLE);
        } else {
            funcBtn.setVisibility(View.INVISIBLE);
        }
        // The text is set even when the button is hidden, so it is ready when the button is shown.
        funcBtn.setText(btnText);
    }
    public void setFuncBtn(boolean show, int backDrawableId) {
        if (show) {
            funcBtn.setVisibility(View.VISIBLE);
        } else {
            funcBtn.setVisibility(View.INVISIBLE);
        }
        funcBtn.setBackgroundResource(backDrawableId);
    }
    /**
     * Empty hook, so the function button does nothing unless a subclass overrides it.
     */
    protected void onFuncBtnClick(){

    }
    protected void onBack() {
        finish();
    }
    public void showTitleBar(boolean show) {
        if (show) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }


    public void showLoadingDialog(boolean isCanCancel, String content) {
        // The text applies only when the dialog is created. After showLoadingDialog(true,"A"), a
        // call to showLoadingDialog(true,"B") still shows "A" until the dialog is closed.
        if (tcLoadingDialog == null) {
            tcLoadingDialog = new LoadingDialog(this, content);
        }
        // Returning true for the first Back press consumes it, so the dialog stays. A cancellable
        // call sets no listener, so a listener set earlier stays on the reused dialog.
        if (!isCanCancel) {
            tcLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //屏蔽返回键
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
                }
            });
        }
        // The check avoids calling show on a dialog that is already visible.
        if (!tcLoadingDialog.isShowing()) {
            tcLoadingDialog.show();
        }
    }

    public void showLoadingDialog(boolean isCanCancel) {
        if (tcLoadingDialog == null) {
            tcLoadingDialog = new LoadingDialog(this, "加载中...");
        }
        if (!isCanCancel) {
            tcLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //屏蔽返回键
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
                }
            });
        }
        if (!tcLoadingDialog.isShowing()) {
            tcLoadingDialog.show();
        }
    }

    public void closeLoadingDialog() {
        if (tcLoadingDialog != null) {
            tcLoadingDialog.dismiss();
            // Dropping the reference lets the next show build a dialog with new text and no
            // leftover key listener.
            tcLoadingDialog = null;
        }
    }
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard is hidden whichever view holds
            // focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
